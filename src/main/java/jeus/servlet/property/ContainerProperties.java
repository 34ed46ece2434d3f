package jeus.servlet.property;

/**
 * The switches of the web engine as a whole, set by the properties of the web engine
 * configuration. They are the base the virtual hosts and contexts inherit.
 */
public class ContainerProperties extends WebProperties {

	/** request and thread statistics are collected for monitoring */
	public final Property<Boolean> COLLECT_STATISTICS = booleanProperty("COLLECT_STATISTICS", true);
	/** compiled JSP classes are put in the default package instead of jeus_jspwork */
	public final Property<Boolean> JSP_NO_PACKAGE_PREFIX = booleanProperty("JSP_NO_PACKAGE_PREFIX", false);
	/** how many loaded JSP servlets the engine keeps before unused ones are dropped */
	public final Property<Integer> MAX_JSPCOUNT = integerProperty("MAX_JSPCOUNT", Integer.MAX_VALUE);

	public ContainerProperties() {
		super();
	}
}
