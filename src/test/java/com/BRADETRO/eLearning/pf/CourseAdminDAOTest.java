/*
 * Exercises the course-side DAOs against one database that is reset only once for the whole class.
 * LMSUserCourseDAO handles courses and sections, LMSSectionDetailsDAO handles step counts,
 * ELSUserCourseMasterDAO handles registrations, and UserModuleDAO handles a learner's course,
 * section and step rows. Rows come from the VO helpers, the shared Fixtures and raw SQL sent
 * through TestDb.exec. Each test then reads back what it wrote through the DAO under test. Nothing
 * is cleared between tests, so each test keeps to its own user ids (r1, u2, p1) and writes its own
 * course rows.
 */
package com.BRADETRO.eLearning.pf;

import static com.BRADETRO.support.TestDb.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;

/** Courses, sections, registrations and the user course lookups of the admin side. */
public class CourseAdminDAOTest {

	/**
	 * Runs once before all tests, so rows written by one test stay visible to the others, whatever
	 * order they run in.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.resetWithJndi();
	}

	/**
	 * Builds a section VO used both as row data and, with zero pages and inactive, as a lookup or
	 * delete key that carries only the course and section ids.
	 */
	private static LMSSectionDetailsVO section(int courseId, int sectionId, int pages, boolean active) {
		LMSSectionDetailsVO vo = new LMSSectionDetailsVO();
		vo.setCourseId(courseId);
		vo.setSectionID(sectionId);
		vo.setNo_of_pages_per_Section(pages);
		vo.setActive(active);
		return vo;
	}

	/**
	 * Builds a registration row of user, course and attempt. With course 0 and attempt 0 it serves
	 * as the per-user delete key further down.
	 */
	private static ELSUserCourseMasterVO registration(String userId, int courseId, int attemptId) {
		ELSUserCourseMasterVO vo = new ELSUserCourseMasterVO();
		vo.setUserId(userId);
		vo.setCourseId(courseId);
		vo.setAttemptId(attemptId);
		return vo;
	}

	@Test
	public void courseAndSectionAreInsertedUpdatedAndFound() throws Exception {
		LMSUserCourseDAO dao = new LMSUserCourseDAO();
		LMSCourseDetailsVO course = new LMSCourseDetailsVO();
		course.setCourseId(7);
		course.setName("Safety");
		course.setActive("Y");
		course.setNoOfSections(2);
		course.setEffectiveLoginPeriod(48);
		course.setCourseFolderPath("course7");
		assertTrue(dao.insertLMSCourseDetails(course));
		course.setName("Safety 2");
		assertTrue(dao.updateLMSCourseDetails(course));
		LMSCourseDetailsVO key = new LMSCourseDetailsVO();
		key.setCourseId(7);
		// The key carries only the course id. The read returns the renamed course and the folder
		// path from the insert, and getEffectiveLoginPeriod gives back the 48 set on insert.
		LMSCourseDetailsVO read = (LMSCourseDetailsVO) dao.findLMSCourseDetails(key);
		assertEquals("Safety 2", read.getName());
		assertEquals("course7", read.getCourseFolderPath());
		assertEquals(48, dao.getEffectiveLoginPeriod(7));

		assertTrue(dao.insertLMSSectionDetails(section(7, 1, 5, true)));
		assertTrue(dao.updateLMSSectionDetails(section(7, 1, 6, true)));
		LMSSectionDetailsVO readSection = (LMSSectionDetailsVO) dao.findLMSSectionDetails(section(7, 1, 0, false));
		assertEquals(6, readSection.getNo_of_pages_per_Section());
		assertTrue(readSection.isActive());
		// Section 2 of course 7 was never inserted, so the update matches no row and returns
		// false.
		assertFalse(dao.updateLMSSectionDetails(section(7, 2, 6, true)));
	}

	@Test
	public void sectionStepsAreCountedUpdatedAndDeleted() throws Exception {
		LMSSectionDetailsDAO dao = new LMSSectionDetailsDAO();
		// Inserts sections 1 to 3 of course 8 with 3, 4 and 5 pages.
		for (int s = 1; s <= 3; s++)
			assertTrue(dao.insert(section(8, s, s + 2, true)));
		assertTrue(dao.updateStepsPerSection(section(8, 2, 6, false)));
		// After section 2 goes to 6 pages, the module total is 3 + 6 + 5 = 14. The count up to
		// section 3 covers only sections 1 and 2, 3 + 6 = 9, so the named section itself is
		// excluded.
		assertEquals(14, dao.getTotalStepsinModule(8));
		assertEquals(9, dao.getTotalStepsUptoSection(8, 3));
		assertEquals(6, dao.getNoOfPagesPerSection(8, 2));
		assertTrue(dao.deleteSectionDetails(section(8, 3, 0, false)));
		// Deleting section 3 removes its 5 pages, leaving 14 - 5 = 9.
		assertEquals(9, dao.getTotalStepsinModule(8));
		// A key with section 0 deletes every remaining section of course 8, so the total falls to
		// 0.
		assertTrue(dao.delete(section(8, 0, 0, false)));
		assertEquals(0, dao.getTotalStepsinModule(8));
	}

