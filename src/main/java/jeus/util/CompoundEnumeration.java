/*
 * Chains enumerations: each one is drained in array order before the next is asked, and null ones
 * are skipped.
 */
package jeus.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The elements of several enumerations one after the other; null enumerations are skipped.
 */
public class CompoundEnumeration<E> implements Enumeration<E> {
	private final Enumeration<E>[] enums;
	private int index = 0;

	public CompoundEnumeration(Enumeration<E>[] enums) {
		this.enums = enums;
	}

	/**
	 * Moves index past null or drained entries and never moves it back. For {A, null, B}, all of A
	 * comes first, then B.
	 */
	private boolean next() {
		while (index < enums.length) {
			if (enums[index] != null && enums[index].hasMoreElements())
				return true;
			index++;
		}
		return false;
	}

	public boolean hasMoreElements() {
		return next();
	}

	public E nextElement() {
		if (!next())
			throw new NoSuchElementException();
		return enums[index].nextElement();
	}
}
