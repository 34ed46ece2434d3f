package jeus.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import jeus.security.base.Environment;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityDomainType;

/**
 * A domain's security for the tests: the sample domain's security files copied into a fresh
 * JEUS_HOME, and the security manager of a domain.xml installed the way the server installs it.
 */
public class SecurityFixture {
    public static final String NS = "http://www.tmaxsoft.com/xml/ns/jeus";

    private final String oldHome = System.getProperty("jeus.home");
    private final String oldDomain = System.getProperty("jeus.domain.name");
    public final File securityDir;
    /** The environment install() installs; a test may change it first. */
    public final Environment env;

    /** Copies home/domains/domain1/config/security (administrator / adminpass) under home. */
    public SecurityFixture(File home) throws IOException {
        Path from = Paths.get("home/domains/domain1/config/security");
        Path to = home.toPath().resolve("domains/domain1/config/security");
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path d = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(d);
                else
                    Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.setProperty("jeus.home", home.getPath());
        System.setProperty("jeus.domain.name", "domain1");
        CommonLoginService.clear();
        securityDir = to.toFile();
        env = Environment.getMasterConfiguration();
    }

    /**
     * Installs a master security environment from the security-manager element of a domain.xml,
     * as the server does at its start.
     */
    public void install(String securityDomainsXml) throws Exception {
        String xml = "<domain xmlns=\"" + NS + "\"><security-manager><security-domains>" + securityDomainsXml
                + "</security-domains></security-manager></domain>";
        DomainType d = (DomainType) ((JAXBElement) JAXBContext.newInstance("jeus.xml.binding.jeusDD")
                .createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")))).getValue();
        List<String> names = new ArrayList<String>();
        for (SecurityDomainType t : d.getSecurityManager().getSecurityDomains().getSecurityDomain()) {
            names.add(t.getName());
            env.getDomainsInfoMap().put(t.getName(), t);
        }
        env.domains = names.toArray(new String[0]);
        SecurityInstaller.installSecurity(env);
    }

    /** Uninstalls the security and gives the process its properties back. */
    public void close() {
        CommonLoginService.clear();
        SecurityInstaller.uninstallSecurity();
        restore("jeus.home", oldHome);
        restore("jeus.domain.name", oldDomain);
    }

    private static void restore(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    /** Writes a file of the test. */
    public static File write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }
}
