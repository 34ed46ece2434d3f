/*
 * Moves a security domain's accounts and policies between three forms: the JAXB-bound XML types,
 * the XML files under the config directory, and the subjects and policy held by the running
 * security service. Files are read and written through one lazily built JAXB context for Accounts
 * and Policies. Each conversion between the bound types and the service's objects passes through a
 * temporary file, written by JAXB and read by the service's XML converters, or the other way
 * round. The validate methods check the bound types only and touch neither files nor the service.
 */
package jeus.server.admin.config;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.Subject;
import jeus.security.impl.atnrep.XMLAccountConverter;
import jeus.security.impl.aznrep.XMLPoliciesConverter;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.Accounts;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.Policies;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.UserType;

/**
 * The accounts and policies of a security domain as configuration: read from and written to their
 * XML files (config/security/&lt;domain&gt;/accounts.xml, policies.xml), taken from and handed to the
 * security service that runs in this server. The security service's own converters turn the
 * files into subjects and policies.
 */
public class JEUSSecurityConfigurationUtil {
    /**
     * Built on first use and then shared; getContext is synchronized so that only one context is
     * ever built.
     */
    private static JAXBContext context;

    private static synchronized JAXBContext getContext() throws Exception {
        if (context == null)
            context = JAXBContext.newInstance(Accounts.class, Policies.class);
        return context;
    }

    private static File getRuntimeFile(ConfigurationType.ROOT_TYPE rootType, String securityDomain) {
        // The relative XML path comes from ConfigurationType for the root type and domain,
        // resolved against the server's config directory.
        return new File(JeusEnvironment.getConfigDirPath(), new ConfigurationType(rootType, securityDomain).getXMLPath());
    }

    public static AccountsType getXmlAccountsType(String securityDomain) throws Exception {
        return readAccounts(getRuntimeFile(ConfigurationType.ROOT_TYPE.accounts, securityDomain));
    }

    public static PoliciesType getXmlPoliciesType(String securityDomain) throws Exception {
        return readPolicies(getRuntimeFile(ConfigurationType.ROOT_TYPE.policies, securityDomain));
    }

    /**
     * The subjects that the security service of the domain holds now.
     */
    public static AccountsType getRuntimeAccountsType(String securityDomain) throws Exception {
        Domain domain = Domain.getDomain(securityDomain);
        // Each subject is looked up by name, and the whole array is written by the service's
        // converter and read back as AccountsType, so the result has the same shape as the
        // accounts file.
        Set names = AuthenticationRepositoryService.getSubjectNames(domain);
        Subject[] subjects = new Subject[names.size()];
        int i = 0;
        for (Object name : names)
            subjects[i++] = AuthenticationRepositoryService.getSubject(domain, (String) name);
        File file = File.createTempFile("accounts", ".xml");
        try {
            new XMLAccountConverter(securityDomain).marshal(subjects, file);
            return readAccounts(file);
        } finally {
            // Deleted in finally, so the temporary file goes away even when marshalling or reading
            // fails.
            file.delete();
        }
    }

    /**
     * The policy that the security service of the domain holds now.
     */
    public static PoliciesType getRuntimePoliciesType(String securityDomain) throws Exception {
        // Only the policy named "default" is read; other policies of the domain do not appear in
        // the result.
        Policy policy = AuthorizationRepositoryService.getPolicy(Domain.getDomain(securityDomain), "default");
        File file = File.createTempFile("policies", ".xml");
        try {
            new XMLPoliciesConverter().marshal(policy, file);
            return readPolicies(file);
        } finally {
            file.delete();
        }
    }

    /**
     * Each user must have a name, and no name may stand twice.
     */
    public static void validateAccountsType(String securityDomain, AccountsType accounts) {
        // Accounts with no users pass. For example, users a, b, a fail at the second a, because
        // HashSet.add returns false for it.
        if (!accounts.isSetUsers())
            return;
        Set<String> names = new HashSet<String>();
        for (UserType user : accounts.getUsers().getUser()) {
            if (user.getName() == null || user.getName().length() == 0)
                throw new IllegalArgumentException("a user of the security domain " + securityDomain + " has no name");
            if (!names.add(user.getName()))
                throw new IllegalArgumentException("the user " + user.getName() + " stands twice in the security domain "
                        + securityDomain);
        }
    }

