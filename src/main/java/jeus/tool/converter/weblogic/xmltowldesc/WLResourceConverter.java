/*
 * Turns the tree of a weblogic-rdbms-jar descriptor into a WLResourceDescriptor. It first makes
 * one WLResourceBeanDescriptor per weblogic-rdbms-bean with its FieldMap and WLQuery entries, then
 * one WLRelationDescriptor per weblogic-rdbms-relation with its roles and ColumnMap entries. Where
 * the two descriptor layouts differ, each lookup tries one place and falls back to the other, so a
 * single pass handles both. Every text value goes through the value helper, which trims it and
 * keeps null. readToolOption reads a file and wraps any failure in a JeusException.
 */
package jeus.tool.converter.weblogic.xmltowldesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;

import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.weblogic.descriptor.ColumnMap;
import jeus.tool.converter.weblogic.descriptor.FieldMap;
import jeus.tool.converter.weblogic.descriptor.WLMethod;
import jeus.tool.converter.weblogic.descriptor.WLQuery;
import jeus.tool.converter.weblogic.descriptor.WLRelationDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLRelationRoleDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLResourceBeanDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLResourceDescriptor;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Converter;

/**
 * This class converts a weblogic-rdbms-jar descriptor to a WLResourceDescriptor object. Both the
 * older layout (data-source-name, table-name on the bean) and the later one (data-source-jndi-name,
 * table-map) are read.
 */
public class WLResourceConverter extends XMLConverter {
    public static final String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar";
    public static final String WEBLOGIC_RDBMS_BEAN = "weblogic-rdbms-bean";
    public static final String EJB_NAME = "ejb-name";
    public static final String DATA_SOURCE_NAME = "data-source-name";
    public static final String DATA_SOURCE_JNDI_NAME = "data-source-jndi-name";
    public static final String TABLE_NAME = "table-name";
    public static final String TABLE_MAP = "table-map";
    public static final String FIELD_MAP = "field-map";
    public static final String CMP_FIELD = "cmp-field";
    public static final String DBMS_COLUMN = "dbms-column";
    public static final String DBMS_COLUMN_TYPE = "dbms-column-type";
    public static final String WEBLOGIC_QUERY = "weblogic-query";
    public static final String QUERY_METHOD = "query-method";
    public static final String METHOD_NAME = "method-name";
    public static final String METHOD_PARAMS = "method-params";
    public static final String METHOD_PARAM = "method-param";
    public static final String WEBLOGIC_QL = "weblogic-ql";
    public static final String EJB_QL = "ejb-ql";

    public static final String WEBLOGIC_RDBMS_RELATION = "weblogic-rdbms-relation";
    public static final String RELATION_NAME = "relation-name";
    public static final String WEBLOGIC_RELATIONSHIP_ROLE = "weblogic-relationship-role";
    public static final String RELATIONSHIP_ROLE_NAME = "relationship-role-name";
    public static final String RELATIONSHIP_ROLE_MAP = "relationship-role-map";
    public static final String COLUMN_MAP = "column-map";
    public static final String FOREIGN_KEY_COLUMN = "foreign-key-column";
    public static final String KEY_COLUMN = "key-column";

    /**
     * A root other than weblogic-rdbms-jar yields null.
     */
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        if (!WEBLOGIC_RDBMS_JAR.equals(xmlTree.getName()))
            return null;

        WLResourceDescriptor desc = new WLResourceDescriptor();
        // The descriptor version is taken from the tree's public ID, not from any element.
        desc.setVersionString(xmlTree.getPublicID());

