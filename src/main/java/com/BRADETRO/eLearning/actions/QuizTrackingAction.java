/*
 * Records one learner's end-of-module quiz submission and reacts to a fail. execute takes the user
 * id from the session and the module, quiz, question count, score and pipe-separated answers from
 * request parameters. It stores a score row only when the DAO reports none for this user, module
 * and quiz, then one answer row per question. It then writes the score, and on a fail a locked
 * status, to the user's course record, and only on a fail calls sendEmail to notify the learner
 * and, for non-PCC users, their PCC. Each normal exit returns null, so Struts forwards nowhere
 * afterwards.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.AttendeeVO;
import com.BRADETRO.eLearning.pf.EndModuleQuizDAO;
import com.BRADETRO.eLearning.pf.EndModuleQuizUserQAVO;
import com.BRADETRO.eLearning.pf.EndModuleQuizUserScoreVO;
import com.BRADETRO.eLearning.pf.LMSCourseDetailsVO;
import com.BRADETRO.eLearning.pf.LMSRoleMasterDAO;
import com.BRADETRO.eLearning.pf.LMSUserCourseDAO;
import com.BRADETRO.eLearning.pf.UserCourseDetailsVO;
import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.eLearning.util.MailSender;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.mail.MessagingException;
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
 * Stores the quiz records for the student
 */

public class QuizTrackingAction extends Action {

	Logger log = Logger.getLogger(this.getClass());

	/**
	 * HTML fragments used to build the mail bodies in sendEmail: a wrapper, a line break and a
	 * paragraph gap.
	 */
	private final static String HTMLBEGIN = "<html><body>";

	private final static String HTMLEND = "</body></html>";

	private final static String BREAK = "<br>";

	private final static String TWOBREAKS = "<br><br>";

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		log.info("Entered QuizTrackingAction:");

		// Passing true creates a session when none exists, so the "userid" attribute read below
		// can be null instead of the call failing.
		HttpSession session = request.getSession(true);
		EndModuleQuizDAO quizDAO = null;
		try {
			// A DAO construction failure is wrapped in ServletException, so the request fails
			// before any parameter is read.
			quizDAO = new EndModuleQuizDAO();
		} catch (DataAccessException dae) {
			dae.printStackTrace();
			throw new ServletException(dae);
		}
		String userID = (String) session.getAttribute("userid");
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric moduleID,
		// quizID, numQuestions or score, and nothing here catches it.
		int moduleID = Integer.parseInt(request.getParameter("moduleID"));
		int quizID = Integer.parseInt(request.getParameter("quizID"));
		int numQuestions = Integer.parseInt(request
				.getParameter("numQuestions"));
		String answers = request.getParameter("answers");
		int score = Integer.parseInt(request.getParameter("score"));
		boolean quizResult = false;
		// The pass mark is 80 inclusive: 80 passes, while 79 fails and leads to locking and mail
		// further down.
		if (score >= 80) {
			quizResult = true;
		}

		log.debug("userid == " + userID);
		log.debug("moduleID == " + moduleID);
		log.debug("quizID == " + quizID);
		log.debug("numQuestions == " + numQuestions);
		log.debug("score == " + score);
		log.debug("quizResult == " + quizResult);
		log.debug("answers == " + answers);
		
		System.out.println("userid == " + userID);
		System.out.println("moduleID == " + moduleID);
		System.out.println("quizID == " + quizID);
		System.out.println("numQuestions == " + numQuestions);
		System.out.println("score == " + score);
		System.out.println("quizResult == " + quizResult);
		System.out.println("answers == " + answers);
		

		// numQuestions sizes both arrays; a negative value throws NegativeArraySizeException here.
		String[] arrayOfQuestionIDs = new String[numQuestions];
		log.info("Initializing arrayOfAnswers");
		String[] arrayOfAnswers = new String[numQuestions];

