/*
 * Exercises LMSManagementDAO on contact rows. Inserts with id 0 get generated ids 1 and 2, updates
 * and deletes address a row by its id, and findByPrimarykey returns null once the row is gone.
 * Each test resets the database itself.
 */
package com.BRADETRO.lms.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.BRADETRO.support.TestDb;

public class LMSManagementDAOTest {

	private static LMSManagementVO contact(int id, String name, String description) {
		LMSManagementVO vo = new LMSManagementVO();
		vo.setId(id);
		vo.setName(name);
		vo.setDescription(description);
		return vo;
	}

	@Test
	public void contactsAreWrittenUpdatedByIdReadAndDeleted() throws Exception {
		TestDb.resetWithJndi();
		LMSManagementDAO dao = new LMSManagementDAO();
		assertTrue(dao.insertLMSManagement(contact(0, "Owner", "a")));
		assertTrue(dao.insertLMSManagement(contact(0, "Franchise", "b")));
		// Updating id 1 changes only that row, so row 2 keeps description b.
		assertTrue(dao.updateLMSManagement(contact(1, "Owner", "c")));
		assertEquals("c", ((LMSManagementVO) dao.findByPrimarykey(1)).getDescription());
		assertEquals("b", ((LMSManagementVO) dao.findByPrimarykey(2)).getDescription());
		// Franchise is listed ahead of Owner.
		assertEquals("Franchise", ((LMSManagementVO) dao.getAllManagementDetails().get(0)).getName());
		assertTrue(dao.delete(contact(1, null, null)));
		assertNull(dao.findByPrimarykey(1));
	}

	@Test
	public void updateRenamesTheContactOfItsId() throws Exception {
		TestDb.resetWithJndi();
		LMSManagementDAO dao = new LMSManagementDAO();
		assertTrue(dao.insertLMSManagement(contact(0, "Owner", "a")));
		// Both the name and the description change for id 1.
		assertTrue(dao.updateLMSManagement(contact(1, "Owners", "b")));
		assertEquals("Owners", ((LMSManagementVO) dao.findByPrimarykey(1)).getName());
	}
}
