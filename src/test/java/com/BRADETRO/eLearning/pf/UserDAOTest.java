/*
 * Covers UserDAO's attendee administration: writing and reading attendees, counts and validations,
 * and existence checks scoped by an HttpSession. It also covers the eligibility and search lists,
 * ending with course registration. Every test starts from a fresh database with the shared
 * reference data and a new DAO. All attendees come from one helper, and lists are compared as
 * sorted, comma-joined user ids.
 */
package com.BRADETRO.eLearning.pf;

import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;

/** The attendee admin calls of UserDAO. */
public class UserDAOTest {

	private UserDAO dao;

	@Before
	public void setUp() throws Exception {
		TestDb.resetWithJndi();
		Fixtures.referenceData();
		dao = new UserDAO();
	}

	/**
	 * The sub-region is always the region plus 10: region 1 gives sub-region 11 and region 2 gives
	 * 12. The sub-region lookups below rely on this.
	 */
	private static AttendeeVO attendee(String userId, String holidex, int role, int region, String active,
			String lmsActive) {
		AttendeeVO vo = new AttendeeVO();
		vo.setUserId(userId);
		vo.setPassword("pw");
		vo.setFirstName("Ann");
		vo.setLastName("Lee");
		vo.setHolidexCode(holidex);
		vo.setRole(role);
		vo.setActive(active);
		vo.setRegionId(region);
		vo.setSubRegionId(region + 10);
		vo.setLmsActive(lmsActive);
		return vo;
	}

