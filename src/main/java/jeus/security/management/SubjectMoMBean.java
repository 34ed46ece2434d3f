/*
 * Management interface of a security domain's subject repository, implemented by SubjectMo:
 * listing names, reading, adding and removing subjects, checking that a user exists, and saving.
 * It shares J2EE_TYPE and parentKeyMap with the policy bean; only JEUS_TYPE differs.
 */
package jeus.security.management;

import java.util.Set;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.Subject;

/**
 * The subject repository of a security domain.
 */
public interface SubjectMoMBean extends J2EEManagedObjectMBean {
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "SecuritySubject";
    public static final String[] parentKeyMap = { "J2EEServer", "JeusService" };

    public Set getSubjectNames() throws Exception;

    public Subject getSubject(String name) throws Exception;

    public void addSubject(Subject subject) throws Exception;

    public void removeSubject(String name) throws Exception;

    public boolean userExists(String name) throws Exception;

    public void save() throws Exception;
}
