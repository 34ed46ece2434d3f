/*
 * Holds the single factory behind every ByteBufferWrapper static method, chosen once when the
 * class initializes.
 */
package jeus.nio;

import jeus.jms.common.JMSProperties;

/**
 * Packet을 생성하는 Factory
 */
public abstract class ByteBufferWrapperFactory {
	private static ByteBufferWrapperFactory factory;

	static {
		// When JMSProperties.isUpperJDK4 is true, the JDK-based factory is loaded by name through
		// reflection, so this class does not link to it directly; reflection failures are printed
		// and leave factory null.
		if (JMSProperties.isUpperJDK4()) {
			try {
				Class cls = Class.forName("jeus.nio.JDKByteBufferWrapperFactory");
				factory = (ByteBufferWrapperFactory) cls.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		// Whenever no factory was loaded, the default one is used, so getFactory never returns
		// null after initialization.
		if (factory == null) {
			factory = new DefaultByteBufferWrapperFactory();
		}
	}

	public static ByteBufferWrapperFactory getFactory() {
		return factory;
	}

	public abstract ByteBufferWrapper allocate(int capacity);

	public abstract ByteBufferWrapper allocateDirect(int capacity);

	public abstract void free(ByteBufferWrapper buffer);
	
	public abstract ByteBufferWrapper wrap(byte[] array, int offset, int length);

	public abstract ByteBufferWrapper wrapDirect(byte[] array, int offset, int length);
}
