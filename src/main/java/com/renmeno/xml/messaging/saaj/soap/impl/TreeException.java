/*
 * An unchecked exception that carries only a message string.
 */
package com.renmeno.xml.messaging.saaj.soap.impl;

public class TreeException extends RuntimeException {
	public TreeException(String s) {
		super(s);
	}
}
