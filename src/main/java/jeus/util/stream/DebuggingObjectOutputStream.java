package jeus.util.stream;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ObjectOutputStream that keeps the classes of the objects written, most recent last, so that
 * when an object fails to serialize the log shows what was written on the way to it.
 */
public class DebuggingObjectOutputStream extends ObjectOutputStream {
	private static final int MAX_STACK = 50;

	private final List<String> stack = new ArrayList<String>();

	public DebuggingObjectOutputStream(OutputStream out) throws IOException {
		super(out);
		enableReplaceObject(true);
	}

	protected Object replaceObject(Object obj) throws IOException {
		if (stack.size() == MAX_STACK)
			stack.remove(0);
		stack.add(obj == null ? "null" : obj.getClass().getName());
		return obj;
	}

	/**
	 * The classes of the objects written last, the most recent at the end.
	 */
	public List<String> getStack() {
		return new ArrayList<String>(stack);
	}
}
