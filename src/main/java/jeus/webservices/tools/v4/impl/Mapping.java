package jeus.webservices.tools.v4.impl;

/**
 * Holds one package-to-namespace pair. Java2WSImpl.validate requires both to be non-empty and each
 * package to appear only once.
 */
public class Mapping {
	
	// package name that will be used by Java2WS generator
	private String packageName = null;
	
	// Target namespace of the service as well as any imported schema containing the types used 
	// by the services in that given package.
	private String namespace = null;
	
	public Mapping() {
		super();
	}
	
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	public void setPackage(String pkg) {
		this.packageName = pkg;
	}

	public String getPackage() {
		return packageName;
	}
	public String getNamespace() {
		return namespace;
	}
	
	
}
