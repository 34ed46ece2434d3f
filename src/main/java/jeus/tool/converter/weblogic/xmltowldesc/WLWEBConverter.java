/*
 * Turns the tree of a weblogic.xml into a WLWEBDescriptor. The first reference-descriptor yields
 * three name-to-JNDI tables through putRefs. Every security-role-assignment is merged into one
 * role-to-principals table, which is wrapped in a RoleMappingDescriptor. readConfigureValue opens
 * the file, has XMLUtil build the tree and passes it to getUserObject.
 */
package jeus.tool.converter.weblogic.xmltowldesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jeus.servlet.deployment.descriptor.RoleMappingDescriptor;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.weblogic.descriptor.WLWEBDescriptor;

/**
 * This class converts weblogic.xml to a WLWEBDescriptor object
 */
public class WLWEBConverter extends XMLConverter {
    public static final String WEBLOGIC_WEB_APP = "weblogic-web-app";
    public static final String REFERENCE_DESCRIPTOR = "reference-descriptor";
    public static final String RESOURCE_DESCRIPTION = "resource-description";
    public static final String RES_REF_NAME = "res-ref-name";
    public static final String RESOURCE_ENV_DESCRIPTION = "resource-env-description";
    public static final String RES_ENV_REF_NAME = "res-env-ref-name";
    public static final String EJB_REFERENCE_DESCRIPTION = "ejb-reference-description";
    public static final String EJB_REF_NAME = "ejb-ref-name";
    public static final String JNDI_NAME = "jndi-name";
    public static final String SECURITY_ROLE_ASSIGNMENT = "security-role-assignment";
    public static final String ROLE_NAME = "role-name";
    public static final String PRINCIPAL_NAME = "principal-name";

    /**
     * A root other than weblogic-web-app yields null.
     */
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        if (!WEBLOGIC_WEB_APP.equals(xmlTree.getName()))
            return null;

        WLWEBDescriptor desc = new WLWEBDescriptor();
        // Only the first reference-descriptor is read, and EJB local references are not collected
        // here.
        XMLTree refTree = xmlTree.getFirstElement(REFERENCE_DESCRIPTOR);
        if (refTree != null) {
            putRefs(refTree, RESOURCE_DESCRIPTION, RES_REF_NAME, desc.getResourceRefs());
            putRefs(refTree, RESOURCE_ENV_DESCRIPTION, RES_ENV_REF_NAME, desc.getResourceEnvRefs());
            putRefs(refTree, EJB_REFERENCE_DESCRIPTION, EJB_REF_NAME, desc.getEJBRefs());
        }

        // Maps each role name to a Vector of principal names. A role listed in several assignments
        // shares one Vector, so two assignments of admin with principals a and b give admin -> [a,
        // b].
        Hashtable roleMappings = new Hashtable();
        for (Enumeration e = xmlTree.elements(SECURITY_ROLE_ASSIGNMENT); e.hasMoreElements();) {
            XMLTree roleTree = (XMLTree) e.nextElement();
            String role = WLJarConverter.trim(XMLUtil.getSubtreeValue(roleTree, ROLE_NAME));
            // An assignment without a role-name is skipped together with all its principals.
            if (role == null)
                continue;
            Vector principals = (Vector) roleMappings.get(role);
            if (principals == null) {
                principals = new Vector();
                roleMappings.put(role, principals);
            }
            // Principal names are trimmed and null entries dropped. Duplicates are kept, in
            // document order.
            String[] names = XMLUtil.getSubtreeValues(roleTree, PRINCIPAL_NAME);
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null)
                    principals.add(names[i].trim());
            }
        }
        // The role mapping is set even when no assignments exist, so getRoleMapping then wraps an
        // empty table rather than returning null.
        desc.setRoleMapping(new RoleMappingDescriptor(roleMappings));
        return desc;
    }

    /**
     * Puts reference name to JNDI name; a reference without either is left out.
     */
    private static void putRefs(XMLTree parent, String elementName, String refNameElement, Hashtable refs) {
        for (Enumeration e = parent.elements(elementName); e.hasMoreElements();) {
            XMLTree tree = (XMLTree) e.nextElement();
            String refName = WLJarConverter.trim(XMLUtil.getSubtreeValue(tree, refNameElement));
            String jndiName = WLJarConverter.trim(XMLUtil.getSubtreeValue(tree, JNDI_NAME));
            // Hashtable rejects null keys and values, so both names must be present. A repeated
            // reference name keeps the last JNDI name.
            if (refName != null && jndiName != null)
                refs.put(refName, jndiName);
        }
    }

    public String getSystemID() {
        return "system id";
    }

    public String getPublicID() {
        return "public id";
    }

    /**
     * This -1 is handed to XMLUtil.process by readConfigureValue.
     */
    public int getType() {
        return -1;
    }

    /**
     * Reads the file; a file that cannot be read or converted is reported and yields null.
     */
    public static Object readConfigureValue(String path) {
        WLWEBConverter converter = new WLWEBConverter();
        try (InputStream in = new FileInputStream(new File(path))) {
            XMLTree xmlTree = new XMLUtil().process(in, false, converter.getType());
            return converter.getUserObject(xmlTree);
        } catch (Exception e) {
            // Any failure, including a missing file, is printed and turned into null, so callers
            // must check the result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No tree is built from a descriptor; this returns null.
     */
    public XMLTree constructXMLTree(Object object) {
        return null;
    }
}