	@Test
	public void registrationsAreInsertedListedUpdatedAndDeleted() throws Exception {
		ELSUserCourseMasterDAO dao = new ELSUserCourseMasterDAO();
		assertTrue(dao.insertELSUserCourseMaster(registration("r1", 7, 1)));
		assertTrue(dao.insertELSUserCourseMaster(registration("r1", 7, 2)));
		assertTrue(dao.insertELSUserCourseMaster(registration("r1", 9, 1)));
		// r1 has no registration for course 10. Course 10 comes back below only through the role 4
		// lookup of getAllCoursesForUser.
		Fixtures.target(10, 4);
		assertTrue(dao.isUserRegisteredToCourse("r1", 7));
		assertFalse(dao.isUserRegisteredToCourse("r1", 10));
		// Two attempts at course 7 still list the course once. The highest attempt id is 2.
		assertEquals(Arrays.asList(7, 9), dao.getCoursesRegsiteredFor("r1"));
		assertEquals(Arrays.asList(7, 9, 10), dao.getAllCoursesForUser("r1", 4));
		assertEquals(2, dao.getMaxAttemptId("r1", 7));
		assertTrue(dao.updateELSUserCourseMaster(registration("r1", 7, 2)));
		// The key carries course 0 and attempt 0, yet r1's course 7 registration is gone
		// afterwards, so the delete matches on the user id.
		assertTrue(dao.deleteELSUserCourseMaster(registration("r1", 0, 0)));
		assertFalse(dao.isUserRegisteredToCourse("r1", 7));
	}

	@Test
	public void userCourseLookupsReadTheCurrentAttempt() throws Exception {
		Fixtures.attendee("u2", "pw", "HX1", 2, "u2@example.com");
		Fixtures.course(11, "Fire", 2, 3, 14 * 24);
		Fixtures.register("u2", 11, 1);
		Fixtures.register("u2", 11, 2);
		// Attempt 1 has status L and attempt 2 has status A. The lookups below return only attempt
		// 2 values, the highest attempt.
		exec("insert into user_course_details (course_id, user_id, attempt_id, status) values (11, 'u2', 1, 'L'), (11, 'u2', 2, 'A')");
		exec("insert into user_course_section_details (course_id, user_id, attempt_id, section_id, game_result)"
				+ " values (11, 'u2', 1, 1, 'old'), (11, 'u2', 2, 1, 'Y'), (11, 'u2', 2, 2, 'N')");
		exec("insert into user_course_step_details (course_id, user_id, attempt_id, section_id, step_id, total_access_step)"
				+ " values (11, 'u2', 1, 1, 1, 9), (11, 'u2', 2, 1, 1, 2)");
		exec("insert into lms_course_prerequisite (course_id, prerequisite_course_id, role_id) values (11, 7, 2), (11, 7, 1)");
		UserModuleDAO dao = new UserModuleDAO();

		AttendeeVO attendee = new AttendeeVO();
		attendee.setUserId("u2");
		// u2 has two attempt rows for course 11, but findUserCourses yields a single entry
		// carrying the status of attempt 2.
		Vector courses = dao.findUserCourses(attendee);
		assertEquals(1, courses.size());
		assertEquals("A", ((UserCourseDetailsVO) courses.get(0)).getStatus());
		UserCourseDetailsVO details = new UserCourseDetailsVO();
		details.setUserId("u2");
		details.setCourseId(11);
		assertEquals("A", ((UserCourseDetailsVO) dao.findUserCourseDetailsForAttempt(details)).getStatus());
		assertTrue(dao.isUserCourseExistForAttempt(details));
		details.setCourseId(7);
		// Course 7 has no user_course_details row for u2, so the check is false.
		assertFalse(dao.isUserCourseExistForAttempt(details));

		UserCourseSectionDetailsVO section = new UserCourseSectionDetailsVO();
		section.setUserId("u2");
		section.setCourseId(11);
		section.setSectionId(1);
		assertEquals("Y", ((UserCourseSectionDetailsVO) dao.findUserCoursesSectionForAttempt(section)).getGameResult());
		// Only attempt 2 sections count here: 2 rows, not the 3 inserted for u2.
		assertEquals(2, dao.getUserCourseSectionDetails("u2", 11).size());
		UserCourseStepDetailsVO step = new UserCourseStepDetailsVO();
		step.setUserId("u2");
		step.setCourseId(11);
		step.setSectionId(1);
		step.setStepId(1);
		// Attempt 1 logged 9 accesses and attempt 2 logged 2. The lookup returns 2.
		assertEquals(2, ((UserCourseStepDetailsVO) dao.findUserCourseStepDetailsForAttempt(step)).getTotalAccessStep());

		assertEquals("Fire", dao.getCourseName(11));
		// Both prerequisite rows of course 11 on course 7 come back as role ids, in the order 2
		// then 1, as inserted.
		assertEquals(Arrays.asList(2, 1), dao.getRole(11, 7));
		// The single expiring entry is u2's. Course 11's 14 * 24-hour period, with created_date
		// not moved back, gives a date difference of 14.
		Vector expiring = dao.getUserListToSendCourseExpiryEmail();
		assertEquals(1, expiring.size());
		UserCourseExpiryEmailerBean mail = (UserCourseExpiryEmailerBean) expiring.get(0);
		assertEquals("u2", mail.getUserId());
		assertEquals(14, mail.getDateDifference());
	}

	@Test
	public void courseListPutsTheIncompletePrerequisitesAheadOfTheCourse() throws Exception {
		for (int c = 21; c <= 23; c++) {
			Fixtures.course(c, "Chain" + c, 1, 1, 24);
			Fixtures.tracked("p1", c, "A");
		}
		// 21 needs 22, which needs 23
		exec("insert into lms_course_prerequisite (course_id, prerequisite_course_id, role_id) values (21, 22, 2), (22, 23, 2)");
		AttendeeVO attendee = new AttendeeVO();
		attendee.setUserId("p1");
		attendee.setRole(2);
		Vector courses = new UserModuleDAO().getCoursesForUser(attendee);
		StringBuilder order = new StringBuilder();
		for (Object c : courses)
			order.append(((UserCourseBean) c).getCourseId()).append(' ');
		// Each id is followed by one space. Both 22 and 23 come before 21, with 22 placed ahead of
		// its own prerequisite 23.
		assertEquals("22 23 21 ", order.toString());
	}
}
