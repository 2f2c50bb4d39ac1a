/*
 * Records a learner's progress through course modules, sections and pages. It does this both as a
 * Struts action called on each page view and as a session listener that writes final figures when
 * a session ends. execute reads the user from the session and a session_status request parameter,
 * then either logs out, keeps the session, closes the current module, or compares the requested
 * module, section and page IDs with those held in session attributes to decide which rows to
 * insert or update. The session attributes hold the position last recorded and two
 * epoch-millisecond start times, one for the module and one for the section; elapsed time is added
 * to stored durations when a section or module is left. Most helpers catch DataAccessException,
 * log it and carry on, so one failed write does not stop the steps after it. Percentages come from
 * page counts in the LMS course and section rows; section percentages never decrease and a module
 * at 100 percent stays there.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.LMSCourseDetailsVO;
import com.BRADETRO.eLearning.pf.LMSSectionDetailsVO;
import com.BRADETRO.eLearning.pf.LMSUserCourseDAO;
import com.BRADETRO.eLearning.pf.UserCourseDetailsVO;
import com.BRADETRO.eLearning.pf.UserCourseSectionDetailsVO;
import com.BRADETRO.eLearning.pf.UserCourseStepDetailsVO;
import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * One instance serves as both request action and session listener; its only instance field is the
 * logger, so all tracking state lives in the HttpSession and the database.
 */
public class TrackingAction extends Action implements HttpSessionListener {

	/**
	 * Session attribute keys for the tracked position. Module, section and page values are stored
	 * as Integer through toObject, so the equals checks in execute compare like with like;
	 * CURRENT_USERID holds the String user ID.
	 */
	public static final String CURRENT_MODULE = "CurrentModule";
	public static final String CURRENT_SECTION = "CurrentSection";
	public static final String CURRENT_PAGE = "CurrentPage";
	public static final String CURRENT_USERID = "CurrentUserID";
	/**
	 * Module start time, stored as the String form of epoch milliseconds from getTimeAsLong;
	 * getDuration parses it back and the difference is added to the module's total access
	 * duration.
	 */
	public static final String CURRENT_TIMESTAMP = "CurrentTimestamp";
	/**
	 * Works like CURRENT_TIMESTAMP, but restarts on each section change and feeds the section's
	 * total access duration instead of the module's.
	 */
	public static final String CURRENT_TIMESTAMP_FOR_SECTION = "CurrentTimestampForSection";
	/**
	 * Names both the request parameter that selects a case in execute and a session attribute
	 * cleared by destroySessionAttributesExceptUserID.
	 */
	public static final String SESSION_STATUS = "session_status";
	
