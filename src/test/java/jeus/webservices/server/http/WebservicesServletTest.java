/*
 * Checks that WebservicesServlet.init refuses with message _0500 before it reads anything from its
 * ServletConfig.
 */
package jeus.webservices.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;

import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_Webservices;

import org.junit.Test;

public class WebservicesServletTest {

    /** Without the standard edition licence (Runner answers as with none installed) no endpoint starts. */
    @Test
    public void initRefusesWithoutTheStandardEdition() throws Exception {
        // Every config call throws AssertionError, which is no JeusRuntimeException, so a read
        // before the check escapes the catch and fails the test.
        ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ServletConfig.class}, (proxy, method, args) -> {
                    throw new AssertionError("the servlet must not read its settings before the licence check: " + method);
                });
        try {
            new WebservicesServlet().init(config);
            fail("init must refuse");
        } catch (JeusRuntimeException e) {
            assertEquals(JeusMessage_Webservices._0500, e.getMessageNumber());
        }
    }
}
