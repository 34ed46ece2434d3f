package jeus.net.impl;

import java.io.IOException;

/**
 * Closes one of two connections that two endpoints opened to each other at the same time. The one
 * opened by the endpoint with the lower ID stays.
 */
public class CrossConnectionException extends IOException {
    private static final long serialVersionUID = 1L;

    public CrossConnectionException(String message) {
        super(message);
    }
}