	Logger log = Logger.getLogger( this.getClass() );

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping
	 * , org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		UserCourseDetailsVO moduleVO;
		UserCourseSectionDetailsVO sectionVO;
		UserCourseStepDetailsVO stepVO;
		// getSession(true) creates a session when none exists; such a session has no userid, so
		// the first check below sends the request to the redirect forward.
		HttpSession session = request.getSession(true);
		// If the constructor below throws, this stays null and the failure is only logged; it is
		// used only for the old-page timestamp updates, while the other helpers create their own
		// DAO.
		UserModuleDAO userModuleDAO = null;
		String userID = ( String ) session.getAttribute( "userid" );
		// A null status with a user ID present falls through to normal navigation; the other
		// recognised values are matched case-insensitively.
		String session_status = request.getParameter( SESSION_STATUS );
		log.debug( "userID == " + userID );
		log.debug( "session_status == " + session_status );
		try {
			userModuleDAO = new UserModuleDAO();
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		//CASE 1 : USER ID NULL IN THE SESSION
		if ( userID == null ) {
			//Relogin Page
			log.debug( "User ID is null. Redirecting to " + mapping.getPath() );
			// Hands the request to whatever the mapping defines under redirect; nothing is
			// recorded for a request without a user ID.
			return mapping.findForward( "redirect" );
		}
		//CASE2 : Logout - User decided to end their session by clicking LOGOUT 
		else if ( session_status != null
				&& session_status.equalsIgnoreCase( "LOGOUT" ) ) {
			System.out.println("Came in Logout");
			log.info( "Updating logged-out related Code" + "\n" );
			// When this class is registered as a session listener, invalidation leads to
			// sessionDestroyed, which records the current position if the tracking attributes are
			// still present.
			session.invalidate();
			
			return mapping.findForward("redirect");
		}
		//CASE 3:-CONTINUE Session AFTER Time-Out Warning
		else if ( session_status != null
				&& session_status.equalsIgnoreCase( "MODULE_CONTINUE" ) ) {
			log.info("Came Inside session_status.equalsIgnoreCase(MODULE_CONTINUE)Indicated that User has decided to continue his Session when presented with a Time-out Warning.");
			System.out.println("Came Inside session_status.equalsIgnoreCase(MODULE_CONTINUE)Indicated that User has decided to continue his Session when presented with a Time-out Warning.");
			System.out.println("  request.getRequestURI() == "+  request.getRequestURI());
			//the request itself keeps the session alive; there is nothing to forward to
			return null;
		}
		//CASE4 :After Exiting Module in a Session
		else if ( session_status != null
				&& session_status.equalsIgnoreCase( "MODULE_EXIT" ) ) {
			log.info( "Current Module being exited. Due to Module Exit" );
			String currentUserID = ( String ) session
					.getAttribute( CURRENT_USERID );
			// MODULE_EXIT needs the position attributes written by an earlier navigation request;
			// parseInt of each attribute's toString turns the stored Integer back into an int.
			int currentModule = Integer.parseInt( session.getAttribute(
					CURRENT_MODULE ).toString() );
			int currentSection = Integer.parseInt( session.getAttribute(
					CURRENT_SECTION ).toString() );
			int currentStep = Integer.parseInt( session
					.getAttribute( CURRENT_PAGE ).toString() );
			log.debug( "currentUserID == " + currentUserID );
			log.debug( "currentModule == " + currentModule );
			log.debug( "currentSection == " + currentSection );
			log.debug( "currentStep == " + currentStep );
			// The old page, section and module are closed in that order: the page gets its
			// last-access time, the section adds time since CURRENT_TIMESTAMP_FOR_SECTION, the
			// module adds time since CURRENT_TIMESTAMP. Both timers must still be in the session
			// here, which is why the attributes are cleared only afterwards.
			UserCourseStepDetailsVO oldPageVO = populateStepBean( currentUserID,
					currentModule, currentSection, currentStep );
			log.debug( "oldPageVO == " + oldPageVO );
			log.info( "updating the TimeStamp of Old Page" );
			updateLastAccessTimeStampInStepDetails( oldPageVO, userModuleDAO );
			UserCourseSectionDetailsVO sectionVORepresentingOldSection = populateSectionBean(
					currentUserID, currentModule, currentSection );
			log.debug( "sectionVORepresentingOldSection: "
					+ sectionVORepresentingOldSection );
			log
					.info( "Updating Time Stamp and Total Access Duration in Old Section" );
			updateTotalDurationAndLastAccessTimeStampinSectionDetails( sectionVORepresentingOldSection,
					session);
			UserCourseDetailsVO moduleVORepresentingOldModule = populateModuleBean(
					currentUserID, currentModule, currentSection );
			log.debug( " moduleVORepresentingOldModule == "
					+ moduleVORepresentingOldModule );
			log
					.info( "Sending the Total Access Duration and last Access Time Stamp of the Module" );
			updateTotalDurationAndLastAccessTimeStampinCourseDetails( moduleVORepresentingOldModule,
					session );
			log
					.info( "Updating Percentage Complete of Current Module and its LastAccessedSection" );
			// Recalculates percentages from the stored last section and step, whereas MODULE_END
			// forces the module to 100.
			updatePercentageCompleteForLastAccessedSectionAndModule(
					currentUserID, currentModule );
			
			// Clears the position and timers but keeps userid, so the next page view of any module
			// without a status is handled as Case A.
			destroySessionAttributesExceptUserID( session );
			// The link parameter chooses where to go after the module is exited.
			String forwardstr = request.getParameter( "link" );
			log.info( "**forward string**** " + forwardstr );
			//forward only to a page of the webapp outside WEB-INF and META-INF
			if ( forwardstr == null || !forwardstr.matches( "(/[\\w-][\\w.-]*)+([?].*)?" )
					|| forwardstr.toUpperCase().matches( "/(WEB|META)-INF([/?].*)?" ) ) {
				// Example: /course/intro.jsp?x=1 passes; course/intro.jsp with no leading slash,
				// //host/page with an empty segment, /a/../b with a dot-led segment and
				// /web-inf/a.jsp, upper-cased before the second check, all end here with no
				// forward.
				return null;
			}
			// A plain path ActionForward is a forward, not a redirect, to the checked path.
			ActionForward forward = new ActionForward( forwardstr );
			return forward;
		}

		//CASE 5-DEFAULT-Normal session in which the user moves through the course
		else {
			// Normal navigation needs moduleID, sectionID and pageID; a missing or non-numeric
			// value makes parseInt throw NumberFormatException, which is not caught in this
			// method.
			int moduleID = Integer.parseInt( request.getParameter( "moduleID" ) );
			int sectionID = Integer.parseInt( request.getParameter( "sectionID" ) );
			int stepID = Integer.parseInt( request.getParameter( "pageID" ) );
			log.debug( "moduleID == " + moduleID );
			log.debug( "sectionID == " + sectionID );
			log.debug( "stepID == " + stepID );
			System.out.println( "UserID == " + userID );
			System.out.println( "moduleID == " + moduleID );
			System.out.println( "sectionID == " + sectionID );
			System.out.println( "stepID == " + stepID );
			log.info( "******Entered TrackingAction.java*********" );
			
			log.debug( "requests.getParameter(SESSION_STATUS)"
					+ session_status );
			//populate VOs
			moduleVO = populateModuleBean( userID, moduleID, sectionID );
			// Like moduleVO, these VOs carry only keys for the requested position; the DAO helpers
			// use them as lookup criteria.
			sectionVO = populateSectionBean( userID, moduleID, sectionID );
			stepVO = populateStepBean( userID, moduleID, sectionID, stepID );
			log.debug( "vo1 == " + moduleVO );
			log.debug( "vo2 == " + sectionVO );
			log.debug( "vo3 == " + stepVO );
			// Both durations are computed here only for logging; getDuration returns 0 while the
			// timers are unset.
			log
					.debug( "...Module Duration uptil now== "
							+ getDuration( session, session.getAttribute( CURRENT_TIMESTAMP ) ) );
			log
					.debug( "...Section Duration uptil now== "
							+ getDuration( session, session.getAttribute( CURRENT_TIMESTAMP_FOR_SECTION ) ) );
			
			//CASE A: first time in a module - no module in the session and no status sent
			if ( session.getAttribute( CURRENT_MODULE ) == null
					&& session_status == null ) {
				//creates or updates the tracking rows
				moduleTransactions( moduleVO, session, moduleID, sectionID, stepID );
				sectionTransactions( session, sectionVO, sectionID, stepID );
				pageTransactions( stepVO );
				log.info( "First Time in a New Module." );
				// Position and both timers are written only after the rows exist; from here on,
				// later requests in this session fall through to Cases B to F.
				session.setAttribute( CURRENT_USERID, userID );
				session.setAttribute( CURRENT_MODULE, toObject( moduleID ) );
				session.setAttribute( CURRENT_SECTION, toObject( sectionID ) );
				session.setAttribute( CURRENT_PAGE, toObject( stepID ) );
				session.setAttribute( CURRENT_TIMESTAMP, getTimeAsLong()
						.toString() );
				session.setAttribute( CURRENT_TIMESTAMP_FOR_SECTION,
						getTimeAsLong().toString() );
				log.info( "Setting Session Attributes." );
				log.debug( "userID == " + userID );
				log.debug( "moduleID == " + moduleID );
				log.debug( "sectionID == " + sectionID );
				log.debug( "stepID == " + stepID );
				log.debug( "CURRENT_TIMESTAMP == "
						+ getTimeAsLong().toString() );
				log.debug( "CURRENT_TIMESTAMP_FOR_SECTION == "
						+ getTimeAsLong().toString() );
				log.info( "******Exiting TrackingAction.java*********" );
				// Returning null tells Struts the response is already complete, so no forward is
				// performed.
				return null;
			}
			//CASE B: Module End - the current module is closed and the session
			// tracking attributes are cleared
			else if (session_status != null && session_status.equalsIgnoreCase( "MODULE_END" )) {
				// Same closing sequence as MODULE_EXIT, but the module percentage is then forced
				// to 100 instead of recalculated, and no link forward is offered.
				log.info( "Current Module being exited. Due to Module End" );
				String currentUserID = ( String ) session
						.getAttribute( CURRENT_USERID );
				int currentModule = Integer.parseInt( session.getAttribute(
						CURRENT_MODULE ).toString() );
				int currentSection = Integer.parseInt( session.getAttribute(
						CURRENT_SECTION ).toString() );
				int currentStep = Integer.parseInt( session
						.getAttribute( CURRENT_PAGE ).toString() );
				log.debug( "currentUserID == " + currentUserID );
				log.debug( "currentModule == " + currentModule );
				log.debug( "currentSection == " + currentSection );
				log.debug( "currentStep == " + currentStep );
				UserCourseStepDetailsVO oldPageVO = populateStepBean( currentUserID,
						currentModule, currentSection, currentStep );
				log.debug( "oldPageVO == " + oldPageVO );
				log.info( "updating the TimeStamp of Old Page" );
				updateLastAccessTimeStampInStepDetails( oldPageVO, userModuleDAO );
				UserCourseSectionDetailsVO sectionVORepresentingOldSection = populateSectionBean(
						currentUserID, currentModule, currentSection );
				log.debug( "sectionVORepresentingOldSection: "
						+ sectionVORepresentingOldSection );
				log
						.info( "Updating Time Stamp and Total Access Duration in Old Section" );
				updateTotalDurationAndLastAccessTimeStampinSectionDetails( sectionVORepresentingOldSection,
						session );
				UserCourseDetailsVO moduleVORepresentingOldModule = populateModuleBean(
						currentUserID, currentModule, currentSection );
				log.debug( " moduleVORepresentingOldModule == "
						+ moduleVORepresentingOldModule );
				log
						.info( "Sending the Total Access Duration and last Access Time Stamp of the Module" );
				updateTotalDurationAndLastAccessTimeStampinCourseDetails( moduleVORepresentingOldModule,
						session );
				
				log.info( "Setting Percentage Complete of Module to 100%" );
				// Setting 100 also marks the module's last accessed section as 100 and may set the
				// status to C; see setModulePercentageComplete.
				setModulePercentageComplete( currentUserID, currentModule, 100 );
				log.info( "Destroying All Session Attributes except UserID" );
				destroySessionAttributesExceptUserID( session );
				return null;
			}
			//CASE C: Still in part of the same course-> Everything Same, that is no significant change
			else if ( session.getAttribute( CURRENT_MODULE ).equals(
					toObject( moduleID ) )
					&& session.getAttribute( CURRENT_SECTION ).equals(
							toObject( sectionID ) )
					&& session.getAttribute( CURRENT_PAGE ).equals(
							toObject( stepID ) )
					&& session.getAttribute( CURRENT_USERID ).equals( userID ) ) {
				// All four attributes matched, so reloading the same page writes nothing; the IDs
				// are compared as Integer objects boxed by toObject, which equals by value.
				log.info( "in same page/section/module" );
			}
			//CASE D: User explores a differnt page BUT same section/module
			else if ( session.getAttribute( CURRENT_MODULE ).equals(
					toObject( moduleID ) )
					&& session.getAttribute( CURRENT_SECTION ).equals(
							toObject( sectionID ) )
					&& session.getAttribute( CURRENT_USERID ).equals( userID ) )
			{
				// Reached when module, section and user match but the page differs, since Case C
				// already took the same-page case.
				log.info( "in different page but same section/module" );
				System.out.println( "in different page but same section/module" );
				String currentUserID = ( String ) session
						.getAttribute( CURRENT_USERID );
				int currentModule = Integer.parseInt( session.getAttribute(
						CURRENT_MODULE ).toString() );
				int currentSection = Integer.parseInt( session.getAttribute(
						CURRENT_SECTION ).toString() );
				int currentStep = Integer.parseInt( session
						.getAttribute( CURRENT_PAGE ).toString() );
				log.debug( "currentUserID == " + currentUserID );
				log.debug( "currentModule == " + currentModule );
				log.debug( "currentSection == " + currentSection );
				log.debug( "currentStep == " + currentStep );
				System
						.out
						.println( "currentUserID == " + currentUserID );
				System.out
						.println( "currentModule == " + currentModule );
				System.out
						.println( "currentSection == " + currentSection );
				System.out.println( "currentStep == " + currentStep );
				UserCourseStepDetailsVO VORepresentingOldPage = populateStepBean( currentUserID,
						currentModule, currentSection, currentStep );
				log.debug( " VORepresentingOldPage == "
						+ VORepresentingOldPage );
				log.info( "updating Last Access Time Stamp of Step" );
				// Only the page being left gets a new last-access time; the section timer keeps
				// running because the section has not changed.
				updateLastAccessTimeStampInStepDetails( VORepresentingOldPage,
						userModuleDAO );
				log.info( "DB Transactions for new page netered into" );
				pageTransactions( stepVO );
				log
						.info( "updating the Last Accessed Step ID and Time Stamp of Module" );
				// Moves the course row's last section and step forward and recomputes both
				// percentages from the stored result.
				updateLastAccessSectionIDAndStepIDAndTimeStampAndPercentageCompleteInCourseDetails(moduleVO, sectionVO,stepVO);
				log
						.info( "updating the session Atribute CURRENT_PAGE to point to Current Page" );
				session.setAttribute( CURRENT_USERID, userID );
				// CURRENT_MODULE, CURRENT_SECTION and both timers keep their values, so section
				// and module time go on accumulating across page changes.
				session.setAttribute( CURRENT_PAGE, toObject( stepID ) );
			}
			//CASE E : In same Module but different Section/Page
			else if ( session.getAttribute( CURRENT_MODULE ).equals(
					toObject( moduleID ) )
					&& !session.getAttribute( CURRENT_SECTION ).equals(
							toObject( sectionID ) )
					&& session.getAttribute( CURRENT_USERID ).equals( userID ) ) {
				// Same module and user but a different section; the page ID may or may not differ.
				log.info( "In same Module but different Section/Page" );
				String currentUserID = ( String ) session
						.getAttribute( CURRENT_USERID );
				int currentModule = Integer.parseInt( session.getAttribute(
						CURRENT_MODULE ).toString() );
				int currentSection = Integer.parseInt( session.getAttribute(
						CURRENT_SECTION ).toString() );
				int currentStep = Integer.parseInt( session
						.getAttribute( CURRENT_PAGE ).toString() );
				log.debug( "currentUserID == " + currentUserID );
				log.debug( "currentModule == " + currentModule );
				log.debug( "currentSection == " + currentSection );
				log.debug( "currentStep == " + currentStep );
				log
						.info( "updating the Total Access Duration and Last Access Time Stamp of Section" );
				// Time since the section timer started is added to the old section's total before
				// the timer is reset below.
				updateTotalDurationAndLastAccessTimeStampinSectionDetails( populateSectionBean(
						currentUserID, currentModule, currentSection ),
						session );
				
				//the section being left is treated as complete
				log.info( "setting Percentage Complete for Old Section" );
				// Leaving a section marks it 100 however many of its pages were seen; for example,
				// jumping from page 1 of section 2 to section 3 still completes section 2.
				setSectionPercentageComplete( currentUserID, currentModule,
						currentSection, 100 );
			
				log.info( "Updating the Time Stamp of Old Page" );
				updateLastAccessTimeStampInStepDetails( populateStepBean(
						currentUserID, currentModule, currentSection,
						currentStep ), userModuleDAO );
				
				//next start transactions for the current section
				log.info( "DB Transactions for New Section" );
				// The new section and page rows are inserted or refreshed only after the old ones
				// are closed.
				sectionTransactions( session, sectionVO, sectionID, stepID );
				
				//and go for page transactions for the current Page
				log.info( "DB Transactions for New Page" );
				pageTransactions( stepVO );
				
				log
						.info( "updating the last Access Section ID/Step ID Time Stamp and percentage Complete in Course Details" );
				updateLastAccessSectionIDAndStepIDAndTimeStampAndPercentageCompleteInCourseDetails(moduleVO,sectionVO,stepVO);
				
				//renew values
				log
						.info( "update total duration of Module" );
				// Example: a module timer started 90000 ms ago on a stored total of 200000 writes
				// 290000 to the course row.
				updateTotalDurationAndLastAccessTimeStampinCourseDetails( moduleVO,
						session );
				log
						.info( "Setting Session Variables with new Values" );
				session.setAttribute( CURRENT_USERID, userID );
				session.setAttribute( CURRENT_SECTION, toObject( sectionID ) );
				session.setAttribute( CURRENT_PAGE, toObject( stepID ) );
				//both timers restart, since the module time was added above
				session.setAttribute( CURRENT_TIMESTAMP_FOR_SECTION,
						getTimeAsLong().toString() );
				session.setAttribute( CURRENT_TIMESTAMP,
						getTimeAsLong().toString() );
				log.debug( "session userid == " + userID );
				log.debug( "session sectionID == " + sectionID );
				log.debug( "session stepID == " + stepID );
				log.debug( "session current Time for Section == "
						+ getTimeAsLong().toString() );
				log.debug( "session current Time for Module == "
						+ getTimeAsLong().toString() );
			}
			//CASE F: In New Page/Section/Module
			else {
				// Reached when the module or the user differs from the session. The old page,
				// section and module are all closed, the old section and module set to 100, and
				// the new module's rows created as in Case A.
				log.info( "In New Page/Section/Module" );
				String currentUserID = ( String ) session
						.getAttribute( CURRENT_USERID );
				int currentModule = Integer.parseInt( session.getAttribute(
						CURRENT_MODULE ).toString() );
				int currentSection = Integer.parseInt( session.getAttribute(
						CURRENT_SECTION ).toString() );
				int currentStep = Integer.parseInt( session
						.getAttribute( CURRENT_PAGE ).toString() );
				log.debug( "DB Transactions for Old Page" );
				log.debug( " currentUserID == " + currentUserID );
				log.debug( " currentModule == " + currentModule );
				log.debug( " currentSection == " + currentSection );
				log.debug( " currentStep == " + currentStep );
				UserCourseStepDetailsVO oldPageVO = populateStepBean( currentUserID,
						currentModule, currentSection, currentStep );
				log.debug( " oldPageVO == " + oldPageVO );
				log.info( "Updating last Access Time Stamp of Page" );
				updateLastAccessTimeStampInStepDetails( oldPageVO, userModuleDAO );
				log.info( "DB Transactions for OLD Section" );
				UserCourseSectionDetailsVO sectionVORepresentingOldSection = populateSectionBean(
						currentUserID, currentModule, currentSection );
				log.debug( " sectionVORepresentingOldSection ==  "
						+ sectionVORepresentingOldSection );
				log
						.info( "updating Total Duration and Last Access Time Stamp in Section Details" );
				updateTotalDurationAndLastAccessTimeStampinSectionDetails( sectionVORepresentingOldSection,
						session );
				log.info( "setting percentage complete to 100 for Section" );
				setSectionPercentageComplete( currentUserID, currentModule,
						currentSection, 100 );
				
				log.info( "DB transactions for Old Module" );
				UserCourseDetailsVO moduleVORepresentingOldModule = populateModuleBean(
						currentUserID, currentModule, currentSection );
				log.debug( "moduleVORepresentingOldModule == "
						+ moduleVORepresentingOldModule );
				log
						.info( "updating Total Duration and Last Access Time Stamp in Course Details" );
				updateTotalDurationAndLastAccessTimeStampinCourseDetails( moduleVORepresentingOldModule,
						session );
				log
						.info( "setting Course Percentage Complete to 100" );
				// Leaving a module for another counts it complete, which also completes its last
				// accessed section and can set the status to C.
				setModulePercentageComplete( currentUserID, currentModule, 100 );
				//DB transactions for new module, section and page
				log
						.info( "DB Transactions for new Module, Section and Page" );
				// The row is looked up by the moduleVO built from the request, so a revisited
				// module gets its access count raised instead of a second row.
				moduleTransactions( moduleVO, session, moduleID, sectionID, stepID );
				sectionTransactions( session, sectionVO, sectionID, stepID );
				pageTransactions( stepVO );
				//set session parameters
				log
						.info( "setting session variables to their new values" );
				session.setAttribute( CURRENT_USERID, userID );
				session.setAttribute( CURRENT_MODULE, toObject( moduleID ) );
				session.setAttribute( CURRENT_SECTION, toObject( sectionID ) );
				session.setAttribute( CURRENT_PAGE, toObject( stepID ) );
				session.setAttribute( CURRENT_TIMESTAMP_FOR_SECTION,
						getTimeAsLong().toString() );
				
				// Both timers restart for the new module and section; the old module's elapsed
				// time was already added above.
				session.setAttribute( CURRENT_TIMESTAMP, getTimeAsLong()
						.toString() );
				
				log.debug( "session userID == " + userID );
				log.debug( "session moduleID == " + moduleID );
				log.debug( "session sectionID == " + sectionID );
				log.debug( "session stepID == " + stepID );
				log.debug( "session CURRENT_TIMESTAMP_FOR_SECTION == "
						+ getTimeAsLong().toString() );
				log.debug( "session CURRENT_TIMESTAMP == "
						+ getTimeAsLong().toString() );
			}
		}
		
		log.info( "******Exiting TrackingAction.java*********" );
		
		// Cases C to F fall through to here and return null, so navigation tracking never
		// forwards.
		return null;
	}

