/*
 * Struts dispatch action that takes a user id and a course id from ReregisterForm and passes them
 * to ReregisterBizObj when both look valid. It reports the outcome to the view through the request
 * attribute "message", set to "success", "failure" or "selectionfailure". A normal return forwards
 * to "populateOptions" whatever the outcome, and any exception is wrapped in DataAccessException.
 */
package com.BRADETRO.lms.reregister;

import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ReregisterAction extends DispatchAction{
	Logger log = Logger.getLogger(getClass());
	
	
	 public ActionForward reregister( ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response )
	        throws IOException, ServletException,DataAccessException
	    {
		 

		 	 
		 System.out.println("[ReregisterAction] [reregister]. Entered ....");
	        ReregisterForm tempForm = (ReregisterForm)form;
	        String userid=tempForm.getAttendeeVO().getUserId();
	        int courseid=tempForm.getCourseVO().getCourseId();
		
	        System.out.println("[ReregisterAction] [reregister].AFTER GETTING Values from Form :: ");
	        System.out.println("[ReregisterAction] [reregister] ..Userid :: "+userid+" Courseid :: "+courseid);
	        try
	        {
	        	// Valid means a non-empty user id and a positive course id. A non-empty user id
	        	// with a negative course id matches neither this branch nor the else-if, so no
	        	// message attribute is set.
	        	if(userid!=null && userid.length()>0 && courseid>0)
	            {
	            	ReregisterBizObj bizobj=new ReregisterBizObj("temp");
	            	System.out.println("[ReregisterAction] [reregister].Calling reregister method in ReregisterBizObj");
	            	boolean res=bizobj.reregister(userid,courseid);
	            	if(res)
	            	{
	            		request.setAttribute("message","success");
	            		System.out.println("[ReregisterAction] [reregister]..Success");
	            		
	            	}	
	            	else
	            	{
	            		request.setAttribute("message","failure");
	            		System.out.println("[ReregisterAction] [reregister]..Failure");
	            	}
	            	
	            }
	        	else if(userid==null 
	        			|| userid.length()<1
	        			|| courseid==0)
		            {
		            	request.setAttribute("message","selectionfailure");
		        		System.out.println("[ReregisterAction] [reregister]..Failure");
		        		
		        		
		            }	
	        
	           
	        	
	               
	        }
	        catch (Exception e) {
	            // The business object's own DataAccessException is also caught here and rewrapped
	            // with just its message.
	            e.printStackTrace();
	            log.fatal(e.getMessage());
	            throw new DataAccessException(e.getMessage()); 
	        }
	        System.out.println("[ReregisterAction] [reregister]. Exiting ....");
        return mapping.findForward("populateOptions");
	    }
	
	
	
	
	
	
}
