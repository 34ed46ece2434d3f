package jeus.servlet.engine.io;

/**
 * Header layout of the "3X" Tmax versions: 15-character names. It is shorter than the version 4
 * layout, so {@link TmaxUtil#detectHeader} can read it first and decide by the magic word.
 */
public final class TmaxHeaderVer3 extends TmaxHeader {
	public static final int MAGIC = 0x544D0003;
	public static final int NAME_LENGTH = 15;

	private static final TmaxHeaderVer3 INSTANCE = new TmaxHeaderVer3();

	private TmaxHeaderVer3() {
		super(MAGIC, NAME_LENGTH);
	}

	/** the single instance (the name is kept as callers spell it) */
	public static TmaxHeaderVer3 getInstnace() {
		return INSTANCE;
	}
}
