/*
 * Wraps one message object, fixed at construction, for onRequest. Serializing a Request also
 * serializes the message, which must then be serializable.
 */
package jeus.transport;

import java.io.Serializable;

/**
 * A message that waits for an answer.
 */
public class Request implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object message;

    public Request(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    public String toString() {
        return "Request[" + message + "]";
    }
}
