/*
 * Holds one tModel summary, a required key and an optional Name, and converts it to and from the
 * TModelInfoType binding object. Building from a binding object copies the key and wraps the
 * binding name in a Name when one is present. getMarshallingObject creates a fresh binding object
 * through the object factory and rejects a null key. It adds the name's own marshalling object
 * only when a name is set.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import org.w3c.dom.Element;

public class TModelInfo extends jeus.uddi.v2.AbstractRegistryObject {
	private String tModelKey;
	private jeus.uddi.v2.datatype.Name name;
		
	public TModelInfo() {
	}
	
	public TModelInfo( String tModelKey, String name ) {
		setTModelKey( tModelKey );
		// A blank name here leaves the name unset, because the String setter ignores it.
		setName( name );
	}
	
	public TModelInfo( Element base ) throws jeus.uddi.xmlbinding.BindException {
		construct( getUnmarshalledObject( base ) );
	}
	
	public TModelInfo( Object object ) {
		construct( object );
	}
	
	private void construct( Object object ) {
		jeus.uddi.xmlbinding.v2.datatype.TModelInfoType tModelInfo = (jeus.uddi.xmlbinding.v2.datatype.TModelInfoType) object;

		setTModelKey( tModelInfo.getTModelKey() );

		// A missing name element leaves the field null rather than holding an empty Name.
		if( tModelInfo.getName() != null )
			setName( new jeus.uddi.v2.datatype.Name( tModelInfo.getName() ) );
	}
	
	public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
		jeus.uddi.xmlbinding.v2.datatype.TModelInfoType tModelInfo = null;
		
		try {
			tModelInfo = getObjectFactory().createTModelInfo();		
		} catch( JAXBException ex ) {
			throw new jeus.uddi.xmlbinding.BindException( ex );
		}
		
		// The key is checked after the factory call, so a factory failure is reported first.
		if( tModelKey == null )
			throw new jeus.uddi.xmlbinding.BindException( "The attribute \'tModelKey\' is a required field.: \'tModelKey\' must not be null." );
		
		tModelInfo.setTModelKey( tModelKey );
		
		if( name != null )
			tModelInfo.setName( (jeus.uddi.xmlbinding.v2.datatype.NameType) name.getMarshallingObject() );
		
		return tModelInfo;
	}	
	
	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey( String tModelKey ) {
		this.tModelKey = tModelKey;
	}

	public jeus.uddi.v2.datatype.Name getName() {
		return name;
	}

	public String getNameString() {
		// Returns null when no name is set, instead of failing on the null field.
		if (this.name == null) return null;
		return name.getValue();
	}
	
	public void setName( jeus.uddi.v2.datatype.Name name ) {
		this.name = name;
	}	

	public void setName( String name ) {
		// Null, empty or whitespace-only input, such as three spaces, is ignored and keeps any
		// earlier name. Other input goes to Name as given, without trimming.
		if (name == null || name.trim().length() == 0) {
			return;
		}
		this.name = new jeus.uddi.v2.datatype.Name(name);
	}	
}
