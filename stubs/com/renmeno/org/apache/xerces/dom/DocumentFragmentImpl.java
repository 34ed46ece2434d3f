/*
 * Stand-in for com.renmeno.org.apache.xerces.dom.DocumentFragmentImpl, the maker's relocated copy
 * of org.apache.xerces.dom.DocumentFragmentImpl: hands on to the original from Xerces 2.12.2
 * (xerces:xercesImpl:2.12.2).
 */
package com.renmeno.org.apache.xerces.dom;

public class DocumentFragmentImpl extends org.apache.xerces.dom.DocumentFragmentImpl {

    public DocumentFragmentImpl(CoreDocumentImpl ownerDoc) {
        super(ownerDoc);
    }

    public DocumentFragmentImpl() {
        super();
    }
}
