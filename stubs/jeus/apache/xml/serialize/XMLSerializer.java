/*
 * Stand-in for jeus.apache.xml.serialize.XMLSerializer, the maker's relocated copy of
 * org.apache.xml.serialize.XMLSerializer: hands on to the original from Xerces 2.12.2
 * (xerces:xercesImpl:2.12.2).
 */
package jeus.apache.xml.serialize;

import java.io.Writer;

public class XMLSerializer extends org.apache.xml.serialize.XMLSerializer {

    public XMLSerializer(Writer writer, OutputFormat format) {
        super(writer, format);
    }
}
