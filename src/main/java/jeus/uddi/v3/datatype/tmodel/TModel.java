/*
 * Holds one tModel record as plain fields and converts it in both directions through the XML
 * binding layer. The constructors that take a bound object or a DOM element fill the fields
 * through construct, which wraps each part of a TModelType in its own datatype object.
 * getMarshallingObject walks the same fields the other way and builds a fresh TModelType from the
 * object factory. The description and overview-document lists are raw Vectors, and marshalling
 * casts their entries to Description and OverviewDoc.
 */
package jeus.uddi.v3.datatype.tmodel;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.IdentifierBag;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.OverviewDoc;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;
import jeus.uddi.xmlbinding.v3.datatype.TModelType;

import org.w3c.dom.Element;

public class TModel extends AbstractRegistryObject {
	private String tModelKey;
	private boolean deleted;
	private Name name;
	/**
	 * Both vectors start empty rather than null, so construct can append to them at once. A later
	 * setter may still replace either one with null.
	 */
	private Vector descriptionVector = new Vector();
	private Vector overviewDocVector = new Vector();
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;

	public TModel() {
	}

	/**
	 * A null or blank name is ignored by setName(String), so such a TModel has a null name.
	 */
	public TModel(String tmName) {
		setName(tmName);
	}

	/**
	 * The element is first unmarshalled into a bound object, and that object must be a TModelType
	 * for construct's cast to succeed.
	 */
	public TModel(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public TModel(Object base) {
		construct(base);
	}

	/**
	 * Keeps the DOM element that the bound object came from, so getBaseElement can return it
	 * later.
	 */
	public TModel(Object base, Element baseElement) {
		this.base = baseElement;
		construct(base);
	}

	/**
	 * Throws ClassCastException when base is not a TModelType. Entries are appended to the
	 * existing vectors, so each vector should still be empty when this runs. A missing name or bag
	 * leaves that field null.
	 */
	private void construct(Object base) {
		TModelType tmt = (TModelType) base;
		setTModelKey(tmt.getTModelKey());
		setDeleted(tmt.isDeleted());
		if (tmt.getName() != null)
			setName(new Name(tmt.getName()));
		List preList = tmt.getDescription();
		for (int i = 0; i < preList.size(); i++)
			descriptionVector.add(new Description(preList.get(i)));
		preList = tmt.getOverviewDoc();
		for (int i = 0; i < preList.size(); i++)
			overviewDocVector.add(new OverviewDoc(preList.get(i)));
		if (tmt.getIdentifierBag() != null)
			setIdentifierBag(new IdentifierBag(tmt.getIdentifierBag()));
		if (tmt.getCategoryBag() != null)
			setCategoryBag(new CategoryBag(tmt.getCategoryBag()));
	}

	public Object getMarshallingObject() throws BindException {
		TModelType tModelType;
		try {
			tModelType = getObjectFactory().createTModel();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		// A null key is sent as an empty string, and the field itself is set to "" as well. After
		// this call getTModelKey returns "" rather than null.
		if (tModelKey == null)
			tModelKey = "";
		tModelType.setTModelKey(tModelKey);
		// The deleted flag is only written when true, so a false value leaves the bound object's
		// default untouched.
		if (deleted)
			tModelType.setDeleted(deleted);
		if (name != null) {
			// Clears the language on the shared Name object itself before marshalling, so the
			// cleared language remains after this call returns.
			name.setLang(null);
			tModelType.setName((NameType) name.getMarshallingObject());
		}
		if (descriptionVector != null) {
			// The list is cleared so that it holds only this object's entries, in the same order
			// as descriptionVector.
			List desList = tModelType.getDescription();
			desList.clear();
			for (int i = 0; i < descriptionVector.size(); i++)
				desList.add(((Description) descriptionVector.get(i))
						.getMarshallingObject());
		}
		if (overviewDocVector != null) {
			List docList = tModelType.getOverviewDoc();
			docList.clear();
			for (int i = 0; i < overviewDocVector.size(); i++)
				docList.add(((OverviewDoc) overviewDocVector.get(i))
						.getMarshallingObject());
		}
		// Bags are marshalled only when present, so a null bag is simply left out of the output.
		if (identifierBag != null)
			tModelType
					.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
		if (categoryBag != null)
			tModelType
					.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		return tModelType;
	}

	public Element getBaseElement() {
		return base;
	}

	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tmk) {
		tModelKey = tmk;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean d) {
		deleted = d;
	}

	public Name getName() {
		return name;
	}

	public String getNameString() {
		if (name == null)
			return null;
		return name.getValue();
	}

	public void setName(Name n) {
		name = n;
	}

	/**
	 * For null, empty or whitespace-only input the previous name is kept. The stored Name gets the
	 * untrimmed string, so " A " stays " A ".
	 */
	public void setName(String n) {
		if (n != null && (n.trim()).length() != 0)
			name = new Name(n);
	}

	public void addDescription(Description d) {
		// The vector is recreated here because setDescriptionVector may have set it to null.
		if (descriptionVector == null)
			descriptionVector = new Vector();
		descriptionVector.add(d);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	/**
	 * The given vector itself becomes the field, so later changes by the caller show up here and
	 * in marshalling.
	 */
	public void setDescriptionVector(Vector dv) {
		descriptionVector = dv;
	}

	public void addOverviewDoc(OverviewDoc od) {
		// The vector is recreated here because setOverviewDocVector may have set it to null.
		if (overviewDocVector == null)
			overviewDocVector = new Vector();
		overviewDocVector.add(od);
	}

	public Vector getOverviewDocVector() {
		return overviewDocVector;
	}

	public void setOverviewDocVector(Vector odv) {
		overviewDocVector = odv;
	}

	public IdentifierBag getIdentifierBag() {
		return identifierBag;
	}

	public void setIdentifierBag(IdentifierBag ib) {
		identifierBag = ib;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag cb) {
		categoryBag = cb;
	}
}
