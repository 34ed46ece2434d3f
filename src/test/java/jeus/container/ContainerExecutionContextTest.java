package jeus.container;

import static org.junit.Assert.assertEquals;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * The code of a web module sees its module in the execution context (persistence references
 * look their units up through it): the key the web context puts it under is the one read here.
 */
public class ContainerExecutionContextTest {
    @Test
    public void servletSeesItsModule() throws Exception {
        assertEquals("module=WebModuleDeployer", WebTestServer.get().get("/webtest/module").body);
    }
}
