/*
 * Holds a direction and a list of KeyedReference objects, and converts them to and from the
 * SharedRelationshipsType binding object. Reading copies the direction as it is and wraps each
 * binding keyed reference in a KeyedReference. Writing creates a fresh binding object through the
 * object factory, checks the direction, and then fills the binding list from each KeyedReference's
 * marshalling object. The direction is checked only when marshalling, so any string can be set and
 * read back until then.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.datatype.KeyedReference;

import org.w3c.dom.Element;

public class SharedRelationships extends jeus.uddi.v2.AbstractRegistryObject {
	/**
	 * These are the only two direction values getMarshallingObject accepts.
	 */
	public static final String DIRECTION_FROM_KEY = "fromKey";
	public static final String DIRECTION_TO_KEY = "toKey";
	
	private String direction;
	/**
	 * Starts empty, so construct can append to it directly.
	 */
	private Vector keyedReferenceVector = new Vector();
	
	public SharedRelationships() {
	}

	/**
	 * The direction stays null here, so setDirection must be called before marshalling, or
	 * marshalling throws BindException.
	 */
	public SharedRelationships( Vector keyedReferenceVector ) {
		setKeyedReferenceVector( keyedReferenceVector );
	}
	
	public SharedRelationships( Element base ) throws jeus.uddi.xmlbinding.BindException {		
		construct( getUnmarshalledObject( base ) );
	}
	
	public SharedRelationships( Object object ) {
		construct( object );
	}

	private void construct( Object object ) {
		jeus.uddi.xmlbinding.v2.datatype.SharedRelationshipsType sharedRelationships = (jeus.uddi.xmlbinding.v2.datatype.SharedRelationshipsType) object;

		// The direction is copied without checking; a bad value only shows up when the object is
		// marshalled again.
		setDirection( sharedRelationships.getDirection() );
		
		List list = sharedRelationships.getKeyedReference();
		for( int i = 0; i < list.size(); i++ )
			keyedReferenceVector.add( new KeyedReference( list.get( i ) ) );
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.SharedRelationshipsType sharedRelationships = null;
		
		try {
			sharedRelationships = getObjectFactory().createSharedRelationships();
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// Null is rejected on its own, so its message differs from the one for an unknown value.
		if( direction == null )
			throw new jeus.uddi.xmlbinding.BindException( "The attribute \'direction\' is a required field.: \'direction\' must not be null." );
		// For example, toKey passes, while tokey or an empty string fails, since equals is exact.
		if( !DIRECTION_FROM_KEY.equals( direction ) && !DIRECTION_TO_KEY.equals( direction ) )
			throw new jeus.uddi.xmlbinding.BindException( "The attribute \'direction\' is either expressed as \'fromKey\' or \'toKey\'." );
		
		sharedRelationships.setDirection( direction );
			
		// A null vector skips filling, so the binding object keeps the list the factory gave it.
		if( keyedReferenceVector != null ) {		
			List list = sharedRelationships.getKeyedReference();
			list.clear();
			
			for( int i = 0; i < keyedReferenceVector.size(); i++ )			
				list.add( ((KeyedReference) keyedReferenceVector.get( i )).getMarshallingObject() );
		}
		
		return sharedRelationships;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection( String direction ) {
		this.direction = direction;
	}
	
	public void addKeyedReference( KeyedReference keyedReference ) {
		if( keyedReferenceVector == null )
			keyedReferenceVector = new Vector();
		
		keyedReferenceVector.add( keyedReference );
	}

	public Vector getKeyedReferenceVector() {
		return keyedReferenceVector;
	}

	public void setKeyedReferenceVector( Vector keyedReferenceVector ) {
		this.keyedReferenceVector = keyedReferenceVector;
	}
}
