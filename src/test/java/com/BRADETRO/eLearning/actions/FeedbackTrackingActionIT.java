/*
 * Integration tests for feedbacktracking.do, run after login as an attendee registered for course
 * 21 with an active course row. stored() packs three facts into one string: how many feedback-id
 * rows ann has, her answers joined by '|' in question order, and her feedback_submitted flag. The
 * second test adds bob with a leftover answer row, so storing his feedback meets existing data.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.exec;
import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class FeedbackTrackingActionIT {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("ann", "pw", "HX1", 2, "ann@hotel.example");
		Fixtures.course(21, "Fire safety", 1, 1, 1000);
		Fixtures.register("ann", 21, 1);
		// feedback_submitted on this row is the flag the first test expects to turn to Y.
		exec("insert into user_course_details (course_id, user_id, status) values (21, 'ann', 'A')");
	}

	private static Object stored() throws Exception {
		return value("select concat((select count(*) from els_endmodule_user_feedback_id where user_id = 'ann'), ' ',"
				+ " (select group_concat(answer order by fb_question_id separator '|') from els_endmodule_user_feedback"
				+ " where user_id = 'ann' and course_id = 21 and feedback_id = 1), ' ',"
				+ " (select feedback_submitted from user_course_details where user_id = 'ann'))");
	}

	@Test
	public void feedbackIsStoredOnceAndMarkedSubmitted() throws Exception {
		Web web = new Web();
		web.post("login.do", "username", "ann", "password", "pw", "holidex", "HX1");
		String body = web.post("feedbacktracking.do", "moduleID", "21", "feedbackID", "1", "numQuestions", "3",
				"answers", "good|fine");
		assertTrue(body.contains("Thank you"));
		// numQuestions is 3 but only two answers are sent, so the third is stored as a single
		// space. That gives 'good|fine| ', and the separating space then makes two spaces before
		// Y. The leading 1 is the single feedback-id row.
		assertEquals("1 good|fine|  Y", stored());
		// A second post with different answers must change nothing, so feedback is stored only
		// once per course and feedback id.
		web.post("feedbacktracking.do", "moduleID", "21", "feedbackID", "1", "numQuestions", "3", "answers", "bad|bad|bad");
		assertEquals("1 good|fine|  Y", stored());
	}

	@Test
	public void failedFeedbackIsNotAnsweredWithThanks() throws Exception {
		Fixtures.attendee("bob", "pw", "HX1", 2, "bob@hotel.example");
		Fixtures.register("bob", 21, 1);
		exec("insert into user_course_details (course_id, user_id, status) values (21, 'bob', 'A')");
		// With an answer row already present for question 1, storing bob's answers fails, and the
		// reply must then carry no thanks.
		exec("insert into els_endmodule_user_feedback (user_id, course_id, feedback_id, fb_question_id, answer)"
				+ " values ('bob', 21, 1, 1, 'left over')");
		Web web = new Web();
		web.post("login.do", "username", "bob", "password", "pw", "holidex", "HX1");
		String body = web.post("feedbacktracking.do", "moduleID", "21", "feedbackID", "1", "numQuestions", "2",
				"answers", "good|fine");
		assertFalse(body.contains("Thank you"));
	}
}
