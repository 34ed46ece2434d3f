package jeus.webservices.tools.v4.wsdl.fromjava;

import com.renmeno.axis.wsdl.fromJava.Namespaces;

/**
 * Global Namespace Util is responsible for both original get
 * 		and set methods for namespace bindings and custom behavior
 * 		for target namespace functionality. 
 */
public class NamespacesUtil extends Namespaces {

	private String targetNamespace;

	/** Get the namespace URI for a given package.
	* Create a new namespace if necessary.
	* If target namespace is set, then all new packages will be mapped to that.
	*
	* @param pkg package name
	* @param basename prefix for namespace if we have to synthesize a new one
	*
	* @return namespace URI
	*/
	public String getCreate (String pkg, String basename) {
		System.err.println("NamespaceUtil:getCreate()");
		// An existing mapping always wins over the target namespace.
		Object ns = super.get(pkg);
		if (ns == null) {
			// A null or whitespace-only target namespace counts as unset and falls back to the
			// inherited namespace creation.
			if ((targetNamespace != null) && (targetNamespace.trim().length() > 0))
				ns = targetNamespace;
			else
				ns = super.getCreate(pkg, basename);

			// The result is stored, so later lookups of this package return the same value even if
			// the target namespace changes.
			put(pkg, ns, basename);
		}
		return (String)ns;
	}

	/** Get the namespace URI for a given package.
	* Create a new namespace if necessary.
	* If target namespace is set, then all new packages will be mapped to that.
	*
	* @param pkg package name
	*
	* @return namespace URI
	*/
	public String getCreate (String pkg) {
		Object ns = super.get(pkg);
		if (ns == null) {
			if ((targetNamespace != null) && (targetNamespace.trim().length() > 0))
				ns = targetNamespace;
			else
				ns = super.getCreate(pkg);
			
			// This overload stores no basename with the mapping.
			put(pkg, ns, null);
		}
		return (String)ns;
	}

	public String getTargetNamespace (){
		return targetNamespace;
	}
	
	public void setTargetNamespace (String ns) {
		targetNamespace = ns;
	}
}
