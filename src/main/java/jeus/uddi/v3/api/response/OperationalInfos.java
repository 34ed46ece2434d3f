/*
 * Holds a truncated flag and an ordered Vector of OperationalInfo entries, and converts both to
 * and from OperationalInfosType. construct wraps each bound entry in a new OperationalInfo,
 * keeping list order. getMarshallingObject asks each entry for its own bound object, so a missing
 * entityKey in any one entry aborts the whole list with BindException.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.OperationalInfosType;

import org.w3c.dom.Element;

public class OperationalInfos extends AbstractRegistryObject {
	private boolean truncated;
	/**
	 * Starts empty so that add and size work on a default instance. The setter can replace it with
	 * any Vector, and the reference stored is the caller's own.
	 */
	private Vector operationalInfoVector = new Vector();

	public OperationalInfos() {
	}

	public OperationalInfos(Vector operationalInfo) {
		setOperationalInfoVector(operationalInfo);
	}

	public OperationalInfos(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public OperationalInfos(Object o) {
		construct(o);
	}

	/**
	 * Appends to the existing vector rather than replacing it; the constructors call this on a new
	 * instance, so the vector starts out empty.
	 */
	private void construct(Object o) {
		OperationalInfosType unmarshalledOIs = (OperationalInfosType) o;

		setTruncated(unmarshalledOIs.isTruncated());

		List unmarshalledOIVector = unmarshalledOIs.getOperationalInfo();
		for (int i = 0; i < unmarshalledOIVector.size(); i++) {
			operationalInfoVector.add(new OperationalInfo(unmarshalledOIVector.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		OperationalInfosType oi;
		try {
			oi = getObjectFactory().createOperationalInfos();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		oi.setTruncated(truncated);
		if (operationalInfoVector != null) {
			List operationalInfoList = oi.getOperationalInfo();
			// The factory's list is cleared before filling, so the output holds exactly the
			// vector's entries in index order.
			operationalInfoList.clear();
			for (int i = 0; i < operationalInfoVector.size(); i++) {
				// Each element is cast to OperationalInfo, so a vector holding any other type
				// fails here with ClassCastException.
				operationalInfoList.add(((OperationalInfo) operationalInfoVector.get(i)).getMarshallingObject());
			}
		}
		return oi;
	}

	public boolean isTruncated() {
		return truncated;
	}

	public void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	public void addOperationalInfo(OperationalInfo operationalInfo) {
		if (operationalInfoVector == null) {
			operationalInfoVector = new Vector();
		}
		operationalInfoVector.add(operationalInfo);
	}

	public OperationalInfo getOperationalInfo(int index) {
		return (OperationalInfo) operationalInfoVector.get(index);
	}

	public boolean removeOperationalInfo(OperationalInfo operationalInfo) {
		return operationalInfoVector.remove(operationalInfo);
	}

	public Vector getOperationalInfoVector() {
		return operationalInfoVector;
	}

	public void setOperationalInfoVector(Vector vectorOI) {
		operationalInfoVector = vectorOI;
	}

	public int size() {
		return operationalInfoVector.size();
	}
}
