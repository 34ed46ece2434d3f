/*
 * Holds one service list response: an operator string, a truncated flag kept as text, and an
 * optional ServiceInfos. It is built either from values or from a ServiceListType binding object,
 * which also builds the nested ServiceInfos when one is present. getMarshallingObject reverses
 * this. It creates a ServiceListType through the object factory and hands the nested list to
 * ServiceInfos.getMarshallingObject.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import org.w3c.dom.Element;

public class ServiceList extends jeus.uddi.v2.AbstractRegistryObject {
	private String operator;
	private String truncated;
	private ServiceInfos serviceInfos;
	
	public ServiceList() {
	}
	
	public ServiceList( String operator, ServiceInfos serviceInfos ) {
		this.setOperator( operator );
		this.setServiceInfos( serviceInfos );
	}
	
	public ServiceList( Element base ) throws jeus.uddi.xmlbinding.BindException {
		construct( getUnmarshalledObject( base ) );
	}
	
	public ServiceList( Object object ) {
		construct( object );
	}
	
	private void construct( Object object ) {
		jeus.uddi.xmlbinding.v2.datatype.ServiceListType serviceList = (jeus.uddi.xmlbinding.v2.datatype.ServiceListType) object;
		
		setOperator( serviceList.getOperator() );
		setTruncated( serviceList.getTruncated() );
		
		// A missing serviceInfos element leaves the field null, and marshalling then leaves it out
		// as well.
		if( serviceList.getServiceInfos() != null )
			setServiceInfos( new ServiceInfos( serviceList.getServiceInfos() ) );
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.ServiceListType serviceList = null;
		
		try {
			serviceList = getObjectFactory().createServiceList();
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// construct never stores the incoming generic value, so marshalling always writes 2.0.
		serviceList.setGeneric( "2.0" );
		
		// A null operator throws BindException here, so no binding object is returned without one.
		if( operator == null )
			throw new jeus.uddi.xmlbinding.BindException( "The attribute \'operator\' is a required field.: \'operator\' must not be null." );
		
		serviceList.setOperator( operator );
		// truncated is passed through as stored text and may be null.
		serviceList.setTruncated( truncated );
		
		if( serviceInfos != null )
			serviceList.setServiceInfos( (jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType) serviceInfos.getMarshallingObject() );
		
		return serviceList;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator( String operator ) {
		this.operator = operator;
	}

	public String getTruncated() {
		return truncated;
	}
	
	/**
	 * Only the exact text true counts; null, TRUE or 1 all give false, because equals is
	 * case-sensitive.
	 */
	public boolean getTruncatedBoolean() {
		return "true".equals( truncated );
	}

	public void setTruncated( String truncated ) {
		this.truncated = truncated;
	}

	/**
	 * Stores the text true or false, which matches what getTruncatedBoolean tests.
	 */
	public void setTruncated( boolean truncated ) {
		this.truncated = Boolean.toString( truncated );
	}

	public ServiceInfos getServiceInfos() {
		return serviceInfos;
	}

	public void setServiceInfos( ServiceInfos serviceInfos ) {
		this.serviceInfos = serviceInfos;
	}
	
}
