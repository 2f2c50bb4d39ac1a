/*
 * Sends HTML email over SMTP with JavaMail through three static entry points. Each call loads the
 * "sql" properties and reads the SMTP host from the key smtphostname. It then builds a Session
 * with mail.debug enabled, connects a Transport, fills a MimeMessage and sends it to every
 * recipient the message holds. sendSameMailToMultipleRecipients accepts comma-separated TO and BCC
 * lists, sendMail takes one TO address from an EmailerBean, and postMail requires a recipient and
 * returns whether the send completed. No state is kept between calls.
 */
package com.BRADETRO.eLearning.util;

import com.BRADETRO.eLearning.pf.EmailerBean;
import com.BRADETRO.exceptions.DataAccessException;

import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {

	/**
	 * Each comma-separated token of toStr and bccStr becomes one address. ccStr is parsed whole as
	 * a single address. A DataAccessException from loading the properties is printed and the
	 * method returns without sending. MessagingException from address parsing or sending reaches
	 * the caller.
	 */
	public static void  sendSameMailToMultipleRecipients(String from, String toStr, String ccStr, String bccStr, String message,String subject) throws MessagingException
	{
		PropertyResourceBundle sqlProperties = null;
		
		PropertyManager propertyManager = new PropertyManager();
		
		try {
			sqlProperties = propertyManager.getProperties("sql");
			
			String host = sqlProperties.getString("smtphostname");
			System.out.println(new StringBuffer().append(" SMTP HOST :: ").append(host).toString());
			
			Properties props = new Properties();
			
			props.put("mail.smtp.host", host);
			
			props.put("mail.debug","true");
			
			Session session = Session.getInstance(props,null);
			
			// connect() with no arguments takes the host from mail.smtp.host in the session
			// properties and passes no credentials.
			Transport bus = session.getTransport("smtp");
			
			bus.connect();
			
			MimeMessage mimeMessage	= new MimeMessage(session);
			
			InternetAddress fromInternetAddress = new InternetAddress(from);
			
			mimeMessage.setSubject(subject);
			
			mimeMessage.setFrom(fromInternetAddress);
			
			if( toStr != null &&  toStr.length() >0  )
			{
				// For example, "a@x,b@y" gives two tokens, and each token is added through its own
				// one-element array.
				StringTokenizer stoken = new StringTokenizer(toStr, ",");
				
				while (stoken.hasMoreTokens())
				{
					InternetAddress to[] = { new InternetAddress(stoken.nextToken()) };
					
					mimeMessage.addRecipients(Message.RecipientType.TO,to);
				} 		
			}
						
			if( bccStr != null &&  bccStr.length() > 0 )
			{
				StringTokenizer stoken = new StringTokenizer(bccStr, ",");
				
				while (stoken.hasMoreTokens())
				{
					InternetAddress bcc[] = {new InternetAddress(stoken.nextToken())};
					
					mimeMessage.addRecipients(Message.RecipientType.BCC, bcc);
				}
			}
			// The CC string is not split, so a comma-separated CC list reaches InternetAddress as
			// a single string.
			if( ccStr != null &&  ccStr.length() > 0  )
			{
				InternetAddress cc[] = {new InternetAddress(ccStr)};
				
				mimeMessage.addRecipients(Message.RecipientType.CC, cc);
			}
			
			// The body is declared as text/html whatever its content, so newlines and tabs in
			// plain-text bodies are treated as HTML whitespace.
			mimeMessage.setContent(message, "text/html");
			
			// getAllRecipients collects the TO, CC and BCC addresses set above, so the message is
			// delivered to all three groups.
			bus.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
			
			bus.close();							
		}catch( DataAccessException e )
		{
			System.out.println(e.getStackTrace());
		}		
	}
	
	/**
	 * Sends one message built from the bean's from address, subject, body and single TO address.
	 * When the TO address is null or empty, no recipient is added. A failure to load the
	 * properties is printed and the method returns without sending. MessagingException reaches the
	 * caller.
	 */
	public static void  sendMail(EmailerBean bean) throws MessagingException
	{
		PropertyResourceBundle sqlProperties = null;
		
		PropertyManager propertyManager = new PropertyManager();
		
		try {
			
			sqlProperties = propertyManager.getProperties("sql");
			
			String host = sqlProperties.getString("smtphostname");
			
			System.out.println(new StringBuffer().append(" SMTP HOST :: ").append(host).toString());
			
			Properties props = new Properties();
			
			props.put("mail.smtp.host", host);
			
			props.put("mail.debug","true");
			
			Session session = Session.getInstance(props,null);
			
			Transport bus = session.getTransport("smtp");
			
			bus.connect();
			
			MimeMessage mimeMessage	= new MimeMessage(session);
			
			InternetAddress fromInternetAddress = new InternetAddress( bean.getFromAddress() );
			
			System.out.println(new StringBuffer().append(" Setting up from address :: ").append(fromInternetAddress).toString());
			
			mimeMessage.setSubject(bean.getSubject());
			
			mimeMessage.setFrom(fromInternetAddress);
			
			if( bean.getToAddress() != null &&  bean.getToAddress().length() >0  )
			{
				InternetAddress to[] = {  new InternetAddress(bean.getToAddress()) };
				
				mimeMessage.addRecipients(Message.RecipientType.TO,to);
				
				System.out.println(new StringBuffer().append(" Setting up TO address :: ").append(to).toString());
			}
			
			mimeMessage.setContent(bean.getMessage(), "text/html");
			
			bus.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
			
			bus.close();		
			
		}catch( DataAccessException e )
		{
			System.out.println(e.getStackTrace());
		}
	}
	
	
	/**
	 * Returns true only after sendMessage and close both finish. A null toUser throws
	 * MessagingException before any setup. A failure to load the properties returns false. Any
	 * exception inside the send block is caught, printed as a fixed line and yields false. An
	 * empty or null bccToAdmin adds no BCC.
	 */
	public static boolean postMail( String subject, String message, String from,
			String toUser, String bccToAdmin ) throws MessagingException {
		boolean success = false;
		
				System.out.println("Entered MailSender:postMail");
				
				System.out.println(new StringBuffer().append("subject: ").append(subject).toString());
				System.out.println(new StringBuffer().append("from: ").append(from).toString());
				System.out.println(new StringBuffer().append("toUser: ").append(toUser).toString());
				System.out.println(new StringBuffer().append("bccToAdmin: ").append(bccToAdmin).toString());
				
				if (toUser == null) {
					System.out.println("toUser field is NULL. FATAL Error. Will not Be able to send email");
					throw new MessagingException();
				}
			    
				PropertyResourceBundle sqlProperties = null;
				PropertyManager propertyManager = new PropertyManager();
				// If loading fails, no mail is sent and false is returned.
				try {
					sqlProperties = propertyManager.getProperties("sql");
				} catch (DataAccessException e1) {
					System.out.println(e1.getStackTrace());
					return success;
				}
				
				Properties props = new Properties();			    			    				
				// This lookup sits outside both try blocks, so a missing smtphostname key reaches
				// the caller as a MissingResourceException rather than a false result.
				String host = sqlProperties.getString("smtphostname");
				System.out.println(new StringBuffer().append("SMTP HOST :: ").append(host).toString());
				props.put("mail.smtp.host", host);
				props.put("mail.debug","true");
					
				try {
					
					Session session = Session.getInstance(props,null);
					
					Transport bus = session.getTransport("smtp");
					
					bus.connect();			
									
					System.out.println("Initializing MimeMessage");
					MimeMessage mimeMessage	= new MimeMessage(session);
					System.out.println("Done Initializing MimeMessage");

					System.out.println("Initializing fromInternetAddress and to[]==InternetAddresses");
					InternetAddress fromInternetAddress = new InternetAddress(from);
					InternetAddress to[] = {new InternetAddress(toUser)};
					System.out.println("Done Initializing fromInternetAddress and to[]==toInternetAddresses");

					System.out.println("Setting Subject, From, and to");
					mimeMessage.setSubject(subject);
					mimeMessage.setFrom(fromInternetAddress);
					mimeMessage.addRecipients(Message.RecipientType.TO,to);
					System.out.println("Done Setting Subject, From, and to");
					
					if(bccToAdmin!=null && bccToAdmin.length()>0) {
						InternetAddress bcc[] = {new InternetAddress(bccToAdmin)};
					System.out.println(new StringBuffer().append("Adding BCC: ").append(bccToAdmin).toString());
					mimeMessage.addRecipients(Message.RecipientType.BCC, bcc);
					System.out.println("Added BCC");
					}
					
					mimeMessage.setContent(message, "text/html");
					
					System.out.println("Calling bus.sendMessage");
					bus.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
					System.out.println("After Calling bus.sendMessage");
					
					bus.close();
					
					System.out.println("After Closing of bus. Setting return type value equal to true.");
					// This is the only place success becomes true, so any exception before this
					// point leaves the result false.
					success = true;

		} catch (Exception ex) { System.out.println("Exception has Occured in MailSender.postMail"); }
		return success;
	}
	
}
