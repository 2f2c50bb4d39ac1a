/*
 * Integration tests for forgetpassword.do that check the reply page and the mail sent. A GreenMail
 * SMTP server on localhost port 25 receives the mail. It is started before and stopped after each
 * test, so no message carries over from one test to the next.
 */
package com.BRADETRO.eLearning.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class ForgetPasswordActionIT {

	private GreenMail greenMail;

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		Fixtures.attendee("anna", "secret7", "HX001", 2, "anna@hotel.example");
	}

	@Before
	public void startMail() {
		// Port 25 on localhost has to be free for this to start. The tests rely on the application
		// sending its mail there.
		greenMail = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		greenMail.start();
	}

	@After
	public void stopMail() {
		greenMail.stop();
	}

	@Test
	public void knownUserGetsThePasswordMailed() throws Exception {
		String body = new Web().post("forgetpassword.do", "userID", "anna", "holidex", "HX001");
		assertTrue(body.contains("anna@hotel.example"));
		// Waits up to 5000 ms for one message, because the mail may arrive after the reply.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("anna@hotel.example", mail.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(mail).contains("secret7"));
	}

	@Test
	public void wrongHolidexCodeGivesTheErrorPageAndNoMail() throws Exception {
		String body = new Web().post("forgetpassword.do", "userID", "anna", "holidex", "HX999");
		assertTrue(body.contains("not correct"));
		// The count covers only this test's own server instance, which was started empty.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
