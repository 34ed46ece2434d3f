package jeus.tool.xmlui.engine;

import jeus.tool.xmlui.schema.XMLUIContainer;

/**
 * It is an interface supposed to provides repositories for schema configuration of XMLUI
 * It functions as storage for created configuration data
 */
public interface XMLUIRepository {
    /**
     * Gets a configuration container in this repository
     *
     * @param name name of configuration
     * @return the certain container
     */
    public XMLUIContainer getConfigContainer(String name);

    /**
     * Resets this repository
     */
    public void reset();
}
