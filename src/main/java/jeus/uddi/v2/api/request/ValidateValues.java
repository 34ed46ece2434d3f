package jeus.uddi.v2.api.request;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.business.BusinessEntity;
import jeus.uddi.v2.datatype.service.BusinessService;
import jeus.uddi.v2.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ValidateValuesType;

import org.w3c.dom.Element;

/**
 * The <code>ValidateValues</code> class represents a ValidateValues complex type.
 *
 * <pre>
 * &lt;complexType name="ValidateValues">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:uddi-org:api_v2}requestType">
 *       &lt;choice>
 *         &lt;element ref="{urn:uddi-org:api_v2}businessEntity" maxOccurs="unbounded"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}businessService" maxOccurs="unbounded"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}tModel" maxOccurs="unbounded"/>
 *       &lt;/choice>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class ValidateValues extends AbstractRegistryObject {
	// elements
	private Vector businessEntityVector = new Vector();
	private Vector businessServiceVector = new Vector();
	private Vector tModelVector = new Vector();

	public ValidateValues() {
	}

	public ValidateValues(Element element) throws BindException {
		construct(getUnmarshalledObject(element));
	}

	public ValidateValues(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Wraps each unmarshalled child in its own type and appends it to the matching vector, keeping
	 * the input order. This is only called from constructors, so the vectors start empty. The
	 * object must be a ValidateValuesType, or the cast throws ClassCastException.
	 */
	private void construct(Object object) {
		ValidateValuesType validateValues = (ValidateValuesType) object;

		List list = validateValues.getBusinessEntity();
		for (int i = 0; i < list.size(); i++) {
			businessEntityVector.add(new BusinessEntity(list.get(i)));
		}

		list = validateValues.getBusinessService();
		for (int i = 0; i < list.size(); i++) {
			businessServiceVector.add(new BusinessService(list.get(i)));
		}

		list = validateValues.getTModel();
		for (int i = 0; i < list.size(); i++) {
			tModelVector.add(new TModel(list.get(i)));
		}
	}

	/**
	 * Builds a new ValidateValuesType on every call, with generic always set to "2.0". A null
	 * vector is skipped, so that kind of child is left out of the output.
	 */
	public Object getMarshallingObject() throws BindException {
		ValidateValuesType validateValues = null;
		try {

			validateValues = getObjectFactory().createValidateValues();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// attributes
		validateValues.setGeneric(GENERIC);

		// elements
		if (businessEntityVector != null) {
			List list = validateValues.getBusinessEntity();
			// Clearing first makes the output hold exactly the vector's entries, in order.
			list.clear();

			for (int i = 0; i < businessEntityVector.size(); i++) {
				// Every entry must be a BusinessEntity, or the cast here throws
				// ClassCastException; the same holds for the other two vectors below.
				list.add(((BusinessEntity) businessEntityVector.get(i)).getMarshallingObject());
			}
		}

		if (businessServiceVector != null) {
			List list = validateValues.getBusinessService();
			list.clear();

			for (int i = 0; i < businessServiceVector.size(); i++) {
				list.add(((BusinessService) businessServiceVector.get(i)).getMarshallingObject());
			}
		}

		if (tModelVector != null) {
			List list = validateValues.getTModel();
			list.clear();

			for (int i = 0; i < tModelVector.size(); i++) {
				list.add(((TModel) tModelVector.get(i)).getMarshallingObject());
			}
		}

		return validateValues;
	}

	/**
	 * Gets the value of the businessEntityVector property.
	 *
	 * @return possible object is
	 * {@link BusinessEntity }
	 */
	public Vector getBusinessEntityVector() {
		// Returns the live vector, so changes made through it appear in the next marshal.
		return businessEntityVector;
	}

	/**
	 * Sets the value of the businessEntityVector property.
	 *
	 * @param vector allowed object is
	 *               {@link BusinessEntity }
	 */
	public void setBusinessEntityVector(Vector vector) {
		// The schema is a choice of one child kind, so setting one vector clears the other two.
		// The given vector is kept by reference.
		businessEntityVector = vector;
		if (businessServiceVector != null) businessServiceVector.clear();
		if (tModelVector != null) tModelVector.clear();
	}

	/**
	 * Gets the value of the businessServiceVector property.
	 *
	 * @return possible object is
	 * {@link BusinessService }
	 */
	public Vector getBusinessServiceVector() {
		return businessServiceVector;
	}

	/**
	 * Sets the value of the businessServiceVector property.
	 *
	 * @param vector allowed object is
	 *               {@link BusinessService }
	 */
	public void setBusinessServiceVector(Vector vector) {
		if (businessEntityVector != null) businessEntityVector.clear();
		businessServiceVector = vector;
		if (tModelVector != null) tModelVector.clear();
	}

	/**
	 * Gets the value of the tModelVector property.
	 *
	 * @return possible object is
	 * {@link TModel }
	 */
	public Vector getTModelVector() {
		return tModelVector;
	}

	/**
	 * Sets the value of the tModelVector property.
	 *
	 * @param vector allowed object is
	 *               {@link TModel }
	 */
	public void setTModelVector(Vector vector) {
		if (businessEntityVector != null) businessEntityVector.clear();
		if (businessServiceVector != null) businessServiceVector.clear();
		tModelVector = vector;
	}
}
