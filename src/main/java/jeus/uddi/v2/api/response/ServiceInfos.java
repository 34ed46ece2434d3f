/*
 * Wraps a list of ServiceInfo objects and converts it to and from the ServiceInfosType binding
 * object. Building from an Element or a binding object walks the binding list and wraps each entry
 * as a ServiceInfo. getMarshallingObject goes the other way: it asks the object factory for a
 * fresh binding object and fills its list with each ServiceInfo's own marshalling object. The
 * vector is the only state; the add, get, remove and size methods share it, and the setter
 * replaces it whole.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import org.w3c.dom.Element;

public class ServiceInfos extends jeus.uddi.v2.AbstractRegistryObject {
	/**
	 * Starts empty rather than null, so size and get work on a newly built instance.
	 */
	private Vector serviceInfoVector = new Vector();

	public ServiceInfos() {
	}
	
	public ServiceInfos( Element base ) throws jeus.uddi.xmlbinding.BindException {
		construct( getUnmarshalledObject( base ) );
	}
	
	public ServiceInfos( Object object ) {
		construct( object );
	}

	private void construct( Object object ) {
		// The cast expects a ServiceInfosType; any other object throws ClassCastException.
		jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType serviceInfos = (jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType) object;
		
		List list = serviceInfos.getServiceInfo();
		for( int i = 0; i < list.size(); i++ )
			serviceInfoVector.add( new ServiceInfo( list.get( i ) ) );
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType serviceInfos = null;
		
		try {
			serviceInfos = getObjectFactory().createServiceInfos();
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// A null vector skips filling, so the binding object keeps the list the factory gave it.
		if( serviceInfoVector != null ) {
			List list = serviceInfos.getServiceInfo();
			// Clearing makes the list hold only the vector's entries, in vector order.
			list.clear();
			
			for( int i = 0; i < serviceInfoVector.size(); i++ )
				list.add( ((ServiceInfo) serviceInfoVector.get( i )).getMarshallingObject() );
		}
		
		return serviceInfos;
	}
	
	public void addServiceInfo( ServiceInfo serviceInfo ) {
		if( serviceInfoVector == null )
			serviceInfoVector = new Vector();
		
		serviceInfoVector.add( serviceInfo );
	}
	
	public ServiceInfo getServiceInfo( int index ) {
		return (ServiceInfo) serviceInfoVector.get( index );
	}
	
	public boolean removeServiceInfo( ServiceInfo serviceInfo ) {
		return serviceInfoVector.remove( serviceInfo );		
	}

	public Vector getServiceInfoVector() {
		return serviceInfoVector;
	}

	public void setServiceInfoVector( Vector serviceInfoVector ) {
		this.serviceInfoVector = serviceInfoVector;
	}

	public int size() {
		return serviceInfoVector.size();
	}
}
