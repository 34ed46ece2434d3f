/*
 * Holds a keyedReferenceGroup as one tModel key plus a Vector of KeyedReference objects that is
 * created lazily; KeyRefGroupTable.save reads both.
 */
package jeus.uddi.judy.datatype;

import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.RegistryObject;

import java.util.Vector;

/**
 * A UDDI v3 keyedReferenceGroup: the tModel that gives the group its meaning and the keyed
 * references it holds.
 */
public class KeyedReferenceGroup implements RegistryObject {
	private String tModelKey;
	/**
	 * Stays null until addKeyedReference or the setter supplies a Vector, so readers must allow a
	 * null from the getter, as KeyRefGroupTable.save does.
	 */
	private Vector keyedReferenceVector;

	public KeyedReferenceGroup() {
	}

	public KeyedReferenceGroup(String tModelKey) {
		this.tModelKey = tModelKey;
	}

	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tModelKey) {
		this.tModelKey = tModelKey;
	}

	public void addKeyedReference(KeyedReference keyedReference) {
		if (keyedReferenceVector == null) {
			keyedReferenceVector = new Vector();
		}
		keyedReferenceVector.add(keyedReference);
	}

	public Vector getKeyedReferenceVector() {
		return keyedReferenceVector;
	}

	public void setKeyedReferenceVector(Vector keyedReferenceVector) {
		// The given Vector itself is kept, so any later change to it shows in this group.
		this.keyedReferenceVector = keyedReferenceVector;
	}
}
