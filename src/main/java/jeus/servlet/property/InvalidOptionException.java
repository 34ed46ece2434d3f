/*
 * Unchecked exception for an invalid option, its bundled message built from option name and value,
 * keeping the cause.
 */
package jeus.servlet.property;

import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.message.JeusMessageBundles;

public class InvalidOptionException extends RuntimeException {
    public InvalidOptionException(String name, String val, Throwable e) {
        super(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1801, name, val), e);
    }
}
