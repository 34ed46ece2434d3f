/*
 * Converts a UDDI v2 bindingTemplate between its bound XML object and plain fields. construct
 * copies the keys, wraps each description and tModelInstanceInfo in its own wrapper class, and
 * keeps only the value and URL type of the access point. getMarshallingObject goes the other way
 * and asks each wrapped child for its own bound object. Either an access point or a hosting
 * redirector must be set before marshalling. The vectors can be replaced or set to null through
 * the setters, and the marshalling and add methods handle both cases.
 */
package jeus.uddi.v2.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AccessPointType;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v2.datatype.HostingRedirectorType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceDetailsType;

import org.w3c.dom.Element;

/**
 * Wraps one bindingTemplate binding object. The access point is kept as its address and URL
 * type, the hosting redirector as the binding key it names, and the tModelInstanceDetails as a
 * vector of TModelInstanceInfo.
 */
public class BindingTemplate extends AbstractRegistryObject {
	private String bindingKey;
	private String serviceKey;
	private Vector descriptionVector = new Vector();
	private String accessPoint;
	private String urlType;
	private String hostingRedirector;
	private Vector tModelInstanceInfoVector = new Vector();

	public BindingTemplate() {
	}

	/**
	 * Sets only the access point. The keys, descriptions and tModel instances stay empty, so the
	 * object marshals with an empty bindingKey until one is set.
	 */
	public BindingTemplate(String accessPoint, String urlType) {
		setAccessPoint(accessPoint);
		setURLType(urlType);
	}

	/**
	 * The element is unmarshalled by the superclass first, so a BindException there stops
	 * construction before any field is set.
	 */
	public BindingTemplate(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BindingTemplate(Object object) {
		construct(object);
	}

	/**
	 * The argument must be a BindingTemplateType, or the cast throws ClassCastException. Items are
	 * appended, in bound-list order, to the vectors created at field declaration.
	 */
	private void construct(Object object) {
		BindingTemplateType bindingTemplate = (BindingTemplateType) object;
		setBindingKey(bindingTemplate.getBindingKey());
		setServiceKey(bindingTemplate.getServiceKey());
		List list = bindingTemplate.getDescription();
		for (int i = 0; i < list.size(); i++) {
			descriptionVector.add(new Description(list.get(i)));
		}
		// A missing accessPoint or hostingRedirector leaves its field null. That null is what
		// getMarshallingObject later tests to choose which element to write.
		if (bindingTemplate.getAccessPoint() != null) {
			setAccessPoint(bindingTemplate.getAccessPoint().getValue());
			setURLType(bindingTemplate.getAccessPoint().getURLType());
		}
		if (bindingTemplate.getHostingRedirector() != null) {
			setHostingRedirector(bindingTemplate.getHostingRedirector().getBindingKey());
		}
		if (bindingTemplate.getTModelInstanceDetails() != null) {
			list = bindingTemplate.getTModelInstanceDetails().getTModelInstanceInfo();
			for (int i = 0; i < list.size(); i++) {
				tModelInstanceInfoVector.add(new TModelInstanceInfo(list.get(i)));
			}
		}
	}

	public Object getMarshallingObject() throws BindException {
		BindingTemplateType bindingTemplate;
		try {
			bindingTemplate = getObjectFactory().createBindingTemplate();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// A new template is saved with an empty bindingKey; the registry assigns the key.
		if (bindingKey == null) {
			// This changes the field itself, so after the first marshalling getBindingKey returns
			// an empty string, not null.
			bindingKey = "";
		}
		bindingTemplate.setBindingKey(bindingKey);
		bindingTemplate.setServiceKey(serviceKey);
		if (descriptionVector != null) {
			List list = bindingTemplate.getDescription();
			// The list is cleared first so that it holds exactly the vector's descriptions, in
			// vector order.
			list.clear();
			for (int i = 0; i < descriptionVector.size(); i++) {
				list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
			}
		}

		// This check runs before any child element is created. When both fields are set, the
		// branch below writes only the access point, and the redirector is not sent.
		if (accessPoint == null && hostingRedirector == null) {
			throw new BindException("There must be exactly one between the elements 'accessPoint' and 'hostingRedirector'.");
		}
		try {
			if (accessPoint != null) {
				AccessPointType accessPointType = getObjectFactory().createAccessPoint();
				accessPointType.setValue(accessPoint);
				accessPointType.setURLType(urlType);
				bindingTemplate.setAccessPoint(accessPointType);
			} else {
				HostingRedirectorType hostingRedirectorType = getObjectFactory().createHostingRedirector();
				hostingRedirectorType.setBindingKey(hostingRedirector);
				bindingTemplate.setHostingRedirector(hostingRedirectorType);
			}

			// tModelInstanceDetails is required, so it is written even when empty.
			TModelInstanceDetailsType tModelInstanceDetails = getObjectFactory().createTModelInstanceDetails();
			// A null vector still produces an empty tModelInstanceDetails element; the element is
			// not left out.
			if (tModelInstanceInfoVector != null) {
				List list = tModelInstanceDetails.getTModelInstanceInfo();
				for (int i = 0; i < tModelInstanceInfoVector.size(); i++) {
					list.add(((TModelInstanceInfo) tModelInstanceInfoVector.get(i)).getMarshallingObject());
				}
			}
			bindingTemplate.setTModelInstanceDetails(tModelInstanceDetails);
		} catch (JAXBException e) {
			// A JAXBException from any factory call is wrapped. A BindException from a
			// TModelInstanceInfo passes through unchanged.
			throw new BindException(e);
		}
		return bindingTemplate;
	}

	public String getBindingKey() {
		return bindingKey;
	}

	public void setBindingKey(String bindingKey) {
		this.bindingKey = bindingKey;
	}

	public String getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	/**
	 * The vector is recreated if setDescriptionVector(null) was called, so adding never hits a
	 * null vector.
	 */
	public void addDescription(Description description) {
		if (descriptionVector == null) {
			descriptionVector = new Vector();
		}
		descriptionVector.add(description);
	}

	/**
	 * Returns the live vector, not a copy, so changes made through it appear in the next
	 * marshalling.
	 */
	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	public void setDescriptionVector(Vector descriptionVector) {
		this.descriptionVector = descriptionVector;
	}

	public String getAccessPoint() {
		return accessPoint;
	}

	public void setAccessPoint(String accessPoint) {
		this.accessPoint = accessPoint;
	}

	public String getURLType() {
		return urlType;
	}

	public void setURLType(String urlType) {
		this.urlType = urlType;
	}

	public String getHostingRedirector() {
		return hostingRedirector;
	}

	public void setHostingRedirector(String hostingRedirector) {
		this.hostingRedirector = hostingRedirector;
	}

	public void addTModelInstanceInfo(TModelInstanceInfo tModelInstanceInfo) {
		if (tModelInstanceInfoVector == null) {
			tModelInstanceInfoVector = new Vector();
		}
		tModelInstanceInfoVector.add(tModelInstanceInfo);
	}

	public Vector getTModelInstanceInfoVector() {
		return tModelInstanceInfoVector;
	}

	public void setTModelInstanceInfoVector(Vector tModelInstanceInfoVector) {
		this.tModelInstanceInfoVector = tModelInstanceInfoVector;
	}
}
