/*
 * Byte-level helpers for binary messages. They read and write 16-, 32- and 64-bit values in a byte
 * array at a given offset, most-significant byte first unless the little-endian flag is set. They
 * also turn raw IPv4/IPv6 address bytes into text and read from a stream until a requested count
 * is filled. No method checks bounds, so callers must supply arrays with enough room past the
 * offset.
 */
package jeus.util.cnet;

import java.io.IOException;
import java.io.InputStream;

public class NetUtil
{
	/**
	 * Length in bytes of a raw IPv4 address, as checked by getIPAddrString.
	 */
	public static final int SIZE_IPv4_ADDR = 4;

	public static final int SIZE_IPv6_ADDR = 16;
	
	/**
	 * Writes the low 16 bits high byte first and drops the higher bits: v=0x12345 stores 0x23,
	 * 0x45.
	 */
	public static void writeShort(byte[] buf, int off, int v)
	{
		buf[off] = (byte)((v >> 8) & 0xFF);
		buf[off + 1] = (byte)(v & 0xFF);
	}

	/**
	 * With the flag set, the low byte comes first: v=0x1234 stores 0x34, 0x12.
	 */
	public static void writeShort(byte[] buf, int off, int v, boolean isLittleEndian)
	{
		if(isLittleEndian)
		{
			buf[off] = (byte)(v&0x00FF);
			buf[off + 1] = (byte)((v >> 8)&0x00FF);
		}
		else
		{
			writeShort(buf, off, v);
		}
	}

	public static void writeInt(byte[] buf, int off, int v)
	{
		writeInt(buf,off,v,false);
	}
	
	/**
	 * Little-endian reverses the order: v=0x01020304 stores 04 03 02 01 instead of 01 02 03 04.
	 */
	public static void writeInt(byte[] buf, int off, int v, boolean isLittleEndian)
	{
		if(isLittleEndian)
		{
			buf[off+3] = (byte)((v >> 24) & 0x00FF);
			buf[off+2] = (byte)((v >> 16) & 0x00FF);
			buf[off+1] = (byte)((v >> 8) & 0x00FF);
			buf[off] = (byte)(v & 0x00FF);
		}
		else
		{
			buf[off] = (byte)((v >> 24) & 0x00FF);
			buf[off+1] = (byte)((v >> 16) & 0x00FF);
			buf[off+2] = (byte)((v >> 8) & 0x00FF);
			buf[off+3] = (byte)(v & 0x00FF);
		}
	}

	/**
	 * Big-endian only; all eight bytes are written, most significant at off.
	 */
	public static void writeLong(byte[] buf, int off, long v)
	{
		buf[off+7] = (byte)(v & 0x00FF);
		buf[off+6] = (byte)((v>>>8) & 0x00FF);
		buf[off+5] = (byte)((v>>>16) & 0x00FF);
		buf[off+4] = (byte)((v>>>24) & 0x00FF);
		buf[off+3] = (byte)((v>>>32) & 0x00FF);
		buf[off+2] = (byte)((v>>>40) & 0x00FF);
		buf[off+1] = (byte)((v>>>48) & 0x00FF);
		buf[off] = (byte)((v>>>56) & 0x00FF);
	}

	/**
	 * The result is signed: bytes FF FE give (short)0xFFFE = -2, while readUShort on the same
	 * bytes gives 65534.
	 */
	public static short readShort(byte[] buf, int off)
	{
		int ch1 = (int)buf[off] & 0x00FF; 
		int ch2 = (int)buf[off + 1] & 0x00FF;
		return (short)((ch1 << 8) | ch2); 
	}

	public static int readUShort(byte[] buf, int off)
	{
		int ch1 = (int)buf[off] & 0x00FF;
		int ch2 = (int)buf[off + 1] & 0x00FF;
		return (ch1 << 8) + (ch2);
	}

	public static char readChar(byte[] buf, int off)
	{
		int ch1 = (int)buf[off] & 0x00FF; 
		int ch2 = (int)buf[off + 1] & 0x00FF;
		return (char)((ch1 << 8) + (ch2));
	}

	/**
	 * Each byte is masked before shifting, because a negative byte widened to int would otherwise
	 * set all upper bits (0xFF becomes 0xFFFFFFFF).
	 */
	public static int readInt(byte[] buf, int off)
	{
		return (((int)buf[off] & 0x00FF) << 24) |
			   (((int)buf[off+1] & 0x00FF) << 16) |
			   (((int)buf[off+2] & 0x00FF) << 8) |
			   ((int)buf[off+3] & 0x00FF);
	}

	public static long readLong(byte[] buf, int off)
	{
		return (((long)buf[off] & 0x00FFL) << 56) | 
		       (((long)buf[off+1] & 0x00FFL) << 48) |
		       (((long)buf[off+2] & 0x00FFL) << 40) |
		       (((long)buf[off+3] & 0x00FFL) << 32) |
		       (((long)buf[off+4] & 0x00FFL) << 24) |
		       (((long)buf[off+5] & 0x00FFL) << 16) |
		       (((long)buf[off+6] & 0x00FFL) << 8) |
		       ((long)buf[off+7] & 0x00FFL);
	}

	/**
	 * A 4-byte array gives dotted decimal. Any other length is read as 16 bytes into eight hex
	 * groups with leading zeros dropped and no "::" shortening: 0x0000 becomes "0" and 0x0db8
	 * becomes "db8".
	 */
	public static String getIPAddrString(byte ipaddr[])
	{
		if(ipaddr.length == 4)	/* ipv4 */
		{
			return Integer.toString(ipaddr[0] & 0xFF) + "."
			     + Integer.toString(ipaddr[1] & 0xFF) + "."
			     + Integer.toString(ipaddr[2] & 0xFF) + "."
			     + Integer.toString(ipaddr[3] & 0xFF); 
		}
		else				/* ipv6 */
		{
			return Integer.toHexString(readUShort(ipaddr, 0)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 2)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 4)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 6)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 8)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 10)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 12)) + ":" +
			       Integer.toHexString(readUShort(ipaddr, 14));
		}
	}

	/**
	 * Loops because a single read may return fewer bytes than asked. It returns size once all
	 * bytes arrive, or a smaller count, possibly 0, if the stream ends first.
	 */
	public static int readn(InputStream in, byte[] bytes, int offset, int size)
	throws IOException
	{
		int savedOffset = offset;
		int left = size;
		int nRead;

		for (;;)
		{
			nRead = in.read(bytes, offset, left);
			if (nRead < 0)
				return offset - savedOffset;
			
			offset += nRead; left -= nRead; 
			if (left <= 0)
				return offset - savedOffset;
		}
	}
}
