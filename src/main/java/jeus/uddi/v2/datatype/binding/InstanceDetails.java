/*
 * Converts a UDDI v2 instanceDetails between its bound object and three fields: a vector of
 * Description wrappers, an OverviewDoc wrapper and the instanceParms text. construct fills the
 * fields from a bound object. getMarshallingObject builds a new bound object from the fields,
 * handing each description and the overviewDoc to its own wrapper.
 */
package jeus.uddi.v2.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.OverviewDoc;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.InstanceDetailsType;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDocType;

import org.w3c.dom.Element;

/**
 * Wraps one instanceDetails binding object: descriptions, an optional overviewDoc and optional
 * instanceParms text.
 */
public class InstanceDetails extends AbstractRegistryObject {
	private Vector descriptionVector = new Vector();
	private OverviewDoc overviewDoc;
	private String instanceParms;

	public InstanceDetails() {
	}

	public InstanceDetails(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public InstanceDetails(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		InstanceDetailsType instanceDetails = (InstanceDetailsType) object;
		List list = instanceDetails.getDescription();
		for (int i = 0; i < list.size(); i++) {
			descriptionVector.add(new Description(list.get(i)));
		}
		// Only a present overviewDoc is wrapped. Otherwise the field stays null and is left out
		// again when marshalling.
		if (instanceDetails.getOverviewDoc() != null) {
			setOverviewDoc(new OverviewDoc(instanceDetails.getOverviewDoc()));
		}
		// Copied without a check, so a missing instanceParms stays null.
		setInstanceParms(instanceDetails.getInstanceParms());
	}

	public Object getMarshallingObject() throws BindException {
		InstanceDetailsType instanceDetails;
		try {
			instanceDetails = getObjectFactory().createInstanceDetails();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		if (descriptionVector != null) {
			List list = instanceDetails.getDescription();
			list.clear();
			for (int i = 0; i < descriptionVector.size(); i++) {
				list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
			}
		}
		if (overviewDoc != null) {
			// The cast throws ClassCastException unless OverviewDoc marshals to an
			// OverviewDocType.
			instanceDetails.setOverviewDoc((OverviewDocType) overviewDoc.getMarshallingObject());
		}
		// Set even when null, with no presence check like the one made for overviewDoc.
		instanceDetails.setInstanceParms(instanceParms);
		return instanceDetails;
	}

	public void addDescription(Description description) {
		if (descriptionVector == null) {
			descriptionVector = new Vector();
		}
		descriptionVector.add(description);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	public void setDescriptionVector(Vector descriptionVector) {
		this.descriptionVector = descriptionVector;
	}

	public OverviewDoc getOverviewDoc() {
		return overviewDoc;
	}

	public void setOverviewDoc(OverviewDoc overviewDoc) {
		this.overviewDoc = overviewDoc;
	}

	public String getInstanceParms() {
		return instanceParms;
	}

	public void setInstanceParms(String instanceParms) {
		this.instanceParms = instanceParms;
	}
}
