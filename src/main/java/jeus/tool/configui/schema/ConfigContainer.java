package jeus.tool.configui.schema;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Schema node that groups config items and nested containers. Flag fields such as multi, complex,
 * required and advanced hold strings like "false", not booleans.
 */
public class ConfigContainer implements Serializable, ConfigElement, Cloneable {
    public static final String LAYOUT_TAB = "Tab";
    public static final String LAYOUT_LIST = "List";
    public static final String LAYOUT_FLAT = "Flat";

    /**
     * Reserved container name. The '$' marks are dropped when a display name is derived, so this
     * shows as "general".
     */
    public static final String GENERAL_NAME = "$general$";

    private String _name;

    /**
     * _displayName holds data for field "displayName".
     */
    private String _displayName;

    /**
     * _multi holds data for field "multi".
     */
    private String _multi = "false";

    /**
     * Field _complex.
     */
    private String _complex = "false";

    private String _multiDisplayName;
    private String _multiColumnParser;
    private Vector _configItemList;
    private Vector _configContainerList;

    /**
     * Field _required.
     */
    private String _required = "false";

    private String _containerUIClass;
    private String _subContainerUIClass;
    private String _tabListenerClass;

    /**
     * Field _advanced.
     */
    private String _advanced = "false";

    /**
     * Field _type.
     */
    private String _type;

    /**
     * Field _globalID.
     */
    private String _globalID;

    private String _description;
    private String _layOut;
    private String _subLayOut;
    private String _parentLayOut;

    private String _smallIcon;
    private String _bigIcon;
    private String _generalSmallIcon;
    private String _generalBigIcon;

    /**
     * Both lists always start as empty Vectors. The setter calls assign the same "false" values as
     * the field initializers.
     */
    public ConfigContainer() {
        super();
        setMulti("false");
        setComplex("false");
        _configItemList = new Vector();
        _configContainerList = new Vector();
    }

    public String getParentLayOut() {
        return _parentLayOut;
    }

    public void setParentLayOut(String parentLayOut) {
        _parentLayOut = parentLayOut;
    }

    public String getBigIcon() {
        return _bigIcon;
    }

    public void setBigIcon(String _bigIcon) {
        this._bigIcon = _bigIcon;
    }

    public String getSmallIcon() {
        return _smallIcon;
    }

    public void setSmallIcon(String _smallIcon) {
        this._smallIcon = _smallIcon;
    }

    public String getGeneralBigIcon() {
        return _generalBigIcon;
    }

    public void setGeneralBigIcon(String _bigIcon) {
        this._generalBigIcon = _bigIcon;
    }

    public String getGeneralSmallIcon() {
        return _generalSmallIcon;
    }

    public void setGeneralSmallIcon(String _smallIcon) {
        this._generalSmallIcon = _smallIcon;
    }

    /**
     * The child takes this container's layout at the moment it is added. A later setLayOut on this
     * container does not reach children already added. A null child throws only after it has been
     * appended.
     */
    public void addConfigContainer(ConfigContainer vConfigContainer) throws IndexOutOfBoundsException {
        _configContainerList.addElement(vConfigContainer);
        vConfigContainer.setParentLayOut(this.getLayOut());
    }

    /**
     * Unlike the appending overload, this one leaves the child's parent layout unchanged. Vector
     * throws for an index above the current count.
     */
    public void addConfigContainer(int index, ConfigContainer vConfigContainer) throws IndexOutOfBoundsException {
        _configContainerList.insertElementAt(vConfigContainer, index);
    }

    public void addConfigItem(ConfigItem vConfigItem) throws IndexOutOfBoundsException {
        _configItemList.addElement(vConfigItem);
    }

    public void addConfigItem(int index, ConfigItem vConfigItem) throws IndexOutOfBoundsException {
        _configItemList.insertElementAt(vConfigItem, index);
    }

