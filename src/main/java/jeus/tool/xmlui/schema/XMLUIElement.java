package jeus.tool.xmlui.schema;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One configurable item of a UI schema, with its XML Schema-style facets and optional candidate
 * values.
 */
public class XMLUIElement implements Serializable, XMLUIBase, Cloneable {
	public static final String ITEMTYPE_STRING = "string";
	public static final String ITEMTYPE_INT	= "int";
	public static final String ITEMTYPE_LONG	= "long";
	public static final String ITEMTYPE_FLOAT = "float";
	public static final String ITEMTYPE_DOUBLE = "double";
	public static final String ITEMTYPE_DATE = "date";
	public static final String ITEMTYPE_DATETIME = "dateTime";
	public static final String ITEMTYPE_BOOLEAN = "boolean";
	public static final String ITEMTYPE_CHOICE = "choice";
	public static final String ITEMTYPE_TEXTAREA = "textarea";
	public static final String ITEMTYPE_EDITABLE_CHOICE = "echoice";
	public static final String ITEMTYPE_EMPTY = "empty";
	public static final String ITEMTYPE_QNAME = "qname";
	public static final String ITEMTYPE_REFERRED = "referred";

	private String _name;
	private String _displayName;
	/**
	 * getMulti and getRequired derive their answers from maxOccurs and minOccurs, not from these
	 * two fields.
	 */
	private String _multi = Boolean.FALSE.toString();
	/**
	 * This default differs in case from ITEMTYPE_STRING, so a case-sensitive comparison with that
	 * constant does not match it.
	 */
	private String _itemType = "String";
	private String _defaultValue;
	private String _required = Boolean.FALSE.toString();
	private Vector _candidateValueList;
	private String _xmlType = "element";
	private String _globalID;
	private String _description;
	private String _min;
	private String _max;
	private String _validator;
	private String _pattern;
	private String _elementUIClass;
	private String _readonly;
	
	// XML Schema Support.
	private int minOccurs = 0;
	/**
	 * With minOccurs 0 and maxOccurs 1 the item is optional and single by default. maxLength
	 * Integer.MAX_VALUE means no upper length limit.
	 */
	private int maxOccurs = 1;
	private int minLength = 0;
	private int maxLength = Integer.MAX_VALUE;
	private String minInclusive;
	private String maxInclusive;
	private String minExclusive;
	private String maxExclusive;
	/**
	 * -1 marks an exact length that has not been set.
	 */
	private int length = -1;
	/**
	 * getPattern and setPattern use _pattern, not this field.
	 */
	private String pattern;
	private String _namespaceURI;

	/**
	 * Constructor. The multi, itemType and required properties receive
	 * "false", "String" and "false" respectively by default.
	 */
	public XMLUIElement() {
		super();
		setMulti("false");
		setItemType("String");
		setRequired("false");
		// The list is created here, so every instance has a non-null candidate list.
		_candidateValueList = new Vector();
	}

	/**
	 * Adds the specified candidate value at the end of the
	 * candidate value list.
	 * @param vCandidateValue The candidate value that has to be added at the end of the list.
	 */
	public void addCandidateValue(String vCandidateValue) throws IndexOutOfBoundsException {
			_candidateValueList.addElement(vCandidateValue);
	}

	/**
		* Adds the specified candidate value at a specified position in the candidate value list.
		* @param index  The position in the candidate value list at which the specified value has to be added.
		* @param vCandidateValue  The candidate value which needs to be added at the specified position.
		*/
	public void addCandidateValue(int index, String vCandidateValue) throws IndexOutOfBoundsException {
		// Valid indexes run from 0 to the current size inclusive. Vector throws
		// ArrayIndexOutOfBoundsException for any other index.
		_candidateValueList.insertElementAt(vCandidateValue, index);
	}

	/**
	 * This method returns a collection of candidate values
	 * belonging to the configuration type in the form of an
	 * enumeration
	 * @return candidate value list in the form of an enumeration
	 */
	public Enumeration enumerateCandidateValue() {
		// The enumeration is backed by the live list.
		return _candidateValueList.elements();
	}

