/*
 * Integration test that posts to reregister.do on the webapp served by Jetty. Before each test the
 * database is recreated with ann tracked on course 21 in status L and on course 22 in status A.
 * Reregistering 21 must move its rows to history. A course that is not locked, or a request
 * without a user, must leave every table unchanged and produce a different message.
 */
package com.BRADETRO.lms.reregister;

import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class ReregisterActionIT {

	@Before
	public void rows() throws Exception {
		TestDb.reset();
		Fixtures.attendee("ann", "pw", "HX1", 2, "ann@example.com");
		Fixtures.course(21, "Locked", 1, 1, 1000);
		Fixtures.course(22, "Open", 1, 1, 1000);
		Fixtures.tracked("ann", 21, "L");
		Fixtures.tracked("ann", 22, "A");
	}

	@Test
	public void reregistersALockedCourse() throws Exception {
		assertTrue(new Web().post("reregister.do", "method", "reregister", "attendeeVO.userId", "ann",
				"courseVO.courseId", "21").contains("message=success"));
		ReregisterBizObjTest.assertMoved("ann", 21);
	}

	@Test
	public void changesNothingForACourseNotLockedOrWithoutUser() throws Exception {
		Web web = new Web();
		assertTrue(web.post("reregister.do", "method", "reregister", "attendeeVO.userId", "ann",
				"courseVO.courseId", "22").contains("message=failure"));
		// Without attendeeVO.userId the action answers with selectionfailure.
		assertTrue(web.post("reregister.do", "method", "reregister", "courseVO.courseId", "21")
				.contains("message=selectionfailure"));
		// Nothing moved: history is empty, both tracking rows remain, and no attempt above 1 was
		// registered.
		assertEquals(0L, value("select count(*) from user_course_details_history"));
		assertEquals(2L, value("select count(*) from user_course_details"));
		assertEquals(1, value("select max(attempt_id) from els_user_course_master"));
	}
}
