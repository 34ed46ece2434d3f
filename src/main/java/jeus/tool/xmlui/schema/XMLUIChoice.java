package jeus.tool.xmlui.schema;

/**
 * This class represents the 'choice' element in the xml schema.
 *
 */
public class XMLUIChoice extends XMLUIContainer {

	/**
	 * Adds no state of its own; a choice is kept as a plain container.
	 */
	public XMLUIChoice() { super(); }
}
