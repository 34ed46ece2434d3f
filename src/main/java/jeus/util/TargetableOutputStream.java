package jeus.util;

import java.io.OutputStream;

/**
 * An output stream that writes through to a target set on it, which may change between uses.
 */
public abstract class TargetableOutputStream extends OutputStream {
	public abstract void setTargetOutputStream(OutputStream target);
}