        for (Enumeration e = xmlTree.elements(WEBLOGIC_RDBMS_BEAN); e.hasMoreElements();) {
            XMLTree beanTree = (XMLTree) e.nextElement();
            // When both are present, data-source-name wins. data-source-jndi-name is read only
            // when the older element is absent.
            String dataSource = value(beanTree, DATA_SOURCE_NAME);
            if (dataSource == null)
                dataSource = value(beanTree, DATA_SOURCE_JNDI_NAME);
            // the field maps stand on the bean, or in its table-map
            XMLTree mapTree = beanTree.getFirstElement(TABLE_MAP);
            if (mapTree == null)
                mapTree = beanTree;
            // The EJB name always comes from the bean element, but the table name comes from
            // mapTree. A bean written as <table-map><table-name>EMP</table-name>...</table-map>
            // therefore gets table EMP.
            WLResourceBeanDescriptor bean = new WLResourceBeanDescriptor(value(beanTree, EJB_NAME), dataSource,
                    value(mapTree, TABLE_NAME));

            // Only the first table-map is used. When it exists, field maps left directly on the
            // bean are not read.
            for (Enumeration f = mapTree.elements(FIELD_MAP); f.hasMoreElements();) {
                XMLTree fieldTree = (XMLTree) f.nextElement();
                bean.getFieldMaps().add(new FieldMap(value(fieldTree, CMP_FIELD), value(fieldTree, DBMS_COLUMN),
                        value(fieldTree, DBMS_COLUMN_TYPE)));
            }

            // Queries are always read from the bean element, whichever layout holds the field
            // maps.
            for (Enumeration q = beanTree.elements(WEBLOGIC_QUERY); q.hasMoreElements();) {
                XMLTree queryTree = (XMLTree) q.nextElement();
                XMLTree methodTree = queryTree.getFirstElement(QUERY_METHOD);
                WLMethod method = new WLMethod(value(methodTree, METHOD_NAME));
                // A query without a query-method leaves paramsTree null instead of dereferencing a
                // null methodTree.
                XMLTree paramsTree = methodTree == null ? null : methodTree.getFirstElement(METHOD_PARAMS);
                String[] params = XMLUtil.getSubtreeValues(paramsTree, METHOD_PARAM);
                // Parameter types keep declaration order and are trimmed, with null entries kept
                // as null. A method taking " java.lang.String " and "int" yields
                // ["java.lang.String", "int"].
                for (int i = 0; i < params.length; i++)
                    method.getMethodParams().add(params[i] == null ? null : params[i].trim());
                // weblogic-ql takes precedence, and ejb-ql is read only when weblogic-ql is
                // absent.
                String ql = value(queryTree, WEBLOGIC_QL);
                if (ql == null)
                    ql = value(queryTree, EJB_QL);
                bean.getQuerys().add(new WLQuery(method, ql));
            }
            desc.getRscBeans().add(bean);
        }

        // Relations are read after all beans, directly under the root element.
        for (Enumeration e = xmlTree.elements(WEBLOGIC_RDBMS_RELATION); e.hasMoreElements();) {
            XMLTree relationTree = (XMLTree) e.nextElement();
            // The relation's own table-name is the join table of a many-to-many relation, read
            // from the relation element itself.
            WLRelationDescriptor relation = new WLRelationDescriptor(value(relationTree, RELATION_NAME),
                    value(relationTree, TABLE_NAME));
            for (Enumeration r = relationTree.elements(WEBLOGIC_RELATIONSHIP_ROLE); r.hasMoreElements();) {
                XMLTree roleTree = (XMLTree) r.nextElement();
                WLRelationRoleDescriptor role = new WLRelationRoleDescriptor(value(roleTree, RELATIONSHIP_ROLE_NAME));
                // the column maps stand in a relationship-role-map, or on the role itself
                XMLTree roleMap = roleTree.getFirstElement(RELATIONSHIP_ROLE_MAP);
                if (roleMap == null)
                    roleMap = roleTree;
                // Only the first relationship-role-map is used. Each column-map becomes a
                // ColumnMap of the foreign-key column and the key column, in that order.
                for (Enumeration c = roleMap.elements(COLUMN_MAP); c.hasMoreElements();) {
                    XMLTree columnTree = (XMLTree) c.nextElement();
                    role.getColMaps().add(new ColumnMap(value(columnTree, FOREIGN_KEY_COLUMN), value(columnTree, KEY_COLUMN)));
                }
                // Roles keep document order within their relation.
                relation.getRelationRoles().add(role);
            }
            desc.getRelations().add(relation);
        }
        return desc;
    }

    /**
     * Looks up the element's text under tree and trims it, passing null through via
     * WLJarConverter.trim.
     */
    private static String value(XMLTree tree, String elementName) {
        return WLJarConverter.trim(XMLUtil.getSubtreeValue(tree, elementName));
    }

    public String getSystemID() {
        return "system id";
    }

    public String getPublicID() {
        return "public id";
    }

    /**
     * This -1 is handed to XMLUtil.process by readToolOption.
     */
    public int getType() {
        return -1;
    }

    /**
     * Reads the file; any failure is thrown as a JeusException that carries the path.
     */
    public static Object readToolOption(String path) throws JeusException {
        WLResourceConverter converter = new WLResourceConverter();
        // Try-with-resources closes the stream before the exception is wrapped.
        try (InputStream in = new FileInputStream(new File(path))) {
            XMLTree xmlTree = new XMLUtil().process(in, false, converter.getType());
            return converter.getUserObject(xmlTree);
        } catch (Exception e) {
            // Unlike the readers of the other two converters, this one does not swallow failures.
            // It throws message code _6106 with the path and the cause.
            throw new JeusException(JeusMessage_Converter._6106, path, e);
        }
    }

    /**
     * No tree is built from a descriptor; this returns null.
     */
    public XMLTree constructXMLTree(Object object) {
        return null;
    }
}
