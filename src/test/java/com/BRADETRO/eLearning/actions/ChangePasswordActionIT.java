/*
 * Integration tests that post to changepassword.do and check both the reply and the stored
 * password in lms_attendee_details. The database is reset once for the class, so each test works
 * on its own attendee and the outcome does not depend on the order the tests run in.
 */
package com.BRADETRO.eLearning.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class ChangePasswordActionIT {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		// Both attendees start with the same old password; only anna's row may change.
		Fixtures.attendee("anna", "old", "HX001", 2, "anna@hotel.example");
		Fixtures.attendee("bob", "old", "HX001", 2, "bob@hotel.example");
	}

	@Test
	public void rightOldPasswordStoresTheNewOne() throws Exception {
		String body = new Web().post("changepassword.do", "userId", "anna", "holidexCode", "HX001",
				"password", "old", "newPassword", "new");
		assertTrue(body.contains("changepassword=success"));
		// The row is read directly, so the test checks what was stored and not only the reply
		// text.
		assertEquals("new", TestDb.value("select password from lms_attendee_details where userid='anna'"));
	}

	@Test
	public void wrongOldPasswordOrMissingParameterChangesNothing() throws Exception {
		String body = new Web().post("changepassword.do", "userId", "bob", "holidexCode", "HX001",
				"password", "wrong", "newPassword", "new");
		assertTrue(body.contains("changepassword=failure"));
		// This second request leaves out newPassword; it must also be answered with failure and
		// leave the row unchanged.
		body = new Web().post("changepassword.do", "userId", "bob", "holidexCode", "HX001", "password", "old");
		assertTrue(body.contains("changepassword=failure"));
		assertEquals("old", TestDb.value("select password from lms_attendee_details where userid='bob'"));
	}
}
