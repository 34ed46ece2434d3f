/*
 * Holds one webt connection group's settings from a deployment descriptor, with setters that take
 * raw strings. Group ID, Tmax address, Tmax port and maximum capacity are required: a null,
 * unparsable or negative value throws DescriptorException. The other numeric setters ignore
 * unparsable text and keep the previous value, and replace negative or too-small values with a
 * default. printDescriptor writes the settings as a text report with the password masked.
 */
package jeus.servlet.deployment.descriptor;

import java.io.PrintWriter;
import java.io.Serializable;

import jeus.util.message.JeusMessage_WebContainer0;

public class WebtConnectionGroupDescriptor implements Serializable {

	/**
	 * setGroupType keeps this to shared, non-shared or non-shared2, whatever the input.
	 */
	protected String groupType = "shared";
	protected String groupID;
	protected String tmaxAddress;
	protected int tmaxPort;
	protected String tmaxBackupAddress = null;
	protected int tmaxBackupPort = -1;
	protected String username;
	protected String password;
	protected String domainName;
	protected String domainPassword;
	protected int initCapacity = 1;
	protected int maxCapacity;
	protected int incrementRate = 1;
	protected int serviceTimeout = 0;
	protected int transactionTimeout = 0;
	/**
	 * setMaxIdleTime only replaces this default of 60 with values of 1 or more.
	 */
	protected int maxIdleTime = 60 ; 

	public String toString () {
		// Returns only the group ID, which is null until setGroupID runs.
		return groupID;
	}

	public void setGroupType (String s) {
		// Matching ignores case, but a "shared" match stores the argument as given, so "SHARED"
		// stays upper case while the two non-shared forms are stored in lower case; null or any
		// other text falls back to "shared".
		if ( s != null && s.equalsIgnoreCase("shared") ) 
			groupType = s;
		else if ( s != null && s.equalsIgnoreCase("non-shared") )
			groupType = "non-shared";
		else if ( s != null && s.equalsIgnoreCase("non-shared2") )
			groupType = "non-shared2";
		else 
			groupType = "shared";
	}

