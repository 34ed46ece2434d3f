package jeus.xml.binding.ejbHelper;

import jeus.xml.binding.j2ee.ObjectFactory;

/**
 * objectFactory를 중복 객체를 만들지 않도록 helper 를 만듦.
 * 해당 factory 는 한개의 instance 면 충분하기 때문.
 */

public class ObjectFactoryHelper{
	/**
	 * Same lazy single-instance scheme as the other helper, but these fields are separate, so each
	 * helper creates its own factories.
	 */
	private static ObjectFactory ejbJarObjectFactory = null;
	private static jeus.xml.binding.jeusDD.ObjectFactory ejbDDObjectFactory;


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
