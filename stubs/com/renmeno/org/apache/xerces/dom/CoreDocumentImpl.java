/*
 * Stand-in for com.renmeno.org.apache.xerces.dom.CoreDocumentImpl, the maker's copy of org.apache.xerces.dom.CoreDocumentImpl:
 * hands on to the original from Xerces 2.12.2 (xerces:xercesImpl:2.12.2).
 */
package com.renmeno.org.apache.xerces.dom;

public class CoreDocumentImpl extends org.apache.xerces.dom.CoreDocumentImpl {
}
