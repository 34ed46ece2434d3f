/*
 * Holds webt connection pool settings from a deployment descriptor: logging options, two check
 * flags and the list of group descriptors. Setters take raw strings and fall back to defaults on
 * null or unknown input instead of throwing.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;

/**
 * This class represents the WebtConnectionPool element tag in the deployment descriptor.
 */

public class WebtConnectionPoolDescriptor implements Serializable {

	private Level logLevel = Level.SEVERE;
	/**
	 * Always "stdout", "file" or "default", since setLogTarget assigns nothing else; getLogFile's
	 * result depends on it.
	 */
	private String logTarget = "default"; 
	private String logFile = null; 
	private int logBufferSize = 512;
	private int logValidDays = -1;

	private boolean checkAlive = false;
	private boolean checkIdle = false;
	private java.util.Vector groups = new java.util.Vector();

	/** 
	 * empty constructor
	 */
	public WebtConnectionPoolDescriptor() {
	}
	
	public void setLogTarget (String string) {
		if ( string != null ) {
			if ( string.equalsIgnoreCase("stdout") ) {
				logTarget = "stdout";
			} else if ( string.equalsIgnoreCase("file") ) {
				logTarget = "file";
			} else {
				logTarget = "default";
			} 
		} else {
			logTarget = "default";
		}

	}	

	public void setLogLevel (String level) {
		if ( level != null ) {
			// Case-insensitive mapping onto java.util.logging levels: fatal to SEVERE, notice to
			// WARNING, info or information to INFO, debug to FINEST; anything else gives SEVERE.
			if  (level.equalsIgnoreCase("fatal") )
				logLevel = Level.SEVERE;
			else if ( level.equalsIgnoreCase("notice"))
				logLevel = Level.WARNING;
			else if ( level.equalsIgnoreCase("information") || level.equalsIgnoreCase("info"))
				logLevel = Level.INFO;
			else if ( level.equalsIgnoreCase("debug") )
				logLevel = Level.FINEST;
			else
				logLevel = Level.SEVERE;
		} else {
			logLevel = Level.SEVERE;
		}
	}	


	public void setLogFile (String file) {
		logFile = file;
	}	
	
	public void setLogBufferSize (String size) {
		if ( size != null ) {
			try {
				// Unparsable text keeps the previous value, and no range check is made.
				logBufferSize = Integer.parseInt(size); 
			} catch (NumberFormatException e) {
			}
		}
	}	
	
	public void setLogValidDays (String days) {
		if ( days != null ) {
			try {
				logValidDays = Integer.parseInt(days); 
			} catch (NumberFormatException e) {
			}
		}
	}

    public void setCheckAlive (String string) {
		// Only the exact lowercase "true" enables it; "TRUE" or "yes" gives false.
		if ( string != null && string.equals("true") ) {
			checkAlive = true;
		} else {
			checkAlive = false;
		}
    }	


    public void setCheckIdle(String string) {
		if ( string != null && string.equals("true") ) {
			checkIdle = true;
		} else {
			checkIdle = false;
		}
    }	

	public void addWebtConnectionGroupDescriptor (WebtConnectionGroupDescriptor desc) {
		groups.addElement(desc);
	}
	public void setWebtConnectionGroupDescriptor (Vector vec) {
		// The caller's Vector becomes the list itself, so later changes through either reference
		// affect both.
		groups = vec;
	}
	

	public String getLogTarget () {
		return logTarget;
	}
	public String getLogFile () {
		// stdout gives null, file gives logFile (null if never set), and the default target gives
		// the literal "default" whatever logFile holds.
		if (  logTarget.equals("stdout") ) 
			return null;
		else if (  logTarget.equals("file") )
			return logFile;
		else 
			return "default";
	}
	public Level getLogLevel () {
		return logLevel;
	}
	public int getLogBufferSize() {
		return logBufferSize;
	}
	public int getLogValidDays() {
		return logValidDays;
	}

    public boolean getCheckAlive() {
		return checkAlive;
    }

    public boolean getCheckIdle() {
		return checkIdle;
    }

	public Enumeration getWebtConnectionGroupDescriptors() {
		return groups.elements();
	}
	public Vector getWebtConnectionGroupDescriptorsAsVector() {
		// Returns the internal list itself, so a caller's changes alter this descriptor.
		return groups;
	}
}
