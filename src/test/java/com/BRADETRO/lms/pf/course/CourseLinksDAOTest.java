/*
 * Tests the course-type and language master DAOs through full create, update, find and delete
 * cycles, and the four DAOs that link a course to other courses and roles. The link helper writes
 * one row of each link kind for a course. It inserts when getPrereq reports no prerequisite yet
 * and updates otherwise, and assertLinks reads every kind back for comparison. The four link DAOs
 * and the database are set up once for the class, so each test works on its own course ids (20–22,
 * 30–33, 40–72) and role ids.
 */
package com.BRADETRO.lms.pf.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.TestDb;

/** Course types, languages and the links of a course (prerequisites, recommended, related, audience). */
public class CourseLinksDAOTest {

	/**
	 * Shared by all tests and created once after the JNDI reset, so their lookups reach the test
	 * DataSource.
	 */
	private static LMSCoursePrerequisiteDAO prereqs;
	private static LMSCourseRecommendedCourseDAO recommended;
	private static LMSCourseRelatedCourseDAO related;
	private static LMSCourseTargetedAudienceDAO audience;

	@BeforeClass
	public static void setUp() throws Exception {
		// Installs TestDb as the initial context factory before any DAO is used, so a lookup of
		// jdbc/elearning yields the MariaDB DataSource.
		TestDb.resetWithJndi();
		prereqs = new LMSCoursePrerequisiteDAO();
		recommended = new LMSCourseRecommendedCourseDAO();
		related = new LMSCourseRelatedCourseDAO();
		audience = new LMSCourseTargetedAudienceDAO();
	}

	/** Links course to other (prerequisite for role, recommended, related) and targets it at role. */
	private static void link(int course, int other, int role) throws Exception {
		LMSCoursePrerequisiteVO p = new LMSCoursePrerequisiteVO();
		p.setCourseId(course);
		p.setPrerequisiteCourseId(other);
		p.setRoleId(role);
		p.setActive(true);
		LMSCourseRecommendedCourseVO rec = new LMSCourseRecommendedCourseVO();
		rec.setCourseId(course);
		rec.setRecommendedCourseId(other);
		rec.setActive(true);
		LMSCourseRelatedCourseVO rel = new LMSCourseRelatedCourseVO();
		rel.setCourseId(course);
		rel.setRelatedCourseId(other);
		rel.setActive(true);
		LMSCourseTargetedAudienceVO a = new LMSCourseTargetedAudienceVO();
		a.setCourseId(course);
		a.setTargetRoleId(role);
		a.setActive(true);
		// A result of 0 means the course has no prerequisite yet. For example, link(20, 21, 2)
		// takes the insert branch, and a later link(20, 22, 3) takes the update branch.
		if (prereqs.getPrereq(course) == 0) {
			// The && chain stops at the first false, and the assertion then fails.
			assertTrue(prereqs.insert(p) && recommended.insert(rec) && related.insert(rel) && audience.insert(a));
		} else {
			// Recommended and related rows are updated by their pair, so the new course replaces the old one.
			assertTrue(prereqs.update(p) && recommended.deleteAllRecommendedCoursesOfCourseId(course) && recommended.insert(rec)
					&& related.deleteRelatedCourseBasedOnCourseId(course) && related.insert(rel) && audience.update(a));
		}
	}

	/**
	 * A null other or role means no link is expected: getPrereq must give 0 and every list must be
	 * empty. Otherwise each list must hold exactly that one id.
	 */
	private static void assertLinks(int course, Integer other, Integer role) throws Exception {
		Vector<Integer> others = other == null ? new Vector<Integer>() : new Vector<Integer>(Arrays.asList(other));
		Vector<Integer> roles = role == null ? new Vector<Integer>() : new Vector<Integer>(Arrays.asList(role));
		assertEquals(other == null ? 0 : other.intValue(), prereqs.getPrereq(course));
		assertEquals(roles, prereqs.getRoleIdsForPrereq(course));
		assertEquals(others, recommended.getAllCoursesRecommendedToCourse(course));
		assertEquals(others, related.getAllCoursesRelatedToCourse(course));
		assertEquals(roles, audience.getAllTargetedAudienceRolesRelatedToCourse(course));
	}

	@Test
	public void courseTypeIsInsertedUpdatedFoundListedAndDeleted() throws Exception {
		LMSCourseTypeDAO dao = new LMSCourseTypeDAO();
		LMSCourseTypeVO type = new LMSCourseTypeVO();
		type.setName("Core");
		type.setActive(true);
		assertTrue(dao.insert(type));
		// The fresh database holds only the type just inserted, so index 0 is that row, read back
		// with its type id.
		type = (LMSCourseTypeVO) dao.getAllCourseTypes().get(0);
		type.setName("Elective");
		type.setActive(false);
		assertTrue(dao.update(type));
		LMSCourseTypeVO read = (LMSCourseTypeVO) dao.findByPrimaryKey(type.getTypeId());
		assertEquals("Elective", read.getName());
		assertFalse(read.isActive());
		assertTrue(dao.delete(type));
		// After the delete, findByPrimaryKey returns null rather than an object.
		assertNull(dao.findByPrimaryKey(type.getTypeId()));
	}

