/*
 * Checks ServerUtil.getDasDependentPath against a domain1 context rooted in the working directory.
 * A name that starts with APP_HOME or SERVER_LIB is placed under the domain's app folder or lib
 * folder.
 */
package jeus.server.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import jeus.server.ServerContextImpl;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The folders of the admin server's domain that a prefixed name resolves to.
 */
public class ServerUtilTest {
    private static final DomainContext domain = new DomainContext("domain1", new File("domain1").getAbsolutePath());

    @BeforeClass
    public static void serverContext() {
        JeusEnvironment.init(new ServerContextImpl() {
            {
                currentDomain = domain;
            }
        }, JeusEnvironment.ContextType.ServerContext);
    }

    @Test
    public void prefixesResolveUnderTheirFolders() {
        String sep = File.separator;
        assertEquals(domain.getAppDirPath() + sep + "a.war", ServerUtil.getDasDependentPath(ServerUtil.APP_HOME + "a.war"));
        // The slash in application/b.jar comes back as File.separator, so on Windows both
        // separators in the result are backslashes.
        assertEquals(domain.getLibDirPath() + sep + "application" + sep + "b.jar",
                ServerUtil.getDasDependentPath(ServerUtil.SERVER_LIB + "application/b.jar"));
        // The bare prefix maps to the lib folder itself, with no trailing separator.
        assertEquals(domain.getLibDirPath(), ServerUtil.getDasDependentPath(ServerUtil.SERVER_LIB));
    }
}