	/** A session holding the access level and, under each id attribute, the given id. */
	private static HttpSession session(String level, Object id) {
		// The proxy answers any call whose first argument is the access-level key with the level,
		// and any other call with the id. Every id attribute therefore reads the same value.
		return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class<?>[] { HttpSession.class },
				(p, m, a) -> a[0].equals("principalLMSAccessLevelInSession") ? level : id);
	}

	private static String ids(Vector<?> attendees) {
		return attendees.stream().map(a -> ((AttendeeVO) a).getUserId()).sorted().collect(Collectors.joining(","));
	}

	@Test
	public void attendeeIsWrittenReadUpdatedCountedAndDeleted() throws Exception {
		assertTrue(dao.insertUserDetails(attendee("u1", "H1", 1, 1, "Y", "Y")));
		assertTrue(dao.insertUserDetails(attendee("u2", "H1", 2, 1, "Y", "N")));
		// Only the key's user id matters here. The created date was filled in on insert.
		AttendeeVO found = (AttendeeVO) dao.findUserDetails(attendee("u1", null, 0, 0, null, null));
		assertNotNull(found.getCreatedDate());
		found.setFirstName("Bea");
		assertTrue(dao.updateUserDetails(found));
		assertEquals("Bea", ((AttendeeVO) dao.getUserDetails("u1")).getFirstName());
		// u1 (role 1, lmsActive Y) validates, while u2 (role 2, lmsActive N) gets null.
		assertEquals("u1", ((AttendeeVO) dao.validateLMSUser(attendee("u1", "H1", 0, 0, null, null))).getUserId());
		assertNull(dao.validateLMSUser(attendee("u2", "H1", 0, 0, null, null)));
		assertEquals(2, dao.getCountOfAttendeesInHotel("H1"));
		// Of the two H1 attendees, only u1 comes back as the hotel's PCC.
		assertEquals("u1", ((AttendeeVO) dao.getAttendeeDetailsOfHotelPCC("H1")).getUserId());
		assertTrue(dao.deleteUserDetails("u1"));
		// Deleting an attendee keeps the row and sets active to N.
		assertEquals("N", ((AttendeeVO) dao.getUserDetails("u1")).getActive());
		// Deleting by hotel removes every H1 row, including the deactivated u1, so the count drops
		// to 0.
		assertTrue(dao.deleteBasedOnHolidex("H1"));
		assertEquals(0, dao.getCountOfAttendeesInHotel("H1"));
	}

	@Test
	public void attendeesWithTheSameFirstAndLastNameAreCounted() throws Exception {
		dao.insertUserDetails(attendee("u1", "H1", 2, 1, "Y", "Y"));
		dao.insertUserDetails(attendee("u2", "H2", 2, 2, "Y", "Y"));
		AttendeeVO other = attendee("u3", "H1", 2, 1, "Y", "Y");
		other.setLastName("Ray");
		dao.insertUserDetails(other);
		// u1 and u2 are both Ann Lee in different hotels and both count. u3, Ann Ray, does not.
		assertEquals(2, dao.getCountofRowsWithIdenticalFirstNameAndLastName("Ann", "Lee"));
	}

	@Test
	public void attendeeExistsWithinTheAccessLevelOfTheSession() throws Exception {
		dao.insertUserDetails(attendee("u1", "H1", 2, 1, "Y", "Y"));
		assertTrue(dao.attendeeExists("u1"));
		assertFalse(dao.attendeeExists("u9"));
		// Level F finds u1 with no scope. P1 compares the session id with the region (1), P2 with
		// the sub-region (11), and P3 with the hotel code (H1).
		assertTrue(dao.attendeeExists("u1", session("F", null)));
		assertTrue(dao.attendeeExists("u1", session("P1", 1)));
		assertFalse(dao.attendeeExists("u1", session("P1", 2)));
		assertTrue(dao.attendeeExists("u1", session("P2", 11)));
		assertFalse(dao.attendeeExists("u1", session("P2", 1)));
		assertTrue(dao.attendeeExists("u1", session("P3", "H1")));
		assertFalse(dao.attendeeExists("u1", session("P3", "H2")));
	}

	@Test
	public void attendeeListsSearchesAndCourseRegistration() throws Exception {
		// u1 is at H1, region 1, active and LMS-active. u2 is at H2, region 2, active but not
		// LMS-active. u3 is at H1, region 1, inactive and not LMS-active. Course 5 targets role 2,
		// which all three hold.
		dao.insertUserDetails(attendee("u1", "H1", 2, 1, "Y", "Y"));
		dao.insertUserDetails(attendee("u2", "H2", 2, 2, "Y", "N"));
		dao.insertUserDetails(attendee("u3", "H1", 2, 1, "N", "N"));
		Fixtures.target(5, 2);
		// The inactive u3 is left out of every eligibility list.
		assertEquals("u1,u2", ids(dao.getVectorOfAttendeesEligibleForCourse(5)));
		assertEquals("u1", ids(dao.getVectorOfAttendeesEligibleForCourseUnderRegion(5, 1)));
		assertEquals("u2", ids(dao.getVectorOfAttendeesEligibleForCourseUnderSubRegion(5, 12)));
		assertEquals("u2", ids(dao.getVectorOfAttendeesEligibleForCourseUnderHolidex(5, "H2")));
		Hashtable<String, String> criteria = new Hashtable<String, String>();
		criteria.put("holidex_code", "H1");
		assertEquals("u1", ids(dao.getVectorOfAttendeesEligibleForCourse(5, criteria)));
		// The plain search keeps the inactive u3. Adding USERID 3 narrows the result to u3, so the
		// value is matched as part of the user id.
		assertEquals("u1,u3", ids(dao.getVectorofAttendeeSearch(criteria)));
		criteria.put("USERID", "3");
		assertEquals("u3", ids(dao.getVectorofAttendeeSearch(criteria)));
		// An empty criteria table returns u2 alone. u3 is also not LMS-active, but it is inactive.
		assertEquals("u2", ids(dao.getVectorofNonLMSActiveAttendees(new Hashtable())));
		assertEquals("u1,u2", ids(dao.getVectorofAllActiveAttendees()));
		assertEquals("u1", ids(dao.getVectorofAllActiveAttendeesUnderRegion(1)));
		assertEquals("u2", ids(dao.getVectorofAllActiveAttendeesUnderSubRegion(12)));
		assertEquals("u1", ids(dao.getVectorofAllActiveAttendeesUnderHolidex("H1")));
		assertEquals("u2", ids(dao.getVectorofAllActiveAttendeesEligibleForLMSLoggingUpgrade()));
		assertEquals("u1", ids(dao.getAllLMSActiveAttendees()));

		// Once registered, u1 drops out of the eligible list.
		assertTrue(dao.registerAttendeesForCourse(new String[] { "u1" }, 5));
		assertEquals("u2", ids(dao.getVectorOfAttendeesEligibleForCourse(5)));
		// u1 is registered already: the whole registration rolls back, u2 included
		assertFalse(dao.registerAttendeesForCourse(new String[] { "u2", "u1" }, 5));
		assertEquals(1L, value("select count(*) from els_user_course_master"));
	}
}
