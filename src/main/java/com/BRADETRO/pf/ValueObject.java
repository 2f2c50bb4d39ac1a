/*
 * Abstract Struts form base for records that fill themselves from a ResultSet through populate and
 * bind their fields into a PreparedStatement through prepare, while carrying a pending insert,
 * update or delete mark.
 */
package com.BRADETRO.pf;

import com.BRADETRO.exceptions.DataAccessException;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.struts.action.ActionForm;

public abstract class ValueObject extends ActionForm implements Serializable {

	/**
	 * At most one flag is true at a time: each setter sets its own flag and clears the other two,
	 * resetFlags clears all three, and all start false.
	 */
	private boolean insertFlag, updateFlag, deleteFlag;

   public abstract void populate(ResultSet rs) throws DataAccessException;
	public abstract void prepare(PreparedStatement ps) throws DataAccessException;

   public boolean isInsert()
   {
   	return insertFlag;   	
   }
   
   public boolean isUpdate()
   {
	   return updateFlag;   	   	
   }
   
   public boolean isDelete()
   {
	   return deleteFlag;   	   	
   }
   
   public void setInsert()
   {
   	insertFlag = true;
   	updateFlag = false;
   	deleteFlag = false;
   }
   
   public void setUpdate()
   {
	insertFlag = false;
	updateFlag = true;
	deleteFlag = false;
   }
   
   public void setDelete()
   {
	   insertFlag = false;
	   updateFlag = false;
	   deleteFlag = true;
   }
   
   public void resetFlags()
   {
	   insertFlag = false;
	   updateFlag = false;
	   deleteFlag = false;   	
   }
}
