/*
 * Holds an ordered collection of BindingTemplate objects and converts it to and from
 * BindingTemplatesType. Unmarshalling wraps each bound template in a BindingTemplate. Marshalling
 * builds a new binding object whose list gets each template's marshalling object in order. The
 * vector is exposed directly through its getter and setter, so callers share it with this object.
 */
package jeus.uddi.v3.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplatesType;

import org.w3c.dom.Element;

public class BindingTemplates extends AbstractRegistryObject {
	/**
	 * Entries must be BindingTemplate instances; marshalling casts each one and fails with
	 * ClassCastException otherwise.
	 */
	private Vector bindingTemplateVector = new Vector();

	public BindingTemplates() {
	}

	public BindingTemplates(Vector bindingTemplateVector) {
		super();
		setBindingTemplateVector(bindingTemplateVector);
	}

	public BindingTemplates(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BindingTemplates(Object obj) {
		construct(obj);
	}

	/**
	 * Adds to the existing vector, so entries from the bound object follow any already present.
	 */
	private void construct(Object obj) {
		BindingTemplatesType m = (BindingTemplatesType) obj;

		List temp = m.getBindingTemplate();
		for (int i = 0; i < temp.size(); i++)
			bindingTemplateVector.add(new BindingTemplate(temp.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		BindingTemplatesType m;

		try {
			m = getObjectFactory().createBindingTemplates();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// Any BindException from one template, such as one with neither access point nor hosting
		// redirector, stops the whole marshal.
		if (bindingTemplateVector != null) {
			List temp = m.getBindingTemplate();
			temp.clear();
			for (int i = 0; i < bindingTemplateVector.size(); i++)
				temp.add(((BindingTemplate) bindingTemplateVector.get(i)).getMarshallingObject());
		}

		return m;
	}

	public void addBindingTemplate(BindingTemplate bindingTemplate) {
		if (bindingTemplateVector == null)
			bindingTemplateVector = new Vector();
		bindingTemplateVector.add(bindingTemplate);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1, and
	 * NullPointerException if the vector was set to null.
	 */
	public BindingTemplate getBindingTemplate(int index) {
		return (BindingTemplate) bindingTemplateVector.get(index);
	}

	/**
	 * Removes the first entry equal to the argument and returns whether one was found.
	 */
	public boolean removeBindingTemplate(BindingTemplate bindingTemplate) {
		return bindingTemplateVector.remove(bindingTemplate);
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