		// The class [|] matches a literal pipe; Pattern.split drops trailing empty fields, so
		// "A|B||" yields only two fields.
		Pattern SPLITTER = Pattern.compile("[|]"); // delims
		String[] fields = SPLITTER.split(answers);
		System.out.println(" fields ==  " + Arrays.toString(fields));
		// Pads or trims the answers to exactly numQuestions entries: with numQuestions 4 and "A|B"
		// the array becomes [A, B, " ", " "], and any fields past numQuestions are ignored.
		for (int i = 0; i < numQuestions; i++) {
			if(fields.length > i)
			{
				arrayOfAnswers[i] = fields[i];
			}
			else
			{
				arrayOfAnswers[i] = " ";
			}
			
			System.out.println("i == " + i);
		}

		System.out.println("arrayOfAnswers == " + Arrays.toString(arrayOfAnswers));

		log.info("arrayOfAnswers == " + Arrays.toString(arrayOfAnswers));

		log.info("Sending to for loop");
		for (int i = 0; i < numQuestions; i++) {
			 
			// Question ids are 1-based positions, so index 0 gets "1"; they are parsed back to int
			// when the answer rows are built.
			arrayOfQuestionIDs[i] = new Integer(i + 1).toString();

			log.info("arrayOfAnswers[" + i + "]== " + arrayOfAnswers[i]);
			
		}

		log.info("Back from for loop");
		// then create QuizUserScores
		EndModuleQuizUserScoreVO scoreVO = populateEndModuleQuizUserScoreVO(
				userID, moduleID, quizID, score);

		try {
			// When a score row already exists, the method returns at once, so neither the answers
			// nor the course record are written for this submission.
			if (quizDAO.existsEndModuleQuizUserScore(scoreVO)) {
				// probably the attempt is more than 1
				log.info("The User has already taken the Quiz Once. He should not have been permitted to come here.");
				log.info("Exiting QuizTrackingAction:");
				return null;
			} else {
				log.info(" Inserting QuizUserScore");
				System.out.println(" Inserting QuizUserScore");
				quizDAO.insertEndModuleQuizUserScore(scoreVO);
				log.info(" Exiting QuizUserScore");
				System.out.println(" Exiting QuizUserScore");
			}
		} catch (DataAccessException dae) {
			dae.printStackTrace();

			log.debug(dae.getStackTrace());
			log.fatal(dae.getMessage());
			// A failing check or insert fails the whole request, so no answer rows or course
			// update happen.
			throw new ServletException(dae);
		}

