/*
 * Carries one end-of-module quiz question between JDBC and the rest of the code. populate copies
 * the first row of a result into the thirteen fields, and prepare binds the same thirteen fields
 * as parameters 1 to 13. Both methods use one column order: course id, quiz id, question id, then
 * answers 1 to 10. A statement used with prepare must therefore list its placeholders in that
 * order. In either method an SQLException is logged at fatal level and rethrown as
 * DataAccessException, which carries only its message.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleQuizVO holds one end-of-module quiz question of a course: course, quiz and question
 * ids and its ten answers.
 */
public class EndModuleQuizVO extends ValueObject
{
	/**
	 * The three ids are ints, so a SQL NULL in columns 1 to 3 arrives through getInt as 0, not as
	 * null.
	 */
	private int courseId;
	private int quizId;
	private int questionId;
	/**
	 * The answers are kept as strings and may be null when their column is NULL.
	 */
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String answer5;
	private String answer6;
	private String answer7;
	private String answer8;
	private String answer9;
	private String answer10;

	/**
	 * log is Logger Object
	 */
	public Logger log = Logger.getLogger(getClass());

	public int getCourseId()
	{
		return courseId;
	}

	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}

	public int getQuizId()
	{
		return quizId;
	}

	public void setQuizId(int quizId)
	{
		this.quizId = quizId;
	}

	public int getQuestionId()
	{
		return questionId;
	}

	public void setQuestionId(int questionId)
	{
		this.questionId = questionId;
	}

	public String getAnswer1()
	{
		return answer1;
	}

	public void setAnswer1(String answer1)
	{
		this.answer1 = answer1;
	}

	public String getAnswer2()
	{
		return answer2;
	}

	public void setAnswer2(String answer2)
	{
		this.answer2 = answer2;
	}

	public String getAnswer3()
	{
		return answer3;
	}

	public void setAnswer3(String answer3)
	{
		this.answer3 = answer3;
	}

	public String getAnswer4()
	{
		return answer4;
	}

	public void setAnswer4(String answer4)
	{
		this.answer4 = answer4;
	}

	public String getAnswer5()
	{
		return answer5;
	}

	public void setAnswer5(String answer5)
	{
		this.answer5 = answer5;
	}

	public String getAnswer6()
	{
		return answer6;
	}

	public void setAnswer6(String answer6)
	{
		this.answer6 = answer6;
	}

	public String getAnswer7()
	{
		return answer7;
	}

	public void setAnswer7(String answer7)
	{
		this.answer7 = answer7;
	}

	public String getAnswer8()
	{
		return answer8;
	}

	public void setAnswer8(String answer8)
	{
		this.answer8 = answer8;
	}

	public String getAnswer9()
	{
		return answer9;
	}

	public void setAnswer9(String answer9)
	{
		this.answer9 = answer9;
	}

	public String getAnswer10()
	{
		return answer10;
	}

	public void setAnswer10(String answer10)
	{
		this.answer10 = answer10;
	}

	/**
	 * findEndModuleQuiz hands over the ResultSet before next(), so this moves the cursor itself
	 * and leaves the fields as they are when there is no row. Columns: course, quiz and question
	 * ids, then answers 1 to 10.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		try{
			// Only one row is read per call; a second call on the same ResultSet reads the next
			// row. An empty result leaves every field at its earlier value, which is 0 or null for
			// a fresh object.
			if(rs.next()){
				setCourseId(rs.getInt(1));
				setQuizId(rs.getInt(2));
				setQuestionId(rs.getInt(3));
				setAnswer1(rs.getString(4));
				setAnswer2(rs.getString(5));
				setAnswer3(rs.getString(6));
				setAnswer4(rs.getString(7));
				setAnswer5(rs.getString(8));
				setAnswer6(rs.getString(9));
				setAnswer7(rs.getString(10));
				setAnswer8(rs.getString(11));
				setAnswer9(rs.getString(12));
				setAnswer10(rs.getString(13));
			}
		}
		catch(SQLException e){
			// Only the message crosses into DataAccessException; the SQLException itself and its
			// stack trace go no further.
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public void prepare(PreparedStatement ps) throws DataAccessException
	{
		try{
			// The parameter indexes match the column indexes populate reads, so a row that is read
			// and written back keeps each value in its own column.
			ps.setInt(1,getCourseId());
			ps.setInt(2,getQuizId());
			ps.setInt(3,getQuestionId());
			ps.setString(4,getAnswer1());
			ps.setString(5,getAnswer2());
			ps.setString(6,getAnswer3());
			ps.setString(7,getAnswer4());
			ps.setString(8,getAnswer5());
			ps.setString(9,getAnswer6());
			ps.setString(10,getAnswer7());
			ps.setString(11,getAnswer8());
			ps.setString(12,getAnswer9());
			ps.setString(13,getAnswer10());
		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
}
