package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

import org.w3c.dom.Element;

/**
 * The tModelBag structure contains a list of tModel Keys.
 */
public class TModelBag extends AbstractRegistryObject {
	/**
	 * Holds TModelKey objects, while the binding list holds plain key strings; conversion happens
	 * in both directions.
	 */
	private Vector tModelKeyVector = new Vector();

	public TModelBag() {
	}
	
	/**
	 * Creates an instance of TModelBag with the contents of the supplied
	 * Element object.
	 * 
	 * @param base
	 *            The Element object from which to construct the TModelBag
	 *            object.
	 * 
	 * @exception BindException
	 *                If an error occurs while constructing the TModelBag object
	 *                with the supplied Element object.
	 */
	public TModelBag(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
	 * Creates an instance of TModelBag from the contents of the supplied
	 * object.
	 * 
	 * @param obj
	 *            The object from which to construct the TModelBag object.
	 */
	public TModelBag(Object obj) {
		super();
		construct(obj);
	}

	private void construct(Object obj) {
		TModelBagType tModelBag = (TModelBagType) obj;

		List tModelKeyList = tModelBag.getTModelKey();
		// Every binding entry is cast to String and wrapped, keeping order.
		for (int i = 0; i < tModelKeyList.size(); i++)
			tModelKeyVector.add(new TModelKey((String) tModelKeyList.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		TModelBagType tModelBagType;
		try {
			tModelBagType = getObjectFactory().createTModelBag();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// An empty or null bag is refused because at least one tModelKey is required. The check
		// runs before the binding list is touched.
		if (tModelKeyVector == null || tModelKeyVector.isEmpty()) {
			throw new BindException("The element 'tModelKey' must appear at least once.");
		}

		if (tModelKeyVector != null) {
			List tModelKeyStringList = tModelBagType.getTModelKey();
			// Cleared, then refilled in vector order with each key's string; a key with a null
			// value adds a null entry.
			tModelKeyStringList.clear();
			for (int i = 0; i < tModelKeyVector.size(); i++) {
				TModelKey value = (TModelKey) tModelKeyVector.get(i);
				tModelKeyStringList.add(value.getValue());
			}
		}
		
		return tModelBagType;
	}
	
	/**
     * Adds a new TModelKey object to the tModelKeyVector vector.
     *
     * @param  tModelKey	A New TModelKey object to be added.
     */
	public void addTModelKey(TModelKey tModelKey) {
		// Recreates the vector if setTModelKeyVector stored null.
		if (tModelKeyVector == null) {
			tModelKeyVector = new Vector();
		}
		tModelKeyVector.add(tModelKey);
	}
	
	/**
     * Adds a tModel key of TModelKey Object having a string form of tmodel key.
     *
     * @param  tModelKey	A string form of tmodel key.
     */
	public void addTModelKeyString(String tModelKey) {
		this.addTModelKey(new TModelKey(tModelKey));
	}

	/**
     * Gets TModelKey Object from tModelKeyVector vector, at the given position.
     *
     * @param i The position of the requested TModelKey Object.
     * @return the TModelKey Object with the specified position.
     */
	public TModelKey getTModelKey(int i) {
		// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
		return (TModelKey) tModelKeyVector.get(i);
	}
	
	/**
     * Removes the given TModelKey Object from the tModelKeyVector vector.
     *
     * @param  tModelKey The TModelKey Object to be removed.
     * @return true if the tModelKey is removed.
     */
	public boolean removeTModelKey(TModelKey tModelKey) {		
		// Removes the first element equal to the argument and returns false when none matches.
		return tModelKeyVector.remove(tModelKey);
	}

	/**
     * Gets tModelKeyVector vector.
     *
     * @return tModelKeyVector vector.
     */
	public Vector getTModelKeyVector() {
		// Returns the live vector, so changes made through it reach the next marshal.
		return tModelKeyVector;
	}
	
	/**
     * Gets a vector of strings with each string having a formed string of tModelKey.
     *
     * @return A vector of strings.
     */
	public Vector getTModelKeyStrings() {
		// Builds a new vector each call; editing it does not change the bag.
		Vector tModelKeyStrings = new Vector();
		for (int i = 0; i < tModelKeyVector.size(); i++)
			tModelKeyStrings.add(((TModelKey) tModelKeyVector.get(i)).getValue());
		
		return tModelKeyStrings;
	}

	/**
     * Sets tModelKeyVector vector with the given vector of TModelKey Object.
     *
     * @param  tModelKey A vector of TModelKey Objects to be set.
     */
	public void setTModelKeyVector(Vector tModelKey) {
		// Stores the given vector itself, null allowed. A null or empty vector later makes
		// marshalling throw.
		tModelKeyVector = tModelKey;
	}
	
	/**
     * Sets a vector of TModelKey Object with a given vector of strings.
     *
     * @param  tModelKeyString vector of strings, each wrapped in a TModelKey object.
     */
	public void setTModelKeyStrings(Vector tModelKeyString) {
		// Replaces all keys rather than appending; every entry must be a String or the cast
		// throws.
		this.tModelKeyVector = new Vector();
		for (int i = 0; i < tModelKeyString.size(); i++)
			tModelKeyVector.add(new TModelKey((String) tModelKeyString.get(i)));
	}

	/**
     * Gets the number of tModelKey elements.
     *
     * @return The number of tModelKey elements.
     */
	public int size() {
		return tModelKeyVector.size();
	}
}