		try {
			// This lookup result is only logged; the loop below does not use it.
			EndModuleQuizUserScoreVO VOInDB = (EndModuleQuizUserScoreVO) quizDAO
					.findEndModuleQuizUserScore(scoreVO);

			log.debug("VOInDB == null ? = "
					+ ((VOInDB == null) ? "YES" : "NO"));
			log.info("Came in updating of EndModuleQuizUserQAVO");

			for (int i = 0; i < numQuestions; i++) {
				log.debug("inside for loop: i == " + i);
				EndModuleQuizUserQAVO quizQAVO = new EndModuleQuizUserQAVO();
				quizQAVO.setUserId(userID);
				quizQAVO.setCourseId(moduleID);
				quizQAVO.setQuizId(quizID);
				quizQAVO
						.setQuestionId(Integer.parseInt(arrayOfQuestionIDs[i]));
				log.debug("arrayOfQuestionIDs[" + i + "]== "
						+ arrayOfQuestionIDs[i]);
				quizQAVO.setAnswer(arrayOfAnswers[i]);
				log.debug("arrayOfAnswers[" + i + "]== " + arrayOfAnswers[i]);
				// Per-question upsert: inserts when the DAO finds no row for this user, course,
				// quiz and question, otherwise overwrites the stored answer.
				if (!quizDAO.existsEndModuleQuizUserQA(quizQAVO)) {
					quizDAO.insertEndModuleQuizUserQA(quizQAVO);
				} else {
					quizDAO.updateEndModuleQuizUserQA(quizQAVO);
				}
			}
			log.debug("Out of updating of EndModuleQuizUserQAVO");

			//data will be saved in UserModule table

			UserModuleDAO moduleDAO = new UserModuleDAO();

			UserCourseDetailsVO courseVO = new UserCourseDetailsVO();

			courseVO.setCourseId(moduleID);
			courseVO.setUserId(userID);

			// The record returned by the DAO, not courseVO, is changed and passed to
			// updateUserCourseDetails.
			UserCourseDetailsVO courseVOAsInDB = (UserCourseDetailsVO) moduleDAO
					.findUserCourseDetails(courseVO); // retrieve from database
														// to update the status
			if (courseVOAsInDB == null) {
				System.out.println("Raise Alarm. It shouldnt be like this.\n");
			}
			log.info("Updating Course Table");
			if (quizResult == false) // because the user has failed. so he needs
										// to retake the module
			{

				log.info("Setting Status to Locked in Course Table");
				System.out.println("Setting Status to Locked in Course Table");
				
				//course status 'L' is Locked

				courseVOAsInDB.setStatus("L");
			}
			System.out.println("setting Final Score in Quiz: score == "
					+ score);
			// The final quiz score is written on every stored submission, pass or fail.
			courseVOAsInDB.setFinalQuizScore1(score);
			moduleDAO.updateUserCourseDetails(courseVOAsInDB);
			System.out.println("Done setting Final Score in Quiz");
			System.out.println("Course VO updated == " + courseVOAsInDB);
			System.out
					.println("At thi spoint we are getting a Serious Error. The Quiz Score/Status occasionally is not getting updated\n");
			System.out
					.println("So we need to check the CourseVO directly again:\n");
			// Reads the record again after the update so the log shows what the DAO returns at
			// this point.
			System.out
					.println("Course VO as it is in the DB at this moment == "
							+ (UserCourseDetailsVO) moduleDAO
									.findUserCourseDetails(courseVO));
			log.info("Done Updating Course Table");

			if (quizResult == false) // because the user has failed. so he needs
										// to retake the module
			{
				System.out
						.println("*****A Possible Point of Error:\nSending Flow of Control to sendEmailMethod.\n "
								+ "If you donot see 'Back from SEND-EMAIL Flow of Control' Line after this statement \nand few others "
								+ "then their has been a SERIOUS Problem and \n"
								+ "sending EMail has Failed");
				// Mail is sent only on a fail and only after the course update; sendEmail catches
				// its own data and mail exceptions, so a mail problem does not fail this request.
				sendEmail(courseVOAsInDB);
				System.out
						.println("*****Back from SEND-EMAIL Flow of Control. Everything is Normal");
			}

		} catch (DataAccessException dae) {
			System.out
					.println("*****Had a DataAccessException in QuizTracking while updating the UserCOursesDetails with Quiz Results and Status");
			dae.printStackTrace();
			log.debug(dae.getStackTrace());
			log.fatal(dae.getMessage());
		}

		System.out.println("Exiting QuizTrackingAction:");
		log.debug("Exiting QuizTrackingAction:");

