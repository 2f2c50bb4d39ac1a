package com.BRADETRO.support;

import static com.BRADETRO.support.TestDb.exec;

/**
 * Test helper: rows that the tests make, written straight into the tables of schema.sql.
 */
public class Fixtures {

	/** A brand (id 1), a system type (id 1) and the roles Hotel PCC (id 1) and Staff (id 2). */
	public static void referenceData() throws Exception {
		// Ids 1 match the brand_id and system_id every attendee gets; role ids 1 and 2 are the
		// ones attendee can be given.
		exec("insert into lms_property_brand (id, name, description, active) values (1, 'Crown', 'Crown brand', 1)");
		exec("insert into lms_property_system_type (id, name, description, active) values (1, 'Opera', 'Opera system', 1)");
		exec("insert into lms_role_master (role_id, description, user_level, active) values (1, 'Hotel PCC', 'P3', 1)");
		exec("insert into lms_role_master (role_id, description, user_level, active) values (2, 'Staff', 'P3', 1)");
	}

	/** An active attendee of the hotel with the role, brand 1 and system type 1. */
	public static void attendee(String userId, String password, String holidex, int role, String email)
			throws Exception {
		// The role goes into both role and lmsrole; the first name is First plus the user id, as
		// in Firstann.
		exec("insert into lms_attendee_details (userid, password, firstname, lastname, email, holidex_code, role,"
				+ " active, system_id, brand_id, lmsrole, lmsactive, lmsaccesslevel)"
				+ " values (?, ?, ?, 'Tester', ?, ?, ?, 'Y', 1, 1, ?, 'Y', 'P3')",
				userId, password, "First" + userId, email, holidex, role, role);
	}

	/**
	 * An active course with the given number of sections, each of pagesPerSection pages, an
	 * effective login period in hours, in the folder course&lt;id&gt;.
	 */
	public static void course(int courseId, String name, int sections, int pagesPerSection, int loginPeriodHours)
			throws Exception {
		// Language id 0 and type 1 are fixed; the folder is course plus the id, as in course21.
		exec("insert into lms_course_details (course_id, type, name, language_id, active, no_of_sections,"
				+ " effective_login_period, course_folder_path) values (?, 1, ?, 0, 'Y', ?, ?, ?)",
				courseId, name, sections, loginPeriodHours, "course" + courseId);
		// Sections are numbered from 1; with sections 0 none is inserted.
		for (int s = 1; s <= sections; s++)
			exec("insert into lms_section_details (course_id, section_id, no_of_pages_per_section, active)"
					+ " values (?, ?, ?, 1)", courseId, s, pagesPerSection);
	}

	/** Targets the course at the role. */
	public static void target(int courseId, int roleId) throws Exception {
		exec("insert into lms_course_targeted_audience (course_id, target_role_id, active) values (?, ?, 1)",
				courseId, roleId);
	}

	/** Registers the user for the course as the given attempt. */
	public static void register(String userId, int courseId, int attemptId) throws Exception {
		exec("insert into els_user_course_master (user_id, course_id, attempt_id) values (?, ?, ?)",
				userId, courseId, attemptId);
	}

	/**
	 * Registers the user for the course as attempt 1 with a row in each of the seven tracking
	 * tables (course status as given, quiz score 50).
	 */
	public static void tracked(String userId, int courseId, String status) throws Exception {
		// Attempt 1 everywhere: after a reregistration the history holds attempt 1 and the master
		// attempt 2.
		register(userId, courseId, 1);
		exec("insert into user_course_details (course_id, user_id, status, final_quiz_score1) values (?, ?, ?, 50)",
				courseId, userId, status);
		// Each table gets exactly one row (section, step, quiz, question and feedback all 1),
		// which assertMoved counts.
		exec("insert into user_course_section_details (course_id, user_id, section_id) values (?, ?, 1)", courseId, userId);
		exec("insert into user_course_step_details (course_id, user_id, section_id, step_id) values (?, ?, 1, 1)",
				courseId, userId);
		exec("insert into els_endmodule_quiz_user_score (user_id, course_id, quiz_id, score) values (?, ?, 1, 50)",
				userId, courseId);
		exec("insert into els_endmodule_quiz_user_qa (user_id, course_id, quiz_id, question_id, answer) values (?, ?, 1, 1, 'b')",
				userId, courseId);
		exec("insert into els_endmodule_user_feedback (user_id, course_id, feedback_id, fb_question_id, answer) values (?, ?, 1, 1, 'ok')",
				userId, courseId);
		exec("insert into els_endmodule_user_feedback_id (user_id, course_id, feedback_id) values (?, ?, 1)", userId, courseId);
	}
}
