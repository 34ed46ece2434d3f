package jeus.management.j2ee;

import javax.management.ObjectName;

import jeus.management.JMXUtility;

/**
 * A deployed module (JSR-77 J2EEModule); it runs in the server's JVM.
 */
public class J2EEModule extends J2EEDeployedObject {

	public J2EEModule(ObjectName parent) {
		super(parent);
	}

	/**
	 * The JVM MBeans of the server the module runs in.
	 */
	public String[] getjavaVMs() throws Exception {
		return JMXUtility.getAsStringArray(mbs.queryNames(new ObjectName(
				"JEUS:j2eeType=JVM,J2EEServer=" + getObjectName().getKeyProperty("J2EEServer") + ",*"), null));
	}
}
