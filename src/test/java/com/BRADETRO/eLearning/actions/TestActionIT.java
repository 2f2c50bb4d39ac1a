/*
 * Checks that posting to test.do without a session returns a page containing "Test message".
 */
package com.BRADETRO.eLearning.actions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.BRADETRO.support.Web;

public class TestActionIT {

	@Test
	public void testPageShowsTheMessage() throws Exception {
		assertTrue(new Web().post("test.do").contains("Test message"));
	}
}
