/*
 * Runs MailScheduler.main end to end against a GreenMail SMTP server on localhost port 25 and
 * checks which registered learners get a course expiry mail. Only the learners with 0 and 14 days
 * left must be mailed, and each body must name that learner's own course.
 */
package com.BRADETRO.eLearning.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class MailSchedulerTest {

	@Test
	public void mailsTheCoursesExpiringIn14DaysAndToday() throws Exception {
		TestDb.reset();
		// Learners created a day ago; the login periods leave 0, 14 and 5 days.
		Fixtures.course(1, "Expires Today", 1, 1, 24);
		// 15 * 24 hours, minus the day already passed since creation, leaves 14 days. 6 * 24 hours
		// leaves 5 days, which gets no mail.
		Fixtures.course(2, "Expires In Fourteen", 1, 1, 15 * 24);
		Fixtures.course(3, "Expires In Five", 1, 1, 6 * 24);
		String[] users = { "today", "fourteen", "five" };
		for (int i = 0; i < users.length; i++) {
			Fixtures.attendee(users[i], "pw", "HX001", 2, users[i] + "@hotel.example");
			// Learner i registers for course i + 1, attempt 1.
			Fixtures.register(users[i], i + 1, 1);
		}
		TestDb.exec("update lms_attendee_details set created_date = NOW() - INTERVAL 1 DAY");

		GreenMail greenMail = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		greenMail.start();
		try {
			MailScheduler.main(new String[0]);
			// Waits up to 5 seconds for two mails. The message count is asserted afterwards.
			greenMail.waitForIncomingEmail(5000, 2);
			Map<String, String> bodies = new HashMap<String, String>();
			for (MimeMessage mail : greenMail.getReceivedMessages())
				bodies.put(mail.getAllRecipients()[0].toString(), GreenMailUtil.getBody(mail));
			assertEquals(2, greenMail.getReceivedMessages().length);
			assertTrue(bodies.get("today@hotel.example").contains("Expires Today"));
			assertTrue(bodies.get("fourteen@hotel.example").contains("Expires In Fourteen"));
		} finally {
			greenMail.stop();
		}
	}
}
