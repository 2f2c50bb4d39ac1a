/*
 * Sends a user their stored password by mail. The user is looked up by the userID parameter, and
 * mail goes only when the stored holidex code equals the holidex parameter. A sent mail leads to a
 * thank-you page with the address as the email query parameter. A missing user, a code mismatch, a
 * send that MailSender.postMail reports as failed, or any exception leads to the error page.
 * Exceptions are logged here and not rethrown.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.AttendeeVO;
import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.eLearning.util.MailSender;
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

public class ForgetPasswordAction extends Action {
  Logger log = Logger.getLogger(this.getClass());

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException, DataAccessException {
    log.info("Entered ForgetPasswordAction");

    String userID = request.getParameter("userID");
    String holidexCode = request.getParameter("holidex");
    
    log.debug("userID == " + userID);
    log.debug("holidexCode == " + holidexCode);

    String forwardStr = "";
    String emailTo="";

    try {
      UserDAO userDAO = new UserDAO();
      // Only the user id is set, so findUserDetails is searched by that key alone.
      AttendeeVO tempVO = new AttendeeVO();
      tempVO.setUserId(userID);

      AttendeeVO VOAsInDB =
        (AttendeeVO) userDAO.findUserDetails(tempVO);

      // The null check guards the getter call; equals is called on the stored code, so a null
      // holidex parameter compares unequal and gives "failure".
      if (VOAsInDB != null && VOAsInDB.getHolidexCode().equals(holidexCode)) {

        log.info("Sending email");
        emailTo = VOAsInDB.getEmailAddress();
        String password = VOAsInDB.getPassword();



        String subject = "EL Training Password";

        String message = "<body>" +
            "Dear Example Loyalty Training User," + "<br><br>" +
            "Your password to access Example Loyalty eLearning programme is: " +
            password + "<br><br>" +
            "Regards,<br>" +
            "Example Loyalty Training Team" +
             " <br> " + "admin@training.example"                           +
            "</body>";

        String sender = "admin@training.example";
        // No blind copy recipient is passed to postMail.
        String BCCEmail = null;

        // postMail answers false when the mail could not be sent.
        forwardStr = MailSender.postMail(subject, message, sender, emailTo, BCCEmail) ? "success" : "failure";
      } else {
        forwardStr = "failure";
      }
    } catch (Exception e) {
      // Every exception type lands here; its stack trace is logged only at debug level.
      log.error("[ForgetPasswordAction] SQLException occurred while  updating the record.");
      log.debug("[ForgetPasswordAction] SQLException occurred while  updating the record.", e);
      forwardStr = "failure";
    }

    // emailTo is filled only on the path that tried to send mail, so the thank-you URL always
    // carries the looked-up address.
    if (forwardStr.equals("success")) {
      return new ActionForward("/forgetpassword_thankyou.jsp"+"?email="+emailTo);
    } else {
      return new ActionForward("/forgetpassword_error.jsp");
    }
  }
}
