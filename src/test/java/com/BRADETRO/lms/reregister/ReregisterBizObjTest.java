/*
 * Checks reregistration through ReregisterBizObj.main and the lock check of the pf ReregisterDAO.
 * assertMoved, also used by ReregisterActionIT, defines the expected outcome. For each tracking
 * table filled by Fixtures.tracked, the live rows are gone and one history row with attempt 1
 * exists. The master table's highest attempt is 2, and the course no longer reads as locked.
 */
package com.BRADETRO.lms.reregister;

import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;

public class ReregisterBizObjTest {

	/**
	 * Each table has a twin with the _history suffix, which assertMoved also queries.
	 */
	static final String[] TRACKING = { "user_course_details", "user_course_section_details",
			"user_course_step_details", "els_endmodule_quiz_user_score", "els_endmodule_quiz_user_qa",
			"els_endmodule_user_feedback", "els_endmodule_user_feedback_id" };

	/** The rows of the course moved to the history as attempt 1; attempt 2 registered, not locked. */
	static void assertMoved(String userId, int courseId) throws Exception {
		for (String table : TRACKING) {
			String where = " where user_id = ? and course_id = ?";
			// Passing the table name as the message makes a failure name the table.
			assertEquals(table, 0L, value("select count(*) from " + table + where, userId, courseId));
			assertEquals(table, 1L, value("select count(*) from " + table + "_history" + where + " and attempt_id = 1",
					userId, courseId));
		}
		// A maximum of 2 means a second registration row was added beside attempt 1.
		assertEquals(2, value("select max(attempt_id) from els_user_course_master where user_id = ? and course_id = ?",
				userId, courseId));
		assertFalse(new ReregisterDAO("temp").isUserCourseLocked(userId, courseId));
	}

	@Test
	public void commandLineReregistersALockedCourse() throws Exception {
		TestDb.reset();
		Fixtures.attendee("ann", "pw", "HX1", 2, "ann@example.com");
		Fixtures.course(21, "Locked", 1, 1, 1000);
		Fixtures.tracked("ann", 21, "L");

		// main reports through System.out, so the stream is swapped for a buffer and restored in
		// finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ReregisterBizObj.main(new String[] { "ann", "21" });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Successfully Re-registered to CourseID :: 21"));
		assertMoved("ann", 21);
	}

	@Test
	public void pfReregisterDaoSeesALockedCourse() throws Exception {
		// The pf ReregisterDAO is built without arguments, so this test installs the JNDI context,
		// while the command-line test only resets.
		TestDb.resetWithJndi();
		Fixtures.attendee("ann", "pw", "HX1", 2, "ann@example.com");
		Fixtures.course(21, "Locked", 1, 1, 1000);
		Fixtures.tracked("ann", 21, "L");
		assertTrue(new com.BRADETRO.lms.pf.reregister.ReregisterDAO().isUserCourseLocked("ann", 21));
	}
}
