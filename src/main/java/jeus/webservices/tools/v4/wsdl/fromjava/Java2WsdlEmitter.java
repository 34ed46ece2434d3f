package jeus.webservices.tools.v4.wsdl.fromjava;

import com.renmeno.axis.wsdl.GenerationException;
import com.renmeno.axis.wsdl.fromJava.Emitter;

/**
 * Java2WsdlEmitter generates WSDL from the java class files. Supports
 * 		setting the global target namespace value.
 */
public class Java2WsdlEmitter extends Emitter {
	private String targetNamespace;
	
	/**
     * <code>Java2WsdlEmitter</code> constructor. Creates a local
     * database for namespace->package mappings.
     * 
     * @throws GenerationException not thrown.
     */
	public Java2WsdlEmitter () throws GenerationException {
		// Swaps the inherited namespace table for a NamespacesUtil. setTargetNamespace casts to
		// that type, so this field must keep holding one.
		namespaces = new NamespacesUtil();
	}
	
	 /**
     * Retrieves target namespace that is specified for all types
     * 
     * @return target namespace value (can be null).
     */
	public String getTargetNamespace() {
		return targetNamespace;
	}
	
	/**
     * Sets target namespace that is specified for all types.
     * 
     * @param ns target namespace to be set.
     */
	public void setTargetNamespace(String ns) {
		targetNamespace = ns;
		
		// Now give this information to NamespacesUtil for further modifications
		((NamespacesUtil) namespaces).setTargetNamespace(ns);
	}
}
