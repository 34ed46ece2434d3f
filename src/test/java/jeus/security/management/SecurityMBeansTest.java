/*
 * Installs a security configuration with only SYSTEM_DOMAIN and starts the JMX manager. It creates
 * a J2EEDomain MBean as the parent and registers the security MBeans under it while the code
 * subject is logged in. The MBeans are then reached through JMX proxies found by jeusType queries:
 * first with no subject, to show that a call is refused, then as administrator. tearDown
 * unregisters every MBean in the JEUS domain, so the next test starts with an MBean server free of
 * them.
 */
package jeus.security.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Set;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEDomain;
import jeus.security.SecurityFixture;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The security MBeans that SecurityMBeanCreateService registers under the server's MBean: the domains,
 * their users; each call needs the caller's permission.
 */
public class SecurityMBeansTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() throws Exception {
        LoginService.logout();
        fx.close();
        MBeanServer mbs = JMXManager.getMbeanServer();
        for (ObjectName n : mbs.queryNames(new ObjectName("JEUS:*"), null))
            mbs.unregisterMBean(n);
    }

    @Test
    public void domainsAndUsersAreManagedThroughTheMBeans() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        // Uses ServerHost's MBean server name, so the MBeans made here are keyed the same way as
        // those of a hosted server.
        JMXManager.init(null, jeus.server.ServerHost.SERVER_NAME);
        ObjectName parent = J2EEDomain.getInstance().createMBean("domain1", "J2EEDomain", null, null, null)
                .getObjectName();
        // Registration runs under the code subject, which is logged out straight away so that the
        // first calls below are anonymous.
        LoginService.loginCodeSubject();
        SecurityInstaller.registerMBean(parent);
        LoginService.logout();

        MBeanServer mbs = JMXManager.getMbeanServer();
        Set<ObjectName> domains = mbs.queryNames(new ObjectName("JEUS:jeusType=SecurityDomain,*"), null);
        // Exactly one domain MBean is expected, the one for SYSTEM_DOMAIN. The set's text serves
        // as the failure message.
        assertEquals(domains.toString(), 1, domains.size());
        SecurityDomainMoMBean domain = JMX.newMBeanProxy(mbs, domains.iterator().next(), SecurityDomainMoMBean.class);
        Set<ObjectName> subjects = mbs.queryNames(new ObjectName("JEUS:jeusType=SecuritySubject,*"), null);
        // The first SecuritySubject MBean found is taken as the user repository that the domain
        // lists.
        SubjectMoMBean users = JMX.newMBeanProxy(mbs, subjects.iterator().next(), SubjectMoMBean.class);

        try {
            // With no subject logged in, reading the users must throw.
            domain.getSubjects();
            fail("an anonymous caller reads the users");
        } catch (Exception expected) {
        }
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        assertEquals("SYSTEM_DOMAIN", domain.getDomainName());
        // the domain lists its repository MBeans
        assertTrue(Arrays.asList(domain.getSubjects()).contains(subjects.iterator().next().toString()));
        assertTrue(users.getSubjectNames().contains("administrator"));
        // carol is added and removed through the MBean, and the user list must show each change
        // immediately.
        users.addSubject(Subject.makeSubject("SYSTEM_DOMAIN", "carol", "cpw"));
        assertTrue(users.userExists("carol"));
        users.removeSubject("carol");
        assertTrue(!users.getSubjectNames().contains("carol"));
    }
}
