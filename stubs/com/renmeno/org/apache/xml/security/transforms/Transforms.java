/*
 * Stand-in for com.renmeno.org.apache.xml.security.transforms.Transforms, the maker's relocated
 * copy of org.apache.xml.security.transforms.Transforms: wraps the original from Apache XML
 * Security 1.4.5 (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.transforms;

import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;

import org.w3c.dom.Document;

public class Transforms {

    public static final String TRANSFORM_ENVELOPED_SIGNATURE =
        org.apache.xml.security.transforms.Transforms.TRANSFORM_ENVELOPED_SIGNATURE;

    private final org.apache.xml.security.transforms.Transforms transforms;

    public Transforms(Document doc) {
        transforms = new org.apache.xml.security.transforms.Transforms(doc);
    }

    public void addTransform(String transformURI) throws XMLSecurityException {
        try {
            transforms.addTransform(transformURI);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    /** The original, for the signature that takes these transforms. */
    public org.apache.xml.security.transforms.Transforms getTransforms() {
        return transforms;
    }
}