	@Test
	public void languageIsInsertedUpdatedFoundListedAndDeleted() throws Exception {
		LMSLanguageMasterDAO dao = new LMSLanguageMasterDAO();
		LMSLanguageMasterVO language = new LMSLanguageMasterVO();
		// The language id is chosen by the caller, and the lookups below use 3 directly.
		language.setLanguageId(3);
		language.setName("English");
		language.setEncoding("UTF-8");
		language.setCindex(2);
		assertTrue(dao.insert(language));
		language.setCindex(4);
		assertTrue(dao.update(language));
		LMSLanguageMasterVO read = (LMSLanguageMasterVO) dao.findByPrimaryKey(3);
		assertEquals("UTF-8", read.getEncoding());
		assertEquals(4, read.getCindex());
		// The fresh database holds only this language.
		assertEquals(1, dao.getAllLanguages().size());
		assertTrue(dao.delete(language));
		assertNull(dao.findByPrimaryKey(3));
	}

	@Test
	public void courseLinksAreInsertedUpdatedListedAndDeleted() throws Exception {
		link(20, 21, 2);
		assertLinks(20, 21, 2);
		// Role 2 is targeted only at course 20. The Vector or List returned compares equal to
		// Arrays.asList by contents.
		assertEquals(Arrays.asList(20), audience.getAllCoursesToRole(2));
		// The arguments are role first, then course: role 2 was targeted at course 20 and role 3
		// was not.
		assertTrue(audience.isUserTargetedToCourse(2, 20));
		assertFalse(audience.isUserTargetedToCourse(3, 20));
		// Course 20 already has prerequisite 21, so this call takes the update branch. Afterwards
		// only 22 and role 3 remain, which shows the old links were replaced rather than added to.
		link(20, 22, 3);
		assertLinks(20, 22, 3);
		// Only the keys matter for these deletes: the course alone for prerequisite and audience,
		// and the course plus its paired course for recommended and related.
		LMSCoursePrerequisiteVO p = new LMSCoursePrerequisiteVO();
		p.setCourseId(20);
		LMSCourseRecommendedCourseVO rec = new LMSCourseRecommendedCourseVO();
		rec.setCourseId(20);
		rec.setRecommendedCourseId(22);
		LMSCourseRelatedCourseVO rel = new LMSCourseRelatedCourseVO();
		rel.setCourseId(20);
		rel.setRelatedCourseId(22);
		LMSCourseTargetedAudienceVO a = new LMSCourseTargetedAudienceVO();
		a.setCourseId(20);
		assertTrue(prereqs.delete(p) && recommended.delete(rec) && related.delete(rel) && audience.delete(a));
		// All four link kinds of course 20 are now empty.
		assertLinks(20, null, null);
	}

	private static LMSCourseRecommendedCourseVO recommendation(int course, int other, boolean active) {
		LMSCourseRecommendedCourseVO rec = new LMSCourseRecommendedCourseVO();
		rec.setCourseId(course);
		rec.setRecommendedCourseId(other);
		rec.setActive(active);
		return rec;
	}

	private static LMSCourseRelatedCourseVO relation(int course, int other, boolean active) {
		LMSCourseRelatedCourseVO rel = new LMSCourseRelatedCourseVO();
		rel.setCourseId(course);
		rel.setRelatedCourseId(other);
		rel.setActive(active);
		return rel;
	}

	@Test
	public void updatingOneRecommendedPairKeepsTheOtherRecommendations() throws Exception {
		// After 42 is updated to inactive, the listing shows only 41. Inactive pairs are therefore
		// not listed, and the update touched only the pair it named.
		assertTrue(recommended.insert(recommendation(40, 41, true)) && recommended.insert(recommendation(40, 42, true)));
		assertTrue(recommended.update(recommendation(40, 42, false)));
		assertEquals(Arrays.asList(41), recommended.getAllCoursesRecommendedToCourse(40));
	}

	@Test
	public void deletingOneRecommendedPairKeepsTheOtherRecommendations() throws Exception {
		assertTrue(recommended.insert(recommendation(50, 51, true)) && recommended.insert(recommendation(50, 52, true)));
		// The delete names the pair 50–52, and 51 must survive it.
		assertTrue(recommended.delete(recommendation(50, 52, true)));
		assertEquals(Arrays.asList(51), recommended.getAllCoursesRecommendedToCourse(50));
	}

	@Test
	public void updatingOneRelatedPairKeepsTheOtherRelatedCourses() throws Exception {
		assertTrue(related.insert(relation(60, 61, true)) && related.insert(relation(60, 62, true)));
		// The same check as for recommendations, on related courses 60–62.
		assertTrue(related.update(relation(60, 62, false)));
		assertEquals(Arrays.asList(61), related.getAllCoursesRelatedToCourse(60));
	}

	@Test
	public void deletingOneRelatedPairKeepsTheOtherRelatedCourses() throws Exception {
		assertTrue(related.insert(relation(70, 71, true)) && related.insert(relation(70, 72, true)));
		// Deleting the pair 70–72 must leave 71 listed.
		assertTrue(related.delete(relation(70, 72, true)));
		assertEquals(Arrays.asList(71), related.getAllCoursesRelatedToCourse(70));
	}

	@Test
	public void deleteAllOfACourseKeepsTheOtherCoursesLinks() throws Exception {
		// Two independent courses with their own roles. Removing everything of course 30 must
		// leave course 32 and role 6 untouched.
		link(30, 31, 5);
		link(32, 33, 6);
		assertTrue(prereqs.deletePrerequisiteCoursesBasedOnCourseId(30));
		assertTrue(recommended.deleteAllRecommendedCoursesOfCourseId(30));
		assertTrue(related.deleteRelatedCourseBasedOnCourseId(30));
		assertTrue(audience.deleteAudienceBasedOnCourseId(30));
		assertLinks(30, null, null);
		assertLinks(32, 33, 6);
		// Role 5 was targeted only at course 30, so no course remains for it.
		assertEquals(Collections.emptyList(), audience.getAllCoursesToRole(5));
	}
}
