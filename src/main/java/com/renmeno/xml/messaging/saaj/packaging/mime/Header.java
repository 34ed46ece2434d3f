/*
 * A header reduced to a name and a value, each exposed through a getter.
 */
package com.renmeno.xml.messaging.saaj.packaging.mime;

public interface Header {
    public String getName();
    public String getValue();
}
