/*
 * Integration tests for usercoursereregister.do, which starts a new attempt at a course. ann has a
 * locked tracking row for course 31 and a registration for course 33; ben has no registration. The
 * last test interleaves two sessions to check that one request's failure is not reported as
 * another request's success.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class UserCourseReregisterActionIT {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("ann", "secret", "HX1", 2, "ann@example.com");
		Fixtures.course(31, "Quiz failed", 1, 1, 1000);
		// The tracking row is locked, which is the state from which a retake is expected to work.
		Fixtures.tracked("ann", 31, "L");
		Fixtures.attendee("ben", "pw", "HX1", 2, "ben@example.com");
		Fixtures.register("ann", 33, 1);
	}

	@Test
	public void retakeAfterAFailedQuiz() throws Exception {
		Web web = new Web();
		web.post("login.do", "username", "ann", "password", "secret", "holidex", "HX1");
		assertTrue(web.post("usercoursereregister.do", "modID", "31").contains("&reregister=success&"));
		// The old attempt's tracking row gets the reason FAILED, and a master row for attempt 2 is
		// added.
		assertEquals("FAILED", value("select reason from user_course_details where course_id = 31 and attempt_id = 1"));
		// Attempt 2 follows the single earlier attempt of course 31.
		assertEquals(2, value("select max(attempt_id) from els_user_course_master where course_id = 31"));
	}

	@Test
	public void retakeWithoutLoginFails() throws Exception {
		assertTrue(new Web().post("usercoursereregister.do", "modID", "31").contains("&reregister=failure&"));
	}

	@Test
	public void failedInsertIsNotReportedAsAnotherRequestsSuccess() throws Exception {
		Web ann = new Web(), ben = new Web();
		ann.post("login.do", "username", "ann", "password", "secret", "holidex", "HX1");
		ben.post("login.do", "username", "ben", "password", "pw", "holidex", "HX1");
		// ben's first request inserts attempt 0 of course 32; its result is not checked.
		ben.post("usercoursereregister.do", "modID", "32");
		// ann's success comes between ben's two requests, so a result shared between requests
		// would show up in ben's second reply.
		assertTrue(ann.post("usercoursereregister.do", "modID", "33").contains("&reregister=success&"));
		// ben holds no attempt of course 32, so attempt 0 is inserted again: a duplicate key.
		assertTrue(ben.post("usercoursereregister.do", "modID", "32").contains("&reregister=failure&"));
	}
}
