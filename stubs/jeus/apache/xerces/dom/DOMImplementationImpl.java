/*
 * Stand-in for jeus.apache.xerces.dom.DOMImplementationImpl, the maker's copy of org.apache.xerces.dom.DOMImplementationImpl:
 * hands on to the original from Xerces 2.12.2 (xerces:xercesImpl:2.12.2).
 */
package jeus.apache.xerces.dom;

public class DOMImplementationImpl extends org.apache.xerces.dom.DOMImplementationImpl {
}
