package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.EndModuleFeedbackDAO;
import com.BRADETRO.eLearning.pf.EndModuleUserFeedbackIDVO;
import com.BRADETRO.eLearning.pf.EndModuleUserFeedbackVO;
import com.BRADETRO.eLearning.pf.UserCourseDetailsVO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Stores the end-of-module feedback answers of the current user.<br>
 * The answers arrive as one pipe-separated string. A feedback id row is
 * inserted first, then one feedback row per question, and finally the user's
 * course details are marked as having the feedback submitted. Nothing is
 * stored if feedback for the module already exists.
 */
public class FeedbackTrackingAction extends Action {
	Logger log = Logger.getLogger(this.getClass());

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		log.info("*******Entered Feedback TrackingAction********");

		HttpSession session = request.getSession(true);

		String userID = (String) session.getAttribute("userid");
		// A missing or non-numeric moduleID, feedbackID or numQuestions throws
		// NumberFormatException before any database work.
		int moduleID =
			Integer.parseInt(request.getParameter("moduleID"));
			int feedbackID =
			Integer.parseInt(request.getParameter("feedbackID"));
		

		// numQuestions fixes how many answer rows are written, whatever the answers string holds.
		int numQuestions = Integer.parseInt(request.getParameter("numQuestions"));
		
		String Answers =request.getParameter("answers");
		log.debug("userID == " + userID);
		log.debug("moduleID == " + moduleID);
		log.debug("feedbackID == " + feedbackID);
		log.debug("numQuestions == " + numQuestions);
		log.debug("Answers == " + Answers);
		
		//split answers by | from jsp and store in string array
		log.info("Initializing arrayOfAnswers");
		
		//This is where the <question-no,answer> is stored for further dal input	
 		String[] arrayOfAnswers = new String[numQuestions];
 		//declare pattern to delimit string by pipe
 		 Pattern SPLITTER= Pattern.compile("[|]");
 		//split Answers string from JSP by | and store into fields
 		 String [] fields=SPLITTER.split(Answers);
 		 // Answers beyond numQuestions are dropped and missing ones become a single space. For
 		 // example, "a|b" with 3 questions gives [a, b, " "]. A trailing "||" adds nothing because
 		 // split drops trailing empty strings, but "a||c" keeps an empty middle answer.
 		 for(int i=0;i<numQuestions;i++)
 		 {
 		 	
 		 	if(fields.length>i)
 		 	{
 		 		//copy fields to arrayofAnswers
 		 	 arrayOfAnswers[i]=fields[i];
 		 	}
 		 	else
 		 	{
 		 		 arrayOfAnswers[i]=" ";
 		 	}
 		 	System.out.println("i == " + i);
 		 }
		log.debug("arrayOfAnswers[] == " + Arrays.toString(arrayOfAnswers)+"\n");

		

		try {

			EndModuleFeedbackDAO feedbackDAO = new EndModuleFeedbackDAO();

			
			EndModuleUserFeedbackIDVO feedbackVO =
				populateFeedbackID(userID, moduleID, feedbackID);

			// The id row acts as a guard, so a resubmission writes no duplicate answers. Both
			// paths end on the same "feedback" forward.
			if (feedbackDAO.existsEndModuleUserFeedbackID(feedbackVO)) {

				// do not update db, feedback already entered.
				log.info(" Feedback Exists already. Will not update again");

				log.info("Exited Feedback TrackingAction");

				return mapping.findForward("feedback");

			} else {
				
				// Update the ELS_ENDMODULE_USER_Feedback_ID Table
				log.info(
					" inserting a row in ELS_ENDMODULE_USER_Feedback_ID Table");
				// The id row is inserted before the answer rows, so a later submission sees it and
				// stops.
				feedbackDAO.insertEndModuleUserFeedbackID(feedbackVO);
				log.info("Done inserting a row in ELS_ENDMODULE_USER_Feedback_ID Table");

				//Insert one feedback row per question
				log.info("Inserting many rows in UserFeedBack Table through for loop");
				
				
				
				for(int i=0;i<numQuestions;i++)
				{
					log.debug("In for loop for the "+ i+" time");
					
					//Create EndModuleUserFeedbackVO
					
					
					int questionID=i+1;
					EndModuleUserFeedbackVO fvo = null;
					fvo = populateFeedback(userID, moduleID, feedbackID, questionID, arrayOfAnswers[i]);
			
					log.debug("inserting "+fvo.getFbQuestionId());
					feedbackDAO.insertEndModuleUserFeedback(fvo);
					log.debug("Done inserting "+fvo.getFbQuestionId());
					log.debug("Exiting for loop for the "+i+"  time");
					
				}
			
				// Mark the feedback as submitted in the user's course details
				UserModuleDAO moduleDAO = new UserModuleDAO();
				UserCourseDetailsVO courseVOFromUserInputs =
					new UserCourseDetailsVO();

				courseVOFromUserInputs.setUserId(userID);
				courseVOFromUserInputs.setCourseId(moduleID);
				// The stored row is read back and only the feedback flag is changed, so its other
				// columns are written back as they were read.
				UserCourseDetailsVO courseVOAsInDB =
					(UserCourseDetailsVO) moduleDAO.findUserCourseDetails(
						courseVOFromUserInputs);

				log.info("Updating Row in UserCourseDetailsVO ");

				courseVOAsInDB.setFeedbackSubmitted("Y");
				moduleDAO.updateUserCourseDetails(courseVOAsInDB);
				log.info("Done Updating Row in UserCourseDetailsVO ");
			}

		} catch (DataAccessException dae) {
			dae.printStackTrace();
			throw new ServletException(dae);
		}

		log.info("********Exiting Feedback TrackingAction********");
		return mapping.findForward("feedback");
	}

	

	/**
	 * Builds the key of the feedback id row. The module id is stored as the course id.
	 */
	public EndModuleUserFeedbackIDVO populateFeedbackID(String userID,
		int moduleID,
		int feedbackID) {
		EndModuleUserFeedbackIDVO fidvo = new EndModuleUserFeedbackIDVO();

		fidvo.setUserId(userID);
		fidvo.setCourseId(moduleID);
		fidvo.setFeedbackId(feedbackID);

		return fidvo;
	}
	
	
	/**
	 * Builds one answer row for the given question. The module id is stored as the course id.
	 */
	public EndModuleUserFeedbackVO populateFeedback(String userID,
		int moduleID,
		int feedbackID,int questionID,String answer) {
		EndModuleUserFeedbackVO fvo = new EndModuleUserFeedbackVO();

			fvo.setUserId(userID);
			fvo.setCourseId(moduleID);
			fvo.setFeedbackId(feedbackID);
			fvo.setFbQuestionId(questionID);
			fvo.setAnswer(answer);
			
			

		return fvo;
	}
}
