/*
 * Logs a user in from the username, password and holidex request parameters and replies with an
 * ampersand-separated key=value string instead of a forwarded page. UserDAO.validateUser checks
 * the credentials. On a match, the old session is discarded and a new one is filled with the
 * user's courses, details and id, plus two position-aligned comma lists of course ids and next
 * module ids. Expired unfinished courses are then marked expired, and the brand and system names
 * are appended. Any exception is rethrown as a DataAccessException before anything is written.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.AttendeeVO;
import com.BRADETRO.eLearning.pf.ELSUserCourseMasterDAO;
import com.BRADETRO.eLearning.pf.LMSPropertyBrandVO;
import com.BRADETRO.eLearning.pf.LMSPropertyDAO;
import com.BRADETRO.eLearning.pf.LMSPropertySystemTypeVO;
import com.BRADETRO.eLearning.pf.UserCourseBean;
import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.exceptions.DataAccessException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAction extends Action{

	Logger log = Logger.getLogger(this.getClass());
	
	public ActionForward execute(
		      ActionMapping mapping,
		      ActionForm form,
		      HttpServletRequest request,
		      HttpServletResponse response) throws IOException, ServletException, DataAccessException {
		
		System.out.println("Entered UserAction");
		String userName = null;
		String password = null;
		String holidexid = null;
		userName = request.getParameter("username");
		password = request.getParameter("password");
		holidexid = request.getParameter("holidex");
		
		
		log.info("Entered User Action");
		System.out.println("userName == "+userName);
		System.out.println("holidexid == "+holidexid);
		
		UserDAO usrDAO = null;
		
		AttendeeVO atvo = null;
		AttendeeVO attendeeVOAsInDB = null;
		String resultStr = null;
		// The writer is taken up front, but the body is only printed at the end, after all
		// database work has succeeded.
		PrintWriter out = response.getWriter();
		// getSession(false) returns null instead of creating a session when the caller has none,
		// so a first login skips the invalidation below.
		HttpSession session = request.getSession(false);
		Vector coursesRegsitered;
		Vector usrcourseBeansVec = new Vector();
		try{
			// When any of the three parameters is missing, resultStr stays null and
			// PrintWriter.print writes the text null as the whole reply.
			if(userName != null && password != null && holidexid!=null){
				System.out.println("holidexid ==21 "+holidexid);
				atvo = new AttendeeVO();
				System.out.println("holidexid ==22 "+holidexid);
				atvo.setUserId(userName);
				atvo.setPassword(password);
				System.out.println("holidexid ==23 "+holidexid);
				atvo.setHolidexCode(holidexid);
				System.out.println("holidexid ==24 "+holidexid);
				try{
					usrDAO = new UserDAO();
				}catch(Exception e){
					e.printStackTrace();
					throw e;
				}
				System.out.println("holidexid ==25 "+holidexid);
				UserModuleDAO usrModDAO = new UserModuleDAO();
				System.out.println("holidexid ==26 "+holidexid);
				// A null result means the credentials matched no user; from here on, every field
				// comes from the returned record, not from the request values.
				attendeeVOAsInDB = (AttendeeVO)usrDAO.validateUser(atvo);
								
				if(attendeeVOAsInDB != null){
					//Fetch all the courses for the user
					usrcourseBeansVec = usrModDAO.getCoursesForUser(attendeeVOAsInDB);
					// A null course list counts as zero courses, which leaves modids and
					// nextavailmodids as empty strings.
					int numCourses = usrcourseBeansVec != null ? usrcourseBeansVec.size() : 0;
					
					resultStr = "&login=success&"
						+"firstName="+attendeeVOAsInDB.getFirstName()+"&";
					// Invalidating before calling getSession(true) gives the logged-in user a
					// fresh session instead of reusing attributes from an earlier login.
					if(session != null){
						log.info("If Session exists invalidating the session");
						session.setAttribute("usercourses",null);
						session.setAttribute("userdetails",null);
						session.setAttribute("userid",null);
						session.invalidate();
					}
					log.info("Creating a New Session :: "+" ");
					session = request.getSession(true);
					session.setAttribute("usercourses",usrcourseBeansVec);
					session.setAttribute("userdetails",attendeeVOAsInDB);
					session.setAttribute("userid",attendeeVOAsInDB.getUserId());
					// ValidateAction reads the next module of each course from these two comma lists.
					String modids = "", nextavailmodids = "";
					// Each course adds its id and its next available module id at the same
					// position; for example, courses 7 and 9 with next ids 8 and 0 give modids
					// "7,9," and nextavailmodids "8,0,". getNextAvailModId receives the whole
					// vector and the index.
					for (int i = 0; i < numCourses; i++) {
						modids += ((UserCourseBean) usrcourseBeansVec.elementAt(i)).getCourseId() + ",";
						nextavailmodids += usrModDAO.getNextAvailModId(usrcourseBeansVec, i) + ",";
					}
					session.setAttribute("modids", modids);
					session.setAttribute("nextavailmodids", nextavailmodids);
					System.out.println("usercourses == "+session.getAttribute("usercourses"));
					System.out.println("userdetails == "+session.getAttribute("userdetails"));
					System.out.println("userid == "+session.getAttribute("userid"));					
					
					//check if the modules are expired, expire them if they are
					  ELSUserCourseMasterDAO dao = new ELSUserCourseMasterDAO();
					  // Each entry is parsed as an int from its toString. A non-numeric entry
					  // raises NumberFormatException, which the outer catch rethrows, leaving the
					  // new session already set but no reply written.
					  coursesRegsitered = dao.getCoursesRegsiteredFor(attendeeVOAsInDB.getUserId());
					  if (coursesRegsitered != null && !coursesRegsitered.isEmpty()) {
						Iterator iterator = coursesRegsitered.iterator();
						while (iterator.hasNext()) {
						  int courseID = Integer.parseInt(iterator.next().toString());
						  // Only courses that are both expired and not completed are expired; the
						  // && skips the completion query for a course that has not expired.
						  if ( usrModDAO.isUserCourseExpired(attendeeVOAsInDB.getUserId(), courseID) && !usrModDAO.isUserCourseCompleted(attendeeVOAsInDB.getUserId(), courseID) ) {
							log.debug("Course "+courseID+" has expired for user: "+attendeeVOAsInDB.getUserId());
							usrModDAO.expireCourse(attendeeVOAsInDB.getUserId(), courseID);
						  }
						}
					  }
					  
					  int system = attendeeVOAsInDB.getSystem();
					  int brand = attendeeVOAsInDB.getBrand();
					  
					  LMSPropertyBrandVO tempBrandVO = new LMSPropertyBrandVO(); 
					  tempBrandVO.setId(brand);
					  
					  LMSPropertySystemTypeVO tempSystemVO = new LMSPropertySystemTypeVO();
					  tempSystemVO.setId(system);
					  
					  LMSPropertyDAO propertyDAO = new LMSPropertyDAO();
					  LMSPropertyBrandVO brandVOAsinDB = (LMSPropertyBrandVO) propertyDAO.findLMSPropertyBrand(tempBrandVO);
					  LMSPropertySystemTypeVO systemVOAsinDB = (LMSPropertySystemTypeVO) propertyDAO.findLMSPropertySystemType(tempSystemVO);
					  
					  // A missing brand or system record is logged and sent as an empty value.
					  if ( brandVOAsinDB == null || systemVOAsinDB == null ) {
						log.fatal("systemVOAsinDB or systemVOAsinDB  is null. FATAL SHOW_STOPPING ERROR");
					  }
					  
					  String brandName = brandVOAsinDB != null ? brandVOAsinDB.getName() : "";
					  String systemName = systemVOAsinDB != null ? systemVOAsinDB.getName() : "";
					  
					  // A full success reply reads like
					  // &login=success&firstName=Ann&brand=B&system=S&, with the names taken from
					  // the database.
					  resultStr = resultStr + "brand="+ brandName+"&"+"system="+systemName+"&";
					  System.out.println("Added brand and system to resultStr");
				}else {
					// Only a failed credential check reaches this branch, so no session is touched
					// and no course work is done.
					resultStr = "&login=failure&";
				}
			}
		}catch(Exception e){
			log.fatal(e.getMessage());
			// Every failure reaches the caller as a DataAccessException carrying the original
			// message and cause.
			throw (DataAccessException) new DataAccessException(e.getMessage()).initCause(e);
		}
		System.out.println("resultStr == "+resultStr);
	    // Reached only when no exception was thrown; on a failure, nothing is written and the
	    // DataAccessException propagates out of execute.
	    out.print(resultStr);
		log.info("Exiting User Action");
		
		
		System.out.println("resultStr == "+resultStr);
		
		
    // Returning null tells Struts the response is already complete and no forward is needed.
    return null;
  }

}
