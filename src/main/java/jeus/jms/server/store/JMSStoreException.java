/*
 * A JMSException raised for store failures.
 */
package jeus.jms.server.store;

import javax.jms.JMSException;

public class JMSStoreException extends JMSException {
    private static final long serialVersionUID = 1L;

    public JMSStoreException(String reason) {
        super(reason);
    }

    /**
     * The cause becomes the message text, the JMS linked exception when it is an Exception, and
     * the standard cause; a null cause gives the text "null".
     */
    public JMSStoreException(Throwable cause) {
        super(String.valueOf(cause));
        if (cause instanceof Exception)
            setLinkedException((Exception) cause);
        initCause(cause);
    }
}