	/**
	 * Builds a key-only VO for the course row from user and course ID. sectionID is accepted but
	 * not stored, so the row is identified by user and course alone.
	 */
	public UserCourseDetailsVO populateModuleBean( String userID, int courseID,
			int sectionID ) {
		log.info( "Entered populateModuleBean" );
		UserCourseDetailsVO vo = new UserCourseDetailsVO();
		vo.setUserId( userID );
		vo.setCourseId( courseID );
		log.debug( "Return value == " + vo );
		log.info( "Quitting populateModuleBean" );
		return vo;
	}

	/**
	 * Key-only VO for a section row: user, course and section.
	 */
	public UserCourseSectionDetailsVO populateSectionBean( String userID,
			int moduleID, int sectionID ) {
		log.info( "Entered UserCourseSectionDetailsVO" );
		UserCourseSectionDetailsVO vo = new UserCourseSectionDetailsVO();
		vo.setUserId( userID );
		vo.setCourseId( moduleID );
		vo.setSectionId( sectionID );
		log.debug( "Return value == " + vo );
		log.info( "Exiting UserCourseSectionDetailsVO" );
		return vo;
	}

	/**
	 * Key-only VO for a page row: user, course, section and step.
	 */
	public UserCourseStepDetailsVO populateStepBean( String userID,
			int moduleID, int sectionID, int stepID ) {
		log.info( "Entered populateStepBean" );
		UserCourseStepDetailsVO vo = new UserCourseStepDetailsVO();
		vo.setUserId( userID );
		vo.setCourseId( moduleID );
		vo.setSectionId( sectionID );
		vo.setStepId( stepID );
		log.info( "Return Value == " + vo );
		log.info("Exited populateStepBean");
		return vo;
	}

