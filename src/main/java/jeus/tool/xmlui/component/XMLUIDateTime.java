package jeus.tool.xmlui.component;

/**
 * This class is not yet implemented
 *
 */
public class XMLUIDateTime {

	/**
	 * This is not an XMLUIComponent, so naming it as a ui class fails the cast in the factory.
	 */
	public XMLUIDateTime() {
	}
}
