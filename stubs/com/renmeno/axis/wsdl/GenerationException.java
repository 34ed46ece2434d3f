/*
 * Stand-in for com.renmeno.axis.wsdl.GenerationException, a class the maker added to its copy of
 * Apache Axis: the failure of a WSDL or Java generation step. Written from its callers.
 */
package com.renmeno.axis.wsdl;

public class GenerationException extends Exception {
}
