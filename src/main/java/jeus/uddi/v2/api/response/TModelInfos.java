/*
 * Wraps a list of TModelInfo objects and converts it to and from the TModelInfosType binding
 * object. Building from an Element or a binding object wraps each binding entry in a TModelInfo.
 * getMarshallingObject creates a fresh binding object through the object factory and fills its
 * list from each TModelInfo's marshalling object. The vector is the only state; the add, get,
 * remove and size methods share it, and the setter replaces it whole.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import org.w3c.dom.Element;

public class TModelInfos extends jeus.uddi.v2.AbstractRegistryObject {
	/**
	 * Starts empty rather than null, so size and get work on a newly built instance.
	 */
	private Vector tModelInfoVector = new Vector();
	
	public TModelInfos() {
	}
	
	public TModelInfos( Element base ) throws jeus.uddi.xmlbinding.BindException {
		construct( getUnmarshalledObject( base ) );
	}
	
	public TModelInfos( Object object ) {
		construct( object );
	}
	
	private void construct( Object object ) {
		jeus.uddi.xmlbinding.v2.datatype.TModelInfosType tModelInfos = (jeus.uddi.xmlbinding.v2.datatype.TModelInfosType) object;
		
		List list = tModelInfos.getTModelInfo();
		for( int i = 0; i < list.size(); i++ )
			tModelInfoVector.add( new TModelInfo( list.get( i ) ) );	
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.TModelInfosType tModelInfos = null;
		
		try {
			tModelInfos = getObjectFactory().createTModelInfos();
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// A null vector skips filling, so the binding object keeps the list the factory gave it.
		if( tModelInfoVector != null ) {
			List list = tModelInfos.getTModelInfo();
			// Clearing makes the list hold only the vector's entries, in vector order.
			list.clear();
			
			for( int i = 0; i < tModelInfoVector.size(); i++ )
				list.add( ((TModelInfo) tModelInfoVector.get( i )).getMarshallingObject() );
		}
		
		return tModelInfos;
	}
	
	public void addTModelInfo( TModelInfo tModelInfo ) {
		if( tModelInfoVector == null )
			tModelInfoVector = new Vector();
		
		tModelInfoVector.add( tModelInfo );
	}
	
	/**
	 * Indexes follow insertion order; an index at or past size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public TModelInfo getTModelInfo( int index ) {
		return (TModelInfo) tModelInfoVector.get( index );
	}
	
	public boolean removeTModelInfo( TModelInfo tModelInfo ) {
		// Removal uses equals, so only the first matching entry is removed, and the result says
		// whether one was found.
		return tModelInfoVector.remove( tModelInfo );		
	}

	public Vector getTModelInfoVector() {
		return tModelInfoVector;
	}

	public void setTModelInfoVector( Vector tModelInfoVector ) {
		this.tModelInfoVector = tModelInfoVector;
	}

	public int size() {
		return tModelInfoVector.size();
	}
}