    /**
     * Method enumerateConfigContainer.
     *
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration enumerateConfigContainer() {
        // The enumeration walks the live list, so adding or removing during iteration affects what
        // it returns.
        return _configContainerList.elements();
    }

    /**
     * Method enumerateConfigItem.
     *
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration enumerateConfigItem() {
        return _configItemList.elements();
    }

    /**
     * Returns the value of field 'complex'.
     *
     * @return the value of field 'complex'.
     */
    public String getComplex() {
        return this._complex;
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
     * Returns the value of field 'advanced'.
     *
     * @return the value of field 'advanced'.
     */
    public String getAdvanced() {
        return this._advanced;
    }

    /**
     * Returns the value of field 'type'.
     *
     * @return the value of field 'type'.
     */
    public String getType() {
        return this._type;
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
     * Method getConfigContainer.
     *
     * @param index
     * @return the value of the ConfigContainer at the given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public ConfigContainer getConfigContainer(int index) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.elementAt.
        if (index >= 0 && index <= _configContainerList.size()) {
            return (ConfigContainer) _configContainerList.elementAt(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Method getConfigContainer.Returns the contents of the collection in an Array.
     *
     * @return this collection as an Array
     */
    public ConfigContainer[] getConfigContainer() {
        // Returns a new array on each call, but the elements are the same objects held in the
        // list.
        int size = _configContainerList.size();
        ConfigContainer[] mArray = new ConfigContainer[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ConfigContainer) _configContainerList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getConfigContainerCount.
     *
     * @return the size of this collection
     */
    public int getConfigContainerCount() {
        return _configContainerList.size();
    }

    /**
     * Method getConfigItem.
     *
     * @param index
     * @return the value of the ConfigItem at the given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public ConfigItem getConfigItem(int index) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.elementAt.
        if (index >= 0 && index <= _configItemList.size()) {
            return (ConfigItem) _configItemList.elementAt(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Method getConfigItem.Returns the contents of the collection in an Array.
     *
     * @return this collection as an Array
     */
    public ConfigItem[] getConfigItem() {
        int size = _configItemList.size();
        ConfigItem[] mArray = new ConfigItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ConfigItem) _configItemList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getConfigItemCount.
     *
     * @return the size of this collection
     */
    public int getConfigItemCount() {
        return _configItemList.size();
    }

    /**
     * Returns the value of field 'displayName'.
     *
     * @return the value of field 'displayName'.
     */
    public String getDisplayName() {
        // The name is computed once and cached. A later setName does not change a display name
        // that has already been built.
        if (_displayName == null) {
            _displayName = this.createDisplayName();
        }
        return this._displayName;
    }

    /**
     * Builds the display name from the name with all '$' characters removed.
     */
    private String createDisplayName() {
        StringBuffer buf = new StringBuffer();
        // The name must be set before the first call, or this throws a NullPointerException.
        // Example: "$general$" becomes "general".
        char[] arr = _name.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != '$') {
                buf.append(arr[i]);
            }
        }
        return buf.toString();
    }

    public String getDescription() {
        return _description;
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
     * Returns the value of field 'multiDisplayName'.
     *
     * @return the value of field 'multiDisplayName'.
     */
    public String getMultiDisplayName() {
        return this._multiDisplayName;
    }

    /**
     * Returns the value of field 'multiColumnParser'.
     *
     * @return the value of field 'multiColumnParser'.
     */
    public String getMultiColumnParser() {
        return this._multiColumnParser;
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
     * Returns the value of field 'containerUIClass'.
     *
     * @return the value of field 'containerUIClass'.
     */
    public String getContainerUIClass() {
        return this._containerUIClass;
    }

    /**
     * Returns the value of field 'subContainerUIClass'.
     *
     * @return the value of field 'subContainerUIClass'.
     */
    public String getSubContainerUIClass() {
        return this._subContainerUIClass;
    }

    public String getTabListenerClass() {
        return this._tabListenerClass;
    }

    /**
     * Method removeAllConfigContainer.
     */
    public void removeAllConfigContainer() {
        _configContainerList.removeAllElements();
    }

    /**
     * Method removeAllConfigItem.
     */
    public void removeAllConfigItem() {
        _configItemList.removeAllElements();
    }

    /**
     * Method removeConfigContainer.
     *
     * @param index
     * @return the element removed from the collection
     */
    public ConfigContainer removeConfigContainer(int index) {
        // Vector throws ArrayIndexOutOfBoundsException for a negative index or one at or past the
        // count.
        Object obj = _configContainerList.elementAt(index);
        _configContainerList.removeElementAt(index);
        return (ConfigContainer) obj;
    }

    /**
     * Method removeConfigItem.
     *
     * @param index
     * @return the element removed from the collection
     */
    public ConfigItem removeConfigItem(int index) {
        Object obj = _configItemList.elementAt(index);
        _configItemList.removeElementAt(index);
        return (ConfigItem) obj;
    }

    /**
     * Sets the value of field 'complex'.
     *
     * @param complex the value of field 'complex'.
     */
    public void setComplex(String complex) {
        this._complex = complex;
    }

    public void setConfigContainer(int index, ConfigContainer vConfigContainer) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.setElementAt.
        if (index >= 0 && index <= _configContainerList.size()) {
            _configContainerList.setElementAt(vConfigContainer, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void setConfigContainer(ConfigContainer[] configContainerArray) {
        // The list is cleared before the array is read, so a null array leaves it empty and then
        // throws. Parent layouts of the new children are not set.
        _configContainerList.removeAllElements();
        for (int i = 0; i < configContainerArray.length; i++) {
            _configContainerList.addElement(configContainerArray[i]);
        }
    }

    public void setConfigItem(int index, ConfigItem vConfigItem) throws IndexOutOfBoundsException {
        // An out-of-range index ends in an IndexOutOfBoundsException, thrown either by this check
        // or by Vector.setElementAt.
        if (index >= 0 && index <= _configItemList.size()) {
            _configItemList.setElementAt(vConfigItem, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void setConfigItem(ConfigItem[] configItemArray) {
        // The list is cleared before the array is read, so a null array leaves it empty and then
        // throws.
        _configItemList.removeAllElements();
        for (int i = 0; i < configItemArray.length; i++) {
            _configItemList.addElement(configItemArray[i]);
        }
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
     * Sets the value of field 'multiDisplayName'.
     *
     * @param multiDisplayName the value of field 'multiDisplayName'.
     */
    public void setMultiDisplayName(String multiDisplayName) {
        this._multiDisplayName = multiDisplayName;
    }

    /**
     * Sets the value of field 'multiColumnParser'.
     *
     * @param multiColumnParser the value of field 'multiColumnParser'.
     */
    public void setMultiColumnParser(String multiColumnParser) {
        this._multiColumnParser = multiColumnParser;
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
     * Sets the value of field 'required'.
     *
     * @param required the value of field 'required'.
     */
    public void setRequired(String required) {
        this._required = required;
    }

    /**
     * Sets the value of field 'advanced'.
     *
     * @param val the value of field 'advanced'.
     */
    public void setAdvanced(String val) {
        this._advanced = val;
    }

    /**
     * Sets the value of field 'type'.
     *
     * @param val the value of field 'type'.
     */
    public void setType(String val) {
        this._type = val;
    }

    public String getLayOut() {
        // A null or blank layout reads as "Tab". Example: "  " returns "Tab", while " List" is
        // returned untrimmed.
        if (_layOut == null || _layOut.trim().length() == 0) {
            return LAYOUT_TAB;
        }
        return _layOut;
    }

    public void setLayOut(String _layOut) {
        this._layOut = _layOut;
    }

    public String getSubLayOut() {
        // A null or blank sub-layout reads as "Tab", the same as getLayOut.
        if (_subLayOut == null || _subLayOut.trim().length() == 0) {
            return LAYOUT_TAB;
        }
        return _subLayOut;
    }

    public void setSubLayOut(String subLayOut) {
        this._subLayOut = subLayOut;
    }

    /**
     * Sets the value of field 'globalID'.
     *
     * @param val the value of field 'globalID'.
     */
    public void setGlobalID(String val) {
        // Pushes the id down to every container and item below this one. Children added afterwards
        // keep their own id.
        this._globalID = val;

        if (_configContainerList != null) {
            Enumeration enumeration = _configContainerList.elements();
            while (enumeration.hasMoreElements()) {
                ConfigContainer childContainer = (ConfigContainer) enumeration.nextElement();
                // Recursion reaches the whole subtree. A container listed inside its own subtree
                // would never stop.
                childContainer.setGlobalID(this._globalID);
            }
        }

        if (_configItemList != null) {
            Enumeration enumeration = _configItemList.elements();
            while (enumeration.hasMoreElements()) {
                ConfigItem childItem = (ConfigItem) enumeration.nextElement();
                childItem.setGlobalID(this._globalID);
            }
        }
    }

    /**
     * Sets the value of field 'containerUIClass'.
     *
     * @param name the value of field 'containerUIClass'.
     */
    public void setContainerUIClass(String name) {
        this._containerUIClass = name;
    }

    /**
     * Sets the value of field 'subContainerUIClass'.
     *
     * @param name the value of field 'subContainerUIClass'.
     */
    public void setSubContainerUIClass(String name) {
        this._subContainerUIClass = name;
    }

    public void setTabListenerClass(String name) {
        this._tabListenerClass = name;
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
     * Typed wrapper around clone, used for the nested containers.
     */
    public ConfigContainer cloneMe() {
        return (ConfigContainer) clone();
    }

    // not deep copy
    public Object clone() {
        try {
            // Object.clone copies each field by reference.
            ConfigContainer cc2 = (ConfigContainer) super.clone();
            if (_configContainerList != null) {
                cc2._configContainerList = new Vector(_configContainerList);
                // Each child container slot receives a clone made by its own cloneMe.
                for (int i = 0; i < getConfigContainerCount(); i++)
                    cc2.setConfigContainer(i, this.getConfigContainer(i).cloneMe());
            }
            // Each item slot receives the result of ConfigItem.clone.
            if (_configItemList != null) {
                cc2._configItemList = new Vector(_configItemList);
                for (int i = 0; i < getConfigItemCount(); i++)
                    cc2.setConfigItem(i, (((ConfigItem) this.getConfigItem(i).clone())));
            }
            return cc2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Items are checked before containers. Returns the first item's name if one exists, else the
     * first container's name, else null.
     */
    public String getAnySubName() {
        if (this.getConfigItemCount() > 0)
            return this.getConfigItem(0).getName();
        else if (this.getConfigContainerCount() > 0)
            return this.getConfigContainer(0).getName();
        else
            return null;
    }
}
