/*
 * Stand-in for com.renmeno.axis.encoding.TypeMappingRegistry, the maker's copy of
 * org.apache.axis.encoding.TypeMappingRegistry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.encoding;

public interface TypeMappingRegistry extends org.apache.axis.encoding.TypeMappingRegistry {
}
