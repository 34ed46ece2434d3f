package jeus.deploy.io;

/**
 * Entry names of the standard places in modules.
 */
public interface DescriptorConstants {
	String WEB_INF_CLASSES_DIR = "WEB-INF/classes";

	String WEB_INF_LIB_DIR = "WEB-INF/lib";

	/**
	 * Static resources that a jar in WEB-INF/lib adds to the web module.
	 */
	String META_INF_RESOURCES = "META-INF/resources";

	String WEB_FRAGMENT_JAR_ENTRY = "META-INF/web-fragment.xml";

	String SERVLET_CONTAINER_INITIALIZER_SERVICE_FILE = "META-INF/services/javax.servlet.ServletContainerInitializer";
}
