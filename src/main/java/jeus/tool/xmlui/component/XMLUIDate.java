package jeus.tool.xmlui.component;

/**
 * This class is not yet implemented
 *
 */
public class XMLUIDate {

	/**
	 * This is not an XMLUIComponent, so naming it as a ui class fails the cast in the factory.
	 */
	public XMLUIDate() {
	}
}
