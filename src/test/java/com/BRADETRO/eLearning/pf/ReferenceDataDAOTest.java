/*
 * Checks the admin DAOs for the reference tables, each through insert, update, find, list and
 * delete. It also covers the InTransaction variants, which write a master row together with its
 * link rows: region countries, sub-region hotels and attendees, and department roles. Rows
 * inserted with id 0 receive generated ids 1, 2 and so on, which later calls address directly. The
 * database is reset before every test. One test plants failing triggers to show that when a link
 * write fails, the master row is rolled back too.
 */
package com.BRADETRO.eLearning.pf;

import static com.BRADETRO.support.TestDb.exec;
import static com.BRADETRO.support.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.BRADETRO.support.Fixtures;
import com.BRADETRO.support.TestDb;

/** The admin calls on regions, sub-regions, countries, departments, roles, brands and system types. */
public class ReferenceDataDAOTest {

	@Before
	public void setUp() throws Exception {
		TestDb.resetWithJndi();
	}

	/**
	 * Builds an active region, given id 0 on insert and the target id on update and delete.
	 */
	private static LMSRegionMasterVO region(int id, String name) {
		LMSRegionMasterVO vo = new LMSRegionMasterVO();
		vo.setRegionId(id);
		vo.setName(name);
		vo.setActive(true);
		return vo;
	}

	private static LMSSubregionMasterVO subregion(int id, int regionId, String name) {
		LMSSubregionMasterVO vo = new LMSSubregionMasterVO();
		vo.setSubRegionId(id);
		vo.setRegionId(regionId);
		vo.setName(name);
		vo.setActive(true);
		return vo;
	}

	private static LMSDepartmentMasterVO department(int id, String name) {
		LMSDepartmentMasterVO vo = new LMSDepartmentMasterVO();
		vo.setDepartmentId(id);
		vo.setName(name);
		vo.setActive(true);
		return vo;
	}

	@Test
	public void regionsWithTheirCountries() throws Exception {
		LMSRegionMasterDAO dao = new LMSRegionMasterDAO();
		assertTrue(dao.insert(region(0, "Europe")));
		// Asia becomes region 2. The 0 in its country list is skipped, leaving countries 3 and 7.
		assertTrue(dao.insertInTransaction(region(0, "Asia"), new int[] { 3, 0, 7 }));
		// Asia is listed first even though it was inserted after Europe.
		assertEquals("Asia", ((LMSRegionMasterVO) dao.getAllRegionDetails().get(0)).getName());
		assertEquals(Arrays.asList(3, 7), dao.getCountriesInRegion(2));
		assertTrue(dao.update(region(1, "West")));
		assertEquals("West", ((LMSRegionMasterVO) dao.findByPrimarykey(1)).getName());
		// The transactional update replaces region 2's country list with country 8 alone.
		assertTrue(dao.updateInTransaction(region(2, "East"), new int[] { 8 }));
		assertEquals(Arrays.asList(8), dao.getCountriesInRegion(2));
		assertTrue(dao.delete(region(2, null)));
		assertNull(dao.findByPrimarykey(2));
		// Deleting region 2 also removed its country links, and region 1 never had any, so the
		// link table is empty.
		assertEquals(0L, value("select count(*) from lms_region_country"));
	}

