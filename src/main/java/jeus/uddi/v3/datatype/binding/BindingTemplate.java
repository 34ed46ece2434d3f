/*
 * Models a binding template: binding and service keys, a list of descriptions, an access point or
 * hosting redirector, and optional tModel instance details and category bag. construct unmarshals
 * a BindingTemplateType into these wrapper objects, and getMarshallingObject rebuilds a new
 * BindingTemplateType by asking each child for its own marshalling object. Marshalling rejects a
 * template that has neither an access point nor a hosting redirector. An optional base Element can
 * be carried with the object.
 */
package jeus.uddi.v3.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AccessPointType;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.HostingRedirectorType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInstanceDetailsType;

import org.w3c.dom.Element;

public class BindingTemplate extends AbstractRegistryObject {
	private String bindingKey;
	private String serviceKey;
	/**
	 * Holds Description objects; it starts empty, and construct appends to it, so unmarshalled
	 * descriptions are added after any already present.
	 */
	private Vector descriptionVector = new Vector();
	private AccessPoint accessPoint;
	private HostingRedirector hostingRedirector;
	private TModelInstanceDetails tModelInstanceDetails;
	private CategoryBag categoryBag;

	public BindingTemplate() {
	}

	public BindingTemplate(AccessPoint accessPoint) {
		super();
		setAccessPoint(accessPoint);
	}

	public BindingTemplate(HostingRedirector hostingRedirector) {
		super();
		setHostingRedirector(hostingRedirector);
	}

	public BindingTemplate(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BindingTemplate(Object obj) {
		construct(obj);
	}

	/**
	 * Keeps the DOM element the bound object came from, set before construct so it is available
	 * with the parsed data.
	 */
	public BindingTemplate(Object obj, Element base) {
		this.base = base;
		construct(obj);
	}

	private void construct(Object obj) {
		BindingTemplateType m = (BindingTemplateType) obj;

		setBindingKey(m.getBindingKey());
		setServiceKey(m.getServiceKey());

		// Each list entry is a bound description object, wrapped one by one; an empty list leaves
		// the vector empty.
		List temp = m.getDescription();
		for (int i = 0; i < temp.size(); i++)
			descriptionVector.add(new Description(temp.get(i)));

		if (m.getAccessPoint() != null)
			setAccessPoint(new AccessPoint(m.getAccessPoint()));

		if (m.getHostingRedirector() != null)
			setHostingRedirector(new HostingRedirector(m.getHostingRedirector()));

		if (m.getTModelInstanceDetails() != null)
			setTModelInstanceDetails(new TModelInstanceDetails(m.getTModelInstanceDetails()));

		if (m.getCategoryBag() != null)
			setCategoryBag(new CategoryBag(m.getCategoryBag()));
	}

	public Object getMarshallingObject() throws BindException {
		BindingTemplateType m;
		try {
			m = getObjectFactory().createBindingTemplate();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// Null keys are sent as empty strings and also saved back into the fields, so after
		// marshalling getBindingKey and getServiceKey return "" rather than null.
		if (bindingKey == null) bindingKey = "";
		m.setBindingKey(bindingKey);
		if (serviceKey == null) serviceKey = "";
		m.setServiceKey(serviceKey);

		// The vector can be null after setDescriptionVector(null); then no descriptions are
		// written. The target list is cleared first so only this object's descriptions appear,
		// each entry cast to Description.
		if (descriptionVector != null) {
			List temp = m.getDescription();
			temp.clear();
			for (int i = 0; i < descriptionVector.size(); i++)
				temp.add(((Description) descriptionVector.get(i)).getMarshallingObject());
		}

		// This check fails only when both are null; if both are set, both are written below.
		if (accessPoint == null && hostingRedirector == null)
			throw new BindException("There must be exactly one between the elements 'accessPoint' and 'hostingRedirector'.");

		// A hosting redirector with a null bindingKey throws BindException from its own
		// getMarshallingObject, which propagates out of this method.
		if (accessPoint != null)
			m.setAccessPoint((AccessPointType) accessPoint.getMarshallingObject());

		if (hostingRedirector != null)
			m.setHostingRedirector((HostingRedirectorType) hostingRedirector.getMarshallingObject());

		if (tModelInstanceDetails != null)
			m.setTModelInstanceDetails((TModelInstanceDetailsType) tModelInstanceDetails.getMarshallingObject());

		if (categoryBag != null)
			m.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());

		return m;
	}

	public Element getBaseElement() {
		return base;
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

	public AccessPoint getAccessPoint() {
		return accessPoint;
	}

	public void setAccessPoint(AccessPoint accessPoint) {
		this.accessPoint = accessPoint;
	}

	public HostingRedirector getHostingRedirector() {
		return hostingRedirector;
	}

	public void setHostingRedirector(HostingRedirector hostingRedirector) {
		this.hostingRedirector = hostingRedirector;
	}

	public TModelInstanceDetails getTModelInstanceDetails() {
		return tModelInstanceDetails;
	}

	public void setTModelInstanceDetails(TModelInstanceDetails tModelInstanceDetails) {
		this.tModelInstanceDetails = tModelInstanceDetails;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag categoryBag) {
		this.categoryBag = categoryBag;
	}
}
