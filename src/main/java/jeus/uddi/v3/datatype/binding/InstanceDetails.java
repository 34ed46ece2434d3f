/*
 * Models instance details: a list of descriptions, a list of overview documents and optional
 * instance parameters, converted to and from InstanceDetailsType. construct wraps each bound entry
 * in Description or OverviewDoc and wraps the parameters in InstanceParms. getMarshallingObject
 * asks each description and overview document for its own marshalling object but writes the
 * parameters as their plain string value.
 */
package jeus.uddi.v3.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.OverviewDoc;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.InstanceDetailsType;

import org.w3c.dom.Element;

public class InstanceDetails extends AbstractRegistryObject {
	private Vector descriptionVector = new Vector();
	private Vector overviewDocVector = new Vector();
	private InstanceParms instanceParms;

	public InstanceDetails() {
	}

	public InstanceDetails(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public InstanceDetails(Object obj) {
		construct(obj);
	}

	/**
	 * The same temp variable is reused for both lists; entries are appended to the vectors in
	 * source order after any existing ones.
	 */
	private void construct(Object obj) {
		InstanceDetailsType m = (InstanceDetailsType) obj;

		List temp = m.getDescription();
		for (int i = 0; i < temp.size(); i++)
			descriptionVector.add(new Description(temp.get(i)));

		temp = m.getOverviewDoc();
		for (int i = 0; i < temp.size(); i++)
			overviewDocVector.add(new OverviewDoc(temp.get(i)));

		if (m.getInstanceParms() != null)
			setInstanceParms(new InstanceParms(m.getInstanceParms()));
	}

	public Object getMarshallingObject() throws BindException {
		InstanceDetailsType m;
		try {
			m = getObjectFactory().createInstanceDetails();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// Each vector may be null after its setter is called with null; then that list is left
		// empty. Otherwise the target list is cleared and refilled, each entry cast to its wrapper
		// type.
		if (descriptionVector != null) {
			List temp = m.getDescription();
			temp.clear();
			for (int i = 0; i < descriptionVector.size(); i++)
				temp.add(((Description) descriptionVector.get(i)).getMarshallingObject());
		}

		if (overviewDocVector != null) {
			List temp = m.getOverviewDoc();
			temp.clear();
			for (int i = 0; i < overviewDocVector.size(); i++)
				temp.add(((OverviewDoc) overviewDocVector.get(i)).getMarshallingObject());
		}

		// Only the string value is copied here; the CDATA handling in InstanceParms.toXML is not
		// used on this path.
		if (instanceParms != null)
			m.setInstanceParms(instanceParms.getValue());

		return m;
	}

	public void addDescription(Description description) {
		if (descriptionVector == null)
			descriptionVector = new Vector();
		descriptionVector.add(description);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	public void setDescriptionVector(Vector descriptionVector) {
		this.descriptionVector = descriptionVector;
	}

	public void addOverviewDoc(OverviewDoc overviewDoc) {
		if (overviewDocVector == null)
			overviewDocVector = new Vector();
		overviewDocVector.add(overviewDoc);
	}

	public Vector getOverviewDocVector() {
		return overviewDocVector;
	}

	public void setOverviewDocVector(Vector overviewDocVector) {
		this.overviewDocVector = overviewDocVector;
	}

	public InstanceParms getInstanceParms() {
		return instanceParms;
	}

	/**
	 * Returns null when no parameters are set, otherwise the wrapped string, which may itself be
	 * null.
	 */
	public String getInstanceParmsString() {
		if (instanceParms == null) return null;

		return instanceParms.getValue();
	}

	public void setInstanceParms(InstanceParms instanceParms) {
		this.instanceParms = instanceParms;
	}

	/**
	 * Always creates a new InstanceParms, so even a null string leaves a non-null field and the
	 * marshal step copies a null value.
	 */
	public void setInstanceParms(String instanceParmsString) {
		this.instanceParms = new InstanceParms(instanceParmsString);
	}
}
