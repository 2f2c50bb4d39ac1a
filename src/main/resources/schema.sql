-- Schema of the eLearning tracking database (MariaDB). Every statement of sql.properties runs
-- against these tables; the column order of each table follows the value object that reads it.
CREATE DATABASE IF NOT EXISTS elearning DEFAULT CHARACTER SET utf8mb4;
USE elearning;

-- Reference data ------------------------------------------------------------------------------

CREATE TABLE IF NOT EXISTS lms_region_master (
  region_id INT AUTO_INCREMENT PRIMARY KEY,
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1,
  name VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_region_country (
  region_id INT NOT NULL,
  country_id INT NOT NULL,
  KEY (region_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_subregion_master (
  subregion_id INT AUTO_INCREMENT PRIMARY KEY,
  description VARCHAR(255),
  region_id INT NOT NULL DEFAULT 0,
  active TINYINT(1) NOT NULL DEFAULT 1,
  name VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_country_master (
  country_id INT AUTO_INCREMENT PRIMARY KEY,
  country_name VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_department_master (
  department_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100),
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_department_role (
  department_id INT NOT NULL,
  role_id INT NOT NULL,
  KEY (department_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_role_master (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  description VARCHAR(100),
  user_level VARCHAR(20),
  active TINYINT(1) NOT NULL DEFAULT 1,
  KEY (description)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_management (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100),
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_property_brand (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100),
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_property_system_type (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100),
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1
) ENGINE=InnoDB;

-- A hotel, by its holidex code.
CREATE TABLE IF NOT EXISTS lms_property_details (
  holidex_code VARCHAR(10) PRIMARY KEY,
  hotel_name VARCHAR(255),
  country_id INT NOT NULL DEFAULT 0,
  region_id INT NOT NULL DEFAULT 0,
  subregion_id INT NOT NULL DEFAULT 0,
  brand INT NOT NULL DEFAULT 0,
  management_type INT NOT NULL DEFAULT 0,
  system_type INT NOT NULL DEFAULT 0,
  total_rooms INT NOT NULL DEFAULT 0,
  size INT NOT NULL DEFAULT 0,
  total_staff INT NOT NULL DEFAULT 0,
  estimated_staff INT NOT NULL DEFAULT 0,
  active CHAR(1) NOT NULL DEFAULT 'Y',
  created_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  last_updated_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  placeholder1 VARCHAR(255),
  placeholder2 VARCHAR(255)
) ENGINE=InnoDB;

-- Attendees (learners). UserDAO builds queries with the names userid, holidex_code, regionId
-- and subRegionId itself. active and lmsactive are 'Y' or 'N'; lmsaccesslevel is F, P1, P2, P3.
CREATE TABLE IF NOT EXISTS lms_attendee_details (
  userid VARCHAR(50) NOT NULL PRIMARY KEY,
  password VARCHAR(100) COLLATE utf8mb4_bin,
  employeeid VARCHAR(50),
  salutation VARCHAR(10),
  firstname VARCHAR(100),
  lastname VARCHAR(100),
  email VARCHAR(255),
  designation VARCHAR(100),
  department VARCHAR(100),
  holidex_code VARCHAR(10) NOT NULL DEFAULT '',
  role INT NOT NULL DEFAULT 0,
  active CHAR(1) NOT NULL DEFAULT 'Y',
  created_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  last_updated_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  subRegionId INT NOT NULL DEFAULT 0,
  regionId INT NOT NULL DEFAULT 0,
  countryid INT NOT NULL DEFAULT 0,
  pimember VARCHAR(10),
  system_id INT NOT NULL DEFAULT 0,
  brand_id INT NOT NULL DEFAULT 0,
  lmsrole INT NOT NULL DEFAULT 0,
  lmsactive CHAR(1) NOT NULL DEFAULT 'N',
  lmsaccesslevel VARCHAR(2),
  KEY (holidex_code),
  KEY (regionId),
  KEY (subRegionId)
) ENGINE=InnoDB;

-- Courses -------------------------------------------------------------------------------------

-- active is 'Y' or 'N'; effective_login_period is in hours; sections are numbered 1 to
-- no_of_sections.
CREATE TABLE IF NOT EXISTS lms_course_details (
  course_id INT NOT NULL PRIMARY KEY,
  type INT NOT NULL DEFAULT 0,
  name VARCHAR(255),
  language_id INT NOT NULL DEFAULT 0,
  estimated_course_length DOUBLE NOT NULL DEFAULT 0,
  estimated_course_completing_time DOUBLE NOT NULL DEFAULT 0,
  content_owner VARCHAR(255),
  course_creator VARCHAR(255),
  total_login_duration_after_signup INT NOT NULL DEFAULT 0,
  active CHAR(1) NOT NULL DEFAULT 'Y',
  created_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  last_updated_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  placeholder1 VARCHAR(255),
  placeholder2 VARCHAR(255),
  no_of_sections INT NOT NULL DEFAULT 0,
  effective_login_period INT NOT NULL DEFAULT 0,
  course_folder_path VARCHAR(255)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_section_details (
  course_id INT NOT NULL,
  section_id INT NOT NULL,
  no_of_pages_per_section INT NOT NULL DEFAULT 0,
  active TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (course_id, section_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_course_type (
  type_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100),
  description VARCHAR(255),
  active TINYINT(1) NOT NULL DEFAULT 1
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_language_master (
  language_id INT NOT NULL PRIMARY KEY,
  name VARCHAR(100),
  encoding VARCHAR(50),
  cindex INT NOT NULL DEFAULT 0
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_course_prerequisite (
  id INT AUTO_INCREMENT PRIMARY KEY,
  course_id INT NOT NULL,
  prerequisite_course_id INT NOT NULL,
  role_id INT NOT NULL DEFAULT 0,
  active TINYINT(1) NOT NULL DEFAULT 1,
  KEY (course_id, role_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_course_recommended_course (
  id INT AUTO_INCREMENT PRIMARY KEY,
  course_id INT NOT NULL,
  recommended_course_id INT NOT NULL,
  active TINYINT(1) NOT NULL DEFAULT 1,
  KEY (course_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_course_related_course (
  id INT AUTO_INCREMENT PRIMARY KEY,
  course_id INT NOT NULL,
  related_course_id INT NOT NULL,
  active TINYINT(1) NOT NULL DEFAULT 1,
  KEY (course_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_course_targeted_audience (
  id INT AUTO_INCREMENT PRIMARY KEY,
  course_id INT NOT NULL,
  target_role_id INT NOT NULL,
  active TINYINT(1) NOT NULL DEFAULT 1,
  KEY (course_id, target_role_id),
  KEY (target_role_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS lms_score (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  score INT NOT NULL DEFAULT 0,
  total_hrs INT NOT NULL DEFAULT 0,
  feedback INT NOT NULL DEFAULT 0,
  date_inserted DATETIME,
  PRIMARY KEY (user_id, course_id)
) ENGINE=InnoDB;

-- Registrations and progress ------------------------------------------------------------------

-- One row a registration of a user for a course; a retake registers the next attempt.
CREATE TABLE IF NOT EXISTS els_user_course_master (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  attempt_id INT NOT NULL DEFAULT 1,
  PRIMARY KEY (user_id, course_id, attempt_id)
) ENGINE=InnoDB;

-- The attempt of a course that a user takes now: the last one registered, else 1. Statements
-- that bind no attempt work on this one.
CREATE FUNCTION IF NOT EXISTS current_attempt(p_user_id VARCHAR(50), p_course_id INT) RETURNS INT
  READS SQL DATA
  RETURN (SELECT COALESCE(MAX(attempt_id), 1) FROM els_user_course_master
          WHERE user_id = p_user_id AND course_id = p_course_id);

-- status: A available, L locked, C completed; feedback_submitted 'Y' or 'N'; reason is set to
-- FAILED when the learner retakes the course.
CREATE TABLE IF NOT EXISTS user_course_details (
  course_id INT NOT NULL,
  user_id VARCHAR(50) NOT NULL,
  attempt_id INT NOT NULL DEFAULT 1,
  start_date DATETIME,
  end_date DATETIME,
  last_access_section_id INT NOT NULL DEFAULT 0,
  last_access_step_id INT NOT NULL DEFAULT 0,
  total_module_access_duration INT NOT NULL DEFAULT 0,
  no_of_times_accessed INT NOT NULL DEFAULT 0,
  percentage_complete INT NOT NULL DEFAULT 0,
  status CHAR(1) NOT NULL DEFAULT 'A',
  final_quiz_score1 INT NOT NULL DEFAULT 0,
  final_quiz_score2 INT NOT NULL DEFAULT 0,
  feedback_submitted CHAR(1) NOT NULL DEFAULT 'N',
  reason VARCHAR(100),
  PRIMARY KEY (user_id, course_id, attempt_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS user_course_section_details (
  course_id INT NOT NULL,
  user_id VARCHAR(50) NOT NULL,
  attempt_id INT NOT NULL DEFAULT 1,
  section_id INT NOT NULL,
  first_access_section_date DATETIME,
  last_access_section_date DATETIME,
  total_access_section_duration INT NOT NULL DEFAULT 0,
  game_result VARCHAR(10) NOT NULL DEFAULT 'N',
  game_noof_fail_attempt INT NOT NULL DEFAULT 0,
  percentage_complete INT NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, course_id, attempt_id, section_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS user_course_step_details (
  course_id INT NOT NULL,
  user_id VARCHAR(50) NOT NULL,
  attempt_id INT NOT NULL DEFAULT 1,
  section_id INT NOT NULL,
  step_id INT NOT NULL,
  first_access_step_date DATETIME,
  last_access_step_date DATETIME,
  total_access_step INT NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, course_id, attempt_id, section_id, step_id)
) ENGINE=InnoDB;

-- End-of-module quizzes and feedback ---------------------------------------------------------

CREATE TABLE IF NOT EXISTS els_endmodule_quiz (
  course_id INT NOT NULL,
  quiz_id INT NOT NULL,
  question_id INT NOT NULL,
  answer1 VARCHAR(1000), answer2 VARCHAR(1000), answer3 VARCHAR(1000), answer4 VARCHAR(1000),
  answer5 VARCHAR(1000), answer6 VARCHAR(1000), answer7 VARCHAR(1000), answer8 VARCHAR(1000),
  answer9 VARCHAR(1000), answer10 VARCHAR(1000),
  PRIMARY KEY (course_id, quiz_id, question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_quiz_user_score (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  quiz_id INT NOT NULL,
  score INT NOT NULL DEFAULT 0,
  attempt_id INT NOT NULL DEFAULT 1,
  PRIMARY KEY (user_id, course_id, quiz_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_quiz_user_qa (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  quiz_id INT NOT NULL,
  question_id INT NOT NULL,
  answer TEXT,
  PRIMARY KEY (user_id, course_id, quiz_id, question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_feedback (
  course_id INT NOT NULL,
  feedback_id INT NOT NULL,
  fb_question_id INT NOT NULL,
  answer1 VARCHAR(1000), answer2 VARCHAR(1000), answer3 VARCHAR(1000), answer4 VARCHAR(1000),
  answer5 VARCHAR(1000),
  PRIMARY KEY (course_id, feedback_id, fb_question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_user_feedback (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  feedback_id INT NOT NULL,
  fb_question_id INT NOT NULL,
  answer TEXT,
  PRIMARY KEY (user_id, course_id, feedback_id, fb_question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_user_feedback_id (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  feedback_id INT NOT NULL,
  PRIMARY KEY (user_id, course_id, feedback_id)
) ENGINE=InnoDB;

-- Re-registration history ---------------------------------------------------------------------

-- An admin re-registration (reregister.* keys) copies the learner's rows of the course from the
-- seven tracking tables into these, each row with the attempt it belonged to, then clears them.
CREATE TABLE IF NOT EXISTS user_course_details_history LIKE user_course_details;
CREATE TABLE IF NOT EXISTS user_course_section_details_history LIKE user_course_section_details;
CREATE TABLE IF NOT EXISTS user_course_step_details_history LIKE user_course_step_details;

CREATE TABLE IF NOT EXISTS els_endmodule_quiz_user_score_history (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  attempt_id INT NOT NULL,
  quiz_id INT NOT NULL,
  score INT NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, course_id, attempt_id, quiz_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_quiz_user_qa_history (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  attempt_id INT NOT NULL,
  quiz_id INT NOT NULL,
  question_id INT NOT NULL,
  answer TEXT,
  PRIMARY KEY (user_id, course_id, attempt_id, quiz_id, question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_user_feedback_history (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  attempt_id INT NOT NULL,
  feedback_id INT NOT NULL,
  fb_question_id INT NOT NULL,
  answer TEXT,
  PRIMARY KEY (user_id, course_id, attempt_id, feedback_id, fb_question_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS els_endmodule_user_feedback_id_history (
  user_id VARCHAR(50) NOT NULL,
  course_id INT NOT NULL,
  attempt_id INT NOT NULL,
  feedback_id INT NOT NULL,
  PRIMARY KEY (user_id, course_id, attempt_id, feedback_id)
) ENGINE=InnoDB;