    /**
     * Each role permission must name its role, each resource permission its resource.
     */
    public static void validatePoliciesType(String securityDomain, PoliciesType policies) {
        // A PoliciesType with no policy passes without checks.
        if (policies.getPolicy() == null)
            return;
        if (policies.getPolicy().isSetRolePermissions()) {
            for (RolePermissionType rp : policies.getPolicy().getRolePermissions().getRolePermission()) {
                if (rp.getRole() == null)
                    throw new IllegalArgumentException("a role permission of the security domain " + securityDomain
                            + " has no role");
            }
        }
        // Resource permissions are checked even when there are no role permissions.
        for (ResourcePermissionsType rps : policies.getPolicy().getResourcePermissions()) {
            for (ResourcePermissionType rp : rps.getResourcePermission()) {
                if (rp.getResource() == null)
                    throw new IllegalArgumentException("a resource permission of the security domain " + securityDomain
                            + " has no resource");
            }
        }
    }

    public static void writeAccountsXml(String securityDomain, AccountsType accounts, String xmlPath) throws Exception {
        // Only the root element class Accounts is written directly; any other AccountsType is
        // first copied into a new Accounts.
        write(accounts instanceof Accounts ? accounts : accounts.copyTo(new Accounts()), new File(xmlPath));
    }

    public static void writePoliciesXml(String securityDomain, PoliciesType policies, String xmlPath) throws Exception {
        write(policies instanceof Policies ? policies : policies.copyTo(new Policies()), new File(xmlPath));
    }

    /**
     * Puts the accounts in place of the subjects that the security service of the domain holds.
     */
    public static void setAccountsType(String securityDomain, AccountsType accounts) throws Exception {
        // The new subjects are converted before anything is removed, so a file the converter
        // cannot read leaves the service's subjects untouched.
        File file = File.createTempFile("accounts", ".xml");
        Subject[] subjects;
        try {
            writeAccountsXml(securityDomain, accounts, file.getPath());
            subjects = (Subject[]) new XMLAccountConverter(securityDomain).unmarshal(file);
        } finally {
            file.delete();
        }
        Domain domain = Domain.getDomain(securityDomain);
        // The names are copied into a new set before removal, so the loop does not walk the
        // service's set while subjects are taken out of it. All old subjects are removed one by
        // one before the new ones are added at once.
        for (Object name : new HashSet(AuthenticationRepositoryService.getSubjectNames(domain)))
            AuthenticationRepositoryService.removeSubjects(securityDomain,
                    new Subject[] { AuthenticationRepositoryService.getSubject(domain, (String) name) }, true);
        AuthenticationRepositoryService.addSubjects(securityDomain, subjects, true);
    }

    /**
     * Puts the policies in place of the policy that the security service of the domain holds.
     */
    public static void setPoliciesType(String securityDomain, PoliciesType policies) throws Exception {
        // As with accounts, the policy is built from the file first; only then is the current
        // default policy replaced.
        File file = File.createTempFile("policies", ".xml");
        Policy policy;
        try {
            writePoliciesXml(securityDomain, policies, file.getPath());
            policy = new XMLPoliciesConverter().unmarshal(file);
        } finally {
            file.delete();
        }
        Domain domain = Domain.getDomain(securityDomain);
        AuthorizationRepositoryService.removePolicy(domain, AuthorizationRepositoryService.getPolicy(domain, "default"), true);
        AuthorizationRepositoryService.addPolicy(domain, policy, true);
    }

    private static AccountsType readAccounts(File file) throws Exception {
        // Unmarshalled by declared type, so the root element name in the file is not checked
        // against AccountsType.
        return getContext().createUnmarshaller().unmarshal(new StreamSource(file), AccountsType.class).getValue();
    }

    private static PoliciesType readPolicies(File file) throws Exception {
        return getContext().createUnmarshaller().unmarshal(new StreamSource(file), PoliciesType.class).getValue();
    }

    private static void write(Object root, File file) throws Exception {
        // A fresh marshaller is made for each write, since JAXB marshallers are not thread-safe
        // while the context is shared.
        Marshaller m = getContext().createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.marshal(root, file);
    }
}
