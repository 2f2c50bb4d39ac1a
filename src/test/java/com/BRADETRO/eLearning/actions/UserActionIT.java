/*
 * Integration tests for login.do and its effect on course rows. ann is registered for courses 11,
 * 12 and 13, and 12 and 13 also have tracking rows with status A and C. A successful login must
 * lock course 12 and leave completed course 13 at C. Those statuses must then show through
 * validate.do in the same session.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.exec;
import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class UserActionIT {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("ann", "secret", "HX1", 2, "ann@example.com");
		// The account is backdated two days; for course 12, created with 1 as the last
		// Fixtures.course argument, this is what the test expects to end in a lock at login.
		exec("update lms_attendee_details set created_date = now() - interval 2 day where userid = 'ann'");
		Fixtures.course(11, "Open", 1, 1, 1000);
		Fixtures.course(12, "Run out", 1, 1, 1);
		Fixtures.course(13, "Done", 1, 1, 1);
		for (int c = 11; c <= 13; c++)
			Fixtures.register("ann", c, 1);
		exec("insert into user_course_details (course_id, user_id, status) values (12, 'ann', 'A'), (13, 'ann', 'C')");
	}

	@Test
	public void loginLocksRunOutCoursesAndOpensTheSession() throws Exception {
		Web web = new Web();
		// A successful login answers with an '&'-separated string of the first name, brand and
		// system.
		assertEquals("&login=success&firstName=Firstann&brand=Crown&system=Opera&",
				web.post("login.do", "username", "ann", "password", "secret", "holidex", "HX1"));
		assertEquals("L", value("select status from user_course_details where user_id = 'ann' and course_id = 12"));
		// Course 13 is already completed, so login leaves it at C instead of locking it.
		assertEquals("C", value("select status from user_course_details where user_id = 'ann' and course_id = 13"));
		assertTrue(web.post("validate.do", "moduleID", "12").contains("&status=L&"));
		assertTrue(web.post("validate.do", "moduleID", "13").contains("&status=C&"));
	}

	@Test
	public void wrongPasswordFails() throws Exception {
		// The password check is case-sensitive: 'Secret' fails against 'secret'.
		assertEquals("&login=failure&",
				new Web().post("login.do", "username", "ann", "password", "Secret", "holidex", "HX1"));
	}

	@Test
	public void missingFieldAnswersNull() throws Exception {
		Web web = new Web();
		// A missing password is answered with the text null and status 200, not with an error
		// page.
		assertEquals("null", web.post("login.do", "username", "ann", "holidex", "HX1"));
		assertEquals(200, web.status);
	}
}
