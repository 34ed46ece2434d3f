package jeus.security.spi;

import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;

/**
 * Checks that a subject may act at all, beside its credentials. The login service asks every
 * such service of the domain before a subject is logged in.
 */
public abstract class SubjectValidationService extends Service {
    public static void checkValidity(Domain domain, Subject subject) throws ServiceException, SecurityException {
        for (SubjectValidationService s : domain.getServices(SubjectValidationService.class))
            s.doCheckValidity(subject);
    }

    protected abstract void doCheckValidity(Subject subject) throws SecurityException, ServiceException;
}