	/**
	 * Boxes an int so session values and the comparisons in execute use Integer; Integer.equals
	 * compares values, so two separate boxes of 5 match.
	 */
	public Object toObject( int val ) {
		return new Integer( val );
	}

	/**
	 * Takes the time from the database server rather than this JVM, so stored last-access and end
	 * dates follow the database clock. Any exception yields null, which callers then store as the
	 * date.
	 */
	public Timestamp getCurrentTime() {
		Timestamp currentTime = null;
		try {
			currentTime = ( UserDAO.getCurrentTimeOnDatabaseServer() );
		} catch ( Exception e ) {
			e.getMessage();
			e.getStackTrace();
		}
		return currentTime;
	}

	/**
	 * Epoch milliseconds from the JVM clock, used only for the session timers; getDuration
	 * compares them with the JVM clock too, never with getCurrentTime.
	 */
	public java.lang.Long getTimeAsLong() {
		return new Long( ( new Date() ).getTime() );
	}

	/**
	 * Returns milliseconds elapsed since the epoch-millisecond value in the attribute, or 0 when
	 * the value is null or not in the past. Example: stored "1000" with the clock at 61000 gives
	 * 60000. The session argument is not read.
	 */
	public int getDuration( HttpSession httpsession,
			Object recordedTimeinSessionAttribute ) {
		log.info("Entered getDuration()");
		int timeDiff = 0;
		if ( recordedTimeinSessionAttribute == null ) {
			log.debug("Return value == " + 0 );
			log.info("Exited getDuration()");
			return 0;
		}
		log.debug("recordedTimeinSessionAttribute is not null");
		long oldTimeAndDate = Long.parseLong( recordedTimeinSessionAttribute
				.toString() );
		log.debug(" oldTimeAndDate == "
						+ oldTimeAndDate );
		timeDiff = ( int ) ( ( new Date() ).getTime() - oldTimeAndDate );
		//avoid negative durations
		if ( timeDiff <= 0 ) {
			log.debug("Return value == "+0);
			log.info("Exited getDuration()");
			return 0;
		}
		log.debug("Return value == " + timeDiff );
		log.info("Exited getDuration()");
		return timeDiff;
	}

