/*
 * Runs EndModuleQuizDAO through the full write, read, update and delete cycle for three row types:
 * a quiz question, a user's quiz score, and a user's answer to one question. All are keyed by
 * course 1 and quiz 2, plus question 3 for the question rows. Existence checks and finds reuse the
 * helper objects with their data fields emptied, which shows they match on ids only. One database
 * reset and one DAO serve all three tests.
 */
package com.BRADETRO.eLearning.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.TestDb;

public class EndModuleQuizDAOTest {

	private static EndModuleQuizDAO dao;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.resetWithJndi();
		dao = new EndModuleQuizDAO();
	}

	private static EndModuleQuizVO question(String answer1, String answer10) {
		EndModuleQuizVO vo = new EndModuleQuizVO();
		vo.setCourseId(1);
		vo.setQuizId(2);
		vo.setQuestionId(3);
		vo.setAnswer1(answer1);
		vo.setAnswer10(answer10);
		return vo;
	}

	/**
	 * Builds the score row for user u1, attempt 1. score(0) is used as the key, so exists, find
	 * and delete ignore the score value.
	 */
	private static EndModuleQuizUserScoreVO score(int score) {
		EndModuleQuizUserScoreVO vo = new EndModuleQuizUserScoreVO();
		vo.setUserId("u1");
		vo.setCourseId(1);
		vo.setQuizId(2);
		vo.setScore(score);
		vo.setAttemptId(1);
		return vo;
	}

	private static EndModuleQuizUserQAVO answer(String answer) {
		EndModuleQuizUserQAVO vo = new EndModuleQuizUserQAVO();
		vo.setUserId("u1");
		vo.setCourseId(1);
		vo.setQuizId(2);
		vo.setQuestionId(3);
		vo.setAnswer(answer);
		return vo;
	}

	@Test
	public void quizQuestionIsWrittenReadUpdatedAndDeleted() throws Exception {
		assertTrue(dao.insertEndModuleQuiz(question("a", "j")));
		EndModuleQuizVO read = (EndModuleQuizVO) dao.findEndModuleQuiz(question(null, null));
		assertEquals("a", read.getAnswer1());
		assertEquals("j", read.getAnswer10());
		assertTrue(dao.updateEndModuleQuiz(question("b", "k")));
		assertEquals("k", ((EndModuleQuizVO) dao.findEndModuleQuiz(question(null, null))).getAnswer10());
		assertTrue(dao.deleteEndModuleQuiz(question(null, null)));
		// After the delete, no question row matches the ids.
		assertFalse(dao.existsEndModuleQuiz(question(null, null)));
	}

	@Test
	public void userScoreIsWrittenReadUpdatedAndDeleted() throws Exception {
		assertTrue(dao.insertEndModuleQuizUserScore(score(70)));
		assertTrue(dao.existsEndModuleQuizUserScore(score(0)));
		assertEquals(70, ((EndModuleQuizUserScoreVO) dao.findEndModuleQuizUserScore(score(0))).getScore());
		assertTrue(dao.updateEndModuleQuizUserScore(score(90)));
		assertEquals(90, ((EndModuleQuizUserScoreVO) dao.findEndModuleQuizUserScore(score(0))).getScore());
		assertTrue(dao.deleteEndModuleQuizUserScore(score(0)));
		// Unlike the feedback question lookup, a missing score reads back as null.
		assertNull(dao.findEndModuleQuizUserScore(score(0)));
	}

	@Test
	public void userAnswerIsWrittenReadUpdatedAndDeleted() throws Exception {
		assertTrue(dao.insertEndModuleQuizUserQA(answer("A")));
		assertEquals("A", ((EndModuleQuizUserQAVO) dao.findEndModuleQuizUserQA(answer(null))).getAnswer());
		assertTrue(dao.updateEndModuleQuizUserQA(answer("B")));
		// The update replaced A with B under the same user, course, quiz and question key.
		assertEquals("B", ((EndModuleQuizUserQAVO) dao.findEndModuleQuizUserQA(answer(null))).getAnswer());
		assertTrue(dao.deleteEndModuleQuizUserQA(answer(null)));
		assertFalse(dao.existsEndModuleQuizUserQA(answer(null)));
	}
}
