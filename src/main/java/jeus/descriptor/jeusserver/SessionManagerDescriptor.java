/*
 * Holds session manager settings as a mutable bean with defaults, checked only when validate runs.
 * String fields start as empty strings, which validate treats as unset. The name and export name
 * must be set, minHole must be at least 1, packingRate must lie between 0 and 1, and checkTO must
 * be positive only when a backup name is given. The recovery mode is normalized on set to one of
 * three lowercase values.
 */
package jeus.descriptor.jeusserver;

import java.io.Serializable;

import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Session0;

/**
 * Descriptor holding the SessionManager settings of jeus-server.xml
 */
public class SessionManagerDescriptor implements Serializable {
	// SessionManager name
	private String	name = new String("");
	// Export name of the SessionManager
	private String	exportName = new String("");
	// Session passivation timeout
	private int		passivationTO = -1;
	// Session removal timeout
	private int		removalTO = -1;
	// Directory of the session file database
	private String	fileDBPath = new String("");
	// Name of the session file database
	private String	fileDBName = new String("");

	/* Session DB */
	private int		minHole = 1000;
	/**
	 * Must stay within 0 to 1 inclusive or validate fails; the 0.5 default passes.
	 */
	private float	packingRate = (float) 0.5;

	/**
	 * Checked only when backupName is non-empty; otherwise any value, including zero, passes
	 * validate.
	 */
	private int		checkTO = 30000;
	// Name of the backup session manager
	private String	backupName = new String("");
	/**
	 * No check in validate covers this value.
	 */
	private int		backupTrigger = 1000;

	private int		operationTO = 30000;
	/**
	 * The only field that defaults to null rather than an empty string, and validate never reads
	 * it.
	 */
	private String	multiSession = null;
	
	/*
	 * This field is for Cluster
	 * Valid value: none | active-only(default) | all
	 */
	private String recoveryMode = "active-only";
	
	//<------------------------------------------------------------------------------------------------>
	public void validate() throws JeusException {
		// Runs first so that every later message, which includes the name, never shows a blank
		// one; a name set to null throws NullPointerException here instead of JeusException.
		if (name.equals("")) {
			throw new JeusException(JeusMessage_Session0._1027);
		}
		if (exportName.equals("")) {
			throw new JeusException(JeusMessage_Session0._1028, name);
		}
		// Zero or a negative value is rejected, and the message gets the name and the bad value as
		// strings.
		if (minHole < 1) {
			throw new JeusException(JeusMessage_Session0._1029, new String[]{name, Integer.toString(minHole)});
		}
		// Both bounds are inclusive, so 0 and 1 pass while 1.01 fails; NaN passes because both
		// comparisons are false.
		if (packingRate < 0 || packingRate > 1) {
			throw new JeusException(JeusMessage_Session0._1030, new String[]{name, Float.toString(packingRate)});
		}
		// With backupName empty, a checkTO of 0 passes; with a backup set, it must be at least 1.
		if (!backupName.equals("")) {
			if (checkTO <= 0 ) {
				throw new JeusException(JeusMessage_Session0._1031, new String[]{name, Integer.toString(checkTO)});
			}
		}
	}
	//<------------------------------------------------------------------------------------------------>
	public String getName() {return name;}
	/**
	 * Setters store values as given, so bad values surface only when validate runs.
	 */
	public void setName(String value) {name = value;}
	//<------------------------------------------------------------------------------------------------>
	public String getExportName() {return exportName;}
	public void setExportName(String value) {exportName = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getPassivationTO() {return passivationTO;}
	public void setPassivationTO(int value) {passivationTO = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getRemovalTO() {return removalTO;}
	public void setRemovalTO(int value) {removalTO = value;}
	//<------------------------------------------------------------------------------------------------>
	public String getFileDBPath() {return fileDBPath;}
	public void setFileDBPath(String value) {fileDBPath = value;}
	//<------------------------------------------------------------------------------------------------>
	public String getFileDBName() {return fileDBName;}
	public void setFileDBName(String value) {fileDBName = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getMinHole() {return minHole;}
	public void setMinHole(int value) {minHole = value;}
	//<------------------------------------------------------------------------------------------------>
	public float getPackingRate() {return packingRate;}
	public void setPackingRate(float value) {packingRate = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getCheckTO() {return checkTO;}
	public void setCheckTO(int value) {checkTO = value;}
	//<------------------------------------------------------------------------------------------------>
	public String getBackupName() {return backupName;}
	public void setBackupName(String value) {backupName = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getBackupTrigger() {return backupTrigger;}
	public void setBackupTrigger(int value) {backupTrigger = value;}
	//<------------------------------------------------------------------------------------------------>
	public int getOperationTO() {return operationTO;}
	public void setOperationTO(int value) {operationTO = value;}
	//<------------------------------------------------------------------------------------------------>
	public void setMultiSession(String value) {multiSession = value;}	
	//<------------------------------------------------------------------------------------------------>
	public String getMultiSession() {return multiSession;}
	
	/**
	 * Returns just the name, so an unnamed descriptor prints as an empty string.
	 */
	public String toString() {return name;}
	
	public String getRecoveryMode() { return recoveryMode; }	
	/**
	 * Matching ignores case, but the stored value is always lowercase; null and unrecognized input
	 * both fall back to active-only, so ALL becomes all and bogus becomes active-only.
	 */
	public void setRecoveryMode(String recoveryMode) {
		if(recoveryMode == null) {
			this.recoveryMode = "active-only";
			return;
		}
		 if(recoveryMode.equalsIgnoreCase("none")) {
			 this.recoveryMode = "none";
			 return;
		 } else if(recoveryMode.equalsIgnoreCase("active-only")) {
			 this.recoveryMode = "active-only";
			 return;
		 } else if(recoveryMode.equalsIgnoreCase("all")) {
			 this.recoveryMode = "all";
			 return;
		 } else {
			 this.recoveryMode = "active-only";
			 return;
		 }
	}	
}
