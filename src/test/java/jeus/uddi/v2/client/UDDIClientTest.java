/*
 * Runs the v2 UDDIClient over HTTP against the shared RegistryServer. It logs in as the domain
 * user, saves a business under a unique name, finds it by that name, and then expects a login with
 * a wrong password to fail with E_unknownUser.
 */
package jeus.uddi.v2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import jeus.server.TestDomain;
import jeus.uddi.client.RegistryServer;
import jeus.uddi.v2.api.response.BusinessDetail;
import jeus.uddi.v2.api.response.BusinessList;
import jeus.uddi.v2.api.response.Result;
import jeus.uddi.v2.datatype.business.BusinessEntity;

import org.junit.Test;

/** The v2 client against the registry module deployed on a server. */
public class UDDIClientTest {

    /** The publisher logs in through the server's security domain; a wrong password is refused. */
    @Test
    public void savedBusinessIsFoundAndAWrongPasswordIsRefused() throws Exception {
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        // The nanoTime suffix makes the name unique, so find_business can match only this business
        // even with rows left from other runs.
        String name = "Acme " + System.nanoTime();

        String token = client.get_authToken(TestDomain.USER, TestDomain.PASSWORD).getAuthInfoString();
        Vector entities = new Vector();
        // An empty business key makes the registry assign one, which is then read back from the
        // first saved entity.
        entities.add(new BusinessEntity("", name));
        BusinessDetail saved = client.save_business(token, entities);
        String key = ((BusinessEntity) saved.getBusinessEntityVector().get(0)).getBusinessKey();

        BusinessList list = client.find_business(null, name, 5);
        // Exactly one match is expected because no other business carries this name.
        assertEquals(1, list.getBusinessInfos().size());
        assertEquals(key, list.getBusinessInfos().getBusinessInfo(0).getBusinessKey());

        try {
            client.get_authToken(TestDomain.USER, "wrong");
            fail("a wrong password must be refused");
        } catch (UDDIException e) {
            // The error code is read from the first Result in the disposition report's result
            // vector.
            Result result = (Result) e.getDispositionReport().getResultVector().get(0);
            assertEquals("E_unknownUser", result.getErrInfo().getErrCode());
        }
    }
}
