package jeus.servlet.engine.io;

/**
 * Header layout of Tmax version "40": 31-character names, so the header is longer than the
 * version 3 one.
 */
public final class TmaxHeaderVer4 extends TmaxHeader {
	public static final int MAGIC = 0x544D0004;
	public static final int NAME_LENGTH = 31;

	private static final TmaxHeaderVer4 INSTANCE = new TmaxHeaderVer4();

	private TmaxHeaderVer4() {
		super(MAGIC, NAME_LENGTH);
	}

	/** the single instance (the name is kept as callers spell it) */
	public static TmaxHeaderVer4 getInstnace() {
		return INSTANCE;
	}
}
