package jeus.sessionserver.central.network;

/**
 * Opcodes carried in Packet's 2-byte OPCODE field. The numbers are not contiguous, so a new code
 * must not reuse an existing value.
 */
public interface SMCode { // Session Manager Code
	public final static int KILL = 0;
	public final static int ADD_SESSION = 1;
	public final static int GET_SESSION = 2;
	public final static int REMOVE_SESSION = 3;
	public final static int DUMP_BACKUP = 4;
	public final static int ALIVE = 5;
	public final static int ADD_MOD = 6;
	public final static int ALL_LIST_COUNT = 7;
	public final static int ACTIVE_LIST_COUNT = 8;
	public final static int PASSIVATE_LIST_COUNT = 9;
	public final static int EXPIRED_SESSION_COUNT = 25;
	public final static int INVALIDATED_SESSION_COUNT = 26;
	public final static int BACKUP_DATA = 10;
	
	public final static int SET_PASSIVATIONTO = 11;
	public final static int SET_REMOVETO = 12;
	public final static int SET_BACKUPTRIGGER = 13;
	public final static int SET_CHECKTO = 14;
	
	public final static int IS_RECOVERY = 15;
	public final static int GET_SERVLET_SESSION = 16;
	
	// Extra
	// Indicates that the backup data will follow
	// in one more packet.
	public final static int BACKUP_DATA_MORE = 17;
	
	public final static int ERROR_REPLY = 18; // Return an error message from ServiceProvider
	
	public final static int SHUTDOWN_REQUEST = 19;
	public final static int SHUTDOWN_REPLY = 20;
	
	// For database backup....
	public final static int BACKUP_DATA_DB = 23;
	/**
	 * Packet.hasMoreBackupDataDB tests for this code, as hasMoreBackupData does for
	 * BACKUP_DATA_MORE.
	 */
	public final static int BACKUP_DATA_DB_MORE = 24;
	//
	// NEW IDs FOR ASYNC SESSION
	public final static int ADD_SESSION_ASYNC = 31; // for Async modification with data block
    public final static int REMOVE_SESSION_ASYNC = 33;
    // NEW IDs FOR SESSION ID BACKUP
    public final static int ADD_NEW_SESSION = 34;
    public final static int ADD_NEW_SESSION_ASYNC = 35;
    public final static int UPDATE_SESSION_TIME_DATA = 36;
    public final static int UPDATE_SESSION_TIME_DATA_ASYNC = 37;
    // REPLY ID's
    public final static int UPDATE_SESSION_TIME_DATA_SUCCESS = 100;
    public final static int UPDATE_SESSION_TIME_DATA_FAIL = 101;
}
