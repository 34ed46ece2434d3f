package jeus.servlet.session2.distributed.network;

public interface SCConstants {
    /** Basic Definitions **/
    /** Do not change the constants written below. */
    final int HEADER_SIZE = 24;

    /** Protocol Constants. */
    final int MAGIC = 10027528; // 0x990208
    final int PING_REQ = 5;
    final int MIGRATE_SESSION = 0x100;
    final int FIND_SESSION = MIGRATE_SESSION + 1;
    final int REMOVE_SESSION = MIGRATE_SESSION + 2;
    final int BACKUP_SESSION = MIGRATE_SESSION + 3;
    final int RECOVER_SESSION = MIGRATE_SESSION + 4;
    /**
     * Replies add REPLY to the request opcode and errors add EREPLY. FIND_SESSION 0x101 is
     * answered as 0x10101 or 0x20101.
     */
    final int REPLY = 0x10000;
    final int EREPLY = REPLY * 2;

    /** Flags for SCPacket. */
    final int SESSION_MIGRATED = 0x2;
    final int FROM_BACKUP = 0x4;

    /** Error code. */
    final int ENOENT = 0;
    final int EINVAL = 1;
    final int EBADDEST = 2;
    final int EFORWARD = 3;
    final int EMAX = 4;

    /** Error Message string array. */
    final String[] ERRCODE = { "ENOENT", "EINVAL", "EBADDEST", "EFORWARD" };
}