	/**
	 * Insert-or-update for the course row. On update it sets the end date from the database clock,
	 * adds 1 to the access count and adds elapsed module time; on insert it writes moduleVO as
	 * given. Either way the last section and step are advanced afterwards.
	 */
	public void moduleTransactions( UserCourseDetailsVO moduleVO,
			HttpSession session, int moduleID, int sectionID, int stepID ) {
		log.info( "Entered moduleTransactions" );
		log.debug( "Parameters: moduleID == " + moduleID );
		log.debug( "Parameters: sectionID == " + sectionID );
		log.debug( "Parameters: stepID == " + stepID );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			if ( userModuleDAO.isUserCourseExist( moduleVO ) ) {
				log.info( "Updating Row in MODULE TABLE " );
				UserCourseDetailsVO moduleVOAsInDB = ( UserCourseDetailsVO ) userModuleDAO
						.findUserCourseDetails( moduleVO );
				moduleVOAsInDB.setEndDate( getCurrentTime() );
				moduleVOAsInDB
						.setNoOfTimesAccessed( moduleVOAsInDB
								.getNoOfTimesAccessed() + 1 );
				moduleVOAsInDB
						.setTotalModuleAccessDuration( moduleVOAsInDB
								.getTotalModuleAccessDuration()
								+ getDuration( session, session
										.getAttribute( "CURRENT_TIMESTAMP" ) ) );
				userModuleDAO.updateUserCourseDetails( moduleVOAsInDB );
				// Runs after the row is written, because it reloads the row and saves its own
				// copy.
				updateLastAccessSectionIDAndStepID( moduleVO, sectionID, stepID );
				log.debug( "Row changed: tempModuleDAO == " + moduleVOAsInDB );
				log.info( "Done Updating Row in MODULE TABLE " );
			} 
			else {
				log.info( "Inserting New Row in MODULE TABLE " );
				userModuleDAO.insertUserCourseDetails( moduleVO );
				// The freshly inserted row is reloaded inside this call so its last section and
				// step can be set from the request.
				updateLastAccessSectionIDAndStepID( moduleVO, sectionID, stepID );
				log.debug( "Row Inserted: = " + moduleVO );
				log.info( "End of Inserting New Row in MODULE TABLE " );
			}
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exited moduleTransactions");
	}

	/**
	 * Insert-or-update for a section row; an existing row only has its last-access date refreshed
	 * from the database clock, with no duration or percentage change. sectionID, stepID and
	 * session are only logged here.
	 */
	public void sectionTransactions( HttpSession session,
			UserCourseSectionDetailsVO sectionVO, int sectionID, int stepID ) {
		log.info( "Entered sectionTransactions" );
		log.debug( "Parameters: vo2 == " + sectionVO );
		log.debug( "Parameters: sectionID == " + sectionID );
		log.debug( "Parameters: stepID == " + stepID );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			if ( userModuleDAO.isUserCourseSectionExist( sectionVO ) ) {
				log.info( "Updating existing Section Row" );
				UserCourseSectionDetailsVO sectionVOAsInDB = ( UserCourseSectionDetailsVO ) userModuleDAO
						.findUserCoursesSection( sectionVO );
				sectionVOAsInDB.setLastAccessSectionDate( getCurrentTime() );
				System.out
						.println( "setting last access section date to "
								+ getCurrentTime() );
				userModuleDAO.updateUserCourseSectionDetails( sectionVOAsInDB );
				log.debug( "Row changed  vo2 == " + sectionVO );
				log.info( "Done Updating existing Section Row" );
			} else {
				log.info( "Inserting New Section" );
				userModuleDAO.insertUserCourseSectionDetails( sectionVO );
				log.info( "Done Inserting New Section" );
			}
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exited sectionTransactions");
	}

	/**
	 * Insert-or-update for a page row; an existing row gets a new last-access date and its access
	 * count raised by 1, so 3 stored visits become 4.
	 */
	public void pageTransactions( UserCourseStepDetailsVO stepVO ) {
		log.info( "Entered pageTransactions" );
		log.debug( "Parameters: vo3 == " + stepVO );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			if ( userModuleDAO.isUserCourseStepExist( stepVO ) ) {
				log.info( "Updating Page" );
				UserCourseStepDetailsVO stepVOAsInDB = ( UserCourseStepDetailsVO ) userModuleDAO
						.findUserCourseStepDetails( stepVO );
				System.out.println( "setting last access step date to "
						+ getCurrentTime() );
				stepVOAsInDB.setLastAccessStepDate( getCurrentTime() );
				stepVOAsInDB.setTotalAccessStep( stepVOAsInDB
						.getTotalAccessStep() + 1 );
				userModuleDAO.updateUserCourseStepDetails( stepVOAsInDB );
				log.debug( "Row changed vo3 == " + stepVO );
				log.info( "Done Updating Page" );
			} else {
				log.info( "Inserting New Page" );
				userModuleDAO.insertUserCourseStepDetails( stepVO );
				log.info( "Inserting New Page" );
			}
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exited pageTransactions");
	}

	//Moves the last accessed section/step of the course row forward only;
	// visits to earlier sections or steps leave it unchanged
	public void updateLastAccessSectionIDAndStepID(
			UserCourseDetailsVO moduleVO, int currentSectionID, int currentStepId ) {
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			UserCourseDetailsVO moduleVOAsInDB = ( UserCourseDetailsVO ) userModuleDAO
					.findUserCourseDetails( moduleVO );
			log.debug( "moduleVOAsInDB.getLastAccessSectionId() == "
					+ moduleVOAsInDB.getLastAccessSectionId() );
			log
					.debug( "vo2.getSectionId() " + currentSectionID );
			log.debug( "moduleVOAsInDB.getLastAccessStepId() == "
					+ moduleVOAsInDB.getLastAccessStepId() );
			log.debug( "vo3.getSectionId() == " + currentStepId );
			// Example with stored section 2 step 4: section 3 step 1 stores 3/1; section 2 step 6
			// stores 2/6; section 2 step 2 or section 1 step 9 leave 2/4. A stored section of 0 or
			// less is replaced by any request.
			if ( moduleVOAsInDB.getLastAccessSectionId() <= 0
					|| moduleVOAsInDB.getLastAccessSectionId() < currentSectionID ) {
				moduleVOAsInDB
						.setLastAccessSectionId( currentSectionID );
				moduleVOAsInDB.setLastAccessStepId( currentStepId );
			}
			else if ( moduleVOAsInDB.getLastAccessSectionId() == currentSectionID ) {
				if ( moduleVOAsInDB.getLastAccessStepId() < currentStepId ) {
					moduleVOAsInDB.setLastAccessStepId( currentStepId );
				} else {
				  //earlier or same step: nothing to update
				}
			}
			else if( moduleVOAsInDB.getLastAccessSectionId() > currentSectionID){
			  //section earlier than the last accessed one: nothing to update
			}
			// The row is written back even when none of the branches changed it.
			userModuleDAO.updateUserCourseDetails( moduleVOAsInDB );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
	}

