/*
 * Stand-in for com.renmeno.axis.encoding.TypeMapping, the maker's copy of
 * org.apache.axis.encoding.TypeMapping from Apache Axis 1.4 (org.apache.axis:axis:1.4): the present code asks it only for the Java
 * class of a schema type, which the original's mapping answers.
 */
package com.renmeno.axis.encoding;

import javax.xml.namespace.QName;

public interface TypeMapping {

    Class getClassForQName(QName xmlType);
}
