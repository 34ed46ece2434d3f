package jeus.webservices.tools.v4.wsdl.tojava;

import javax.xml.namespace.QName;

/**
 * Signature Exception.
 * If the user specifies two XMLSchema to Java mappings (typemappingpolicy)
 *		to one the same Java class, then an exception will be raised.
 */
public class DuplicateMappingException extends Exception {
	private QName qname1;
	private QName qname2;
	private String fqcn;

	/**
	 * qname1 and qname2 are the two schema types that were both mapped to the one class fqcn.
	 */
	public DuplicateMappingException(String message, QName qname1, QName qname2, String fqcn) {
		super(message);
		this.qname1 = qname1;
		this.qname2 = qname2;
		this.fqcn = fqcn;
	}

	public String getFqcn () {
		return fqcn;
	}
	
	public QName getQname1 () {
		return qname1;
	}
	
	public QName getQname2 () {
		return qname2;
	}
}
