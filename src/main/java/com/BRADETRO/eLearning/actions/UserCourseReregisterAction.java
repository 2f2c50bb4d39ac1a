/*
 * Starts a new attempt at a course for the session's user. The latest attempt for the modID course
 * is marked FAILED in the course details, and a new master row is inserted with the next attempt
 * id. The action forwards to "success", or to "failure" when the session has no user id, modID is
 * absent, or a DataAccessException is thrown.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.ELSUserCourseMasterDAO;
import com.BRADETRO.eLearning.pf.ELSUserCourseMasterVO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserCourseReregisterAction extends Action {
  Logger log = Logger.getLogger(this.getClass());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
					throws IOException, ServletException {
		// Local to the request: the action instance is shared by all requests.
		String result=null;

		System.out.println(" --  Entered User Reregister Action");

		// getSession(true) creates an empty session if none exists; its missing userid then leads
		// to the failure forward.
		HttpSession session = request.getSession(true);
		String userid       = (String)session.getAttribute("userid");
		String courseid     = request.getParameter("modID");
		System.out.println(" User ID  :: " + userid);
		System.out.println(" CourseID :: " + courseid);

		try {
			ELSUserCourseMasterDAO elsucmDAO = new ELSUserCourseMasterDAO();
			ELSUserCourseMasterVO userCourseMasterVO = new ELSUserCourseMasterVO();
			UserModuleDAO umd = new UserModuleDAO();      
			
			if (userid != null && courseid != null) {
				// For example, a highest attempt of 3 marks attempt 3 FAILED and inserts attempt
				// 4, while a highest attempt of 0 passes 0 to the update and inserts attempt 0
				// again, because the increment applies only above zero. A non-numeric modID throws
				// NumberFormatException, which the catch below does not handle, so it leaves
				// execute.
				int maxAttemptIdFromDB = elsucmDAO.getMaxAttemptId(userid, Integer.parseInt(courseid));         
				String reason = "FAILED";
				umd.updateReasonInUserCourseDetails(userid,Integer.parseInt(courseid),maxAttemptIdFromDB,reason);
				//insert into master
				if (maxAttemptIdFromDB > 0) maxAttemptIdFromDB++;
				userCourseMasterVO.setUserId(userid);
				userCourseMasterVO.setCourseId(Integer.parseInt(courseid));
				userCourseMasterVO.setAttemptId(maxAttemptIdFromDB);
				elsucmDAO.insertELSUserCourseMaster(userCourseMasterVO); 
				System.out.println(" Inserting with attemptid :: " + maxAttemptIdFromDB);
				result="success";
			}else{
				result="failure";
			} 
		}catch (DataAccessException dae) {
			// A failed lookup or insert is reported as a failure.
			result="failure";
			log.debug(dae.getStackTrace());
			log.fatal(dae.getMessage());
		}
		System.out.println(" -- Exiting User Reregister Action");
		// findForward resolves "success" or "failure" against this action's mapping.
		return mapping.findForward(result);
	}
}
