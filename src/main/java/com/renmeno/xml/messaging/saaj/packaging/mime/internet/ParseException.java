package com.renmeno.xml.messaging.saaj.packaging.mime.internet;

import com.renmeno.xml.messaging.saaj.packaging.mime.MessagingException;

/**
 * This is a general exception class that is used by the 
 * Internet mail classes when parsing mail-specific objects, 
 * such as Internet addresses.
 *
 */

public class ParseException extends MessagingException {
    
    /**
     * Constructs a ParseException with no detail message. 
     * A detail message is a String that describes this particular 
     * exception.  
     */
    public ParseException() {
	super();
    }

    /**
     * Constructs a ParseException with the specified detail 
     * message. A detail message is a String that describes this 
     * particular exception. 
     *
     * @param s		the detail message
     */
    public ParseException(String s) {
	// Passes the detail message to MessagingException, so code that catches MessagingException
	// also catches parse failures from this class.
	super(s);
    }
}