	/**
	 * Updates
	 * <ul>
	 * <li>Section ID Last Accessed in Course Details.</li>
	 * <li>Step ID Last Accessed in Course Details.</li>
	 * <li>Time Of Last Access.</li> 
	 * <li>Percentage completes.</li>
	 * </ul>
	 */
	public void updateLastAccessSectionIDAndStepIDAndTimeStampAndPercentageCompleteInCourseDetails(
			UserCourseDetailsVO moduleVO, UserCourseSectionDetailsVO sectionVO,
			UserCourseStepDetailsVO stepVO ) {
		log.info( "Entered updateLastAccessSectionIDAndStepIDAndTimeStampAndPercentageCompleteInCourseDetails" );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			UserCourseDetailsVO moduleVOAsInDB = ( UserCourseDetailsVO ) userModuleDAO
					.findUserCourseDetails( moduleVO );
			// This helper reloads and saves the course row itself, separately from the copy read
			// above, which is then saved with the new end date.
			updateLastAccessSectionIDAndStepID( moduleVO, sectionVO.getSectionId(), stepVO
					.getStepId() );
			
			//update the time of last access of the course row
			moduleVOAsInDB.setEndDate( getCurrentTime() );
			
			userModuleDAO.updateUserCourseDetails( moduleVOAsInDB );
			log
					.info( "sending for percentage Complete calculation" );
			// Runs last and reads the course row again from the database, so the percentages come
			// from the last section and step as stored after both writes.
			updatePercentageCompleteForLastAccessedSectionAndModule( moduleVO
					.getUserId(), moduleVO.getCourseId() );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exited updateLastAccessSectionIDAndStepIDAndTimeStampAndPercentageCompleteInCourseDetails");
	}

