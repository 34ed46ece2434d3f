package jeus.jndi.jns.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;

/**
 * The entries of a list. isContext tells whether the listed name is a context; listing a
 * plain binding gives that one entry.
 */
public class NameEnumerationImpl implements NamingEnumeration, Serializable {

	private static final long serialVersionUID = -4622151806004587283L;

	private final List list;
	private final boolean context;
	private int index;

	public NameEnumerationImpl(List list, boolean isContext) {
		this.list = list == null ? new ArrayList() : list;
		this.context = isContext;
	}

	public List getList() {
		return list;
	}

	public boolean isContext() {
		return context;
	}

	public boolean hasMore() {
		return index < list.size();
	}

	public Object next() {
		if (index >= list.size())
			throw new NoSuchElementException();
		return list.get(index++);
	}

	public boolean hasMoreElements() {
		return hasMore();
	}

	public Object nextElement() {
		return next();
	}

	public void close() {
		index = list.size();
	}
}
