/*
 * Stand-in for com.renmeno.org.apache.xml.serialize.XMLSerializer, the maker's relocated copy of
 * org.apache.xml.serialize.XMLSerializer: hands on to the original from Xerces 2.12.2
 * (xerces:xercesImpl:2.12.2).
 */
package com.renmeno.org.apache.xml.serialize;

public class XMLSerializer extends org.apache.xml.serialize.XMLSerializer {

    public XMLSerializer(OutputFormat format) {
        super(format);
    }
}
