package jeus.management.snmp.core;

/**
 * Serves one leaf OID of the MIB and its instances (the leaf OID followed by an index, ".0" for
 * the first). Sets are two-phase: setValue checks and keeps the new value, commit applies it and
 * undo restores the old one.
 */
public interface LeafOIDListener {

	public String getOID();

	/**
	 * The last arc of getOID; the dispatcher groups listeners under the OID above it.
	 */
	public String getUniqueID();

	/**
	 * Context engine ID and context name of the request being served.
	 */
	public void setCName(byte[] contextEngineID, byte[] contextName);

	public AsnObject getValue(String oid) throws SnmpException;

	public void setValue(String oid, AsnObject value) throws SnmpException;

	public void commit() throws SnmpException;

	public void undo() throws SnmpException;

	/**
	 * True when setValue already applied the value, so there is nothing to commit.
	 */
	public boolean isJustCommit();

	/**
	 * The instance OID after oid, or null when oid is at or past the last instance.
	 */
	public String getNextInstanceID(String oid);

	/**
	 * The suffix of the first instance, with its dot (".0").
	 */
	public String getFirstIndex();
}
