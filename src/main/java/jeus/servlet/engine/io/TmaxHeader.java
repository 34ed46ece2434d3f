package jeus.servlet.engine.io;

/**
 * Layout of the fixed message header exchanged with a Tmax system: a 4-byte magic word that tells
 * the layout apart, 4-byte big-endian int fields and two zero-terminated name fields. The
 * accessors give the byte offset of each field, so the code that builds and reads headers
 * ({@link TmaxUtil}) works with every layout. The method names follow the field names of the
 * protocol.
 */
public abstract class TmaxHeader {
	/** 4-byte int fields, in the order they sit in every layout */
	private static final int MAGIC = 0, MSGTYPE = 1, TYPE = 2, RCODE = 3, SVCICD = 4, ETC = 5, ETC2 = 6, CLID = 7,
			SVCILEN = 8, ASIZE = 9, SVCIFLAGS = 10;
	private static final int INT_FIELDS = 11;

	private final int magicNumber;
	private final int nameLength;

	protected TmaxHeader(int magicNumber, int nameLength) {
		this.magicNumber = magicNumber;
		this.nameLength = nameLength;
	}

	public final int MAGIC_NUMBER() {
		return magicNumber;
	}

	/** the longest name a name field holds, not counting its terminating zero */
	public final int TMAX_NAME_LENGTH() {
		return nameLength;
	}

	/** the int fields, then the sub type name and the service name, each nameLength + 1 bytes */
	public final int TMAX_HEADER_SIZE() {
		return INT_FIELDS * 4 + 2 * (nameLength + 1);
	}

	public final int MSGTYPE_OFFSET() {
		return MSGTYPE * 4;
	}

	public final int TYPE_OFFSET() {
		return TYPE * 4;
	}

	public final int RCODE_OFFSET() {
		return RCODE * 4;
	}

	public final int SVCICD_OFFSET() {
		return SVCICD * 4;
	}

	public final int ETC_OFFSET() {
		return ETC * 4;
	}

	public final int ETC2_OFFSET() {
		return ETC2 * 4;
	}

	public final int CLID_OFFSET() {
		return CLID * 4;
	}

	public final int SVCILEN_OFFSET() {
		return SVCILEN * 4;
	}

	public final int ASIZE_OFFSET() {
		return ASIZE * 4;
	}

	public final int SVCIFLAGS_OFFSET() {
		return SVCIFLAGS * 4;
	}

	public final int SUBTYPE_OFFSET() {
		return INT_FIELDS * 4;
	}

	public final int SVCINAME_OFFSET() {
		return SUBTYPE_OFFSET() + nameLength + 1;
	}

	/** the offset of the magic word, always 0 */
	public final int MAGIC_OFFSET() {
		return MAGIC * 4;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[magic=" + magicNumber + ", size=" + TMAX_HEADER_SIZE() + "]";
	}
}
