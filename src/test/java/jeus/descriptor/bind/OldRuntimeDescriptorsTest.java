package jeus.descriptor.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.transform.stream.StreamSource;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.descriptor.jeusserver.SessionManagerDescriptor;
import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.TmaxClusterType;
import jeus.xml.binding.jeusDD.TmaxType;
import jeus.xml.binding.util.JAXBContextFactory;

import org.junit.Test;

/**
 * The older runtime descriptor objects made from the configuration's bindings, and their checks.
 */
public class OldRuntimeDescriptorsTest {
    private static final String NS = "http://www.tmaxsoft.com/xml/ns/jeus";

    private static <T> T read(String xml, Class<T> type) throws Exception {
        return JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
    }

    @Test
    public void tmaxDescriptorTakesTheSetValuesAndKeepsDefaults() throws Exception {
        TmaxDescriptor d = TmaxDescriptorJB.getTmaxDescriptor(read("<tmax xmlns=\"" + NS + "\"><export-name>tmax1</export-name>"
                + "<host-name>gw.local</host-name><port>8888</port><tmax-connection-pool><pooling><min>1</min><max>9</max>"
                + "<period>60000</period></pooling></tmax-connection-pool></tmax>", TmaxType.class));
        assertEquals("tmax1", d.getExportName());
        assertEquals("gw.local", d.getHostName());
        assertEquals(8888, d.getPort());
        assertEquals(1, d.getMin());
        assertEquals(9, d.getMax());
        assertEquals(4, d.getStep());
        assertEquals(60000L, d.getCheckInterval());

        TmaxDescriptor bare = TmaxDescriptorJB.getTmaxDescriptor(read("<tmax xmlns=\"" + NS + "\"><export-name>t</export-name></tmax>", TmaxType.class));
        assertEquals(2, bare.getMin());
        assertEquals(30, bare.getMax());
        assertEquals(3600000L, bare.getCheckInterval());
    }

    @Test
    public void tmaxClusterDescriptorListsItsSources() throws Exception {
        TmaxClusterDescriptor d = TmaxClusterDescriptorJB.getTmaxDescriptor(read("<tmax-cluster xmlns=\"" + NS + "\">"
                + "<export-name>cluster1</export-name><tmax-delegation-source>tmax1</tmax-delegation-source>"
                + "<tmax-delegation-source>tmax2</tmax-delegation-source></tmax-cluster>", TmaxClusterType.class));
        assertEquals("cluster1", d.getExportName());
        assertEquals(Arrays.asList("tmax1", "tmax2"), d.getTmaxDelegationSource());
    }

    private static void invalid(SessionManagerDescriptor d) {
        try {
            d.validate();
            fail();
        } catch (JeusException expected) {
        }
    }

    @Test
    public void sessionManagerChecks() throws Exception {
        SessionManagerDescriptor d = new SessionManagerDescriptor();
        invalid(d);
        d.setName("sm1");
        invalid(d);
        d.setExportName("sm1export");
        d.validate();

        d.setMinHole(0);
        invalid(d);
        d.setMinHole(1);
        d.setPackingRate(1.5f);
        invalid(d);
        d.setPackingRate(1f);
        d.validate();

        // the check timeout matters only with a backup
        d.setCheckTO(0);
        d.validate();
        d.setBackupName("sm2");
        invalid(d);
    }
}
