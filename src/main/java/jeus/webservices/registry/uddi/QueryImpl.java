/*
 * Query stub that supports no query type: getType always throws UnsupportedCapabilityException,
 * and toString returns null.
 */
package jeus.webservices.registry.uddi;

import javax.xml.registry.JAXRException;
import javax.xml.registry.Query;
import javax.xml.registry.UnsupportedCapabilityException;

public class QueryImpl implements Query {

    public QueryImpl() {
    }

    public int getType() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String toString() {
        return null;
    }
}
