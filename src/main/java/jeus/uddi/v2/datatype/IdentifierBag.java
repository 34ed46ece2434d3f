/*
 * Keeps an ordered list of KeyedReference objects for an identifierBag and converts it to and from
 * IdentifierBagType. It mirrors CategoryBag: construct wraps each binding entry, and marshalling
 * needs at least one reference before it marshals each one, in order, into the new object's list.
 */
package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;

import org.w3c.dom.Element;

public class IdentifierBag extends AbstractRegistryObject {
	/**
	 * Created at declaration so construct can append to it. The Vector constructor and
	 * setKeyedReferenceVector replace it with the caller's reference without copying.
	 */
	private Vector keyedReferenceVector = new Vector();

	public IdentifierBag() {
	}

	public IdentifierBag(Vector keyedReferenceVector) {
		setKeyedReferenceVector(keyedReferenceVector);
	}

	public IdentifierBag(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public IdentifierBag(Object identifierBag) {
		construct(identifierBag);
	}

	// helper method
	private void construct(Object identifierBag) {
		IdentifierBagType obj = (IdentifierBagType) identifierBag;

		List list = obj.getKeyedReference();
		for (int i = 0; i < list.size(); i++)
			keyedReferenceVector.add(new KeyedReference(list.get(i)));

	}

	public Object getMarshallingObject() throws BindException {
		IdentifierBagType obj = null;

		try {
			obj = getObjectFactory().createIdentifierBag();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// For example, an IdentifierBag made with the no-argument constructor and nothing added
		// fails here with a BindException.
		if (keyedReferenceVector == null || keyedReferenceVector.isEmpty())
			throw new BindException("The element 'keyedReference' must appear at least once.");

		if (this.keyedReferenceVector != null) {
			List list = obj.getKeyedReference();
			list.clear();
			for (int i = 0; i < this.keyedReferenceVector.size(); i++)
				list.add(((KeyedReference) this.keyedReferenceVector.get(i)).getMarshallingObject());
		}

		return obj;
	}

	public void addKeyedReference(KeyedReference keyedReference) {
		if (this.keyedReferenceVector == null)
			this.keyedReferenceVector = new Vector();

		this.keyedReferenceVector.add(keyedReference);
	}

	public KeyedReference getKeyedReference(int index) {
		return (KeyedReference) this.keyedReferenceVector.get(index);
	}

	/**
	 * Returns false when no element equals the argument by equals.
	 */
	public boolean removeKeyedReference(KeyedReference keyedReference) {
		return this.keyedReferenceVector.remove(keyedReference);
	}

	public Vector getKeyedReferenceVector() {
		return keyedReferenceVector;
	}

	public void setKeyedReferenceVector(Vector keyedReferenceVector) {
		this.keyedReferenceVector = keyedReferenceVector;
	}

	/**
	 * Throws NullPointerException after setKeyedReferenceVector(null) unless addKeyedReference has
	 * run since.
	 */
	public int size() {
		return this.keyedReferenceVector.size();
	}

}
