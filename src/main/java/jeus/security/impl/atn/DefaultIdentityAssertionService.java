package jeus.security.impl.atn;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Map;

import javax.management.ObjectName;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.atnrep.XMLCertUserMapConverter;
import jeus.security.spi.SecurityInstaller;
import jeus.util.security.NameAndPathUtil;

/**
 * Tells which user a client certificate stands for. The certificate-to-user map file
 * (filename-cert-user-map, by default cert-user-map.xml in the domain's security directory) is
 * asked first; otherwise the user name is taken from an attribute of the certificate's subject
 * (or, with cert-attr-type "issuer", its issuer) DN: attr-key names the attribute (CN by
 * default), and with attr-value-delimiter only the part before the delimiter is taken.
 */
public class DefaultIdentityAssertionService extends Service {
    private final Map certUserMap = new Hashtable();

    protected void doCreate() throws ServiceException, SecurityException {
        String filename = getProperty("filename-cert-user-map");
        if (filename == null)
            filename = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory)
                    + NameAndPathUtil.getPathWithEndingSeparator(getDomain().getName()) + "cert-user-map.xml";
        File f = new File(filename);
        if (f.exists()) {
            try {
                new XMLCertUserMapConverter(certUserMap).unmarshal(f);
            } catch (Exception e) {
                throw new ServiceException("Cannot read " + f.getAbsolutePath() + ": " + e.getMessage(), e);
            }
        }
    }

    protected void doDestroy() {
        certUserMap.clear();
    }

    public void doRegisterMBean(ObjectName parent) {
    }

    /**
     * @return the user name the subject's certificates stand for in the domain, or null
     */
    public static String assertIdentity(Domain domain, Subject subject) {
        for (DefaultIdentityAssertionService s : domain.getServices(DefaultIdentityAssertionService.class)) {
            for (X509Certificate cert : subject.getPublicCredentials(X509Certificate.class)) {
                String user = s.mapUser(cert);
                if (user != null)
                    return user;
            }
        }
        return null;
    }

    private String mapUser(X509Certificate cert) {
        String dn = cert.getSubjectX500Principal().getName();
        Object mapped = certUserMap.get(dn);
        if (mapped != null)
            return (String) mapped;
        if ("issuer".equalsIgnoreCase(getProperty("cert-attr-type")))
            dn = cert.getIssuerX500Principal().getName();
        String key = getProperty("attr-key", "CN");
        try {
            for (Rdn rdn : new LdapName(dn).getRdns()) {
                if (rdn.getType().equalsIgnoreCase(key)) {
                    String value = String.valueOf(rdn.getValue());
                    String delimiter = getProperty("attr-value-delimiter");
                    if (delimiter != null && delimiter.length() > 0 && value.contains(delimiter))
                        value = value.substring(0, value.indexOf(delimiter));
                    return value;
                }
            }
        } catch (Exception e) {
            // a DN that does not parse names nobody
        }
        return null;
    }
}
