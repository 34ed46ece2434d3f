/*
 * Exposes one security domain's subject repository as a management bean: listing subject names,
 * reading, adding and removing subjects, checking that a user exists, and saving. Each operation
 * first checks subjectPermission, which makePermissions builds on the name that initPermissionName
 * takes from the parent bean plus ".subject". Every operation but save marks this bean's domain as
 * the thread's current domain around the repository call and unsets it in a finally block; save
 * calls the repository without doing so.
 */
package jeus.security.management;

import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.ClientSideJMXUtility;
import jeus.security.base.Domain;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.util.PermissionMaker;

/**
 * Management bean for one domain's subject repository. Each operation checks subjectPermission
 * first, then runs against the domain of target.
 */
public class SubjectMo extends J2EEManagedObjectSupport implements SubjectMoMBean {
    /**
     * Cast from the untyped constructor argument, so a target of any other type fails with a
     * ClassCastException when the bean is built.
     */
    private final AuthenticationRepositoryService target;
    private final String domainName;
    /**
     * Set by makePermissions, not by the constructor, so it holds nothing until that has run.
     */
    private ResourcePermission subjectPermission;

    public SubjectMo(ObjectName parent, Object target) {
        super(parent);
        this.target = (AuthenticationRepositoryService) target;
        // Kept so that each operation can mark this domain current on the thread before reaching
        // the repository.
        domainName = this.target.getDomain().getName();
    }

    public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target)
            throws InstanceAlreadyExistsException {
        SubjectMo object = new SubjectMo(parent, target);
        // Builds the bean and registers it under mBeanName below parent; an
        // InstanceAlreadyExistsException from registering passes to the caller.
        return object.createMBean(mBeanName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    public Stats getstats() {
        // This bean keeps no statistics.
        return null;
    }

    public Set getSubjectNames() throws Exception {
        // Checked before the domain is made current, so a refused caller never changes the
        // thread's current domain.
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        Domain.setCurrentDomain(domainName);
        // The try makes unsetCurrentDomain run whether the repository call returns or throws; the
        // other operations follow the same order.
        try {
            return AuthenticationRepositoryService.getSubjectNames(target.getDomain());
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    public Subject getSubject(String name) throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        Domain.setCurrentDomain(domainName);
        try {
            return AuthenticationRepositoryService.getSubject(target.getDomain(), name);
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    public void addSubject(Subject subject) throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        Domain.setCurrentDomain(domainName);
        try {
            AuthenticationRepositoryService.addSubject(target.getDomain(), subject);
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    public void removeSubject(String name) throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        Domain.setCurrentDomain(domainName);
        try {
            AuthenticationRepositoryService.removeSubject(target.getDomain(), name);
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    public boolean userExists(String name) throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        Domain.setCurrentDomain(domainName);
        try {
            return AuthenticationRepositoryService.userExists(target.getDomain(), name);
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    public void save() throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(subjectPermission);
        AuthenticationRepositoryService.save(target.getDomain());
    }

    protected String initPermissionName() {
        // Asks the parent bean, through a proxy on mbs, for its permission name; a parent whose
        // permission name is P gives P.subject here.
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName,
                J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + ".subject";
    }

    protected void makePermissions() {
        super.makePermissions();
        // Runs the inherited permissions first, then builds the subjectControl resource permission
        // on permissionName that every operation of this bean checks.
        subjectPermission = PermissionMaker.makeResourcePermission(permissionName, "subjectControl");
    }
}
