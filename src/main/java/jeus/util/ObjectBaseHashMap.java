package jeus.util;

import java.util.IdentityHashMap;

/**
 * A map that tells keys apart by object identity, not by equals, for handles whose equals may be
 * the application's.
 */
public class ObjectBaseHashMap extends IdentityHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;
}
