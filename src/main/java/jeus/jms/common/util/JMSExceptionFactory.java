package jeus.jms.common.util;

import javax.jms.JMSException;

public class JMSExceptionFactory {
    /**
     * A JMSException with the given cause as both linked exception and cause.
     */
    public static JMSException createJMSException(String message, Throwable cause) {
        JMSException e = new JMSException(message);
        if (cause instanceof Exception)
            e.setLinkedException((Exception) cause);
        e.initCause(cause);
        return e;
    }
}
