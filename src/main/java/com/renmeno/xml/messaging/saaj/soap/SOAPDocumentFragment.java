/*
 * A document fragment subclass of DocumentFragmentImpl whose two constructors pass straight to the
 * superclass, one with an owner document and one without.
 */
package com.renmeno.xml.messaging.saaj.soap;

import com.renmeno.org.apache.xerces.dom.CoreDocumentImpl;
import com.renmeno.org.apache.xerces.dom.DocumentFragmentImpl;

public class SOAPDocumentFragment extends DocumentFragmentImpl {
	
	public SOAPDocumentFragment(CoreDocumentImpl ownerDoc) {
		super(ownerDoc);
	}

	public SOAPDocumentFragment() {
		super();
	}
}
