/*
 * Holds one CMP bean's mapping as read by WLResourceConverter. The three names are fixed at
 * construction, while the two Vectors start empty and are filled through their getters.
 */
package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A weblogic-rdbms-bean: the bean, its data source and table, the FieldMap entries and the
 * WLQuery entries.
 */
public class WLResourceBeanDescriptor {
    private String ejbName;
    /**
     * Comes from data-source-name, or from data-source-jndi-name when the former is absent.
     */
    private String dataSourceName;
    private String tableName;
    private Vector fieldMaps = new Vector();
    private Vector querys = new Vector();

    public WLResourceBeanDescriptor(String ejbName, String dataSourceName, String tableName) {
        this.ejbName = ejbName;
        this.dataSourceName = dataSourceName;
        this.tableName = tableName;
    }

    public String getEJBName() {
        return ejbName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getTableName() {
        return tableName;
    }

    public Vector getFieldMaps() {
        return fieldMaps;
    }

    public Vector getQuerys() {
        return querys;
    }
}
