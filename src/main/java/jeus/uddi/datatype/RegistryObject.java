/*
 * Contract for serializable UDDI data types that report a version and render themselves as XML
 * text or a marshalling object.
 */
package jeus.uddi.datatype;

import java.io.Serializable;

import jeus.uddi.xmlbinding.BindException;

public interface RegistryObject extends Serializable {

	public String getVersion();
	
	public String toXML() throws BindException;
	
	public Object getMarshallingObject() throws BindException;
}
