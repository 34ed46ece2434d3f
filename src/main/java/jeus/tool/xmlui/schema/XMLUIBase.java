package jeus.tool.xmlui.schema;

/**
 * XMLUIBase is a interface to represent basic information of the ConfigSchema element or
 * ConfigControl element in schema.xui file.
 *
 */
public interface XMLUIBase {

	/**
	 * Returns the value of a name attribute of the XMLUIBase.
	 * 
	 * @return the value of the name attribute.
	 */
	String getName();

	/**
	 * Returns the value of a displayName attribute of the XMLUIBase.
	 * 
	 * @return the value of the displayName attribute.
	 */
	String getDisplayName();

	/**
	 * Returns the value of a multi attribute of the XMLUIBase.
	 * 
	 * @return the value of a multi attribute.
	 */
	String getMulti();

	/**
	 * Returns the value of a description attribute of the XMLUIBase.
	 * 
	 * @return the value of a description attribute.
	 */
	String getDescription();

	/**
	 * Returns the value of a namespaceURI attribute of the XMLUIBase.
	 * 
	 * @return the value of the namespaceURI attribute.
	 */
	String getNamespaceURI();

	/**
	 * Returns the value of a readonly attribute of the XMLUIBase.
	 * 
	 * @return the value of a readonly attribute.
	 */
	String getReadonly();

	/**
	 * Sets the value about the name attribute of the XMLUIBase.
	 * 
	 * @param name
	 *            the value of the name attribute.
	 */
	void setName(String name);

	/**
	 * Sets the value about the displayName of the XMLUIBase.
	 * 
	 * @param displayName
	 *            the value of the displayName attribute.
	 */
	void setDisplayName(String displayName);

	/**
	 * Sets the value about the multi attribute of the XMLUIBase.
	 * 
	 * @param multi
	 *            the value of the multi attribute.
	 */
	void setMulti(String multi);

	/**
	 * Sets the value about the description attribute of the XMLUIBase.
	 * 
	 * @param description
	 *            the value of the description attribute.
	 */
	void setDescription(String description);

	/**
	 * Sets the value about the namespaceURI attribute of the XMLUIBase.
	 * 
	 * @param namespaceURI
	 *            the value of the namespaceURI attribute.
	 */
	void setNamespaceURI(String namespaceURI);

	/**
	 * Sets the value about the readonly attribute of the XMLUIBase.
	 * 
	 * @param readonly
	 *            the value of the readonly attribute.
	 */
	void setReadonly(String readonly);
}