		return null;
	}

	/**
	 * Builds the key and value object for the score row; the attempt id is always 1, so every
	 * submission for the same user, module and quiz is treated as the same attempt.
	 */
	public EndModuleQuizUserScoreVO populateEndModuleQuizUserScoreVO(
			String userID, int moduleID, int quizID, int score) {
		EndModuleQuizUserScoreVO vo = new EndModuleQuizUserScoreVO();
		vo.setUserId(userID);
		vo.setCourseId(moduleID);
		vo.setQuizId(quizID);
		vo.setScore(score);
		vo.setAttemptId(1);
		return vo;
	}

	/**
	 * Looks up the failed user, the course name and the PCC attendee for the user's Holidex code,
	 * then sends one or two HTML mails, each with a BCC copy to the admin address.
	 */
	public void sendEmail(UserCourseDetailsVO courseVOAsInDB) {
		System.out.println("Entered sendEmail ");
		String sender = "admin@learning.example";
		String messageToUser = null;
		String messageToPCC = null;

		String subjectForUser = null;
		String subjectForPCC = null;
		String userEmail = null;
		String pccEmail = null;
		String BCCEmail = "admin@learning.example";

		String senderEmailAsLink = "<a href=\"mailto:admin@learning.example\">admin@learning.example</a>";

		try {
			// get attendee details
			UserDAO userDAO = new UserDAO();
			AttendeeVO tempVO = new AttendeeVO();
			tempVO.setUserId(courseVOAsInDB.getUserId());
			AttendeeVO attendeeVOAsInDB = (AttendeeVO) userDAO
					.findUserDetails(tempVO);
			userEmail = attendeeVOAsInDB.getEmailAddress();
			// A null address is only printed; sending is still attempted below.
			if (userEmail == null) {
				System.out
						.println(" userEmail is null: This is a Fatal Show Stopping Error. Pls Have an Email Field populated in the lms_attendee_details Table");
			} else {
				System.out.println("userEmail == " + userEmail);
			}
			LMSCourseDetailsVO tempCourseDetailsVO = new LMSCourseDetailsVO();
			tempCourseDetailsVO.setCourseId(courseVOAsInDB.getCourseId());

			LMSCourseDetailsVO courseDetailsVoAsInDB = (LMSCourseDetailsVO) ((new LMSUserCourseDAO())
					.findLMSCourseDetails(tempCourseDetailsVO));

			// The PCC is found by the failed user's Holidex code, not by any link stored on the
			// course record.
			AttendeeVO PCCAttendeeDetailsVOAsInDB = (AttendeeVO) userDAO
					.getAttendeeDetailsOfHotelPCC(attendeeVOAsInDB
							.getHolidexCode());
			pccEmail = PCCAttendeeDetailsVOAsInDB.getEmailAddress();
			if (pccEmail == null) {
				System.out
						.println(" pccEmail is null: This is a Fatal Show Stopping Error. The problem can be found by following the Logic Below:\n"
								+ ":Get the Holidex Code of Failed User.\n"
								+ "Search the unique Entry for Hotel PCC for this Holidex Code\n"
								+ "Make sure this Email is valid\n"
								+ "if any of the above cannot be found then rectify it and problem will cease");
			} else {
				System.out.println(" pccEmail == " + pccEmail);
			}

			// True when the user's role matches the role id the DAO finds for the description
			// "Hotel PCC".
			boolean failedUserIsPCC = attendeeVOAsInDB.getRole() == new LMSRoleMasterDAO()
					.findLMSRoleMasterRoleIDBasedOnDescription("Hotel PCC");

			try {

				// Mail to User either when Hotel PCC/Hotel Staff

				if (failedUserIsPCC) {
					subjectForUser = "PCR Training Notification";
					messageToUser = HTMLBEGIN
							+ "Dear "
							+ attendeeVOAsInDB.getFirstName()
							+ " "
							+ attendeeVOAsInDB.getLastName()
							+ ","
							+ TWOBREAKS
							+ "You have just attempted the course \""
							+ courseDetailsVoAsInDB.getName()
							+ "\""
							+ ". We regret to inform you that you did not pass the quiz at the end of the module."
							+ " Please contact the Administrator at "
							+ senderEmailAsLink
							+ " to register you for the course again, so you can complete it and move on to the next available training module."
							+ TWOBREAKS
							+ "Please provide the following information in your email:"
							+ TWOBREAKS
							+ "- Holidex code: "
							+ attendeeVOAsInDB.getHolidexCode()
							+ BREAK
							+ "- Username: "
							+ attendeeVOAsInDB.getUserId()
							+ BREAK
							+ "- Module name: "
							+ courseDetailsVoAsInDB.getName()
							+ TWOBREAKS
							+ "Best regards,"
							+ BREAK
							+ "Member Learning Team"
							+ BREAK
							+ "admin@learning.example" + HTMLEND;

					log.info("failedUser Is PCC");
					log.debug("email ID to send email to : " + userEmail);
					log.debug("Send BCC email to " + BCCEmail);
					System.out.println("failedUser Is PCC");
					System.out.println("email ID to send email to : " + userEmail);
					System.out.println("Send BCC email to " + BCCEmail);
					MailSender.postMail(subjectForUser, messageToUser, sender,
							userEmail, BCCEmail);
				} else {
					subjectForUser = "PCR Training Notification";
					messageToUser = HTMLBEGIN
							+ "Dear "
							+ attendeeVOAsInDB.getFirstName()
							+ " "
							+ attendeeVOAsInDB.getLastName()
							+ ", "
							+ TWOBREAKS
							+ "You have just attempted the course \""
							+ courseDetailsVoAsInDB.getName()
							+ "\""
							+ "."
							+ " We regret to inform you that you did not pass the quiz at the end of the module."
							+ " Please contact your PCC to register you for the course again so you can complete it and move on to the next available training module."
							+ TWOBREAKS
							+ "Best regards,"
							+ TWOBREAKS
							+ "Member Learning Team"
							+ BREAK
							+ "admin@learning.example" + HTMLEND;

					subjectForPCC = "PCR Training Notification - Staff Registration";

					messageToPCC = HTMLBEGIN
							+ "Dear "
							+ PCCAttendeeDetailsVOAsInDB.getFirstName()
							+ " "
							+ PCCAttendeeDetailsVOAsInDB.getLastName()
							+ ","
							+ TWOBREAKS
							+ "Your colleague "
							+ attendeeVOAsInDB.getFirstName()
							+ " "
							+ attendeeVOAsInDB.getLastName()
							+ " has just attempted the course \""
							+ courseDetailsVoAsInDB.getName()
							+ "\""
							+ ", but did not pass the quiz at the end of the module."
							+ " Please contact the Administrator at  "
							+ senderEmailAsLink
							+ " so he/she can be registered for the course again."
							+ BREAK
							+ BREAK
							+ "Please provide the following information in your email:"
							+ TWOBREAKS
							+ "- Holidex code: "
							+ attendeeVOAsInDB.getHolidexCode()
							+ BREAK
							+ "- Username: "
							+ attendeeVOAsInDB.getUserId()
							+ BREAK
							+ "- Module name: "
							+ courseDetailsVoAsInDB.getName()
							+ TWOBREAKS
							+ "Best regards,"
							+ BREAK
							+ "Member Learning Team"
							+ BREAK
							+ "admin@learning.example" + HTMLEND;

					System.out.println("Send Email to User at " + userEmail
							+ " and BCC " + BCCEmail);
					log.debug("Send Email to User at " + userEmail
							+ " and BCC " + BCCEmail);
					// The user mail goes first; if it throws MessagingException, the PCC mail is
					// skipped because both share this try block.
					MailSender.postMail(subjectForUser, messageToUser, sender,
							userEmail, BCCEmail);
					System.out.println("Send Email to PCC at " + pccEmail);
					log.debug("Send Email to PCC at " + pccEmail + " and BCC "
							+ BCCEmail);
					MailSender.postMail(subjectForPCC, messageToPCC, sender,
							pccEmail, BCCEmail);
				}
			} catch (MessagingException me) {
				System.out
						.println("In QuizTrackingAction:sendEmail MessagingException: "
								+ me.getMessage());
				me.printStackTrace();
				log.debug(me.getStackTrace());
				log.fatal(me.getMessage());
			}

		} catch (DataAccessException dae) {
			System.out.println("In QuizTrackingAction:sendEmail DataAccessException: " + dae.getMessage());
			dae.printStackTrace();
			log.debug(dae.getStackTrace());
			log.fatal(dae.getMessage());

		}
		System.out.println("Exiting sendEmail method in QuizTrackingAction Class");

	}
}
