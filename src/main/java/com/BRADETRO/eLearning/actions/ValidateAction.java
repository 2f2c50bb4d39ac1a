/*
 * Answers a status request for the session user and the moduleID parameter with an
 * ampersand-separated key=value string written straight to the response. The user record supplies
 * first name, brand, system, role, country, region and holidex code, and the user's course details
 * supply status, last section, quiz score and game failures. The modids and nextavailmodids
 * session lists, set at login by UserAction, give the next module's folder link, and the course's
 * language comes from the course master. Any exception is rethrown as a DataAccessException
 * without writing a reply.
 */
package com.BRADETRO.eLearning.actions;

import com.BRADETRO.eLearning.pf.AttendeeVO;
import com.BRADETRO.eLearning.pf.LMSCountryMasterDAO;
import com.BRADETRO.eLearning.pf.LMSCountryMasterVO;
import com.BRADETRO.eLearning.pf.LMSCourseDetailsVO;
import com.BRADETRO.eLearning.pf.LMSPropertyBrandVO;
import com.BRADETRO.eLearning.pf.LMSPropertyDAO;
import com.BRADETRO.eLearning.pf.LMSPropertySystemTypeVO;
import com.BRADETRO.eLearning.pf.LMSRegionMasterDAO;
import com.BRADETRO.eLearning.pf.LMSRegionMasterVO;
import com.BRADETRO.eLearning.pf.LMSRoleMasterDAO;
import com.BRADETRO.eLearning.pf.LMSRoleMasterVO;
import com.BRADETRO.eLearning.pf.LMSUserCourseDAO;
import com.BRADETRO.eLearning.pf.UserCourseDetailsVO;
import com.BRADETRO.eLearning.pf.UserCourseSectionDetailsVO;
import com.BRADETRO.eLearning.pf.UserDAO;
import com.BRADETRO.eLearning.pf.UserModuleDAO;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.lms.pf.course.LMSCourseDetailsMasterDAO;
import com.BRADETRO.lms.pf.course.LMSCourseDetailsMasterVO;
import com.BRADETRO.lms.pf.course.LMSLanguageMasterDAO;
import com.BRADETRO.lms.pf.course.LMSLanguageMasterVO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ValidateAction extends Action {
	
  public ActionForward execute( ActionMapping mapping, ActionForm form,
	      HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, DataAccessException {
	  Logger log = Logger.getLogger(this.getClass());
	   
	  System.out.println(" ---- Entered ValidateAction ---- ");
	  // getSession() creates a session when none exists, so a caller who is not logged in still
	  // gets a reply, just without user data.
	  HttpSession sesion = request.getSession();
	  PrintWriter out = response.getWriter();
	  
	  String userid = (String) sesion.getAttribute("userid");
	  String modid = request.getParameter("moduleID");
	  
	  log.debug("--->  userid ::  "+ userid + " ---> Moduleid :: "+ modid);
	  
	  AttendeeVO attendeevo = new AttendeeVO();
	  UserCourseDetailsVO usercoursevo = new UserCourseDetailsVO();
	  UserDAO usrDAO = null;
	  UserModuleDAO usrModDAO = null;
	  // This value is replaced at once by "&firstName=", whatever the inputs are.
	  String resultStr = "";
	  String firstName = null;
	  String status    = null;
	  String tempRole=   "role=";
	  String tempCountry="country=";
	  String tempRegion="region=";
	  String tempHolidexCode="holidexcode=";
	  String tempLanguage="language=";
	  
 try {
	
	 //firstname
	 resultStr = "&firstName=";
	 // Without a logged-in user the whole reply is "&firstName=&"; with a user but no moduleID it
	 // is "&firstName=" and nothing more.
	 if (userid == null) {
	   resultStr =  resultStr + "&";
	 } else if (modid != null) {	 
	   usrDAO = new UserDAO();
	   usrModDAO = new UserModuleDAO();
	   
	   attendeevo = (AttendeeVO)usrDAO.getUserDetails(userid);
	   
	   if (attendeevo != null) { 
		firstName = attendeevo.getFirstName();
		resultStr = resultStr + firstName+"&";
						
		int system = attendeevo.getSystem();
		int brand = attendeevo.getBrand();
			  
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
			  
		resultStr = resultStr + "brand="+ brandName+"&"+"system="+systemName+"&";
		System.out.println("Added brand and system to resultStr");
	   }
		  
	   //status
	   usercoursevo.setCourseId(Integer.parseInt(modid));
	      usercoursevo.setUserId(userid);
	      usercoursevo= (UserCourseDetailsVO)usrModDAO.findUserCourseDetails(usercoursevo);
		  if (usercoursevo != null) {
			// A stored status is upper-cased; an empty one is sent as an empty value.
			status = usercoursevo.getStatus() != null ? usercoursevo.getStatus().toUpperCase() : "";
		    int sectionId = usercoursevo.getLastAccessSectionId();
		    int quizscore = usercoursevo.getFinalQuizScore1();
		    System.out.println("quizscore == "+quizscore);
		  
		    log.info("Status "+status+" sectionid "+sectionId+" Quiz score "+quizscore);
		    // For example, status "completed" with section 4 and score 80 appends
		    // status=COMPLETED&sectionID=4&quizScore=80&.
		    resultStr = resultStr + "status="+ status+"&"+"sectionID="+sectionId+"&"+"quizScore="+quizscore+"&";
		    System.out.println("Status "+status+" sectionid "+sectionId+" Quiz score "+quizscore);
		  } else { 
			// With no course record the three keys are still sent, with empty values, so the reply
			// keeps the same keys.
			resultStr = resultStr + "status=&sectionID=&quizScore=&";
		  }
	
		  // gameResult is always sent with an empty value; only the failure count varies, and it
		  // defaults to 0.
		  String gameResult="gameResult=";
		  String gameNumberOfFailattempt="gameAttemptFailed=0";
		  // game result
		  if(usercoursevo!=null){
			  if(usercoursevo!=null && usercoursevo.getNoOfTimesAccessed()>0){
				  System.out.println("retirving gameresults");
				  UserCourseSectionDetailsVO tempSectionVO = new UserCourseSectionDetailsVO();
				  tempSectionVO.setCourseId(usercoursevo.getCourseId());
				  tempSectionVO.setUserId(usercoursevo.getUserId());
				  // When the course has been accessed at least once, sections 1 through the last
				  // accessed one are read in order. The scan stops at the first missing section
				  // record, or at the first section with failed game attempts, whose count is
				  // reported. For example, if section 2 of 3 has 2 failures, the reply carries
				  // gameAttemptFailed=2 and section 3 is not read.
				  for(int i=1;i<=usercoursevo.getLastAccessSectionId();i++){
					  System.out.println("in for loop of validate Action. i == "+i);
					  tempSectionVO.setSectionId(i);
					  UserCourseSectionDetailsVO userSectionVO=(UserCourseSectionDetailsVO)usrModDAO.findUserCoursesSection(tempSectionVO);
					  if(userSectionVO==null){
						  System.out.println(" userSectionVO == null");
						  break;
					  }
					  if(userSectionVO.getGameNoofFailAttempt()>0){
						  gameNumberOfFailattempt="gameAttemptFailed="+userSectionVO.getGameNoofFailAttempt();
						  break;
					  }
				  }
			  }
		  }
		  resultStr=resultStr+gameResult+"&";
		  resultStr=resultStr+gameNumberOfFailattempt+"&";
		  System.out.println("resultStr == "+resultStr);
		  
		  // next available module
		  System.out.println("Before Setting nextmodulelink resultStr == "+resultStr);
		  
		  // Both lists are written at login in matching order, so the n-th token of one pairs with
		  // the n-th token of the other. The request's moduleID is matched to a course id by
		  // string equality.
		  String modids = (String)sesion.getAttribute("modids");
		  String nextavailmodids = (String) sesion.getAttribute("nextavailmodids");
		  System.out.println(" In VAlidate action .MODIDS >> .."+modids+" AVAIL MODIDS >>  "+nextavailmodids);
		  StringTokenizer stokenmids = new StringTokenizer(modids,",");
		  StringTokenizer stokenamids = new StringTokenizer(nextavailmodids,",");
		  
		  // The text "null" marks that no next module was found, and it is also what the reply
		  // sends in that case.
		  String nextAvilableModLink = "null";
		  while(stokenmids.hasMoreTokens()) {
			String tempmoduleId = stokenmids.nextToken();
			int nextAvailModId = Integer.parseInt(stokenamids.nextToken());
			  
			System.out.println("Modid from request :: "+modid);
		    System.out.println("Modid from session :: "+tempmoduleId);
		    System.out.println("NextAvail Mod id   :: "+nextAvailModId);
			  
			// For example, with modids "7,9," and nextavailmodids "8,0,", moduleID 7 pairs with 8
			// and the folder path of course 8 is looked up, while moduleID 9 pairs with 0 and
			// leaves the link as null. A zero id or a missing course record does not stop the
			// loop, so later tokens are still checked.
			if (tempmoduleId.equals(modid)) {
			  if (nextAvailModId > 0) {
				System.out.println("Modid :: "+tempmoduleId+" Next Avail Mod id :: "+nextAvailModId);
				LMSCourseDetailsVO coursevo = new LMSCourseDetailsVO();
				coursevo.setCourseId(nextAvailModId);
				coursevo = (LMSCourseDetailsVO) new LMSUserCourseDAO().findLMSCourseDetails(coursevo);
				if (coursevo != null) {
				  nextAvilableModLink = coursevo.getCourseFolderPath();
			      System.out.println(" Course folder path from db :: "+nextAvilableModLink);
				  break;
				}
			  } //if next available id > 0
			}//if : is modid from session eqls requested modid
		  } //while : from session
		  
		 if(!nextAvilableModLink.equals("null")) {
		   // The folder path is prefixed with a relative path that climbs two levels and enters
		   // eLearning.
		   resultStr = resultStr + "nextModLink=../../eLearning/"+nextAvilableModLink+"&";
		 } else {
			resultStr = resultStr + "nextModLink=null&";
		 }		 
		 System.out.println("After Setting the nextModLink :: "+ resultStr);
		 
		 
		 //role
		 int tRoleId = attendeevo.getRole();
		 String tRole = "";
		 if(tRoleId>0){
			LMSRoleMasterVO eRoleVO = new LMSRoleMasterVO();
			eRoleVO = (LMSRoleMasterVO)new LMSRoleMasterDAO().getRoleVO(tRoleId);
			tRole=eRoleVO.getDescription();
		}
		
			  
		 tRole = tRole != null ? tRole:"";
		  tempRole = tempRole + tRole+"&";
		  // Role is appended here, ahead of the country, region, holidex and language fields,
		  // which are added together below.
		  resultStr += tempRole; 
				  
				  
		  //country
		  
		  int tCountryId = attendeevo.getCountryId();
		  String tCountry = "";
		  if(tCountryId>0){
			  LMSCountryMasterVO eCountryVO = new LMSCountryMasterVO();
			  eCountryVO  = (LMSCountryMasterVO)new LMSCountryMasterDAO().findByPrimarykey(tCountryId);
			  tCountry=eCountryVO.getCountryName();
			  
		  }
		 tCountry = tCountry != null ? tCountry:"";
		 tempCountry = tempCountry + tCountry+"&";
		  
		 // region
		 int tRegionId = attendeevo.getRegionId();
		 String tRegion = "";
		 if(tRegionId>0){
			 LMSRegionMasterVO lRegionVO = new LMSRegionMasterVO();
			 lRegionVO = (LMSRegionMasterVO)new LMSRegionMasterDAO().findByPrimarykey(tRegionId);
			 tRegion = lRegionVO.getName();
		 }
		 tRegion = tRegion != null ? tRegion:"";
		 tempRegion = tempRegion + tRegion + "&";
		 
		 //holidex
		  String tHolidexcode = attendeevo.getHolidexCode();
		 tHolidexcode = tHolidexcode != null ? tHolidexcode:"";	  
		 tempHolidexCode = tempHolidexCode + tHolidexcode +"&";

		 
		 //language
		 LMSCourseDetailsMasterVO  lcdmVO = new LMSCourseDetailsMasterVO();
		 // The course language comes from the module's course details, not from the user record;
		 // a missing course row gives an empty language.
		 lcdmVO.setCourseId(Integer.parseInt(modid));
		 lcdmVO = (LMSCourseDetailsMasterVO)new LMSCourseDetailsMasterDAO().findLMSCourseDetails(lcdmVO);
		 // A missing course record counts as language id 0, so no language lookup runs.
		 int tLanguageId = lcdmVO != null ? lcdmVO.getLanguageID() : 0;
		 String tLanguage = "";
		 if(tLanguageId>0){
			 LMSLanguageMasterVO  lmVO = new LMSLanguageMasterVO();
			 lmVO = (LMSLanguageMasterVO)  new LMSLanguageMasterDAO().findByPrimaryKey(tLanguageId);
			 tLanguage = lmVO.getName();
		 }
		 tLanguage = tLanguage != null ? tLanguage:"";
		 tempLanguage = tempLanguage+ tLanguage+"&";
		 
		 // The reply therefore ends with role, country, region, holidexcode and language in that
		 // order, each followed by &.
		 resultStr += tempCountry+tempRegion + tempHolidexCode +tempLanguage;
	   }
	      // Reached only when no exception was thrown, so a failure never sends a partial reply.
	      out.write(resultStr);
	      System.out.println("[Validate Action] --> Result Str from validate action :: "+ resultStr);
	      log.debug("[Validate Action] --> Result Str from validate action :: "+ resultStr);
	} catch (Exception e) {
	  e.printStackTrace();
	  log.fatal(e.getMessage());
	  // Any failure is logged and rethrown as a DataAccessException with its cause, so nothing is
	  // written once an error happens before out.write.
	  throw (DataAccessException) new DataAccessException(e.getMessage()).initCause(e);
	}
	log.debug(" --->  Exiting ValidateAction");
	System.out.println(" --->  Exiting ValidateAction");  
	// Returning null tells Struts the response is already written and no forward follows.
	return null;
  } 
}
