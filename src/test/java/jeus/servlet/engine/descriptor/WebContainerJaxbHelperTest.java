package jeus.servlet.engine.descriptor;

import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.TcpListenerType;

import org.junit.Test;

/** The rules for web listeners on the server's listener ports, checked before the engine starts. */
public class WebContainerJaxbHelperTest {

    @Test
    public void adminListenerTakesTheBasePortAndOtherListenersTheirOwn() throws Exception {
        WebContainerJaxbHelper.validateWebConnections(Arrays.asList(http("ADMIN-HTTP", "base"), http("h1", "web"),
                ajp("a1", "web")), "base");
        refused(Arrays.asList(http("ADMIN-HTTP", "web")));
        refused(Arrays.asList(http("h1", "base")));
        refused(Arrays.asList(ajp("ADMIN-HTTP", "web")));
        refused(Arrays.asList(ajp("a1", "base")));
    }

    @Test
    public void twoListenersOfOneKindMayNotShareAPortNorATcpListenerAnyOther() throws Exception {
        refused(Arrays.asList(http("h1", "web"), http("h2", "web")));
        refused(Arrays.asList(http("h1", "web"), tcp("t1", "web")));
        refused(Arrays.asList(tcp("t1", "tcp"), tcp("t2", "tcp")));
        WebContainerJaxbHelper.validateWebConnections(Arrays.asList(http("h1", "web"), tcp("t1", "tcp")), "base");
    }

    private static void refused(List<Object> listeners) {
        try {
            WebContainerJaxbHelper.validateWebConnections(listeners, "base");
            fail("accepted " + listeners);
        } catch (DescriptorException expected) {
            // refused
        }
    }

    private static Object http(String name, String ref) {
        HttpListenerType t = new HttpListenerType();
        t.setName(name);
        t.setServerListenerRef(ref);
        return t;
    }

    private static Object ajp(String name, String ref) {
        Ajp13ListenerType t = new Ajp13ListenerType();
        t.setName(name);
        t.setServerListenerRef(ref);
        return t;
    }

    private static Object tcp(String name, String ref) {
        TcpListenerType t = new TcpListenerType();
        t.setName(name);
        t.setServerListenerRef(ref);
        return t;
    }
}
