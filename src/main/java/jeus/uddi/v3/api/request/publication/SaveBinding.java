/*
 * Gathers an auth token and one or more BindingTemplate objects for a save-binding request, and
 * maps them to and from SaveBindingType. construct, reached from the Element and Object
 * constructors, wraps each bound item in a BindingTemplate and appends it to the vector.
 * getMarshallingObject reverses this by asking each template for its own marshalling object. At
 * least one template is required, and that rule is enforced only when marshalling.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SaveBindingType;

import org.w3c.dom.Element;

public class SaveBinding extends AbstractRegistryObject {

	private AuthInfo authInfo;
	/**
	 * A raw Vector expected to hold only BindingTemplate instances; marshalling casts each element
	 * and throws ClassCastException on anything else.
	 */
	private Vector bindingTemplateVector = new Vector();

	public SaveBinding() {
	}

	public SaveBinding(String authInfo, Vector bindingTemplateVector) {
		this.setAuthInfo(authInfo);
		this.setBindingTemplateVector(bindingTemplateVector);
	}

	public SaveBinding(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public SaveBinding(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		SaveBindingType saveBinding = (SaveBindingType) object;

		if (saveBinding.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(saveBinding.getAuthInfo()));

		List list = saveBinding.getBindingTemplate();
		// Appends to the vector created by the field initializer, keeping the bound order.
		for (int i = 0; i < list.size(); i++) {
			this.bindingTemplateVector.add(new BindingTemplate(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		SaveBindingType saveBinding;

		try {
			saveBinding = getObjectFactory().createSaveBinding();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.authInfo != null && this.authInfo.getValue() != null)
			saveBinding.setAuthInfo(this.authInfo.getValue());

		// A null or empty vector, for example after setBindingTemplateVector(null), throws
		// BindException, so the request never marshals without a template.
		if (this.bindingTemplateVector == null
				|| this.bindingTemplateVector.isEmpty())
			throw new BindException(
					"The element 'bindingTemplate' must appear at least once.");
		else if (this.bindingTemplateVector != null) {
			List list = saveBinding.getBindingTemplate();
			// Empties the JAXB object's own list before filling it, so the result holds exactly
			// the vector's templates in the same order.
			list.clear();

			for (int i = 0; i < this.bindingTemplateVector.size(); i++) {
				list.add(((BindingTemplate) this.bindingTemplateVector.get(i))
						.getMarshallingObject());
			}
		}

		return saveBinding;
	}

	public AuthInfo getAuthInfo() {
		return this.authInfo;
	}

	public String getAuthInfoString() {
		return (this.authInfo == null) ? null : this.authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo aValue) {
		this.authInfo = aValue;
	}

	public void setAuthInfo(String aValue) {
		if (aValue != null && aValue.trim().length() != 0)
			this.authInfo = new AuthInfo(aValue);
	}

	public void addBindingTemplate(BindingTemplate bindingTemplate) {
		if (this.bindingTemplateVector == null)
			this.bindingTemplateVector = new Vector();

		this.bindingTemplateVector.add(bindingTemplate);
	}

	public Vector getBindingTemplateVector() {
		return this.bindingTemplateVector;
	}

	public void setBindingTemplateVector(Vector aValue) {
		this.bindingTemplateVector = aValue;
	}
}
