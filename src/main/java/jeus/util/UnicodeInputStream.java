/*
 * Wraps a stream so that the first read or getEncoding call peeks at up to four bytes and matches
 * them against the UTF-32, UTF-8 and UTF-16 byte order marks. The encoding of the matched mark, or
 * the default when nothing matches, is recorded. The bytes after the mark are pushed back, so
 * later reads return the text without the mark.
 */
package jeus.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a text file's bytes without its byte order mark. The encoding is that of the mark, or
 * the default one when there is none.
 */
public class UnicodeInputStream extends InputStream {
	private static final int BOM_SIZE = 4;

	private final PushbackInputStream in;
	private final String defaultEncoding;
	private String encoding;
	private boolean isInited = false;

	public UnicodeInputStream(InputStream in, String defaultEncoding) {
		// The pushback buffer holds four bytes, so even when no mark matches, all the bytes peeked
		// at can be returned to the stream.
		this.in = new PushbackInputStream(in, BOM_SIZE);
		this.defaultEncoding = defaultEncoding;
	}

	/**
	 * The encoding of the byte order mark, else the default one (which may be null).
	 */
	public String getEncoding() {
		if (!isInited) {
			try {
				init();
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the byte order mark", e);
			}
		}
		return encoding;
	}

	private void init() throws IOException {
		if (isInited)
			return;
		byte[] bom = new byte[BOM_SIZE];
		int n = 0;
		int r;
		// Loops because one read may return fewer bytes. It stops after four bytes, at end of
		// stream, or on a zero-length read, so n can be 0 to 4.
		while (n < BOM_SIZE && (r = in.read(bom, n, BOM_SIZE - n)) > 0)
			n += r;
		int unread;
		// UTF-32LE is tested before UTF-16LE because its mark FF FE 00 00 begins with the UTF-16LE
		// mark FF FE.
		if (n >= 4 && bom[0] == 0 && bom[1] == 0 && (bom[2] & 0xFF) == 0xFE && (bom[3] & 0xFF) == 0xFF) {
			encoding = "UTF-32BE";
			unread = n - 4;
		} else if (n >= 4 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE && bom[2] == 0 && bom[3] == 0) {
			encoding = "UTF-32LE";
			unread = n - 4;
		} else if (n >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
			encoding = "UTF-8";
			unread = n - 3;
		} else if (n >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
			encoding = "UTF-16BE";
			unread = n - 2;
		} else if (n >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
			encoding = "UTF-16LE";
			unread = n - 2;
		} else {
			encoding = defaultEncoding;
			unread = n;
		}
		// Example: bytes EF BB BF 41 give n=4, encoding UTF-8 and unread=1, so only 41 (bom[3]) is
		// pushed back.
		if (unread > 0)
			in.unread(bom, n - unread, unread);
		isInited = true;
	}

	public int read() throws IOException {
		init();
		return in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		init();
		return in.read(b, off, len);
	}

	public void close() throws IOException {
		// Marks the mark as handled, so that a close before any read does not try to read from the
		// stream.
		isInited = true;
		in.close();
	}
}
