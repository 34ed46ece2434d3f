/*
 * Checks a subject's validity by logging in anonymously, sending the subject to the server in a
 * network message, and logging out again. The anonymous login has to come first because the
 * message carries the current subject as its sender.
 */
package jeus.security.impl.validation;

import java.io.Serializable;

import javax.management.MBeanInfo;
import javax.management.ObjectName;

import jeus.security.base.NetworkMessage;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.SubjectValidationService;
import jeus.security.util.SecurityNetUtil;

/**
 * Validates a subject by sending it to the server while logged in as the anonymous subject.
 */
@Deprecated
public class ClientSubjectValidationService extends SubjectValidationService {

    public Object getMBean() {
        return null;
    }

    protected MBeanInfo getMBeanInfo() {
        return null;
    }

    protected void doCheckValidity(Subject subject) throws SecurityException, ServiceException {
        // Tracks whether the anonymous login succeeded, so logout runs only when there is a
        // session to end.
        boolean loggedIn = false;

        try {
            SecurityCommonService.loginAnonymousSubject();
            loggedIn = true;
            // The check passes unless the send throws; that exception reaches the caller after the
            // finally block below has run.
            SecurityNetUtil.sendMessage(new NetworkMessage((byte) 15,
                    SecurityCommonService.getCurrentSubject(), new Serializable[]{subject}), null);
        } finally {
            // When loginAnonymousSubject itself throws, loggedIn stays false and no logout is
            // attempted.
            if (loggedIn) {
                SecurityCommonService.logout();
            }
        }
    }

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

}
