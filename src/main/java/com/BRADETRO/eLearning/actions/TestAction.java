/*
 * Minimal Struts action that puts a fixed message into the request attribute "Name" and forwards
 * to the mapping's "welcome" forward.
 */
package com.BRADETRO.eLearning.actions;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

//this is a simple test Action

public class TestAction extends Action{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		
		request.setAttribute("Name", "Test message");
		
		// Struts returns null here when no "welcome" forward is configured for this mapping.
		return mapping.findForward("welcome");
		
	}

}
