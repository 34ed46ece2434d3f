/*
 * Holds one tModel list response: an operator string, a truncated flag kept as text, and an
 * optional TModelInfos. It is built either from values or from a TModelListType binding object,
 * which also builds the nested TModelInfos when one is present. getMarshallingObject reverses
 * this. It creates a TModelListType through the object factory and hands the nested list to
 * TModelInfos.getMarshallingObject.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import org.w3c.dom.Element;

public class TModelList extends jeus.uddi.v2.AbstractRegistryObject {
	private String operator;
	private String truncated;
	private TModelInfos tModelInfos;
	
	public TModelList() {
	}
	
	public TModelList( String operator, TModelInfos tModelInfos ) {
		this.setOperator( operator );
		this.setTModelInfos( tModelInfos );
	}
	
	public TModelList( Element base ) throws jeus.uddi.xmlbinding.BindException {
		construct( getUnmarshalledObject( base ) );
	}
	
	public TModelList( Object object ) {
		construct( object );
	}

	private void construct( Object object ) {
		jeus.uddi.xmlbinding.v2.datatype.TModelListType tModelList = (jeus.uddi.xmlbinding.v2.datatype.TModelListType) object;
		
		setOperator( tModelList.getOperator() );
		setTruncated( tModelList.getTruncated() );
		
		// A missing tModelInfos element leaves the field null, and marshalling then leaves it out
		// too.
		if( tModelList.getTModelInfos() != null )
			setTModelInfos( new TModelInfos( tModelList.getTModelInfos() ) );
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.TModelListType tModelList = null;
		
		try {
			tModelList = getObjectFactory().createTModelList();
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// construct never stores the incoming generic value, so marshalling always writes 2.0.
		tModelList.setGeneric( "2.0" );
		
		// A null operator throws BindException here, so no binding object is returned without one.
		if( operator == null )
			throw new jeus.uddi.xmlbinding.BindException( "The attribute \'operator\' is a required field.: \'operator\' must not be null." );
		
		tModelList.setOperator( operator );
		// truncated is passed through as stored text and may be null.
		tModelList.setTruncated( truncated );
			
		if( tModelInfos != null )
			tModelList.setTModelInfos( (jeus.uddi.xmlbinding.v2.datatype.TModelInfosType) tModelInfos.getMarshallingObject() );
		
		return tModelList;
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

	public TModelInfos getTModelInfos() {
		return tModelInfos;
	}

	public void setTModelInfos( TModelInfos tModelInfos ) {
		this.tModelInfos = tModelInfos;
	}
}