	/**
	 * Gets the candidate value specified by the index.
	 * @param  index   The index of the candidate value that has to be retrieved.
	 * @return The candidate value specified by the index.
	 * @exception IndexOutOfBoundsException  If the index is out of range.
	*/
	public String getCandidateValue(int index) throws IndexOutOfBoundsException {
		// An index equal to size passes this check. elementAt then throws
		// ArrayIndexOutOfBoundsException, which is also an IndexOutOfBoundsException, so callers
		// see the same exception type either way.
		if (index >= 0 && index <= _candidateValueList.size()) {
			return (String) _candidateValueList.elementAt(index);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * This method gives back an array of the candidate values
	 * accepted by the configuration type.
	 * @return candidate value array
	 */
	public String[] getCandidateValue() {
		int size = _candidateValueList.size();
		String[] mArray = new String[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (String) _candidateValueList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Counts the number of candidate values added to the list.
	 * @return The count of the candidate values added to the list.
	 */
	public int getCandidateValueCount() {
		return _candidateValueList.size();
	}

	/**
	 * Retrieves the default value.
	 * @return The default value.
	 */
	public String getDefaultValue() {
		return _defaultValue;
	}

	/**
	 * Retrieves the display name, falling back to the name if none is set.
	 * @return The display name of the value.
	 */
	public String getDisplayName() {
		// With no display name set, the current name is returned each time.
		if (_displayName == null)
			return _name;
		return _displayName;
	}

	/**
	 * Retrieves the description of the value.
	 * @return The description of the value.
	 */
	public String getDescription() {
		return _description;
	}
	
	/**
	 * Retrieves the item type of the value.
	 * @return The item type.
	 */
	public String getItemType() {
		return _itemType;
	}

	/**
	 * Tells whether the ConfigItem may occur more than once.
	 * @return "true" if maxOccurs is greater than 1, otherwise "false".
	 */
	public String getMulti() {
		// list="true" or max-occurs="unbounded" gives Integer.MAX_VALUE here and so "true".
		// max-occurs="1" gives "false".
		if (maxOccurs > 1){
			return "true";
		}else{
			return "false";
		}
	}

	/**
	 * Gets the name of the ConfigItem.
	 * @return The name of the ConfigItem.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Gets the required value for the ConfigItem.
	 * @return "true" if minOccurs is 1 or more, otherwise "false".
	 */
	public String getRequired() {
		// This is true when minOccurs is 1 or more. min-occurs="2" yields "true".
		if (minOccurs >= 1){
			return "true";
			}else{
			return "false";
		}
	}

	/**
	 * Returns the XML Type for this ConfigItem.
	 * @return XML Type of the ConfigItem.
	 */
	public String getXmlType() {
		return _xmlType;
	}

	/**
	 * Returns the GlobalID of the ConfigItem.
	 * @return The globalID of the ConfigItem.
	 */
	public String getGlobalID() {
		return _globalID;
	}

	/**
	 * Removes all the candidate values from the list.
	 */
	public void removeAllCandidateValue() {
		_candidateValueList.removeAllElements();
	}

	/**
	 * Removes the specified candidate value from the list.
	 * @param index    Position in the candidate value list that has to be removed.
	 * @return The candidate value that has been removed.
	 */
	public String removeCandidateValue(int index) {
		// Reading the element first means an invalid index throws before anything is removed.
		Object obj = _candidateValueList.elementAt(index);
		_candidateValueList.removeElementAt(index);
		return (String) obj;
	}

	/**
	 * Sets the candidate value for the specified position in the list.
	 * @param index The position in the list.
	 * @param vCandidateValue The candidate value to be set in the list specified by the index.
	 */
	public void setCandidateValue(int index, String vCandidateValue) throws IndexOutOfBoundsException {
			// An index equal to size passes this check. setElementAt then throws
			// ArrayIndexOutOfBoundsException, also an IndexOutOfBoundsException.
			if (index >= 0 && index <= _candidateValueList.size()) {
				_candidateValueList.setElementAt(vCandidateValue, index);
			} else {
				throw new IndexOutOfBoundsException();
			}
	}

	/**
	 * Sets an array of candidate values in the ConfigItem.
	 * @param candidateValueArray The candidate value array.
	 */
	public void setCandidateValue(String[] candidateValueArray) {
		// This replaces the whole list. A null array throws NullPointerException after the list
		// has already been cleared.
		_candidateValueList.removeAllElements();
		for (int i = 0; i < candidateValueArray.length; i++) {
			_candidateValueList.addElement(candidateValueArray[i]);
		}
	}

	/**
	 * Sets the default value.
	 * @param defaultValue The defaultValue for the ConfigItem specified.
	 */
	public void setDefaultValue(String defaultValue) {
		_defaultValue = defaultValue;
	}

	/**
	 * sets the Display Name for the ConfigItem.
	 * @param displayName The display name.
	 */
	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	/**
	 * sets the description for the xmlBase
	 * @param value The description for the xmlBase
	 */
	public void setDescription(String value){
		_description = value;
	}
	
	/**
	 * Sets the type for the itemValue.
	 * @param itemType The type.
	 */
	public void setItemType(String itemType) {
		_itemType = itemType;
	}

	/**
	 * Sets whether the ConfigItem is defined as a multi value or not.
	 * @param multi The multi value.
	 */
	public void setMulti(String multi) {
		_multi = multi;
	}

	/**
	 * Sets the Name of the ConfigItem.
	 * @param name The name of the ConfigItem.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Sets whether the ConfgiItem is required for configuration or not.
	 * @param required The required value.
	 */
	public void setRequired(String required) {
		_required = required;
	}

	/**
	 * Sets the XML Type of the ConfigItem.
	 * @param _xmlType string
	 */
	public void setXmlType(String _xmlType) {
		this._xmlType = _xmlType;
	}

	/**
	 * Sets the global ID for the ConfigItem.
	 * @param val string
	 */
	public void setGlobalID(String val) {
		_globalID = val;
	}

	/**
	 * Gets the max property of the ConfigItem.
	 * @return The max properety of the ConfgiItem.
	 */
	public String getMax() {
		return _max;
	}

	/**
	 * Sets the max property for the ConfigItem.
	 * @param max string
	 */
	public void setMax(String max) {
		_max = max;
	}

	/**
	 * Gets the min property of the ConfigItem.
	 * @return The min property of the ConfigItem
	 */
	public String getMin() {
		return _min;
	}

	/**
	 * Sets the min property for the ConfigItem.
	 * @param min string
	 */
	public void setMin(String min) {
		_min = min;
	}

	/**
	 * Retrieves the Validator for the value being configured.
	 * @return The class name of the Validator for this configuration item.
	 */
	public String getValidator() {
		return _validator;
	}

	/**
	 * Sets the Validator for this ConfigItem.
	 * @param  validator string
	 */
	public void setValidator(String validator) {
		_validator = validator;
	}

	/**
	 * Creates and returns a copy of this object.
	 * @return A clone of this instance.
	 */
	public Object clone() {
		Object o = null;
		try {
			// The clone gets its own copy of the candidate Vector.
			// Because this class implements Cloneable, super.clone() does not throw here.
			o = super.clone();
			((XMLUIElement) o)._candidateValueList = (Vector) _candidateValueList.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("Clone is not supported for ConfigItem");
		}
		return o;
	}

	/**
	 * This method gets the desired pattern which must be matched by the element value.
	 */
	public String getPattern() {
		return _pattern;
	}

	/**
	 * This method sets the desired pattern which must be matched by the element value.
	 */
	public void setPattern(String pattern) {
		_pattern = pattern;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	public void setMaxOccurs(int maxOccurs) {
		this.maxOccurs = maxOccurs;
	}

	public int getMinOccurs() {
		return minOccurs;
	}

	public void setMinOccurs(int minOccurs) {
		this.minOccurs = minOccurs;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getMaxExclusive() {
		return maxExclusive;
	}

	public void setMaxExclusive(String maxExclusive) {
		this.maxExclusive = maxExclusive;
	}

	public String getMaxInclusive() {
		return maxInclusive;
	}

	public void setMaxInclusive(String maxInclusive) {
		this.maxInclusive = maxInclusive;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public String getMinExclusive() {
		return minExclusive;
	}

	public void setMinExclusive(String minExclusive) {
		this.minExclusive = minExclusive;
	}

	public String getMinInclusive() {
		return minInclusive;
	}

	public void setMinInclusive(String minInclusive) {
		this.minInclusive = minInclusive;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public void setElementUIClass(String elementUIClass) {
		_elementUIClass = elementUIClass;
	}

	public String getElementUIClass() {
		return _elementUIClass;
	}

    public String getNamespaceURI() {
        return _namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI) {
        _namespaceURI = namespaceURI;
    }

	public String getReadonly() {
		return _readonly;
	}

	public void setReadonly(String readonly) {
		_readonly = readonly;
	}
}