	public void setGroupID (String s) throws DescriptorException {
		if ( s != null )
			groupID = s;
		else
			throw new DescriptorException(JeusMessage_WebContainer0._1289);
	}
	public void setTmaxAddress (String s) throws DescriptorException {
		if ( s != null )
			tmaxAddress = s;
		else
			throw new DescriptorException(JeusMessage_WebContainer0._1290);
	}
	public void setTmaxPort (String s) throws DescriptorException {
		if ( s != null ) {
			try {
				// Example: "abc" throws carrying the text, "-5" parses but is rejected below, "0"
				// is accepted.
				tmaxPort = Integer.parseInt(s);
			} catch ( NumberFormatException e ) {
				throw new DescriptorException(JeusMessage_WebContainer0._1291, s );
			}
			if ( tmaxPort < 0 )
				throw new DescriptorException(JeusMessage_WebContainer0._1291, s);
		} else
			throw new DescriptorException(JeusMessage_WebContainer0._1292);
	}
	public void setTmaxBackupAddress (String s) throws DescriptorException {
		if ( s != null ) {
			tmaxBackupAddress = s;
		} 
	}
	public void setTmaxBackupPort (String s) throws DescriptorException {
		if ( s != null ) {
			try {
				// Unparsable text keeps the previous value (-1 unless set before), and no range
				// check is made.
				tmaxBackupPort = Integer.parseInt(s);
			} catch ( NumberFormatException e ) {
			}
		} 
	}
	public void setMaxIdleTime (String s) {
		if ( s != null )  {
			try {
				int sec = Integer.parseInt(s);
				// Example: "0" or "-3" leave the value at 60, while "120" sets 120.
				if (sec >= 1 )
					maxIdleTime = sec;
			} catch ( NumberFormatException e ) {
			}
		} 
	}
	public void setUsername (String s ) {
		username = s;
	}	
	public void setPassword (String s ) {
		password = s;
	}	
	public void setDomainName (String s ) {
		domainName = s;
	}	
	public void setDomainPassword (String s ) {
		domainPassword = s; 
	}	
	public void setInitCapacity (String s ) {
		if ( s != null ) {
			try {
				// Unparsable text keeps the previous value; a negative value becomes 1, while zero
				// is kept.
				initCapacity = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
			if ( initCapacity < 0 ) 
				initCapacity = 1;
		} 
	}	
	public void setMaxCapacity (String s) throws DescriptorException {
		if ( s != null ) {
			try {
				// Null throws with one message; unparsable or negative text throws with another
				// that carries the value.
				maxCapacity = Integer.parseInt(s);
			} catch ( NumberFormatException e ){
				throw new DescriptorException(JeusMessage_WebContainer0._1293, s ) ;
			}
			if ( maxCapacity < 0 )
				throw new DescriptorException(JeusMessage_WebContainer0._1293, s ) ;
		} else
			throw new DescriptorException(JeusMessage_WebContainer0._1294);
	}	
	public void setIncrementRate (String s ) {
		if ( s != null ) {
			try {
				incrementRate = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
			if ( incrementRate < 0 ) 
				incrementRate = 1;
		} 
	}	
	public void setServiceTimeOut (String s ) {
		if ( s != null ) {
			try {
				// Negative values become 0; unparsable text keeps the previous value.
				serviceTimeout = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
			if ( serviceTimeout < 0 ) 
				serviceTimeout = 0;
		} 
	}	
	public void setTransactionTimeOut (String s ) {
		if ( s != null ) {
			try {
				transactionTimeout = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
			if ( transactionTimeout < 0 ) 
				transactionTimeout = 0;
		} 
	}	


	public String getGroupType () {
		return groupType;
	}
	public String getGroupID () {
		return groupID;
	}
	public String getTmaxAddress () {
		return tmaxAddress;
	}
	public int getTmaxPort () {
		return tmaxPort;
	}

	public String getTmaxBackupAddress () {
		return tmaxBackupAddress;
	}
	public int getTmaxBackupPort () {
		return tmaxBackupPort;
	}

	public String getUsername () {
		return username;
	}	
	public String getPassword () {
		return password;
	}	
	public String getDomainName () {
		return domainName;
	}	
	public String getDomainPassword () {
		return domainPassword; 
	}	
	public int getInitCapacity () {
		return initCapacity;
	}	
	public int getMaxCapacity () {
		return maxCapacity;
	}	
	public int getIncrementRate () {
		return incrementRate;
	}	
	public int getServiceTimeOut () {
		return serviceTimeout;
	}	
	public int getTransactionTimeOut () {
		return transactionTimeout;
	}	
	public int getMaxIdleTime () {
		return maxIdleTime;
	}

	public void printDescriptor (PrintWriter pw) {
		pw.println("<<< Webt Connection Group >>>");
		pw.println("- connection group type    : " + groupType );
		pw.println("- connection group id      : " + groupID );
		pw.println("- tmax address             : " + tmaxAddress );
		pw.println("- tmax port                : " + tmaxPort );
		pw.println("- tmax backup address      : " + tmaxBackupAddress);
		pw.println("- tmax backup port         : " + tmaxBackupPort);
		pw.println("- username                 : " + username);
		// Shown only as asterisks, or "null" when unset; the domain name and domain password are
		// not printed at all.
		pw.println("- password                 : " + (password != null ? "********" : null));
		pw.println("- initial capacity         : " + initCapacity);
		pw.println("- maximum capacity         : " + maxCapacity);
		pw.println("- increment rate           : " + incrementRate );
		pw.println("- service block timeout    : " + serviceTimeout );
		pw.println("- transaction timeout      : " + transactionTimeout );
		pw.println("- max idle time            : " + maxIdleTime );
	}

}
