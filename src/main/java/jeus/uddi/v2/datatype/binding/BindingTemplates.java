/*
 * Converts a bound bindingTemplates element to and from a vector of BindingTemplate wrappers, one
 * per template, in the same order. Marshalling asks each template for its own bound object. A
 * single template with neither an access point nor a hosting redirector therefore makes the whole
 * call throw BindException.
 */
package jeus.uddi.v2.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplatesType;

import org.w3c.dom.Element;

/**
 * Holds an ordered list of BindingTemplate objects. Marshalling keeps the order of the vector.
 */
public class BindingTemplates extends AbstractRegistryObject {
	private Vector bindingTemplateVector = new Vector();

	public BindingTemplates() {
	}

	public BindingTemplates(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BindingTemplates(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		BindingTemplatesType bindingTemplates = (BindingTemplatesType) object;
		List list = bindingTemplates.getBindingTemplate();
		for (int i = 0; i < list.size(); i++) {
			// Each bound item is wrapped through BindingTemplate's Object constructor, which casts
			// it to BindingTemplateType.
			bindingTemplateVector.add(new BindingTemplate(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		BindingTemplatesType bindingTemplates;
		try {
			bindingTemplates = getObjectFactory().createBindingTemplates();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		if (bindingTemplateVector != null) {
			List list = bindingTemplates.getBindingTemplate();
			list.clear();
			for (int i = 0; i < bindingTemplateVector.size(); i++) {
				// Marshalling a template also replaces its null bindingKey field with an empty
				// string, so the templates held here change as a side effect.
				list.add(((BindingTemplate) bindingTemplateVector.get(i)).getMarshallingObject());
			}
		}
		return bindingTemplates;
	}

	public void addBindingTemplate(BindingTemplate bindingTemplate) {
		if (bindingTemplateVector == null) {
			bindingTemplateVector = new Vector();
		}
		bindingTemplateVector.add(bindingTemplate);
	}

	/**
	 * An index outside 0 to size()-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
	 */
	public BindingTemplate getBindingTemplate(int index) {
		return (BindingTemplate) bindingTemplateVector.get(index);
	}

	public Vector getBindingTemplateVector() {
		return bindingTemplateVector;
	}

	public void setBindingTemplateVector(Vector bindingTemplateVector) {
		this.bindingTemplateVector = bindingTemplateVector;
	}

	public int size() {
		return bindingTemplateVector.size();
	}
}
