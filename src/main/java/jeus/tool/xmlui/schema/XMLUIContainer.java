package jeus.tool.xmlui.schema;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * XMLUIContainer represents a part of 'ConfigSchema' element in schema.xui file.
 *  This class has a information about to which kind the container will be displayed,
 * the closable information and so on. A container can have XMLUIContainer and XMLUIElement element.
 *
 */
public class XMLUIContainer implements Serializable, XMLUIBase, Cloneable {
	public static final String LAYOUT_TAB = "tab";
	public static final String LAYOUT_LIST = "list";
	public static final String LAYOUT_FLAT = "flat";

	public static final String FILL_HORIZONTAL = "horizontal";
	public static final String FILL_VERTICAL = "vertical";
	public static final String FILL_BOTH = "both";

	/**
	 * Name of the general section; createDisplayName maps it to GENERAL_KEY instead of stripping
	 * its '$' signs.
	 */
	public static final String GENERAL_NAME = "$general$";
	public static final String GENERAL_KEY = "message:general";

	public static final String DIRECTION_VERTICAL = "vertical";
	public static final String DIRECTION_HORIZONTAL = "horizontal";

	private String _name;
	private String _displayName;
	private String _multi = "false";
	private String _complex = "false";
	private String _multiDisplayName;
	private String _multiColumnParser;

	private Vector _configItemList;
	private Vector _configContainerList;

	private String _required = "false";

	private String _containerUIClass;
	private String _subContainerUIClass;
	private String _tabListenerClass;

	private String _blind = "false";
	private String _expert = "false";
	private String _type;
	private String _globalID;
	private String _description;

	private String _layOut;
	private String _subLayOut;
	// LAYOUT of general section
	private String _generalLayOut;
	private String _parentLayOut;

	private String _smallIcon;
	private String _bigIcon;

	// Invisible header Icon of the generalSection.
	private String _generalSmallIcon;
	private String _generalBigIcon;

	private String _selectable;

	private String _fill;
	private String[] _columnNames;
	private String[] _columnExprs;

	private String _direction;
	private String _namespaceURI;
	private String _readonly;

	private String _listmode;

	/**
	 * By default a container is optional and single, as reported by getRequired and getMulti.
	 */
	private int minOccurs = 0;
	private int maxOccurs = 1;

	/**
	 * XMLUIContainer constructor.
	 */
	public XMLUIContainer() {
		super();
		// These calls run before any subclass fields are initialized, so a subclass override must
		// not depend on its own state.
		setMulti("false");
		setComplex("false");
		_configItemList = new Vector();
		_configContainerList = new Vector();
		// Creation time in milliseconds, so containers built within the same millisecond get equal
		// IDs until setGlobalID assigns one to a whole tree.
		_globalID = String.valueOf(System.currentTimeMillis());
	}

	public String getSelectable() {
		return _selectable;
	}

