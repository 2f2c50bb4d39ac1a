/*
 * Records a game outcome for one course section. The user id comes from the session attribute
 * "userid"; the module id, section id, game result and failed-attempt count come from the request.
 * The stored section row is fetched with findUserCoursesSection, its attempt count and result are
 * overwritten, and it is written back with updateUserCourseSectionDetails. A DataAccessException
 * is rethrown wrapped in a ServletException.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.UserCourseSectionDetailsVO;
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

public class GameTrackingAction extends Action {
    Logger log = Logger.getLogger(this.getClass());

    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        log.info("Entered GameTrackingAction.");

        // getSession(true) creates a session if none exists, in which case the "userid" attribute
        // reads as null.
        HttpSession session = request.getSession(true);

        String userID = (String) session.getAttribute("userid");
        // A missing or non-numeric moduleID or sectionID makes parseInt throw
        // NumberFormatException out of execute, before anything is stored.
        int moduleID = Integer.parseInt(request.getParameter("moduleID"));
        int sectionID = Integer.parseInt(request.getParameter("sectionID"));

        String gameResult = request.getParameter("gameResult");
        String gameAttemptFailedString = request.getParameter(
                "gameAttemptFailed");
        System.out.println("gameResult == " + gameResult);
        System.out.println("gameAttemptFailedString == " +gameAttemptFailedString);

        // The failed-attempt count defaults to 0: an absent parameter or text like "abc" gives 0,
        // while "3" gives 3.
        int gameAttemptFailed = 0;

        try {

            if (gameAttemptFailedString != null) {
                gameAttemptFailed = Integer.parseInt(gameAttemptFailedString);
            }
        } catch (NumberFormatException nfe) {
            gameAttemptFailed = 0;
        }

        log.debug("userID == " + userID);
        log.debug("moduleID == " + moduleID);
        log.debug("sectionID == " + sectionID);
        log.debug("gameResult == " + gameResult);
        log.debug("gameAttemptFailed == " + gameAttemptFailed);

        try {
            UserModuleDAO moduleDAO = new UserModuleDAO();
            log.info("Updating Section Table");

            // Only the key fields are set; this object serves purely as the lookup key for the
            // stored row.
            UserCourseSectionDetailsVO sectionVO = new UserCourseSectionDetailsVO();
            sectionVO.setUserId(userID);
            sectionVO.setCourseId(moduleID);
            sectionVO.setSectionId(sectionID);

            UserCourseSectionDetailsVO sectionVOAsInDB =
                (UserCourseSectionDetailsVO) moduleDAO.findUserCoursesSection(sectionVO);

            // Only these two fields are changed; the rest of the row keeps the values read from
            // the store before it is written back.
            sectionVOAsInDB.setGameNoofFailAttempt(gameAttemptFailed);
            sectionVOAsInDB.setGameResult(gameResult);

            moduleDAO.updateUserCourseSectionDetails(sectionVOAsInDB);
            log.debug("Section Updated == " + sectionVOAsInDB);
            log.info("Done Updating Section VO");
        } catch (DataAccessException dae) {
            dae.printStackTrace();
            throw new ServletException(dae);
        }

        log.info("Exiting GameTrackingAction.");
        // Returning null tells Struts not to forward, so nothing beyond what the container sends
        // by default is written to the response.
        return null;
    }
}
