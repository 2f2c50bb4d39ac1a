/*
 * Changes a user's password: the user id, holidex code, old password and new password are read
 * from request parameters and passed to UserDAO.changePassword. The boolean it returns selects the
 * mapping's "success" or "failure" forward.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePasswordAction extends Action {
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException, DataAccessException {
        Logger log = Logger.getLogger(this.getClass());
    String holidex=request.getParameter("holidexCode");
    String uid = request.getParameter("userId");
    String oldpw = request.getParameter("password");
    String newpw = request.getParameter("newPassword");

    log.info(" User info in change password action");

    log.debug("User id ::  "+uid);
    log.debug("holidex ::  "+holidex);
    // The two password values are written to the log only as asterisks, never as their actual
    // text.
    log.debug("oldpw id ::  ****");
    log.debug("newpw id ::  ****");

    UserDAO usrDAO=null;
    String resultStr="";
    boolean result =false;
    String forwardstr="";
    try  {

      // If any of the four parameters is absent, the DAO is not called and result stays false, so
      // the request goes to "failure".
      if ((uid != null) && (oldpw != null)                       && (newpw != null)  && (holidex != null)) {

          usrDAO = new UserDAO();
          log.info("Updating Password");
          result = usrDAO.changePassword(uid,oldpw,newpw,holidex);
          log.debug("Password Updated  :: "+result);
          log.info("Done Updating Password");
      }
      // Both branches set forwardstr, so findForward receives either "success" or "failure";
      // resultStr is only logged.
      if (result) {
        resultStr ="&changepassword=success&";
         forwardstr="success";

          } else {

            resultStr="&changepassword=failure&";
            forwardstr="failure";
          }
    } catch (Exception e) {
			log.fatal(e.getMessage());
			// Any exception, including one from the DAO, leaves as a DataAccessException that
			// carries only the message, not the cause.
			throw new DataAccessException(e.getMessage());
		}

    log.debug("Result String from change password action"+resultStr);
    
    log.debug("Forwarding Action to "+ forwardstr);
    log.info("Exiting ChangePasswordAction");
    return mapping.findForward(forwardstr);
  }
}
