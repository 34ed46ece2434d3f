/*
 * Declarative query support for the UDDI registry. It inherits everything QueryManagerImpl
 * provides, but both operations here, building a query from a type and string and running a query,
 * throw UnsupportedCapabilityException, so no Query or BulkResponse ever comes from them.
 */
package jeus.webservices.registry.uddi;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.DeclarativeQueryManager;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.Query;
import javax.xml.registry.UnsupportedCapabilityException;

public class DeclarativeQueryManagerImpl extends QueryManagerImpl implements DeclarativeQueryManager{

    public DeclarativeQueryManagerImpl(){}

    public Query createQuery(int queryType, String queryString) throws InvalidRequestException, JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public BulkResponse executeQuery(Query query) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
