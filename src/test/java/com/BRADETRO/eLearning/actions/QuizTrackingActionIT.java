/*
 * Integration tests for quiztracking.do. They cover the course lock, the stored score and answers,
 * and the notification mail. Before each test the database is reset with pat and sam, and a
 * GreenMail server is started on port 25. quiz() logs in and submits answers with a score;
 * course(), answers() and inbox() read back the results. Scores of 50 and 60 must lock the course
 * and send mail, while 90 must keep it active and send none.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.exec;
import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class QuizTrackingActionIT {

	/**
	 * This address receives copies of failure notices: two when staff fail, one when the PCC
	 * fails.
	 */
	private static final String ADMIN = "admin@learning.example";

	private GreenMail greenMail;

	/** pat is the Hotel PCC of HX1, sam is staff there; both take course 21. */
	@Before
	public void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("pat", "pw", "HX1", 1, "pat@hotel.example");
		Fixtures.attendee("sam", "pw", "HX1", 2, "sam@hotel.example");
		Fixtures.course(21, "Fire safety", 1, 1, 1000);
		for (String user : new String[] { "pat", "sam" }) {
			Fixtures.register(user, 21, 1);
			exec("insert into user_course_details (course_id, user_id, status) values (21, ?, 'A')", user);
		}
		greenMail = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		greenMail.start();
	}

	@After
	public void stopMail() {
		greenMail.stop();
	}

	/**
	 * Each call uses a new Web, so each quiz runs in its own logged-in session.
	 */
	private static Web quiz(String user, String answers, String score) throws Exception {
		Web web = new Web();
		web.post("login.do", "username", user, "password", "pw", "holidex", "HX1");
		web.post("quiztracking.do", "moduleID", "21", "quizID", "1", "numQuestions", "3", "answers", answers,
				"score", score);
		return web;
	}

	/**
	 * Returns the status and final_quiz_score1 as one string, such as 'L 50' for a course locked
	 * at score 50.
	 */
	private static Object course(String user) throws Exception {
		return value("select concat(status, ' ', final_quiz_score1) from user_course_details where user_id = ?", user);
	}

	private static Object answers(String user) throws Exception {
		return value("select group_concat(answer order by question_id separator '|') from els_endmodule_quiz_user_qa"
				+ " where user_id = ? and course_id = 21 and quiz_id = 1", user);
	}

	/** Subject and body of each mail in the address's inbox, BCC copies included. */
	private List<String> inbox(String address) throws Exception {
		List<String> mails = new ArrayList<String>();
		// A null user means no mailbox exists for the address, which gives an empty list instead
		// of an error.
		GreenMailUser user = greenMail.getUserManager().getUserByEmail(address);
		if (user != null)
			for (StoredMessage m : greenMail.getManagers().getImapHostManager().getInbox(user).getMessages())
				mails.add(m.getMimeMessage().getSubject() + ": " + GreenMailUtil.getBody(m.getMimeMessage()));
		return mails;
	}

	@Test
	public void failingStaffIsLockedAndMailedWithTheirPcc() throws Exception {
		quiz("sam", "a|b", "50");
		assertEquals("L 50", course("sam"));
		assertEquals(50, value("select score from els_endmodule_quiz_user_score where user_id = 'sam'"));
		// Only two answers were sent for three questions, so the third is stored as a single
		// space: 'a|b| '.
		assertEquals("a|b| ", answers("sam"));
		// Four deliveries in all: one to sam, one to pat as the PCC and two to the admin address.
		assertTrue(greenMail.waitForIncomingEmail(5000, 4));
		assertEquals(1, inbox("sam@hotel.example").size());
		assertTrue(inbox("sam@hotel.example").get(0).contains("\"Fire safety\""));
		assertEquals(1, inbox("pat@hotel.example").size());
		assertTrue(inbox("pat@hotel.example").get(0).startsWith("PCR Training Notification - Staff Registration"));
		assertTrue(inbox("pat@hotel.example").get(0).contains("Firstsam Tester has just attempted the course \"Fire safety\""));
		assertEquals(2, inbox(ADMIN).size());
	}

	@Test
	public void failingPccIsLockedAndMailedAlone() throws Exception {
		quiz("pat", "a|b|c", "60");
		assertEquals("L 60", course("pat"));
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		// Exactly two deliveries: pat's own notice and one admin copy; no staff-style notice goes
		// to a PCC about themselves.
		assertEquals(2, greenMail.getReceivedMessages().length);
		assertEquals(1, inbox("pat@hotel.example").size());
		assertTrue(inbox("pat@hotel.example").get(0).contains("Module name: Fire safety"));
		assertEquals(1, inbox(ADMIN).size());
	}

	@Test
	public void passingScoreIsStoredOnceWithoutLockOrMail() throws Exception {
		Web web = quiz("sam", "a|b|c", "90");
		// A second submission with a lower score and other answers must leave the score, answers
		// and status as first stored.
		web.post("quiztracking.do", "moduleID", "21", "quizID", "1", "numQuestions", "3", "answers", "x|y|z",
				"score", "10");
		assertEquals("A 90", course("sam"));
		assertEquals(90, value("select score from els_endmodule_quiz_user_score where user_id = 'sam'"));
		assertEquals("a|b|c", answers("sam"));
		// A passing score sends no mail at all.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
