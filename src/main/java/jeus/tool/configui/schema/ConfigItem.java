package jeus.tool.configui.schema;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Leaf schema entry holding one value's type, default and allowed candidate values. Flag fields
 * hold strings like "false".
 */
public class ConfigItem implements Serializable, ConfigElement, Cloneable {
    private String _name;
    private String _displayName;
    private String _multi = "false";
    /**
     * Items default to type "String" and xml type "element" unless set otherwise.
     */
    private String _itemType = "String";
    private String _defaultValue;
    private String _required = "false";
    private Vector _candidateValueList;
    private String _xmlType = "element";

    /**
     * Field _globalID.
     */
    private String _globalID;

    private String _description;

    /**
     * The setter calls assign the same values as the field initializers. The candidate list always
     * starts as an empty Vector.
     */
    public ConfigItem() {
        super();
        setMulti("false");
        setItemType("String");
        setRequired("false");
        _candidateValueList = new Vector();
    }

    /**
     * Method addCandidateValue.
     *
     * @param vCandidateValue
     * @throws IndexOutOfBoundsException
     */
    public void addCandidateValue(String vCandidateValue) throws IndexOutOfBoundsException {
        // Duplicates and null are accepted, and order is kept.
        _candidateValueList.addElement(vCandidateValue);
    }

    /**
     * Method addCandidateValue.
     *
     * @param index
     * @param vCandidateValue
     * @throws IndexOutOfBoundsException
     */
    public void addCandidateValue(int index, String vCandidateValue) throws IndexOutOfBoundsException {
        // Vector throws for an index above the current count.
        _candidateValueList.insertElementAt(vCandidateValue, index);
    }

    /**
     * Method enumerateCandidateValue.
     *
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration enumerateCandidateValue() {
        // The enumeration walks the live list, so changes during iteration affect what it returns.
        return _candidateValueList.elements();
    }

    /**
     * Method getCandidateValue.
     *
     * @param index
     * @return the value of the String at the given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public String getCandidateValue(int index) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.elementAt.
        if (index >= 0 && index <= _candidateValueList.size()) {
            return (String) _candidateValueList.elementAt(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Method getCandidateValue.Returns the contents of the collection in an Array.
     *
     * @return this collection as an Array
     */
    public String[] getCandidateValue() {
        // Returns a new array on each call. An item with no candidates gives an empty array, never
        // null.
        int size = _candidateValueList.size();
        String[] mArray = new String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (String) _candidateValueList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getCandidateValueCount.
     *
     * @return the size of this collection
     */
    public int getCandidateValueCount() {
        return _candidateValueList.size();
    }

    /**
     * Returns the value of field 'defaultValue'.
     *
     * @return the value of field 'defaultValue'.
     */
    public String getDefaultValue() {
        return this._defaultValue;
    }

    /**
     * Returns the value of field 'displayName'.
     *
     * @return the value of field 'displayName'.
     */
    public String getDisplayName() {
        // Returns null until set. Unlike ConfigContainer, no name is derived from _name.
        return this._displayName;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Returns the value of field 'itemType'.
     *
     * @return the value of field 'itemType'.
     */
    public String getItemType() {
        return this._itemType;
    }

    /**
     * Returns the value of field 'multi'.
     *
     * @return the value of field 'multi'.
     */
    public String getMulti() {
        return this._multi;
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'required'.
     *
     * @return the value of field 'required'.
     */
    public String getRequired() {
        return this._required;
    }

    /**
     * Returns the value of field 'xmlType'.
     *
     * @return the value of field 'xmlType'.
     */
    public String getXmlType() {
        return this._xmlType;
    }

    /**
     * Returns the value of field 'globalID'.
     *
     * @return the value of field 'globalID'.
     */
    public String getGlobalID() {
        return this._globalID;
    }

    /**
     * Method removeAllCandidateValue.
     */
    public void removeAllCandidateValue() {
        _candidateValueList.removeAllElements();
    }

    /**
     * Method removeCandidateValue.
     *
     * @param index
     * @return the element removed from the collection
     */
    public String removeCandidateValue(int index) {
        // Vector throws ArrayIndexOutOfBoundsException for a negative index or one at or past the
        // count.
        Object obj = _candidateValueList.elementAt(index);
        _candidateValueList.removeElementAt(index);
        return (String) obj;
    }

    /**
     * Method setCandidateValue.
     *
     * @param index
     * @param vCandidateValue
     * @throws IndexOutOfBoundsException
     */
    public void setCandidateValue(int index, String vCandidateValue) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.setElementAt.
        if (index >= 0 && index <= _candidateValueList.size()) {
            _candidateValueList.setElementAt(vCandidateValue, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void setCandidateValue(String[] candidateValueArray) {
        // The list is cleared before the array is read, so a null array leaves it empty and then
        // throws.
        _candidateValueList.removeAllElements();
        for (int i = 0; i < candidateValueArray.length; i++) {
            _candidateValueList.addElement(candidateValueArray[i]);
        }
    }

    /**
     * Sets the value of field 'defaultValue'.
     *
     * @param defaultValue the value of field 'defaultValue'.
     */
    public void setDefaultValue(String defaultValue) {
        this._defaultValue = defaultValue;
    }

    /**
     * Sets the value of field 'displayName'.
     *
     * @param displayName the value of field 'displayName'.
     */
    public void setDisplayName(String displayName) {
        this._displayName = displayName;
    }

    public void setDescription(String value) {
        _description = value;
    }

    /**
     * Sets the value of field 'itemType'.
     *
     * @param itemType the value of field 'itemType'.
     */
    public void setItemType(String itemType) {
        this._itemType = itemType;
    }

    /**
     * Sets the value of field 'multi'.
     *
     * @param multi the value of field 'multi'.
     */
    public void setMulti(String multi) {
        this._multi = multi;
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'required'.
     *
     * @param required the value of field 'required'.
     */
    public void setRequired(String required) {
        this._required = required;
    }

    /**
     * Sets the value of field 'xmlType'.
     *
     * @param _xmlType the value of field 'xmlType'.
     */
    public void setXmlType(String _xmlType) {
        this._xmlType = _xmlType;
    }

    /**
     * Sets the value of field 'globalID'.
     *
     * @param val the value of field 'globalID'.
     */
    public void setGlobalID(String val) {
        // Only this item is changed. ConfigContainer.setGlobalID calls this for each item it
        // holds.
        this._globalID = val;
    }

    // not deep copy
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so Object.clone copies every field by reference.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Failure is only printed, and null is returned to the caller.
            System.out.println("Clone is not supported for ConfigItem");
        }
        return o;
    }
}
