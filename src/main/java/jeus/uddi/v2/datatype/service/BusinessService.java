/*
 * Holds one service entry of a business registry and converts it to and from its generated XML
 * binding type. An object is filled either through the setters and add methods, or by construct.
 * construct copies the keys from a bound object and wraps each name, description, binding-template
 * set and category bag in its own registry class. getMarshallingObject converts the same fields
 * back, asking each child for its own bound object and placing them into a fresh binding instance.
 */
package jeus.uddi.v2.datatype.service;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.binding.BindingTemplates;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplatesType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;

import org.w3c.dom.Element;

/**
 * A <b>bussinessService</b> describes a technical service. It can be as
 * simple as an email address or as complex as a commerce service (such as
 * purchasing, catalogue ordering, or auctions) etc.
 */
public class BusinessService extends AbstractRegistryObject {
	/**
	 * bussiness service key
	 */
	private String serviceKey;
	/**
	 * bussiness key
	 */
	private String businessKey;
	/**
	 * bussiness name
	 */
	private Vector nameVector = new Vector();
	/**
	 * descriptions
	 */
	private Vector descriptionVector = new Vector();
	/**
	 * binding templates
	 */
	private BindingTemplates bindingTemplates;
	/**
	 * categories
	 */
	private CategoryBag categoryBag;

	/**
	 * simple constructor
	 */
	public BusinessService() {
		super();
	}

	/**
	 * direct constructor with various parameters
	 */
	public BusinessService(String serviceKey) {
		super();
		setServiceKey(serviceKey);
	}

	/**
	 * xml constructor
	 */
	public BusinessService(Element base) throws BindException {
		super();
		construct(getUnmarshalledObject(base));
	}

	/**
	 * bindobject constructor
	 */
	public BusinessService(Object object) {
		super();
		construct(object);
	}

	/**
	 * Throws ClassCastException unless given a BusinessServiceType. Names and descriptions are
	 * appended to the existing vectors in the order of the bound lists.
	 */
	private void construct(Object object) {
		BusinessServiceType tempBusinessServiceType = (BusinessServiceType) object;

		setServiceKey(tempBusinessServiceType.getServiceKey());
		setBusinessKey(tempBusinessServiceType.getBusinessKey());

		// names
		List tempList = tempBusinessServiceType.getName();
		for (int index = 0; index < tempList.size(); ++index) {
			nameVector.add(new Name(tempList.get(index)));
		}
		// descriptions
		tempList = tempBusinessServiceType.getDescription();
		for (int index = 0; index < tempList.size(); ++index) {
			descriptionVector.add(new Description(tempList.get(index)));
		}
		// bindingTemplates
		if (tempBusinessServiceType.getBindingTemplates() != null) {
			// Absent optional children leave the field null, and marshalling then skips them.
			setBindingTemplates(new BindingTemplates(tempBusinessServiceType.getBindingTemplates()));
		}
		// categoryBag
		if (tempBusinessServiceType.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(tempBusinessServiceType.getCategoryBag()));
		}
	}

	// methods for marshalling
	public Object getMarshallingObject() throws BindException {
		// Builds a new binding object on each call. A JAXBException from the factory is rethrown
		// wrapped in BindException, and a BindException from any child's own marshalling
		// propagates unchanged.
		BusinessServiceType bo;
		try {
			bo = getObjectFactory().createBusinessService();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// serviceKey is optional so check for null
		if (serviceKey == null)
			serviceKey = "";
		// The null-to-empty default is written back into the field, so after one marshal
		// getServiceKey returns an empty string instead of null. businessKey below behaves the
		// same way.
		bo.setServiceKey(serviceKey);

		// businessKey is optional so check for null
		if (businessKey == null)
			businessKey = "";
		bo.setBusinessKey(businessKey);

		// name
		if (nameVector != null) {
			List tempList = bo.getName();
			// Clearing first makes the list hold exactly the vector's contents in order; for
			// example, two names give two entries.
			tempList.clear();
			for (int index = 0; index < nameVector.size(); ++index) {
				Name element = (Name) nameVector.get(index);
				tempList.add(element.getMarshallingObject());
			}
		}

		// description
		if (descriptionVector != null) {
			List tempList = bo.getDescription();
			tempList.clear();
			for (int index = 0; index < descriptionVector.size(); ++index) {
				Description element = (Description) descriptionVector.get(index);
				tempList.add(element.getMarshallingObject());
			}
		}

		// bindingTemplates
		if (bindingTemplates != null) {
			// The cast requires the child's marshalling object to be a BindingTemplatesType. The
			// category bag below needs a CategoryBagType in the same way.
			bo.setBindingTemplates((BindingTemplatesType) bindingTemplates.getMarshallingObject());
		}

		// categoryBag
		if (categoryBag != null) {
			bo.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}

		return bo;

	}

	// accessors
	public String getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	/**
	 * Recreates the vector if setNameVector left it null, so adding still works after a null
	 * setter call. addDescription does the same.
	 */
	public void addName(Name name) {
		if (nameVector == null) {
			nameVector = new Vector();
		}
		nameVector.add(name);
	}

	/**
	 * Returns the live vector, not a copy, so changes made through it show up in the next marshal.
	 */
	public Vector getNameVector() {
		return nameVector;
	}

	public void setNameVector(Vector nameVector) {
		this.nameVector = nameVector;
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

	public BindingTemplates getBindingTemplates() {
		return bindingTemplates;
	}

	public void setBindingTemplates(BindingTemplates bindingTemplates) {
		this.bindingTemplates = bindingTemplates;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag categoryBag) {
		this.categoryBag = categoryBag;
	}
}
