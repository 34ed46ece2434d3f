package jeus.util;

import java.util.ArrayList;
import java.util.EmptyStackException;

/**
 * An unsynchronized stack on an ArrayList, for stacks kept per thread.
 */
public class ArrayListStack extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	public Object push(Object item) {
		add(item);
		return item;
	}

	public Object pop() {
		int size = size();
		if (size == 0)
			throw new EmptyStackException();
		return remove(size - 1);
	}

	public Object peek() {
		int size = size();
		if (size == 0)
			throw new EmptyStackException();
		return get(size - 1);
	}
}
