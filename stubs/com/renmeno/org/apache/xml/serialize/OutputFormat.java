/*
 * Stand-in for com.renmeno.org.apache.xml.serialize.OutputFormat, the maker's relocated copy of
 * org.apache.xml.serialize.OutputFormat: hands on to the original from Xerces 2.12.2
 * (xerces:xercesImpl:2.12.2).
 */
package com.renmeno.org.apache.xml.serialize;

public class OutputFormat extends org.apache.xml.serialize.OutputFormat {

    public OutputFormat() {
        super();
    }
}
