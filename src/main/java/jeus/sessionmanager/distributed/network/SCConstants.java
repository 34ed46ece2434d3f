package jeus.sessionmanager.distributed.network;

/**
 * The wire constants of the packets between distributed session managers.
 */
public interface SCConstants {
    /** Size of the packet header: six ints. */
    final int HEADER_SIZE = 24;

    final int MAGIC = 10027528; // 0x990208

    final int PING_REQ = 5;
    final int REMOVE_SESSION = 0x102;
    final int BACKUP_SESSION = 0x103;

    /** A reply carries the request opcode plus REPLY. */
    final int REPLY = 0x10000;

    /** Error codes; 0 is no error. */
    final int ENOENT = 1;
    final int EINVAL = 2;
    final int EMAX = 3;

    final String[] ERRCODE = { "OK", "ENOENT", "EINVAL" };
}
