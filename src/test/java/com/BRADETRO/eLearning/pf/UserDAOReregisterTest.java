/*
 * Checks that UserDAO.reregister treats its list of courses as one unit, rolling all of them back
 * when any one fails.
 */
package com.BRADETRO.eLearning.pf;

import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;

public class UserDAOReregisterTest {

	@Test
	public void reregisterRollsBackEveryCourseWhenOneIsNotLocked() throws Exception {
		TestDb.resetWithJndi();
		Fixtures.attendee("ann", "pw", "HX1", 2, "ann@example.com");
		Fixtures.course(21, "Locked", 1, 1, 1000);
		Fixtures.course(22, "Open", 1, 1, 1000);
		Fixtures.tracked("ann", 21, "L");
		Fixtures.tracked("ann", 22, "A");

		// Course 21 has status L and course 22 has status A. The call returns false, and
		// afterwards course 21 has no history row, still has status L, and its highest attempt is
		// still 1.
		assertFalse(new UserDAO().reregister("ann", new String[] { "21", "22" }));
		assertEquals(0L, value("select count(*) from user_course_details_history"));
		assertEquals("L", value("select status from user_course_details where course_id = 21"));
		assertEquals(1, value("select max(attempt_id) from els_user_course_master where course_id = 21"));
	}
}
