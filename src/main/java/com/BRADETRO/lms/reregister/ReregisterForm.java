/*
 * Struts ValidatorForm that carries one LMSCourseDetailsMasterVO and one AttendeeVO between the
 * request and the action through plain getters and setters, adding no validation or reset logic of
 * its own.
 */
package com.BRADETRO.lms.reregister;

import com.BRADETRO.eLearning.pf.AttendeeVO;
import com.BRADETRO.lms.pf.course.LMSCourseDetailsMasterVO;

import org.apache.log4j.Logger;
import org.apache.struts.validator.ValidatorForm;

public class ReregisterForm extends ValidatorForm{
       public Logger log = Logger.getLogger(this.getClass());
       /**
        * Both objects are created with the form, so the getters return a usable object before any
        * setter runs; a setter may still replace either one with null.
        */
       private LMSCourseDetailsMasterVO courseVO = new LMSCourseDetailsMasterVO();
       private AttendeeVO attendeeVO     = new AttendeeVO();
       /**
        * @return Returns the attendeeVO.
        */
       public AttendeeVO getAttendeeVO() {
           return attendeeVO;
       }
       /**
        * @param attendeeVO The attendeeVO to set.
        */
       public void setAttendeeVO(AttendeeVO attendeeVO) {
           this.attendeeVO = attendeeVO;
       }
       /**
        * @return Returns the courseVO.
        */
       public LMSCourseDetailsMasterVO getCourseVO() {
           return courseVO;
       }
       /**
        * @param courseVO The courseVO to set.
        */
       public void setCourseVO(LMSCourseDetailsMasterVO courseVO) {
           this.courseVO = courseVO;
       }

}
