package jeus.xml.binding.connectorHelper;

import jeus.xml.binding.j2ee.ObjectFactory;

/**
 * objectFactory를 중복 객체를 만들지 않도록 helper 를 만듦.
 * 해당 factory 는 한개의 instance 면 충분하기 때문.
 */

public class ObjectFactoryHelper{
	private static ObjectFactory ejbJarObjectFactory = null;
	private static jeus.xml.binding.jeusDD.ObjectFactory ejbDDObjectFactory;


	/**
	 * Creates the factory on the first call and returns that same instance afterwards, so every
	 * caller shares one factory.
	 */
	public static ObjectFactory getJarObjectFactory() {
		if (ejbJarObjectFactory == null) {
			ejbJarObjectFactory = new ObjectFactory();
		}
		return ejbJarObjectFactory;
	}

	public static jeus.xml.binding.jeusDD.ObjectFactory getDDObjectFactory(){
		if(ejbDDObjectFactory == null)	ejbDDObjectFactory = new jeus.xml.binding.jeusDD.ObjectFactory();
		return ejbDDObjectFactory;
	}

}