	@Test
	public void subregionsTakeAndReleaseTheirHotelsAndAttendees() throws Exception {
		// Two hotels and one attendee at H1 for the sub-region to claim.
		exec("insert into lms_property_details (holidex_code) values ('H1'), ('H2')");
		Fixtures.attendee("u1", "pw", "H1", 2, "u1@example.org");
		LMSSubregionMasterDAO dao = new LMSSubregionMasterDAO();
		assertTrue(dao.insert(subregion(0, 10, "South")));
		// North becomes sub-region 2 of region 10 and claims H1. The hotel gets region 10 and
		// sub-region 2, and the attendee at H1 gets the same region and sub-region.
		assertTrue(dao.insertInTransaction(subregion(0, 10, "North"), new String[] { "H1" }));
		assertEquals(10, value("select region_id from lms_property_details where holidex_code='H1'"));
		assertEquals(2, value("select subregion_id from lms_property_details where holidex_code='H1'"));
		assertEquals(2, value("select subRegionId from lms_attendee_details where regionId=10"));
		// South and North both belong to region 10 at this point, and North is listed first.
		assertEquals("North", ((LMSSubregionMasterVO) dao.getAllSubRegionsForRegion(10).get(0)).getName());
		assertEquals(2, dao.getAllSubRegionDetails().size());
		assertTrue(dao.update(subregion(1, 11, "Deep South")));
		assertEquals(11, ((LMSSubregionMasterVO) dao.findByPrimarykey(1)).getRegionId());
		// Moving North from H1 to H2 resets H1's subregion_id to 0 and sets H2's to 2.
		assertTrue(dao.updateInTransaction(subregion(2, 10, "North"), new String[] { "H2" }));
		assertEquals(0, value("select subregion_id from lms_property_details where holidex_code='H1'"));
		assertEquals(2, value("select subregion_id from lms_property_details where holidex_code='H2'"));
		// Deleting sub-region 2 in a transaction sets subregion_id back to 0 on its hotel and on
		// the attendee.
		assertTrue(dao.deleteInTransaction(2));
		assertEquals(0, value("select subregion_id from lms_property_details where holidex_code='H2'"));
		assertEquals(0, value("select subRegionId from lms_attendee_details"));
		// A second delete of the same id finds nothing and returns false.
		assertFalse(dao.deleteInTransaction(2));
		assertTrue(dao.delete(subregion(1, 0, null)));
		assertNull(dao.findByPrimarykey(1));
	}

	@Test
	public void aFailingInsertWithCountriesRolesOrHotelsLeavesNothingBehind() throws Exception {
		// The trigger makes every country link insert fail.
		exec("create trigger no_links before insert on lms_region_country for each row signal sqlstate '45000'");
		assertFalse(new LMSRegionMasterDAO().insertInTransaction(region(0, "Asia"), new int[] { 3 }));
		// The failed link insert rolls back the region row as well.
		assertEquals(0L, value("select count(*) from lms_region_master"));
		// A null role array also makes the department insert return false, and no department row
		// remains.
		assertFalse(new LMSDepartmentMasterDAO().insertInTransaction(department(0, "Sales"), null));
		assertEquals(0L, value("select count(*) from lms_department_master"));
		exec("insert into lms_property_details (holidex_code) values ('H1')");
		Fixtures.attendee("u1", "pw", "H1", 2, "u1@example.org");
		// This trigger blocks the attendee update that claiming H1 triggers, so the sub-region
		// insert fails. Neither the sub-region row nor the hotel's new subregion_id survives.
		exec("create trigger no_moves before update on lms_attendee_details for each row signal sqlstate '45000'");
		assertFalse(new LMSSubregionMasterDAO().insertInTransaction(subregion(0, 10, "North"), new String[] { "H1" }));
		assertEquals(0L, value("select count(*) from lms_subregion_master"));
		assertEquals(0, value("select subregion_id from lms_property_details"));
	}

	@Test
	public void countries() throws Exception {
		LMSCountryMasterDAO dao = new LMSCountryMasterDAO();
		LMSCountryMasterVO uk = new LMSCountryMasterVO();
		uk.setCountryId(44);
		uk.setCountryName("UK");
		// Countries take their id from the caller, 44 here, rather than from a generated key.
		assertTrue(dao.insert(uk));
		uk.setCountryName("United Kingdom");
		assertTrue(dao.update(uk));
		assertEquals("United Kingdom", ((LMSCountryMasterVO) dao.findByPrimarykey(44)).getCountryName());
		assertEquals(1, dao.getAllCountryDetails().size());
		assertTrue(dao.delete(uk));
		assertNull(dao.findByPrimarykey(44));
	}

