/*
 * Holds one endpoint's settings as plain strings and checks them against the endpoint interface
 * loaded through ClassUtils. validate resolves the interface and requires it to extend
 * java.rmi.Remote. It then derives the implementation kind from which of javaClass, ejbClass and
 * ejbHome are null, and requires the fields that kind needs. getImplClass and getImplType share
 * that null pattern. getAllowedMethods reflects over the interface once and caches the method
 * names.
 */
package jeus.webservices.tools.v4.impl.java2ws;

import com.renmeno.axis.utils.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Endpoint {

	// service endpoint interface
	private String endpointInterface;

	// location of the concrete java class implementing the web service.
	private String javaClass;

	// location of the ejb class for the web service
	private String ejbClass;

	// ejb home interface (stateless session bean only)
	private String ejbHome;
	
	// used only from java2ws
	private String ejbExportName;

	// name of the portType in the WSDL
	private String portTypeName;

	// name of the port in the WSDL
	private String portName;

	// name of the binding in the WSDL
	private String bindingName;

	private String soapAction;

	// stores allowed methods in this space-separated String
	private String allowedMethods;

	public Endpoint() {
		super();
	}

	/**
	 * Stops at the first failed check with an IllegalArgumentException, in this order: interface
	 * name, Remote ancestry, implementation kind, then the fields that kind needs.
	 * ClassNotFoundException from resolving the interface propagates unchanged.
	 */
	protected void validate(ClassLoader classloader) throws IllegalArgumentException, ClassNotFoundException {
		if (endpointInterface == null || endpointInterface.trim().equals("")) {
			throw new IllegalArgumentException("'endpointInterface' shout not be null or empty.");
		}
		Class epIntf;
		// The given loader is registered with ClassUtils under the interface name before the
		// lookup on the next line resolves that name.
		ClassUtils.setClassLoader(endpointInterface, classloader);
		epIntf = ClassUtils.forName(endpointInterface);

		// check it's an remote interface
		if (!(remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass).isAssignableFrom(epIntf)) {
			throw new IllegalArgumentException("endpointInterface '" + endpointInterface + "' is not derived from java.rmi.Remote");
		}

		// The kind depends only on nullness, so an empty javaClass still counts as
		// JAVA_CLASS_IMPL; the trim checks below catch that case.
		int implType = getImplType();

		if (implType == UNKNOWN_IMPL) {
			throw new IllegalArgumentException("Can't determine the implementation type of <endpoint>.");
		}

		if (implType == JAVA_CLASS_IMPL) {
			// A JAVA_CLASS_IMPL result guarantees javaClass is non-null, so trim cannot fail here;
			// the same holds for ejbClass and ejbHome in the next branch.
			if (javaClass.trim().equals("")) {
				throw new IllegalArgumentException("'javaClass' should not be empty.");
			}
		} else if (implType == SLSB_IMPL) {
			if (ejbClass.trim().equals("")) {
				throw new IllegalArgumentException("'ejbClass' should not be empty.");
			}
			if (ejbHome.trim().equals("")) {
				throw new IllegalArgumentException("'ejbHome' should not be empty.");
			}
			
			// ejbExportName plays no part in getImplType, so this is the only place its null case
			// is checked.
			if(ejbExportName == null || ejbExportName.equals("")) {
				throw new IllegalArgumentException("'ejbExportName' should not be null or empty.");	
			}
		}
	}

	public String getBindingName() {
		return bindingName;
	}

	public String getEjbClass() {
		return ejbClass;
	}

	public String getEjbHome() {
		return ejbHome;
	}

	public String getEndpointInterface() {
		return endpointInterface;
	}

	public String getJavaClass() {
		return javaClass;
	}

	public String getPortName() {
		return portName;
	}

	public String getPortTypeName() {
		return portTypeName;
	}

	public String getSoapAction() {
		return soapAction;
	}

	/**
	 * Returns null exactly when getImplType returns UNKNOWN_IMPL, so callers that dereference the
	 * result depend on validate having passed.
	 */
	public String getImplClass() {
		if (javaClass != null && ejbClass == null && ejbHome == null) {
			return javaClass;
		} else if (javaClass == null && ejbClass != null && ejbHome != null) {
			return ejbClass;
		} else {
			return null;
		}
	}

	/**
	 * Example: javaClass "a.HelloImpl" with both EJB fields null gives 1. Setting javaClass and
	 * ejbClass together gives 0, as does ejbClass without ejbHome.
	 */
	public int getImplType() {
		if (javaClass != null && ejbClass == null && ejbHome == null) {
			return JAVA_CLASS_IMPL;
		} else if (javaClass == null && ejbClass != null && ejbHome != null) {
			return SLSB_IMPL;
		} else {
			return UNKNOWN_IMPL;
		}
	}
	
	public void setBindingName(String bindingName) {
		this.bindingName = bindingName;
	}

	public void setEjbClass(String ejbClass) {
		this.ejbClass = ejbClass;
	}

	public void setEjbHome(String ejbHome) {
		this.ejbHome = ejbHome;
	}

	public void setEndpointInterface(String endpointInterface) {
		this.endpointInterface = endpointInterface;
	}

	public void setJavaClass(String javaClass) {
		this.javaClass = javaClass;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortTypeName(String portTypeName) {
		this.portTypeName = portTypeName;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	/**
	 * Built on the first call only, so a later setEndpointInterface does not change the result.
	 * Interface methods sayHello and getName give "sayHello getName". No methods give "", which is
	 * non-null, so the scan is not repeated.
	 */
	public String getAllowedMethods() throws ClassNotFoundException {
		if (allowedMethods == null) {
			List methods = new ArrayList();
			Class clazz = ClassUtils.forName(endpointInterface);

			investigateWebserviceMethods(clazz, methods);

			allowedMethods = "";
			for (int i = 0; i < methods.size(); i++) {
				Method m = (Method) methods.get(i);
				allowedMethods += m.getName();

				if (i < methods.size() - 1)
					allowedMethods += " "; // separated by spaces
			}
		}

		return allowedMethods;
	}

	/**
	 * Depth-first over the interface and its superinterfaces, skipping any whose name starts with
	 * java. or javax., such as java.rmi.Remote. A superinterface reached by two paths is walked
	 * once per path.
	 */
	private void investigateWebserviceMethods(Class intfClass, List wsMethods) {
		Method[] methods = intfClass.getDeclaredMethods();

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < methods.length; i++) {
			int modifier = methods[i].getModifiers();
			if (Modifier.isPublic(modifier) && !Modifier.isStatic(modifier)) {
				wsMethods.add(methods[i]);
			}
		}

		Class[] superClasses = intfClass.getInterfaces();
		for (int i = 0; i < superClasses.length; i++) {
			Class superClass = superClasses[i];

			// we are not interested in j.r.Remote methods.
			if (!superClass.getName().startsWith("java.") && !superClass.getName().startsWith("javax.")) {
				investigateWebserviceMethods(superClass, wsMethods);
			}
		}
	}

	/**
	 * Codes returned by getImplType and compared against in validate.
	 */
	public static int UNKNOWN_IMPL = 0;

	public static int JAVA_CLASS_IMPL = 1;

	public static int SLSB_IMPL = 2;

	/**
	 * Shared by all instances and filled on the first validate call, so later calls reuse the
	 * loaded class.
	 */
	static Class remoteClass; // loaded lazily in validate()

	public String getEjbExportName() {
		return ejbExportName;
	}

	public void setEjbExportName(String ejbExportName) {
		this.ejbExportName = ejbExportName;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
	 * as its cause.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
