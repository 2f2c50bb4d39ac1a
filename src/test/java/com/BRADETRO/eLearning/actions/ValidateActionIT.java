/*
 * Integration tests for validate.do, which returns an '&'-separated status string for one module
 * of the logged-in user. bob at HX2 is given a country, a region and a course language, and is
 * registered for courses 21 and 22. He has a course 21 row in section 2 with score 70, and two
 * section rows whose failed game counts are 0 and 3.
 */
package com.BRADETRO.eLearning.actions;

import static com.BRADETRO.support.TestDb.exec;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;
import com.BRADETRO.support.Web;

public class ValidateActionIT {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.reset();
		Fixtures.referenceData();
		Fixtures.attendee("bob", "pw", "HX2", 2, "bob@example.com");
		exec("insert into lms_country_master (country_id, country_name) values (4, 'France')");
		exec("insert into lms_region_master (region_id, description, active, name) values (5, 'EU', 1, 'Europe')");
		exec("insert into lms_language_master (language_id, name) values (6, 'English')");
		// These ids link bob to France and Europe, which appear by name in the reply.
		exec("update lms_attendee_details set countryid = 4, regionId = 5 where userid = 'bob'");
		Fixtures.course(21, "First", 2, 1, 1000);
		Fixtures.course(22, "Second", 1, 1, 1000);
		// The language id makes course 21 report English.
		exec("update lms_course_details set language_id = 6 where course_id = 21");
		Fixtures.register("bob", 21, 1);
		Fixtures.register("bob", 22, 1);
		exec("insert into user_course_details (course_id, user_id, last_access_section_id, no_of_times_accessed,"
				+ " status, final_quiz_score1) values (21, 'bob', 2, 1, 'A', 70)");
		exec("insert into user_course_section_details (course_id, user_id, section_id, game_noof_fail_attempt)"
				+ " values (21, 'bob', 1, 0), (21, 'bob', 2, 3)");
	}

	@Test
	public void moduleStatusOfTheLoggedInUser() throws Exception {
		Web web = new Web();
		web.post("login.do", "username", "bob", "password", "pw", "holidex", "HX2");
		// sectionID 2 and quizScore 70 come from the course row, and gameAttemptFailed 3 from
		// section 2's row. gameResult is empty because no result was set, and nextModLink points
		// to course 22.
		assertEquals("&firstName=Firstbob&brand=Crown&system=Opera&status=A&sectionID=2&quizScore=70&gameResult=&"
				+ "gameAttemptFailed=3&nextModLink=../../eLearning/course22&role=Staff&country=France&region=Europe&"
				+ "holidexcode=HX2&language=English&", web.post("validate.do", "moduleID", "21"));
	}

	@Test
	public void withoutLoginOnlyAnEmptyFirstName() throws Exception {
		// Without a session the reply holds only an empty firstName.
		assertEquals("&firstName=&", new Web().post("validate.do", "moduleID", "21"));
	}
}
