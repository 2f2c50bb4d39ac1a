/*
 * Integration tests for tracking.do and gametracking.do, which record a logged-in attendee's
 * progress through course, section and step rows. Before each test the database is reset and ann
 * is given courses 21 and 22. page() posts one page view; course() and section() read one SQL
 * expression from ann's course or section row, filling the COURSE and SECTION templates. The tests
 * cover first views, moving forward, changing section or module, the MODULE_END, MODULE_EXIT,
 * MODULE_CONTINUE and LOGOUT statuses, requests without login, and game results.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.exec;
import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class TrackingActionIT {

	/**
	 * %s takes the selected expression, and each ? takes the course or section id passed to
	 * value(); the user is always ann.
	 */
	private static final String COURSE = "select %s from user_course_details where user_id = 'ann' and course_id = ?";
	private static final String SECTION = "select %s from user_course_section_details where user_id = 'ann' and course_id = ? and section_id = ?";

	/**
	 * The reset runs before every test, so each test starts with no tracking rows at all.
	 */
	@Before
	public void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("ann", "secret", "HX1", 2, "ann@example.com");
		Fixtures.course(21, "Two sections", 2, 4, 1000);
		Fixtures.course(22, "Short", 1, 2, 1000);
	}

	private Web login() throws Exception {
		Web web = new Web();
		web.post("login.do", "username", "ann", "password", "secret", "holidex", "HX1");
		return web;
	}

	/**
	 * The ids are sent as strings, as all form parameters are.
	 */
	private static String page(Web web, int module, int section, int page) throws Exception {
		return web.post("tracking.do", "moduleID", "" + module, "sectionID", "" + section, "pageID", "" + page);
	}

	private static Object course(String col, int course) throws Exception {
		return value(String.format(COURSE, col), course);
	}

	private static Object section(String col, int course, int section) throws Exception {
		return value(String.format(SECTION, col), course, section);
	}

	@Test
	public void firstPageOpensCourseSectionAndPageRows() throws Exception {
		page(login(), 21, 1, 1);
		// The first view creates the course row with section 1, step 1, one access, status A and
		// feedback flag N.
		assertEquals("1 1 1 A N", course("concat_ws(' ', last_access_section_id, last_access_step_id,"
				+ " no_of_times_accessed, status, feedback_submitted)", 21));
		assertEquals("N", section("game_result", 21, 1));
		assertEquals(1, value("select total_access_step from user_course_step_details where user_id = 'ann'"
				+ " and course_id = 21 and section_id = 1 and step_id = 1"));
	}

	@Test
	public void pageInSameSectionMovesForwardAndSetsPercentages() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		page(web, 21, 1, 2);
		// Moving to page 2 stamps the end date on the step 1 row and opens exactly one row for
		// step 2.
		assertNotNull(value("select last_access_step_date from user_course_step_details where step_id = 1"));
		assertEquals(1L, value("select count(*) from user_course_step_details where step_id = 2"));
		// The expected figures fit four pages per section and eight in course 21: page 2 gives 2
		// of 4, or 50, for the section and 2 of 8, or 25, for the course.
		assertEquals("1 2 25", course("concat_ws(' ', last_access_section_id, last_access_step_id, percentage_complete)", 21));
		assertEquals(50, section("percentage_complete", 21, 1));
	}

	@Test
	public void newSectionClosesTheOldOne() throws Exception {
		Web web = login();
		page(web, 21, 1, 3);
		// The 30 ms pause means the duration of the closed section must come to at least 30.
		Thread.sleep(30);
		page(web, 21, 2, 1);
		// Leaving section 1 sets it to 100, although only page 3 was viewed there.
		assertEquals(100, section("percentage_complete", 21, 1));
		assertTrue((Integer) section("total_access_section_duration", 21, 1) >= 30);
		assertEquals(25, section("percentage_complete", 21, 2));
		// 63 is 5 of 8 pages, 62.5 rounded up.
		assertEquals("2 1 63", course("concat_ws(' ', last_access_section_id, last_access_step_id, percentage_complete)", 21));
		assertTrue((Integer) course("total_module_access_duration", 21) >= 30);
	}

	@Test
	public void newModuleClosesTheOldOne() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		page(web, 22, 1, 1);
		// Opening course 22 closes course 21 at 100 but leaves its status at A, since no
		// MODULE_END was sent.
		assertEquals("100 A", course("concat_ws(' ', percentage_complete, status)", 21));
		assertEquals(100, section("percentage_complete", 21, 1));
		assertEquals("1 1", course("concat_ws(' ', last_access_section_id, last_access_step_id)", 22));
	}

	@Test
	public void moduleEndCompletesOnlyWithFeedbackAndWhenNotLocked() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		// The flag is set directly, because MODULE_END completes a course only when feedback has
		// been submitted.
		exec("update user_course_details set feedback_submitted = 'Y'");
		web.post("tracking.do", "session_status", "MODULE_END", "moduleID", "21", "sectionID", "1", "pageID", "1");
		assertEquals("100 C", course("concat_ws(' ', percentage_complete, status)", 21));
		page(web, 22, 1, 1);
		exec("update user_course_details set feedback_submitted = 'Y', status = 'L' where course_id = 22");
		web.post("tracking.do", "session_status", "MODULE_END", "moduleID", "22", "sectionID", "1", "pageID", "1");
		// A locked course stays L at MODULE_END even with feedback submitted.
		assertEquals("100 L", course("concat_ws(' ', percentage_complete, status)", 22));
	}

	@Test
	public void moduleEndAnswersWithoutForwardingToItself() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		web.post("tracking.do", "session_status", "MODULE_END", "moduleID", "21", "sectionID", "1", "pageID", "1");
		// A 200 reply shows that MODULE_END was answered directly instead of being forwarded back
		// to itself.
		assertEquals(200, web.status);
	}

	@Test
	public void moduleEndCompletesAFullModuleAndKeepsCompletedModulesFull() throws Exception {
		Web web = login();
		page(web, 22, 1, 1);
		page(web, 22, 1, 2);
		exec("update user_course_details set feedback_submitted = 'Y'");
		web.post("tracking.do", "session_status", "MODULE_END", "moduleID", "22", "sectionID", "1", "pageID", "2");
		assertEquals("100 C", course("concat_ws(' ', percentage_complete, status)", 22));
		page(web, 21, 1, 1);
		exec("update user_course_details set feedback_submitted = 'Y' where course_id = 21");
		web.post("tracking.do", "session_status", "MODULE_END", "moduleID", "21", "sectionID", "1", "pageID", "1");
		// Once course 21 is complete, viewing pages 1 and 2 again must keep it at 100 and C
		// instead of recomputing 2 of 8.
		page(web, 21, 1, 1);
		page(web, 21, 1, 2);
		assertEquals("100 C", course("concat_ws(' ', percentage_complete, status)", 21));
	}

	@Test
	public void moduleExitRecordsAndForwardsToLink() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		page(web, 21, 1, 2);
		String body = web.post("tracking.do", "session_status", "MODULE_EXIT", "link", "/relogin.jsp");
		// The reply is the relogin page, recognised by its holidex field.
		assertTrue(body.contains("name=\"holidex\""));
		assertNotNull(value("select last_access_step_date from user_course_step_details where step_id = 2"));
		assertNotNull(section("last_access_section_date", 21, 1));
	}

	@Test
	public void moduleExitWithoutLinkRecordsTheExit() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		// Without a link the exit is still recorded, and it is answered with 200.
		web.post("tracking.do", "session_status", "MODULE_EXIT");
		assertEquals(200, web.status);
		assertNotNull(section("last_access_section_date", 21, 1));
	}

	@Test
	public void continueAfterTimeoutWarningKeepsTracking() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		// MODULE_CONTINUE answers 200 and keeps the session, so the next page view still updates
		// the course row.
		web.post("tracking.do", "session_status", "MODULE_CONTINUE");
		assertEquals(200, web.status);
		page(web, 21, 1, 2);
		assertEquals("1 2", course("concat_ws(' ', last_access_section_id, last_access_step_id)", 21));
	}

	@Test
	public void logoutEndsTheSessionAndTheListenerRecords() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		Thread.sleep(30);
		// LOGOUT answers with the login form and ends the session; the durations, percentages and
		// end date checked next are written when the session ends.
		assertTrue(web.post("tracking.do", "session_status", "LOGOUT").contains("action=\"/eLearning/login.do\""));
		assertTrue((Integer) section("total_access_section_duration", 21, 1) >= 30);
		assertEquals(25, section("percentage_complete", 21, 1));
		// 13 is 1 of 8 pages, 12.5 rounded up, while the section shows 1 of 4, or 25.
		assertEquals(13, course("percentage_complete", 21));
		assertTrue((Integer) course("total_module_access_duration", 21) >= 30);
		assertNotNull(course("end_date", 21));
		page(web, 21, 1, 2);
		// After logout there is no session, so the view of page 2 writes no step row.
		assertEquals(0L, value("select count(*) from user_course_step_details where step_id = 2"));
	}

	@Test
	public void withoutLoginRedirectsToRelogin() throws Exception {
		// Without login the reply is the login form, recognised by its username field, and no
		// course row is created.
		assertTrue(page(new Web(), 21, 1, 1).contains("name=\"username\""));
		assertEquals(0L, value("select count(*) from user_course_details"));
	}

	@Test
	public void gameResultIsStoredOnTheSectionRow() throws Exception {
		Web web = login();
		page(web, 21, 1, 1);
		web.post("gametracking.do", "moduleID", "21", "sectionID", "1", "gameResult", "WON", "gameAttemptFailed", "3");
		assertEquals("WON 3", section("concat_ws(' ', game_result, game_noof_fail_attempt)", 21, 1));
		// 'x' is not a number, so the failed count is stored as 0.
		web.post("gametracking.do", "moduleID", "21", "sectionID", "1", "gameResult", "LOST", "gameAttemptFailed", "x");
		assertEquals("LOST 0", section("concat_ws(' ', game_result, game_noof_fail_attempt)", 21, 1));
	}
}