	/**
	 * Uses the caller's DAO rather than creating one; only the page's last-access date changes,
	 * not its access count. getCurrentTime is called twice, once for the console line and once for
	 * the stored value, so the two can differ.
	 */
	public void updateLastAccessTimeStampInStepDetails(
			UserCourseStepDetailsVO oldPageVO, UserModuleDAO userModuleDAO ) {
		System.out.println( "Entered updateLastAccessTimeStampInStepDetails" );
		log.info( "Entered updateLastAccessTimeStampInStepDetails" );
		try {
			UserCourseStepDetailsVO oldpageAsInDB = ( UserCourseStepDetailsVO ) userModuleDAO
					.findUserCourseStepDetails( oldPageVO );
			System.out.println( "setting last accessed time stamp == "
					+ getCurrentTime() );
			oldpageAsInDB.setLastAccessStepDate( getCurrentTime() );
			userModuleDAO.updateUserCourseStepDetails( oldpageAsInDB );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exiting updateLastAccessTimeStampInStepDetails");
	}

	/**
	 * Closes time on a section: last-access date from the database clock, and total duration
	 * raised by the milliseconds since CURRENT_TIMESTAMP_FOR_SECTION. Example: a stored 120000
	 * with a timer started 30000 ms ago stores 150000. The timer itself is not reset here; callers
	 * do that.
	 */
	public void updateTotalDurationAndLastAccessTimeStampinSectionDetails(
			UserCourseSectionDetailsVO sectionVORepresentingOldSection,
			HttpSession session ) {
		log
				.info( "Entered updateTotalDurationAndLastAccessTimeStampinSectionDetails" );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			UserCourseSectionDetailsVO sectionVORepresentingRowInDB = ( UserCourseSectionDetailsVO ) userModuleDAO
					.findUserCoursesSection( sectionVORepresentingOldSection );
			sectionVORepresentingRowInDB
					.setLastAccessSectionDate( getCurrentTime() );
			log
					.debug( "***TOTAL SECTION ACCESS DURATION: INITIALLY == "
							+ sectionVORepresentingRowInDB
									.getTotalAccessSectionDuration() );
			int secDuration = sectionVORepresentingRowInDB
					.getTotalAccessSectionDuration()
					+ getDuration( session, session
							.getAttribute( CURRENT_TIMESTAMP_FOR_SECTION ) );
			sectionVORepresentingRowInDB
					.setTotalAccessSectionDuration( secDuration );
			log
					.debug( "***TOTAL SECTION ACCESS DURATION: FINALLY == "
							+ sectionVORepresentingRowInDB
									.getTotalAccessSectionDuration() );
			userModuleDAO
					.updateUserCourseSectionDetails( sectionVORepresentingRowInDB );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info( "Exited updateTotalDurationAndLastAccessTimeStampinSectionDetails" );
	}

	/**
	 * Same pattern for the course row using CURRENT_TIMESTAMP. The module timer is not reset here;
	 * MODULE_EXIT and MODULE_END clear it right after, and Cases E and F restart it.
	 */
	public void updateTotalDurationAndLastAccessTimeStampinCourseDetails(
			UserCourseDetailsVO moduleVORepresentingOldModule,
			HttpSession session ) {
		log
				.info( "Entered updateTotalDurationAndLastAccessTimeStampinCourseDetails" );
		try {
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			UserCourseDetailsVO ModuleVORepresentingARowInDB = ( UserCourseDetailsVO ) userModuleDAO
					.findUserCourseDetails( moduleVORepresentingOldModule );
			
			//update main table Date
			ModuleVORepresentingARowInDB.setEndDate( getCurrentTime() );
			
			log
					.debug( "***MODULE ACCESS DURATION: INITIALLY == "
							+ ModuleVORepresentingARowInDB
									.getTotalModuleAccessDuration() );
			int moduleDuration = ModuleVORepresentingARowInDB
					.getTotalModuleAccessDuration()
					+ getDuration( session, session
							.getAttribute( CURRENT_TIMESTAMP ) );
			ModuleVORepresentingARowInDB
					.setTotalModuleAccessDuration( moduleDuration );
			userModuleDAO
					.updateUserCourseDetails( ModuleVORepresentingARowInDB );
			log
					.debug( "***MODULE ACCESS DURATION: AFTERWARDS == "
							+ ModuleVORepresentingARowInDB
									.getTotalModuleAccessDuration() );
			log.info("Exiting updateTotalDurationAndLastAccessTimeStampinCourseDetails");
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
	}

	public void evaluateCoursePercentageComplete() {
		
	}

	/**
	 * Values above 100 are capped to 100, but negative values are not raised. Example with 60
	 * stored: a new 40 is ignored, a new 80 is written, and a new 130 is written as 100.
	 */
	public void setSectionPercentageComplete( String userID, int courseID,
			int sectionID, int PERCENTAGE_COMPLETE ) {
		log.info("Entered setSectionPercentageComplete");
		if ( PERCENTAGE_COMPLETE > 100 ) {
			PERCENTAGE_COMPLETE = 100;
		}
		try {
			UserModuleDAO usrDAO = new UserModuleDAO();
			UserCourseSectionDetailsVO tempUCSDVO = new UserCourseSectionDetailsVO();
			tempUCSDVO.setUserId( userID );
			tempUCSDVO.setCourseId( courseID );
			tempUCSDVO.setSectionId( sectionID );
			UserCourseSectionDetailsVO UserSDVOAsInDB = ( UserCourseSectionDetailsVO ) usrDAO
					.findUserCoursesSection( tempUCSDVO );
			
		//percentage complete only increases and is left alone once it is 100
		if(UserSDVOAsInDB.getPercentageComplete()==100 || UserSDVOAsInDB.getPercentageComplete() > PERCENTAGE_COMPLETE )
			  return;
			
			UserSDVOAsInDB.setPercentageComplete( PERCENTAGE_COMPLETE );
			
			usrDAO.updateUserCourseSectionDetails( UserSDVOAsInDB );
			log.debug( "Updated Section Row == "
					+ UserSDVOAsInDB );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info( "Exiting setSectionPercentageComplete" );
	}

	/**
	 * Clamps the value to 0..100, so 130 becomes 100 and -5 becomes 0. A stored 100 is never
	 * lowered, but any other stored value is simply replaced, so 70 can become 50.
	 */
	public void setModulePercentageComplete( String userID, int courseID,
			int PERCENTAGE_COMPLETE ) {
		log.info( "Entered setModulePercentageComplete" );
		log.debug( "PercentageComplete == "
				+ PERCENTAGE_COMPLETE );
		if ( PERCENTAGE_COMPLETE > 100 ) {
			PERCENTAGE_COMPLETE = 100;
		} else if ( PERCENTAGE_COMPLETE < 0 ) {
			PERCENTAGE_COMPLETE = 0;
		}
		try {
			UserModuleDAO usrDAO = new UserModuleDAO();
			UserCourseDetailsVO tempUCDVO = new UserCourseDetailsVO();
			tempUCDVO.setUserId( userID );
			tempUCDVO.setCourseId( courseID );
			UserCourseDetailsVO UserCDVOAsInDB = ( UserCourseDetailsVO ) usrDAO
					.findUserCourseDetails( tempUCDVO );
			//already at 100: the percentage is not lowered
			if((UserCDVOAsInDB.getPercentageComplete() ==100) && PERCENTAGE_COMPLETE < 100 ){
				log.info("Exited setModulePercentageComplete without making any changes as Percentage COmplete is alrready 100");
				return;
			}
			UserCDVOAsInDB.setPercentageComplete(  PERCENTAGE_COMPLETE );
			//the course becomes complete when the status is not L, feedback
			// is submitted and percentage complete is 100
			if ( !(UserCDVOAsInDB.getStatus().equalsIgnoreCase("L")) 
					&& UserCDVOAsInDB.getFeedbackSubmitted().equalsIgnoreCase( "Y" )
					&& PERCENTAGE_COMPLETE == 100 ) {
				log.info("Setting User Course Status to 'C' for Complete");
				// The status and feedback flag are read from the stored row, so both must be
				// non-null there; for example, feedback Y at 100 turns any status but L into C.
				UserCDVOAsInDB.setStatus( "C" );
			}
			// At 100 the last accessed section is also set to 100 before this course row is saved;
			// that call writes the section row through its own DAO.
			if ( PERCENTAGE_COMPLETE == 100 ) {
				setSectionPercentageComplete( UserCDVOAsInDB
						.getUserId(), UserCDVOAsInDB.getCourseId(),
						UserCDVOAsInDB.getLastAccessSectionId(), 100 );
			}
			usrDAO.updateUserCourseDetails( UserCDVOAsInDB );
			log.debug("Module Row Updated == " + UserCDVOAsInDB );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exited setModulePercentageComplete");
	}

	/**
	 * Derives both percentages from the stored last section and step. The section value is the
	 * step divided by that section's page count; the module value is the pages of all earlier
	 * sections plus the step, divided by the pages of sections 1 to numSections. Example: 3
	 * sections of 10 pages, last at section 2 step 5, gives a section value of 50 and a module
	 * value of (10 + 5) / 30 = 50.
	 */
	public void updatePercentageCompleteForLastAccessedSectionAndModule(
			String userID, int courseID ) {
		log.info("Entered In updatePercentageCompleteForLastAccessedSectionAndModule");
		try {
			UserModuleDAO usrDAO = new UserModuleDAO();
			UserCourseDetailsVO tempUCDVO = new UserCourseDetailsVO();
			tempUCDVO.setUserId( userID );
			tempUCDVO.setCourseId( courseID );
			UserCourseDetailsVO UserCDVOAsInDB = ( UserCourseDetailsVO ) usrDAO
					.findUserCourseDetails( tempUCDVO );
			//step reached in the last accessed section
			int highestAccessedStepID = UserCDVOAsInDB.getLastAccessStepId();
			int highestAccessedSectionID = UserCDVOAsInDB
					.getLastAccessSectionId();
			log.info("Sending to getNumberOfPagesInSection()");
			int numPagesInHighestSection = getNumberOfPagesInSection(
					courseID, highestAccessedSectionID );
			log.info("back from getNumberOfPagesInSection");
			log.info("sending to getNumberOfSections");
			int numSections = getNumberOfSections( courseID );
			log.debug("back from getNumberOfSections value recieved: "+numSections);
			// The step ID is used as a count of pages seen, so step 2 of 3 gives 66.67, which
			// Math.round turns into 67.
			double sectionPercentageCompleteAsDouble = ( ( double ) highestAccessedStepID
					/ ( double ) numPagesInHighestSection * 100.0 );
			int sectionPercentageComplete = ( int ) Math
					.round( sectionPercentageCompleteAsDouble );
			log.debug( "sectionPercentageCompleteAsDouble: "
					+ sectionPercentageCompleteAsDouble );
			log.info( "sending to setSectionPercentageComplete" );
			setSectionPercentageComplete( userID, courseID, highestAccessedSectionID,
					sectionPercentageComplete );
			log.info( "back from setSectionPercentageComplete" );
			int numPagesInEntireModule = 0;
			log.debug( "Sending to for loop for populating numPagesInEntireModule: value of numSections == "
							+ numSections );
			// Section IDs are taken to run from 1 to numSections; a count of 0 from a failed
			// lookup leaves the module total at 0.
			for ( int i = 1; i <= ( numSections ); i++ ) {
				numPagesInEntireModule += getNumberOfPagesInSection( courseID, i );
				log.debug("In for loop: value of numPagesInEntireModule" );
			}
			int numPagesVisitedUptilNow = 0;
			for ( int i = 1; i < ( highestAccessedSectionID ); i++ ) {
				//all pages of the sections before the last accessed one
				numPagesVisitedUptilNow += getNumberOfPagesInSection( courseID, i );
			}
			// The steps reached in the last accessed section are added on top of the full earlier
			// sections.
			numPagesVisitedUptilNow += highestAccessedStepID;
			log.debug("numPagesInEntireModule == " + numPagesInEntireModule );
			log
					.debug( "numPagesVisitedUptilNow == "
							+ numPagesVisitedUptilNow );
			double coursePercentageCompleteAsDouble = ( ( double ) numPagesVisitedUptilNow
					/ ( double ) numPagesInEntireModule 
					* 100.0 );
			int coursePercentageComplete = ( int ) Math
					.round( coursePercentageCompleteAsDouble );
			log
					.debug( "coursePercentageComplete : "
							+ coursePercentageComplete );
			log.info("Sending to setModulePercentageComplete ");
			// The module value passes through the clamp and the stays-at-100 rule in
			// setModulePercentageComplete, and reaching 100 there can set the status to C.
			setModulePercentageComplete( userID, courseID, coursePercentageComplete );
			log.info("Back fromn setModulePercentageComplete ");
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exitedd updatePercentageCompleteForLastAccessedSectionAndModule");
	}

	/**
	 * Writes the session's recorded position to the database: page last access, section and module
	 * durations, last section and step, then percentages. It does not invalidate the session
	 * itself. All four position attributes must be present, since each is parsed before the try
	 * block.
	 */
	public void updateUserInformationAndInvalidateSession(
			HttpSession session ) {
		log
				.info( "Entered updateUserInformationAndInvalidateSession" );
		String currentUserID = ( String ) session
				.getAttribute( CURRENT_USERID );
		int currentModule = Integer.parseInt( session.getAttribute(
				CURRENT_MODULE ).toString() );
		int currentSection = Integer.parseInt( session.getAttribute(
				CURRENT_SECTION ).toString() );
		int currentStep = Integer.parseInt( session.getAttribute(
				CURRENT_PAGE ).toString() );
		log.debug( "currentUserID == " + currentUserID );
		log.debug( "currentModule == " + currentModule );
		log.debug( "currentSection == " + currentSection );
		log.debug( "currentStep == " + currentStep );
		try {
			// One DAO is created here for the page update; the other helpers create their own.
			UserModuleDAO userModuleDAO = new UserModuleDAO();
			updateLastAccessTimeStampInStepDetails( populateStepBean(
					currentUserID, currentModule, currentSection, currentStep ),
					userModuleDAO );
			updateTotalDurationAndLastAccessTimeStampinSectionDetails(
					populateSectionBean( currentUserID, currentModule,
							currentSection ), session );
			updateTotalDurationAndLastAccessTimeStampinCourseDetails(
					populateModuleBean( currentUserID, currentModule,
							currentSection ), session );
			updateLastAccessSectionIDAndStepID(
					populateModuleBean( currentUserID, currentModule,
							currentSection ), currentSection, currentStep );
			updatePercentageCompleteForLastAccessedSectionAndModule(
					currentUserID, currentModule );
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.info("Exiting updateUserInformationAndInvalidateSession");
	}

	/**
	 * Only logs; a new session has no tracking attributes until its first navigation request.
	 */
	public void sessionCreated( HttpSessionEvent se ) {
		log.info( "in sessionCreated() method." );
		System.out.println("Entered sessionCreated()");
		System.out.println("Exiting sessionCreated().");
	}

	/**
	 * When registered as a listener, this runs as a session ends, whether by timeout or by the
	 * LOGOUT invalidate.
	 */
	public void sessionDestroyed( HttpSessionEvent se ) {
		System.out.println( "In sessionDestroyed" );
		log.info("Entered sessionDestroyed() method." );
		//sessions without tracking attributes have nothing to record
		if( se.getSession().getAttribute( CURRENT_USERID )==null ||  se.getSession().getAttribute( CURRENT_MODULE )==null)
		{
			log.info(" session invalidated which doesnt have any attributes");
			se.getSession().invalidate();
			return;
		}
		 log.info(" sending to function updateUserInformationAndInvalidateSession");
		// Records the final state using the timers still in the session, so time up to this moment
		// is counted.
		updateUserInformationAndInvalidateSession( se.getSession() );
		log.info(" back from function updateUserInformationAndInvalidateSession");
		log.info( "Exiting sessionDestroyed ");
	}

	/**
	 * Reads the page count from the LMS section row for the course and section; a
	 * DataAccessException yields 0.
	 */
	public int getNumberOfPagesInSection( int courseID, int sectionID ) {
		log.info( "Entered getNumberOfPagesInSection ");
		try {
			LMSUserCourseDAO lmsDAO = new LMSUserCourseDAO();
			LMSSectionDetailsVO tempLMSSDVO = new LMSSectionDetailsVO();
			tempLMSSDVO.setCourseId( courseID );
			tempLMSSDVO.setSectionID( sectionID );
			LMSSectionDetailsVO LMSSDVOAsInDB = ( LMSSectionDetailsVO ) lmsDAO
					.findLMSSectionDetails( tempLMSSDVO );
			log.debug("LMSSDVOAsInDB is " + ((LMSSDVOAsInDB==null)?" null" : " not null" ) );
			int numPagesInSection = LMSSDVOAsInDB
					.getNo_of_pages_per_Section();
			log.info("Exiting getNumberOfPagesInSection");
			log.debug("Return value == "+numPagesInSection);
			return numPagesInSection;
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		log.debug("Return value == "+0);
		log.info( "Exiting getNumberOfPagesInSection ");
		return 0;
	}

	/**
	 * Setting an attribute to null removes it under the servlet API; userid and CURRENT_USERID are
	 * kept. With CURRENT_MODULE gone, a later sessionDestroyed records nothing and the next page
	 * view starts as Case A.
	 */
	public void destroySessionAttributesExceptUserID(
			HttpSession session ) {
		session.setAttribute( CURRENT_MODULE, null );
		session.setAttribute( CURRENT_SECTION, null );
		session.setAttribute( CURRENT_PAGE, null );
		session.setAttribute( CURRENT_TIMESTAMP_FOR_SECTION, null );
		session.setAttribute( CURRENT_TIMESTAMP, null );
		session.setAttribute( SESSION_STATUS, null );
	}

	/**
	 * Reads the section count from the LMS course row; a DataAccessException yields 0, which
	 * leaves the module page total at 0.
	 */
	public int getNumberOfSections( int courseID ) {
		log.info( "Entered getNumberOfSections ");
		try {
			LMSUserCourseDAO lmsDAO = new LMSUserCourseDAO();
			LMSCourseDetailsVO tempLMSCDVO = new LMSCourseDetailsVO();
			tempLMSCDVO.setCourseId( courseID );
			LMSCourseDetailsVO LMSCDVOAsInDB = ( LMSCourseDetailsVO ) lmsDAO
					.findLMSCourseDetails( tempLMSCDVO );
			log.info("LMSSDVOAsInDB is " + (LMSCDVOAsInDB == null?" null ":"not null"));
			int numSections = LMSCDVOAsInDB
					.getNoOfSections();
			log.debug("Return Value == "+numSections);
			log.info( " Exiting getNumberOfSections");
			return numSections;
		} catch ( DataAccessException dae ) {
			log.debug( dae.getStackTrace() );
			log.fatal( dae.getMessage() );
		}
		return 0;
	}
}
