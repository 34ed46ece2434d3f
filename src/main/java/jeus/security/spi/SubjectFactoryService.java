package jeus.security.spi;

import jeus.security.base.Domain;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;

/**
 * Makes the subject of a user that has not logged in yet, for example by asking for a name and a
 * password.
 */
public abstract class SubjectFactoryService extends Service {
    /**
     * @return a subject made by the domain's subject factory service
     */
    public static Subject getSubject(Domain domain) throws ServiceException {
        return domain.getService(SubjectFactoryService.class).doGetSubject();
    }

    protected abstract Subject doGetSubject() throws ServiceException;
}
