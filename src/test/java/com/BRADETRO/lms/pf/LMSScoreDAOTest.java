/*
 * Exercises LMSScoreDAO against a database recreated once for the class and reached through the
 * test JNDI context. It covers a single insert followed by an update of a user's course score, a
 * lookup of a course without a score, and a bulk upload that updates one existing row and inserts
 * one new row. Both tests share the DAO and the database, and their distinct user ids keep their
 * rows apart.
 */
package com.BRADETRO.lms.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.TestDb;

public class LMSScoreDAOTest {

	private static LMSScoreDAO dao;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.resetWithJndi();
		dao = new LMSScoreDAO();
	}

	/**
	 * Every score is for course 5 with the same hours and feedback, so only the user and the score
	 * differ between calls.
	 */
	private static LMSScoreVO score(String userId, int score) {
		LMSScoreVO vo = new LMSScoreVO();
		vo.setUserId(userId);
		vo.setCourseId(5);
		vo.setScore(score);
		vo.setTotalHrs(3);
		vo.setFeedback(1);
		return vo;
	}

	@Test
	public void scoreIsInsertedUpdatedAndRead() throws Exception {
		assertTrue(dao.insert(score("s1", 70)));
		assertTrue(dao.update(score("s1", 80)));
		assertEquals(80, dao.getUserScore("s1", 5));
		// Course 6 has no row for s1, so the lookup yields -1 rather than 0.
		assertEquals(-1, dao.getUserScore("s1", 6));
		// Every inserted or updated row must carry a date_inserted.
		assertEquals(0L, TestDb.value("select count(*) from lms_score where date_inserted is null"));
	}

	@Test
	public void uploadUpdatesAnExistingScoreAndInsertsANewOne() throws Exception {
		assertTrue(dao.insert(score("s2", 50)));
		Vector scores = new Vector();
		// Each upload row is user id, course id, score and a fourth field, all as strings; s2
		// already has a row and s3 does not.
		scores.add(new String[] { "s2", "5", "90", "0" });
		scores.add(new String[] { "s3", "5", "60", "1" });
		assertTrue(dao.uploadScores(scores));
		assertEquals(90, dao.getUserScore("s2", 5));
		assertEquals(60, dao.getUserScore("s3", 5));
	}
}
