package jeus.transaction;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.xa.Xid;

/**
 * The global id of a transaction, also the Xid of its branches. The global part is the
 * start time of the JVM's manager, a sequence number and the name of the manager that made
 * it; a branch adds its number as branch qualifier.
 */
public final class GTID implements Xid, Serializable {

	private static final long serialVersionUID = -7207283106934811367L;

	static final int FORMAT_ID = 0x544D3031;

	private static final long EPOCH = System.currentTimeMillis();
	private static final AtomicLong sequence = new AtomicLong();

	private final byte[] gtrid;
	private final byte[] bqual;

	private GTID(byte[] gtrid, byte[] bqual) {
		this.gtrid = gtrid;
		this.bqual = bqual;
	}

	static GTID create(String tmName) {
		byte[] name = tmName.getBytes(StandardCharsets.UTF_8);
		int len = Math.min(name.length, MAXGTRIDSIZE - 16);
		ByteBuffer buf = ByteBuffer.allocate(16 + len);
		buf.putLong(EPOCH).putLong(sequence.incrementAndGet()).put(name, 0, len);
		return new GTID(buf.array(), new byte[0]);
	}

	/**
	 * @return the Xid of branch number n of this transaction
	 */
	GTID branch(int n) {
		return new GTID(gtrid, ByteBuffer.allocate(4).putInt(n).array());
	}

	/**
	 * @return the global part as hexadecimal text, the key of the transaction log
	 */
	public String getGlobalKey() {
		return toHex(gtrid);
	}

	/**
	 * Tells whether xid is a branch of a transaction made by the named manager.
	 */
	static boolean isOwnedBy(Xid xid, String tmName) {
		if (xid.getFormatId() != FORMAT_ID)
			return false;
		byte[] g = xid.getGlobalTransactionId();
		byte[] name = tmName.getBytes(StandardCharsets.UTF_8);
		int len = Math.min(name.length, MAXGTRIDSIZE - 16);
		return g.length == 16 + len && Arrays.equals(Arrays.copyOfRange(g, 16, g.length), Arrays.copyOf(name, len));
	}

	static String globalKeyOf(Xid xid) {
		return toHex(xid.getGlobalTransactionId());
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	public int getFormatId() {
		return FORMAT_ID;
	}

	public byte[] getGlobalTransactionId() {
		return gtrid.clone();
	}

	public byte[] getBranchQualifier() {
		return bqual.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GTID))
			return false;
		GTID other = (GTID) o;
		return Arrays.equals(gtrid, other.gtrid) && Arrays.equals(bqual, other.bqual);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(gtrid) * 31 + Arrays.hashCode(bqual);
	}

	@Override
	public String toString() {
		return bqual.length == 0 ? toHex(gtrid) : toHex(gtrid) + "." + toHex(bqual);
	}
}