	public void setSelectable(String _selectable) {
		this._selectable = _selectable;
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
	 * Adds vConfigContainer as a child.
	 */
	public void addConfigContainer(XMLUIContainer vConfigContainer) throws IndexOutOfBoundsException {
		_configContainerList.addElement(vConfigContainer);
		// The child records this container's layout as it is at this moment; a later setLayOut on
		// this container is not passed on to children already added.
		vConfigContainer.setParentLayOut(getLayOut());
	}

	/**
	 * Adds vConfigContainer as child start from index.
	 */
	public void addConfigContainer(int index, XMLUIContainer vConfigContainer) throws IndexOutOfBoundsException {
		// Unlike the appending overload, this leaves the child's parent layout as it was. Vector
		// throws for an index below 0 or above the current count.
		_configContainerList.insertElementAt(vConfigContainer, index);
	}

	/**
	 * Adds vConfigItem as a child.
	 */
	public void addConfigItem(XMLUIElement vConfigItem) throws IndexOutOfBoundsException {
		_configItemList.addElement(vConfigItem);
	}

	/**
	 * Adds vConfigItem as a child start from index.
	 */
	public void addConfigItem(int index, XMLUIElement vConfigItem) throws IndexOutOfBoundsException {
		_configItemList.insertElementAt(vConfigItem, index);
	}

	/**
	 * Returns enumeration of container elements.
	 *
	 * @return the enumeration of the container elements.
	 */
	public Enumeration enumerateConfigContainer() {
		// Enumerates the live list rather than a copy, so adds and removes made during iteration
		// change what is seen.
		return _configContainerList.elements();
	}

	/**
	 * Returns enumeration of item elements.
	 *
	 * @return the enumeration of item elements.
	 */
	public Enumeration enumerateConfigItem() {
		return _configItemList.elements();
	}

	/**
	 * Returns the complex.
	 */
	public String getComplex() {
		return _complex;
	}

	/**
	 * Returns the required.
	 *
	 * @return the String "true" if minOccurs is 1 or more, otherwise "false".
	 */
	public String getRequired() {
		// A minOccurs of 1 or more gives "true"; 0 gives "false".
		if (minOccurs >= 1) {
			return "true";
		} else {
			return "false";
		}
	}

	/**
	 * Returns the value of the blind attribute.
	 * 
	 * @return the String
	 *         "true", if it has a blind attribute.
	 *         "false", if not has a blind attribute(default option)
	 */
	public String getBlind() {
		return _blind;
	}

	/**
	 * Sets the value of the expert to "true" or "false".
	 *
	 * @param expert
	 *            Whether this XMLUIContainer element has a expert attibute.
	 */
	public void setExpert(String expert) {
		// Normalized to exactly "true" or "false". Boolean.valueOf ignores case, so "TRUE" counts,
		// while null, "yes" or "1" all give "false".
		if (expert != null && Boolean.valueOf(expert)) {
			_expert = "true";
		} else {
			_expert = "false";
		}
	}

	/**
	 * Returns the value of the expert.
	 *
	 * @return the String "true" if this XMLUIContainer has a expert attibute.
	 *         the String "false" if this XMLUIContainer doesnt have a expert attribute.
	 */
	public String getExpert() {
		return _expert;
	}

	/**
	 * Returns the type attribute.
	 *
	 * @return the value of the type attribute.
	 */
	public String getType() {
		return _type;
	}

	public String getGlobalID() {
		return _globalID;
	}

	/**
	 * Returns the ConfigContainer element of index.
	 *
	 * @return the ConfigContainer element of index.
	 * @exception IndexOutOfBoundsException
	 * 				the index is out of range.
	 */
	public XMLUIContainer getConfigContainer(int index) throws IndexOutOfBoundsException {
		if (index >= 0 && index <= _configContainerList.size()) {
			return (XMLUIContainer) _configContainerList.elementAt(index);
		} else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns the array of the ConfigContainer elements.
	 *
	 * @return the array of the ConfigContainer elements.
	 */
	public XMLUIContainer[] getConfigContainer() {
		int size = _configContainerList.size();
		// The returned array is a snapshot of the list, so changing the array does not change this
		// container, though the child objects are shared.
		XMLUIContainer[] mArray = new XMLUIContainer[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (XMLUIContainer) _configContainerList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Returns the count of the ConfigContainer elements.
	 *
	 * @return the count of the ConfigContainer elements.
	 */
	public int getConfigContainerCount() { return _configContainerList.size(); }

	/**
	 * Returns the configItem element of index.
	 *
	 * @return configItem element of index.
	 * @exception IndexOutOfBoundsException
	 * 				the index is out of range.
	 */
	public XMLUIElement getConfigItem(int index) throws IndexOutOfBoundsException {
		if (index >= 0 && index <= _configItemList.size()) {
			return (XMLUIElement) _configItemList.elementAt(index);
		} else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns the array of the configItem elements.
	 *
	 * @return the array of the configItem elements.
	 */
	public XMLUIElement[] getConfigItem() {
		int size = _configItemList.size();
		// A snapshot like getConfigContainer(): the array is new, the items in it are shared.
		XMLUIElement[] mArray = new XMLUIElement[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (XMLUIElement) _configItemList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Returns the count of the configItem element.
	 *
	 * @return the count of configItem element.
	 */
	public int getConfigItemCount() { return _configItemList.size(); }

	/**
	 * Returns the displayName attribute.
	 *
	 * @return the displayName attribute. If it is not set, a name derived from the name attribute.
	 */
	public String getDisplayName() {
		// Derived once and cached: renaming afterwards keeps the old display name unless
		// setDisplayName(null) is called first.
		if (_displayName == null)
			_displayName = createDisplayName();
		return _displayName;
	}

	private String createDisplayName() {
		// The name must be set, or this throws NullPointerException. The general section name maps
		// to a message key instead of display text.
		if (_name.equals(GENERAL_NAME))
			return GENERAL_KEY;
		StringBuffer buf = new StringBuffer();
		char[] arr = _name.toCharArray();
		// Every '$' is dropped wherever it appears, so "$a$b" becomes "ab".
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == '$') {
				continue;
			} else
				buf.append(arr[i]);
		}
		return buf.toString();
	}

	/**
	 * Returns the description of the XMLUIContainer element.
	 *
	 * @return the description of XMLUIContainer element.
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * Returns the multi attribute information of the XMLUIContainer element.
	 *
	 * @return the String value "true" if maxOccurs is greater than 1,
	 * 		   otherwise the String value "false".
	 */
	public String getMulti() {
		// Derived from maxOccurs: the default of 1 gives "false", and 2 or more give "true".
		if (maxOccurs > 1)
			return "true";
		else
			return "false";
	}

	public String getMultiDisplayName() {
		return _multiDisplayName;
	}

	public String getMultiColumnParser() {
		return _multiColumnParser;
	}

	/**
	 * Returns the name attribute of the XMLUIContainer element.
	 *
	 * @return the value of the name attribute.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns the fully qualified class name of the container UI that will
	 * be created by the Comfiguration UI at the runtime.
	 *
	 * @return containerUIClass(class name) or null.
	 */
	public String getContainerUIClass() {
		return _containerUIClass;
	}

	/**
	 * Returns the fully qualified class name of the container UI that will
	 * be created by the Comfiguration UI at the runtime.
	 *
	 * @return subContainerUIClass(class name) or null.
	 */
	public String getSubContainerUIClass() {
		return _subContainerUIClass;
	}

	/**
	 * Returns the fully qualified class name of the TabBoxListener that will
	 * be added by the Comfiguration UI at the runtime.
	 *
	 * @return tabListenerClass(class name) or null.
	 */
	public String getTabListenerClass() {
		return _tabListenerClass;
	}

	/**
	 * Removes all the ConfigContainer elements from this XMLUIContainer element.
	 */
	public void removeAllConfigContainer() {
		_configContainerList.removeAllElements();
	}

	/**
	 * Removes all the ConfigItem elements from this XMLUIContainer element.
	 */
	public void removeAllConfigItem() {
		_configItemList.removeAllElements();
	}

	/**
	 * Removes the ConfigContainer element at the specified index.
	 * Shifts any subsequent elements to the left (subtracts one from their indices).
	 *
	 * @param index
	 * 			the index of the ConfigContainer to removed.
	 * @return the ConfigContainer element that was removed from the list.
	 */
	public XMLUIContainer removeConfigContainer(int index) {
		// Vector throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus one,
		// before anything is removed.
		Object obj = _configContainerList.elementAt(index);
		_configContainerList.removeElementAt(index);
		return (XMLUIContainer) obj;
	}

	/**
	 * Removes the ConfigItem element at the specified index.
	 * Shifts any subsequent elements to the left (subtracts one from their indices).
	 *
	 * @param index
	 * 			the index of the ConfigItem to removed.
	 * @return the ConfigItem element that was removed from the list.
	 */
	public XMLUIElement removeConfigItem(int index) {
		// A bad index throws before anything is removed; later items shift down by one.
		Object obj = _configItemList.elementAt(index);
		_configItemList.removeElementAt(index);
		return (XMLUIElement) obj;
	}

	/**
	 * Sets the value of the complex attribute.
	 *
	 * @param complex
	 * 				"true" if this element has the complex attribute.
	 * 				"false" if this element doesnt have the complex attribute.
	 */
	public void setComplex(String complex) {
		_complex = complex;
	}

	/**
	 * Sets the vConfigContainer at the specified index.
	 *
	 * @param index
	 * 			the index of the ConfigContainer for replacement.
	 * @param vConfigContainer
	 * 				ConfigContainer for replacement.
	 * @exception IndexOutOfBoundsException
	 * 				the index is out of range.
	 */
	public void setConfigContainer(int index, XMLUIContainer vConfigContainer)
	throws IndexOutOfBoundsException {
		if (index >= 0 && index <= _configContainerList.size()) {
			_configContainerList.setElementAt(vConfigContainer, index);
		} else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Sets the value of the ConfigContainer elements to the specified array.
	 * Replaces all existing elements with the original array.
	 *
	 * @param configContainerArray
	 * 				ConfigContainer The array for replacement.
	 */
	public void setConfigContainer(XMLUIContainer[] configContainerArray) {
		// The list is emptied before the array is read, so a null array throws
		// NullPointerException and leaves no children. Containers added this way keep their parent
		// layout unchanged.
		_configContainerList.removeAllElements();
		for (int i = 0; i < configContainerArray.length; i++) {
			_configContainerList.addElement(configContainerArray[i]);
		}
	}

	/**
	 * Sets the vConfigItem at the specified index.
	 *
	 * @param index
	 * 			the index of the ConfigItem for replacement.
	 * @param vConfigItem
	 * 				ConfigItem for replacement.
	 * @exception IndexOutOfBoundsException
	 * 				the index is out of range.
	 */
	public void setConfigItem(int index, XMLUIElement vConfigItem)
	throws IndexOutOfBoundsException {
		if (index >= 0 && index <= _configItemList.size()) {
			_configItemList.setElementAt(vConfigItem, index);
		} else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Sets the value of the ConfigItem elements to the specified array.
	 * Replaces all existing elements with the original array.
	 *
	 * @param configItemArray
	 * 				ConfigItem The array for replacement.
	 */
	public void setConfigItem(XMLUIElement[] configItemArray) {
		// The list is emptied before the array is read, so a null array throws
		// NullPointerException and leaves no items.
		_configItemList.removeAllElements();
		for (int i = 0; i < configItemArray.length; i++) {
			_configItemList.addElement(configItemArray[i]);
		}
	}

	/**
	 * Sets the value of the displayName attribute.
	 *
	 * @param displayName
	 * 				String The value of the displayName attribute.
	 */
	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	/**
	 * Sets the value of the description attribute.
	 *
	 * @param value
	 * 			String The value of the description attribute.
	 */
	public void setDescription(String value) {
		_description = value;
	}

	public void setMultiDisplayName(String multiDisplayName) {
		_multiDisplayName = multiDisplayName;
	}

	public void setMultiColumnParser(String multiColumnParser) {
		_multiColumnParser = multiColumnParser;
	}

	/**
	 * Sets the value of the multi attribute.
	 *
	 * @param multi
	 * 			String The String value of the multi attribute.
	 */
	public void setMulti(String multi) {
		_multi = multi;
	}

	/**
	 * Sets the String value of the required attribute.
	 *
	 * @param required
	 * 				String "true" if it has a required attribute,
	 * 					   otherwise "false".
	 */
	public void setRequired(String required) {
		_required = required;
	}

	/**
	 * Setting the value of the blind attribute.
	 *
	 * @param val
	 *            value of the blind attribute.
	 */
	public void setBlind(String val) {
		_blind = val;
	}

	/**
	 * Sets the value of the type attribute.
	 *
	 * @param val
	 * 			String The value of the type attribute.
	 */
	public void setType(String val) {
		_type = val;
	}

	/**
	 * Returns the layout attribute of the ConfigContainer element.
	 */
	public String getLayOut() {
		// A null, empty or blank layout falls back to tab, so this never returns null.
		if (_layOut == null || _layOut.trim().length() == 0)
			return LAYOUT_TAB;
		return _layOut;
	}

	public void setLayOut(String _layOut) {
		this._layOut = _layOut;
	}

	/**
	 * Returns the subLayout attribute of the ConfigContainer element.
	 */
	public String getSubLayOut() {
		// Same fallback as getLayOut: null, empty or blank gives tab.
		if (_subLayOut == null || _subLayOut.trim().length() == 0)
			return LAYOUT_TAB;
		return _subLayOut;
	}

	public void setSubLayOut(String subLayOut) {
		_subLayOut = subLayOut;
	}

	/**
	 * Sets the globalID of this container and all of its children.
	 */
	public void setGlobalID(String val) {
		// Recurses through every child container and item, so the whole subtree ends up with one
		// ID; the recursion is as deep as the tree.
		_globalID = val;
		if (_configContainerList != null) {
			Enumeration containerEnum = _configContainerList.elements();
			XMLUIContainer childContainer;
			while (containerEnum.hasMoreElements()) {
				childContainer = (XMLUIContainer) containerEnum.nextElement();
				childContainer.setGlobalID(_globalID);
			}
		}
		if (_configItemList != null) {
			Enumeration itemEnum = _configItemList.elements();
			XMLUIElement childItem;
			while (itemEnum.hasMoreElements()) {
				childItem = (XMLUIElement) itemEnum.nextElement();
				childItem.setGlobalID(_globalID);
			}
		}
	}

	/**
	 * Sets the value of the containerUIClass attribute.
	 *
	 * @param name
	 * 			String The value of the containerUIClass attribute.
	 */
	public void setContainerUIClass(String name) {
		_containerUIClass = name;
	}

	/**
	 * Sets the value of the subContainerUIClass attribute.
	 *
	 * @param name
	 * 			String The value of the subContainerUIClass attribute.
	 */
	public void setSubContainerUIClass(String name) {
		_subContainerUIClass = name;
	}

	/**
	 * Sets the value of the tabListenerClass attribute.
	 *
	 * @param name
	 * 			String The value of the tabListenerClass attribute.
	 */
	public void setTabListenerClass(String name) {
		_tabListenerClass = name;
	}

	/**
	 * Sets the value of the name attribute.
	 *
	 * @param name
	 * 			String The value of the name attribute.
	 */
	public void setName(String name) {
		_name = name;
	}

	public XMLUIContainer cloneMe() {
		return (XMLUIContainer) clone();
	}

	public Object clone() {
		try {
			// Field-by-field copy first, so names, icons, the column arrays and the global ID
			// start out shared with the original; only the two child lists are replaced below.
			XMLUIContainer cc2 = (XMLUIContainer) super.clone();
			if (_configContainerList != null) {
				// the clone gets its own list so the original keeps its children
				cc2._configContainerList = new Vector(_configContainerList);
				// Each child in the new list is swapped for its own clone, so edits to the copy's
				// subtree never reach the original's children.
				for(int i = 0; i < getConfigContainerCount(); i++)
					cc2.setConfigContainer(i, getConfigContainer(i).cloneMe());
			}
			if (_configItemList != null) {
				cc2._configItemList = new Vector(_configItemList);
				for(int i = 0; i < getConfigItemCount(); i++)
					cc2.setConfigItem(i, (XMLUIElement) getConfigItem(i).clone());
			}
			return cc2;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * This method returns the name of any sub element of this container.
	 * First it looks up the first item element, if there are none it looks up the first container
	 * element.
	 * 
	 * @return This method returns null, if there are no sub elements.
	 */
	public String getAnySubName() {
		// Items take precedence: a container with both kinds reports its first item's name.
		if (this.getConfigItemCount() > 0) {
			return this.getConfigItem(0).getName();
		} else if (this.getConfigContainerCount() > 0) {
			return this.getConfigContainer(0).getName();
		} else {
			return null;
		}
	}

	public String getFill() {
		return _fill;
	}

	public void setFill(String _fill) {
		this._fill = _fill;
	}

	/**
	 * Returns column names.
	 */
	 public String[] getColumnNames(){
		// A missing array yields a new empty array; a set array is returned itself, so changing
		// its entries changes this container.
		if (_columnNames == null)
			return new String[0];
		return _columnNames;
	}

	/**
	 * Sets column names.
	 */
	 public void setColumnNames(String []_columnNames){
		// Stores the caller's array without copying, so later edits by the caller show up here.
		this._columnNames = _columnNames;
	}

	/**
	 * Returns expressions of columns.
	 */
	 public String[] getColumnExprs(){
		// Same rule as getColumnNames: a new empty array when unset, otherwise the stored array
		// itself.
		if (_columnExprs == null)
			return new String[0];
		return _columnExprs;
	}

	/**
	 * Sets expressions of columns.
	 */
	 public void setColumnExprs(String []_columnExprs){
		this._columnExprs = _columnExprs;
	}

	public String getDirection() {
		// Null, empty or blank falls back to vertical.
		if (_direction == null || _direction.trim().length() == 0)
			return DIRECTION_VERTICAL;
		return _direction;
	}

	public void setDirection(String _direction) {
		this._direction = _direction;
	}

	/**
	 * This method returns the general section layout.
	 * If no such layout is defined, it defaults to the flat layout. */
	public String getGeneralLayOut() {
		// Only null falls back to flat; unlike getLayOut, an empty or blank string is returned
		// unchanged.
		if (_generalLayOut == null) {
			return LAYOUT_FLAT;
		}
		return _generalLayOut;
	}

	/**
	 * Sets the general section layout.
	 * @param generalLayOut to set
	 */
	public void setGeneralLayOut(String generalLayOut) {
		_generalLayOut = generalLayOut;
	}

	public int getMinOccurs() {
		return minOccurs;
	}

	public void setMinOccurs(int minOccurs) {
		this.minOccurs = minOccurs;
	}

	public void setMaxOccurs(int maxOccurs) {
		this.maxOccurs = maxOccurs;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	/**
	 * @see jeus.tool.xmlui.schema.XMLUIBase#getNamespaceURI()
	 */
	public String getNamespaceURI() {
		return _namespaceURI;
	}

	/**
	 * @see jeus.tool.xmlui.schema.XMLUIBase#setNamespaceURI(java.lang.String)
	 */
	public void setNamespaceURI(String _namespaceURI) {
		this._namespaceURI = _namespaceURI;
	}

	/**
	 * @return Returns the readonly.
	 */
	public String getReadonly() {
		return _readonly;
	}

	/**
	 * @param readonly the readonly to set
	 */
	public void setReadonly(String readonly) {
		_readonly = readonly;
	}

	/**
	 * @param listmode
	 *            If listmode of container is true,
	 *            then there are a list to select items of the list.
	 */
	public void setListmode(String listmode) {
		_listmode = listmode;
	}

	/**
	 * @return the value of listmode.
	 */
	public String getListmode() {
		return _listmode;
	}
}
