/*
 * Declares what a security provider supplies for SNMPv3 message handling: per-user profile,
 * passwords and authentication algorithm keyed by user-name bytes, the local engine ID, boots and
 * time, and counters looked up by name.
 */
package jeus.management.snmp.core;

public interface SecurityInterface {

	/**
	 * MD5 and SHA are the codes getAuthenticationAlgorithm returns.
	 */
	final int MD5 = 0;
	final int SHA = 1;
	/**
	 * The profile values 4, 1 and 2 are distinct powers of two, so one int can hold any
	 * combination of them.
	 */
	final int VALID_USER = 4;
	final int AUTH_REQUIRED = 1;
	final int ENCRYPT_REQUIRED = 2;

	final String usmStatsUnsupportedSecLevels	= "1.3.6.1.6.3.15.1.1.1";
	final String usmStatsNotInTimeWindows		= "1.3.6.1.6.3.15.1.1.2";
	final String usmStatsUnknownUserNames		= "1.3.6.1.6.3.15.1.1.3";
	final String usmStatsUnknownEngineIDs		= "1.3.6.1.6.3.15.1.1.4";
	final String usmStatsWrongDigests			= "1.3.6.1.6.3.15.1.1.5";
	final String usmStatsDecryptionErrors		= "1.3.6.1.6.3.15.1.1.6";

	public int		getUserProfile(byte[] username);
	public byte[]	getAuthenticationPassword(byte[] userName);
	public byte[]	getEncryptionPassword(byte[] userName);
	public byte[]	getEngineID();
	public long		getEngineBoots();
	public long		getEngineTime();
	public int		getAuthenticationAlgorithm(byte[] userName);
	/**
	 * Takes a counter name such as the usmStats OID strings above.
	 */
	public int		getStats(String stat_name);
}