	@Test
	public void departmentsWithTheirRoles() throws Exception {
		// Seeds the reference roles, including roles 1 and 2 used below.
		Fixtures.referenceData();
		LMSDepartmentMasterDAO dao = new LMSDepartmentMasterDAO();
		assertTrue(dao.insert(department(0, "Admin")));
		// Sales becomes department 2 with roles 1 and 2. The 0 is skipped, giving two roles.
		assertTrue(dao.insertInTransaction(department(0, "Sales"), new int[] { 1, 0, 2 }));
		assertEquals(2, dao.getVectorOfAllRoles(2).size());
		assertTrue(dao.update(department(1, "Office")));
		assertEquals("Office", ((LMSDepartmentMasterVO) dao.findByPrimarykey(1)).getName());
		// The update leaves role 2 as Sales' only role, and its seeded description is Staff.
		assertTrue(dao.updateInTransaction(department(2, "Sales"), new int[] { 2 }));
		assertEquals("Staff", ((LMSRoleMasterVO) dao.getVectorOfAllRoles(2).get(0)).getDescription());
		assertEquals(2, dao.getAllDeptDetails().size());
		assertTrue(dao.delete(department(2, null)));
		// After the delete, find returns an object whose department id is 0 rather than null, and
		// the role links are gone.
		assertEquals(0, ((LMSDepartmentMasterVO) dao.findByPrimarykey(2)).getDepartmentId());
		assertEquals(0L, value("select count(*) from lms_department_role"));
	}

	@Test
	public void roles() throws Exception {
		LMSRoleMasterDAO dao = new LMSRoleMasterDAO();
		LMSRoleMasterVO role = new LMSRoleMasterVO();
		role.setDescription("Trainer");
		role.setUserLevel("P1");
		// The role is inserted without an id, and the generated id is read back by its
		// description.
		assertTrue(dao.insert(role));
		role.setRoleId(dao.findLMSRoleMasterRoleIDBasedOnDescription("Trainer"));
		role.setDescription("Coach");
		assertTrue(dao.update(role));
		assertEquals("Coach", ((LMSRoleMasterVO) dao.getRoleVO(role.getRoleId())).getDescription());
		// Targets course 5 at the new role, so getRolesBasedOnCourseId(5) finds it.
		Fixtures.target(5, role.getRoleId());
		assertEquals("Coach", ((LMSRoleMasterVO) dao.getRolesBasedOnCourseId(5).get(0)).getDescription());
		// Only the one role exists, since this test seeds no reference data.
		assertEquals(1, dao.getRoleDetailsFromRoleMaster().size());
		assertTrue(dao.delete(role));
		assertNull(dao.getRoleVO(role.getRoleId()));
	}

	@Test
	public void propertyBrandsAndSystemTypes() throws Exception {
		LMSPropertyDAO dao = new LMSPropertyDAO();
		LMSPropertyBrandVO brand = new LMSPropertyBrandVO();
		brand.setName("Crown");
		// The first brand gets generated id 1, which is then set on the VO so that update and
		// delete can address it.
		assertTrue(dao.insertLMSPropertyBrand(brand));
		brand.setId(1);
		brand.setName("Crowne");
		assertTrue(dao.updateLMSPropertyBrand(brand));
		assertEquals("Crowne", ((LMSPropertyBrandVO) dao.getAllBrandDetails().get(0)).getName());
		assertTrue(dao.deleteLMSPropertyBrand(brand));
		assertNull(dao.findLMSPropertyBrand(brand));
		LMSPropertySystemTypeVO system = new LMSPropertySystemTypeVO();
		system.setName("Opera");
		// System types follow the same pattern, with the first one taking id 1.
		assertTrue(dao.insertLMSPropertySystemType(system));
		system.setId(1);
		system.setName("Fidelio");
		assertTrue(dao.updateLMSPropertySystemType(system));
		assertEquals("Fidelio", ((LMSPropertySystemTypeVO) dao.findLMSPropertySystemType(system)).getName());
		assertEquals(1, dao.getAllSystemDetails().size());
		assertTrue(dao.deleteLMSPropertySystemType(system));
		assertNull(dao.findLMSPropertySystemType(system));
	}
}
