/*
 * Binds a small domain descriptor with a JAXB context built over this package. The tests check the
 * values read, clone equality and a marshal-and-read-back round trip. The last test checks that
 * two separate reads give resources that are equal as `HashSet` entries. Every read goes through a
 * fresh unmarshaller from a context created within the test.
 */
package jeus.xml.binding.jeusDD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.Test;

public class DomainBindingTest {

    /**
     * The descriptor sets an id, the admin server name, one server and one data source. The value
     * "True" in auto-commit must bind to `AutoCommitType.TRUE`.
     */
    private static final String DOMAIN = "<domain xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\" version=\"8.0\">"
            + "<id>1</id><security-manager/><admin-server-name>adminServer</admin-server-name>"
            + "<servers><server><name>adminServer</name></server></servers>"
            + "<resources><data-source><database><data-source-id>ds1</data-source-id>"
            + "<auto-commit>True</auto-commit></database></data-source></resources>"
            + "</domain>";

    @Test
    public void unmarshalsAndWritesBackASmallDomain() throws Exception {
        JAXBContext context = JAXBContext.newInstance("jeus.xml.binding.jeusDD");
        // Unmarshalling returns the root wrapped in a `JAXBElement`, and its value is the
        // `DomainType`.
        JAXBElement<?> root = (JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(DOMAIN));
        DomainType domain = (DomainType) root.getValue();

        assertEquals("adminServer", domain.getAdminServerName());
        assertEquals(Integer.valueOf(1), domain.getId());
        assertEquals("adminServer", domain.getServers().getServer().get(0).getName());
        DatabaseType database = domain.getResources().getDataSource().getDatabase().get(0);
        assertEquals("ds1", database.getDataSourceId());
        assertEquals(AutoCommitType.TRUE, database.getAutoCommit());
        // A clone must compare equal to the original.
        assertTrue(domain.equals(domain.clone()));

        StringWriter out = new StringWriter();
        // Marshalling the `JAXBElement` rather than the bare value keeps the root element's name
        // in the output. The text written is read back and must equal the first result.
        context.createMarshaller().marshal(root, out);
        DomainType again = (DomainType) ((JAXBElement<?>) context.createUnmarshaller()
                .unmarshal(new StringReader(out.toString()))).getValue();
        assertTrue(domain.equals(again));
    }

    @Test
    public void resourcesReadTwiceAreOneHashSetEntry() throws Exception {
        JAXBContext context = JAXBContext.newInstance("jeus.xml.binding.jeusDD");
        DomainType first = (DomainType) ((JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(DOMAIN))).getValue();
        DomainType second = (DomainType) ((JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(DOMAIN))).getValue();
        // The set holds one entry only if `equals` and `hashCode` for the two `resources` objects
        // agree by value, even though they came from separate reads.
        assertEquals(1, new HashSet<Object>(Arrays.asList(first.getResources(), second.getResources())).size());
    }
}
