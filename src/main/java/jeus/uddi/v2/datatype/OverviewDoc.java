package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDocType;

import org.w3c.dom.Element;

/**
 * An overviewDoc structure contains a description for the UDDI entity being described and an optional URL that can be used to obtain more information about the entity being described.
 */
public class OverviewDoc extends AbstractRegistryObject {
	/**
	 * Starts empty, but setDescriptionVector may replace it with null. addDescription and
	 * marshalling both allow for that.
	 */
	private Vector descriptionVector = new Vector();
	private OverviewURL overviewURL;

	public OverviewDoc() {
	}

	/**
	 * Creates an OverviewDoc object from the contents of the supplied
	 * Element object.
	 * 
	 * @param base
	 *            The Element object from which to construct the OverviewDoc
	 *            object.
	 * 
	 * @exception BindException
	 *                If an error occurs while constructing the OverviewDoc
	 *                object with the supplied Element object.
	 */
	public OverviewDoc(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
	 * Creates an OverviewDoc object from the contents of the supplied object.
	 * 
	 * @param obj
	 *            The object from which to construct the OverviewDoc object.
	 */
	public OverviewDoc(Object obj) {
		super();
		construct(obj);
	}

	/**
	 * Appends to descriptionVector instead of replacing it; only constructors call this, so the
	 * vector starts empty. overviewURL stays null when the binding has none.
	 */
	private void construct(Object obj) {
		OverviewDocType overviewDocT = (OverviewDocType) obj;

		List list = overviewDocT.getDescription();
		for (int i = 0; i < list.size(); i++) {
			Object value = list.get(i);
			descriptionVector.add(new Description(value));
		}

		if (overviewDocT.getOverviewURL() != null)
			setOverviewURL(new OverviewURL(overviewDocT.getOverviewURL()));
	}

	public Object getMarshallingObject() throws BindException {
		OverviewDocType overviewDocT;
		try {
			overviewDocT = getObjectFactory().createOverviewDoc();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		if (descriptionVector != null) {
			// Cleared before filling so the list holds exactly this object's descriptions, in
			// vector order.
			List list = overviewDocT.getDescription();
			list.clear();
			for (int i = 0; i < descriptionVector.size(); i++) {
				Description value = (Description) descriptionVector.get(i);
				list.add(value.getMarshallingObject());
			}
		}
		// Only the URL string is written. Without an overviewURL nothing is set.
		if (overviewURL != null)
			overviewDocT.setOverviewURL(overviewURL.getValue());

		return overviewDocT;
	}

	public void addDescription(Description value) {
		if (descriptionVector == null) {
			descriptionVector = new Vector();
		}
		descriptionVector.add(value);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	public void setDescriptionVector(Vector value) {
		descriptionVector = value;
	}

	public OverviewURL getOverviewURL() {
		return overviewURL;
	}

	/**
	 * Returns null instead of throwing when no URL is set.
	 */
	public String getOverviewURLString() {
		if (overviewURL == null) {
			return null;
		}
		return overviewURL.getValue();
	}

	public void setOverviewURL(OverviewURL value) {
		overviewURL = value;
	}

	/**
	 * Even a null string is wrapped. Afterwards getOverviewURL is non-null while
	 * getOverviewURLString returns null.
	 */
	public void setOverviewURL(String value) {
		this.overviewURL = new OverviewURL(value);
	}
}
