/*
 * Drives EndModuleFeedbackDAO through insert, find, update and delete for three things: a feedback
 * question, a user's answer, and a user feedback-ID marker. All are keyed by course 1, feedback 2
 * and, where present, question 3. The database is reset and the DAO is built once for the class,
 * so the three tests share both.
 */
package com.BRADETRO.eLearning.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.TestDb;

public class EndModuleFeedbackDAOTest {

	private static EndModuleFeedbackDAO dao;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.resetWithJndi();
		dao = new EndModuleFeedbackDAO();
	}

	/**
	 * Builds a question row holding only answers 1 and 5. With nulls it serves as a key, since
	 * find and delete go by the ids.
	 */
	private static EndModuleFeedbackVO question(String answer1, String answer5) {
		EndModuleFeedbackVO vo = new EndModuleFeedbackVO();
		vo.setCourseId(1);
		vo.setFeedbackId(2);
		vo.setFbQuestionId(3);
		vo.setAnswer1(answer1);
		vo.setAnswer5(answer5);
		return vo;
	}

	private static EndModuleUserFeedbackVO answer(String answer) {
		EndModuleUserFeedbackVO vo = new EndModuleUserFeedbackVO();
		vo.setUserId("u1");
		vo.setCourseId(1);
		vo.setFeedbackId(2);
		vo.setFbQuestionId(3);
		vo.setAnswer(answer);
		return vo;
	}

	@Test
	public void feedbackQuestionIsWrittenReadUpdatedAndDeleted() throws Exception {
		assertTrue(dao.insertEndModuleFeedback(question("a", "e")));
		assertEquals("e", ((EndModuleFeedbackVO) dao.findEndModuleFeedback(question(null, null))).getAnswer5());
		assertTrue(dao.updateEndModuleFeedback(question("b", "f")));
		EndModuleFeedbackVO read = (EndModuleFeedbackVO) dao.findEndModuleFeedback(question(null, null));
		assertEquals("b", read.getAnswer1());
		assertEquals("f", read.getAnswer5());
		assertTrue(dao.deleteEndModuleFeedback(question(null, null)));
		// After the delete, find still returns an object, but with a null answer 1. A missing
		// question therefore reads as an empty VO rather than null.
		assertNull(((EndModuleFeedbackVO) dao.findEndModuleFeedback(question(null, null))).getAnswer1());
	}

	@Test
	public void userFeedbackIsWrittenReadUpdatedAndDeleted() throws Exception {
		assertTrue(dao.insertEndModuleUserFeedback(answer("good")));
		// Finding by the key returns the stored user id and question id 3.
		EndModuleUserFeedbackVO read = (EndModuleUserFeedbackVO) dao.findEndModuleUserFeedback(answer("good"));
		assertEquals("u1", read.getUserId());
		assertEquals(3, read.getFbQuestionId());
		assertTrue(dao.updateEndModuleUserFeedback(answer("better")));
		assertEquals("better", ((EndModuleUserFeedbackVO) dao.findEndModuleUserFeedback(answer("better"))).getAnswer());
		assertTrue(dao.deleteEndModuleUserFeedback(answer("better")));
		// Deleting the already deleted answer returns false, so the result reports whether a row
		// was removed.
		assertFalse(dao.deleteEndModuleUserFeedback(answer("better")));
	}

	@Test
	public void feedbackIdIsWrittenAndFound() throws Exception {
		EndModuleUserFeedbackIDVO vo = new EndModuleUserFeedbackIDVO();
		vo.setUserId("u1");
		vo.setCourseId(1);
		vo.setFeedbackId(2);
		// No ID marker exists before the insert, so the first check is false.
		assertFalse(dao.existsEndModuleUserFeedbackID(vo));
		assertTrue(dao.insertEndModuleUserFeedbackID(vo));
		assertTrue(dao.existsEndModuleUserFeedbackID(vo));
	}
}
