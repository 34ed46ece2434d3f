/*
 * Stand-in for com.renmeno.org.apache.xml.security.c14n.Canonicalizer, the maker's relocated copy
 * of org.apache.xml.security.c14n.Canonicalizer: wraps the original from Apache XML Security 1.4.5
 * (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.c14n;

import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;

import org.w3c.dom.Node;

public class Canonicalizer {

    public static final String ALGO_ID_C14N_WITH_COMMENTS =
        org.apache.xml.security.c14n.Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS;

    private final org.apache.xml.security.c14n.Canonicalizer c14n;

    private Canonicalizer(org.apache.xml.security.c14n.Canonicalizer c14n) {
        this.c14n = c14n;
    }

    public static Canonicalizer getInstance(String algorithmURI) throws XMLSecurityException {
        // Runs the library's initialization before the lookup. The library's getInstance does not
        // do this, and it finds no algorithm until Init.init() has run.
        org.apache.xml.security.Init.init();
        try {
            return new Canonicalizer(org.apache.xml.security.c14n.Canonicalizer.getInstance(algorithmURI));
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public byte[] canonicalizeSubtree(Node node) throws XMLSecurityException {
        try {
            return c14n.canonicalizeSubtree(node);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }
}
