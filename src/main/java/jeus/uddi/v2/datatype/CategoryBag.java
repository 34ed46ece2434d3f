/*
 * Keeps an ordered list of KeyedReference objects for a categoryBag and maps it to and from the
 * generated CategoryBagType. Reading wraps each entry of the binding list in a KeyedReference.
 * Marshalling requires at least one reference and marshals each one, in order, into the new
 * object's list. The add, get, remove and size methods all work on the same Vector that the getter
 * hands out.
 */
package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;

import org.w3c.dom.Element;

public class CategoryBag extends AbstractRegistryObject {
	/**
	 * Created at declaration, so the Element and Object constructors can append to it in
	 * construct.
	 */
	private Vector keyedReferenceVector = new Vector();

	// constructor
	public CategoryBag() {
	}

	public CategoryBag(Vector keyedReferenceVector) {
		setKeyedReferenceVector(keyedReferenceVector);
	}

	public CategoryBag(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public CategoryBag(Object categoryBag) {
		construct(categoryBag);
	}

	// helper method
	private void construct(Object categoryBag) {
		CategoryBagType obj = (CategoryBagType) categoryBag;

		List list = obj.getKeyedReference();
		for (int i = 0; i < list.size(); i++)
			keyedReferenceVector.add(new KeyedReference(list.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		CategoryBagType obj = null;
		try {
			obj = getObjectFactory().createCategoryBag();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// A null or empty list is refused here, before any element is marshalled.
		if (this.keyedReferenceVector == null || this.keyedReferenceVector.isEmpty())
			throw new BindException("The element 'keyedReference' must appear at least once.");

		if (this.keyedReferenceVector != null) {
			List list = obj.getKeyedReference();
			list.clear();
			// A BindException from any KeyedReference stops the loop and propagates to the caller.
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

	public boolean removeKeyedReference(KeyedReference keyedReference) {
		return this.keyedReferenceVector.remove(keyedReference);
	}

	public Vector getKeyedReferenceVector() {
		return keyedReferenceVector;
	}

	public void setKeyedReferenceVector(Vector keyedReferenceVector) {
		this.keyedReferenceVector = keyedReferenceVector;
	}

	public int size() {
		return keyedReferenceVector.size();
	}
}
