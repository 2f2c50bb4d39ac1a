package com.BRADETRO.eLearning.util;

import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class is used to read the property file and return the
 * Resource Bundle object to the caller.
 */
public class PropertyManager
{    
  Logger log 	= Logger.getLogger(this.getClass());

  /**
   * Loads name.properties from the classpath root, e.g. "sql" reads /sql.properties.
   */
  public PropertyResourceBundle getProperties (String name) throws DataAccessException         
  {         
    PropertyResourceBundle propResourceBundle = null;
    try {
      InputStream is = PropertyManager.class.getResourceAsStream ("/"+name+".properties");
      // A missing file gives a null stream, which ends up in the generic catch and is reported as
      // a DataAccessException.
      propResourceBundle = new PropertyResourceBundle (is);
      is.close ();
      is = null;
    } catch( IOException ioe ) {           
      log.error("Critical error . "+name+".properties  file is missing");
      log.debug(ioe.getStackTrace());
      log.fatal(ioe.getMessage());
      throw new DataAccessException("Critical error while loading property file.");
    } catch( MissingResourceException e ) { 
	  log.fatal(e.getMessage());    
	  throw new DataAccessException("Critical error while loading property file.");        
    } catch( Exception ex ) {      
		log.debug(ex.getStackTrace());
		log.fatal(ex.getMessage());    	
		throw new DataAccessException("Critical error while loading property file.");
    }         
    return( propResourceBundle );
  }    
}
