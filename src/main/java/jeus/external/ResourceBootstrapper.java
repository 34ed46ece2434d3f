package jeus.external;

import java.util.Properties;

import javax.naming.Context;

/**
 * A user-written external resource: the server makes it with its no-argument constructor, gives
 * it its configured properties, and lets it bind its objects in the given context.
 */
public interface ResourceBootstrapper {
	public void setProperties(Properties properties);

	public void initResources(Context context) throws Exception;

	/**
	 * Takes changed properties; reconfigResources applies them.
	 */
	public void modifyProperties(Properties properties) throws InvalidPropertyException;

	public void reconfigResources(Context context) throws Exception;

	public void destroyResources(Context context) throws Exception;
}
