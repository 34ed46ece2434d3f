/*
 * Holds two ordered lists, keyed references and keyed reference groups, and maps them to and from
 * CategoryBagType. Reading wraps each binding entry in a KeyedReference or KeyedReferenceGroup and
 * appends it to the vectors created at field initialisation. Marshalling goes the other way,
 * calling getMarshallingObject on each element in order. Only the add methods recreate a vector
 * that a setter left null.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;

import org.w3c.dom.Element;

/**
 * Categories can be used to associate a superset of a UDDI businessEntity,
 * businessService, or tModel's identifier and descriptor information, including
 * taxonomical identifiers
 */
public class CategoryBag extends AbstractRegistryObject {
	/**
	 * Must contain only KeyedReference objects, because marshalling casts each element; another
	 * type added through the setter fails with ClassCastException at marshal time.
	 */
	private Vector keyedReferenceVector = new Vector();

	private Vector keyedReferenceGroupVector = new Vector();

	public CategoryBag() {
	}

	public CategoryBag(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public CategoryBag(Object object) {
		construct(object);
	}

	private void construct(Object object) {

		CategoryBagType categoryBag = (CategoryBagType) object;
		List list = categoryBag.getKeyedReference();
		// Entries are appended in source order to vectors that start empty.
		for (int i = 0; i < list.size(); i++) {
			keyedReferenceVector.add(new KeyedReference(list.get(i)));
		}
		list = categoryBag.getKeyedReferenceGroup();
		for (int i = 0; i < list.size(); i++) {
			keyedReferenceGroupVector.add(new KeyedReferenceGroup(list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		CategoryBagType categoryBag = null;

		try {
			categoryBag = getObjectFactory().createCategoryBag();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// At least one of the two lists must be non-empty. For example, one keyed reference and no
		// groups passes, while two empty lists throw BindException before anything is copied.
		if ((keyedReferenceVector != null && !keyedReferenceVector.isEmpty())
				|| (keyedReferenceGroupVector != null && !keyedReferenceGroupVector
						.isEmpty())) {
			// Each vector is null-checked again because the non-empty one may be the other vector.
			if (keyedReferenceVector != null) {
				List list = categoryBag.getKeyedReference();
				// Clearing the factory list first keeps the output to exactly this object's
				// entries.
				list.clear();
				for (int i = 0; i < keyedReferenceVector.size(); i++) {
					list
							.add(((KeyedReference) keyedReferenceVector.get(i))
									.getMarshallingObject());
				}
			}

			if (keyedReferenceGroupVector != null) {
				List list = categoryBag.getKeyedReferenceGroup();
				list.clear();
				for (int i = 0; i < keyedReferenceGroupVector.size(); i++) {
					list
							.add(((KeyedReferenceGroup) keyedReferenceGroupVector
									.get(i)).getMarshallingObject());
				}
			}
		} else {
			throw new BindException(
					"The element 'keyedReference' or the element 'keyedReferenceGroup' must appear at least once.");
		}

		return categoryBag;
	}

	public void addKeyedReference(KeyedReference keyedReference) {
		if (keyedReferenceVector == null) {
			keyedReferenceVector = new Vector();
		}
		keyedReferenceVector.add(keyedReference);
	}

	public KeyedReference getKeyedReference(int index) {
		return (KeyedReference) keyedReferenceVector.get(index);
	}

	/**
	 * Removes the first element equal to the argument and reports whether one was found.
	 */
	public boolean removeKeyedReference(KeyedReference keyedReference) {
		return keyedReferenceVector.remove(keyedReference);
	}

	/**
	 * @return Returns the keyedReferenceVector.
	 */
	public Vector getKeyedReferenceVector() {
		// Returns the live vector, not a copy, so the caller's changes appear in the next marshal.
		return keyedReferenceVector;
	}

	/**
	 * @param keyedReferenceVector
	 *            The keyedReferenceVector to set.
	 */
	public void setKeyedReferenceVector(Vector keyedReferenceVector) {
		this.keyedReferenceVector = keyedReferenceVector;
	}

	public void addKeyedReferenceGroup(KeyedReferenceGroup keyedReferenceGroup) {
		if (keyedReferenceGroupVector == null) {
			keyedReferenceGroupVector = new Vector();
		}
		keyedReferenceGroupVector.add(keyedReferenceGroup);
	}

	public KeyedReferenceGroup getKeyedReferenceGroup(int index) {
		return (KeyedReferenceGroup) keyedReferenceGroupVector.get(index);
	}

	public boolean removeKeyedReferenceGroup(
			KeyedReferenceGroup keyedReferenceGroup) {
		return keyedReferenceGroupVector.remove(keyedReferenceGroup);
	}

	/**
	 * @return Returns the keyedReferenceGroupVector.
	 */
	public Vector getKeyedReferenceGroupVector() {
		return keyedReferenceGroupVector;
	}

	/**
	 * @param keyedReferenceGroupVector
	 *            The keyedReferenceGroupVector to set.
	 */
	public void setKeyedReferenceGroupVector(Vector keyedReferenceGroupVector) {
		this.keyedReferenceGroupVector = keyedReferenceGroupVector;
	}

}
