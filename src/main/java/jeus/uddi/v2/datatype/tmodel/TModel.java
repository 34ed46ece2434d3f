/*
 * Models a technical model entry and maps it to and from TModelType. The entry holds a key, an
 * operator, an authorized name, a single name, descriptions, an overview document, and identifier
 * and category bags. construct copies a bound object into these fields, wrapping each nested part
 * in its own registry class. getMarshallingObject rebuilds a fresh TModelType by asking each
 * present child for its bound form. Unlike BusinessService, the name is a single optional value
 * rather than a list.
 */
package jeus.uddi.v2.datatype.tmodel;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.IdentifierBag;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.OverviewDoc;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDocType;
import jeus.uddi.xmlbinding.v2.datatype.TModelType;

import org.w3c.dom.Element;

/**
 * A <b>tModel</b> is a data type used to represent technical fingerprints. Several tModels 
 * can be aggregated in a BindingTemplate data type.
 */
public class TModel extends AbstractRegistryObject {
	/** model key */
	private String tModelKey;
	private String operator;
	private String authorizedName;
	private Name name;
	private Vector descriptionVector = new Vector();
	private OverviewDoc overviewDoc;
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;

	/**
	 * simple constructor
	 */
	public TModel() {
		super();
	}

	/**
	 * direct constructor with various parameters
	 */
	public TModel(String tModelKey, String name) {
		// setName(String) ignores a null or blank name, so TModel("k", "  ") leaves the name null.
		super();
		setTModelKey(tModelKey);
		setName(name);
	}

	/**
	 * xml constructor
	 */
	public TModel(Element base) throws BindException {
		super();
		construct(getUnmarshalledObject(base));
	}

	/**
	 * bindobject constructor
	 */
	public TModel(Object object) {
		super();
		construct(object);
	}

	/**
	 * Requires a TModelType; any other object causes ClassCastException. Descriptions are appended
	 * to the existing vector in bound order.
	 */
	private void construct(Object object) {
		TModelType tempTModelType = (TModelType) object;

		setTModelKey(tempTModelType.getTModelKey());
		setOperator(tempTModelType.getOperator());
		setAuthorizedName(tempTModelType.getAuthorizedName());
		// A missing name, overview document or bag leaves the field null, and marshalling then
		// omits it.
		if (tempTModelType.getName() != null) {
			setName(new Name(tempTModelType.getName()));
		}

		// description
		List tempList = tempTModelType.getDescription();
		for (int index = 0; index < tempList.size(); ++index) {
			descriptionVector.add(new Description(tempList.get(index)));
		}

		if (tempTModelType.getOverviewDoc() != null) {
			setOverviewDoc(new OverviewDoc(tempTModelType.getOverviewDoc()));
		}

		if (tempTModelType.getIdentifierBag() != null) {
			setIdentifierBag(new IdentifierBag(tempTModelType.getIdentifierBag()));
		}

		if (tempTModelType.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(tempTModelType.getCategoryBag()));
		}

	}

	// methods for marshalling
	public Object getMarshallingObject() throws BindException {
		TModelType bo;
		try {
			bo = getObjectFactory().createTModel();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// tModelKey is optional so check for null.
		if (tModelKey == null)
			tModelKey = "";
		// Writing the empty default back into the field means getTModelKey returns an empty
		// string, not null, after the first marshal.
		bo.setTModelKey(tModelKey);

		// Operator and authorized name pass through unchanged, including null, unlike the key.
		bo.setOperator(operator);
		bo.setAuthorizedName(authorizedName);

		// name
		if (name != null) {
			// the tModel name carries no lang attribute
			name.setLang(null);

			// The setLang call above changes the Name object itself, so any caller holding the
			// same instance sees its lang cleared after marshalling.
			bo.setName((NameType) name.getMarshallingObject());
		}

		// description
		if (descriptionVector != null) {
			List tempList = bo.getDescription();
			// Cleared so the output holds exactly the vector's descriptions, in order.
			tempList.clear();
			for (int index = 0; index < descriptionVector.size(); ++index) {
				Description element = (Description) descriptionVector.get(index);
				tempList.add(element.getMarshallingObject());
			}
		}

		// overviewDoc
		if (overviewDoc != null) {
			bo.setOverviewDoc((OverviewDocType) overviewDoc.getMarshallingObject());
		}

		// identifierBag
		if (identifierBag != null) {
			bo.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
		}

		// categoryBag
		if (categoryBag != null) {
			bo.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}

		return bo;
	}

	// accessors
	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tModelKey) {
		this.tModelKey = tModelKey;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getAuthorizedName() {
		return authorizedName;
	}

	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = authorizedName;
	}

	public Name getName() {
		return name;
	}

	public String getNameString() {
		// Returns null when no name is set; otherwise returns the text of the Name.
		if (name == null) {
			return null;
		}
		return name.getValue();
	}

	public void setName(Name name) {
		this.name = name;
	}

	public void setName(String name) {
		// A blank string such as "   " trims to length zero and returns early, keeping whatever
		// name was set before instead of clearing it.
		if (name == null || name.trim().length() == 0) {
			return;
		}
		// setName(Name), by contrast, accepts null and clears the name.
		this.name = new Name(name);
	}

	public void addDescription(Description description) {
		// Recreates the vector if setDescriptionVector left it null.
		if (descriptionVector == null) {
			descriptionVector = new Vector();
		}
		descriptionVector.add(description);
	}

	/**
	 * Returns the live vector, so edits made through it affect the next marshal.
	 */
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

	public IdentifierBag getIdentifierBag() {
		return identifierBag;
	}

	public void setIdentifierBag(IdentifierBag identifierBag) {
		this.identifierBag = identifierBag;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag categoryBag) {
		this.categoryBag = categoryBag;
	}
}
