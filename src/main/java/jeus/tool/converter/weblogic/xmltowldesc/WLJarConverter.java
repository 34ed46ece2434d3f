/*
 * Turns the tree of a weblogic-ejb-jar.xml into a WLJarDescriptor with one WLBeanDescriptor per
 * weblogic-enterprise-bean. Each bean carries its trimmed JNDI names, its message-driven
 * destination and connection factory, and its references as JNDIInfo pairs. readConfigureValue
 * opens the file, has XMLUtil build the tree and passes it to getUserObject, while addRefs does
 * the per-reference work. The null-preserving trim helper is shared with WLResourceConverter and
 * WLWEBConverter.
 */
package jeus.tool.converter.weblogic.xmltowldesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;

import jeus.descriptor.ejb.JNDIInfo;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.weblogic.descriptor.WLBeanDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLJarDescriptor;

/**
 * This class converts weblogic-ejb-jar.xml to a WLJarDescriptor object
 */
public class WLJarConverter extends XMLConverter {
    public static final String WEBLOGIC_EJB_JAR = "weblogic-ejb-jar";
    public static final String WEBLOGIC_ENTERPRISE_BEAN = "weblogic-enterprise-bean";
    public static final String EJB_NAME = "ejb-name";
    public static final String JNDI_NAME = "jndi-name";
    public static final String LOCAL_JNDI_NAME = "local-jndi-name";
    public static final String MESSAGE_DRIVEN_DESCRIPTOR = "message-driven-descriptor";
    public static final String DESTINATION_JNDI_NAME = "destination-jndi-name";
    public static final String CONNECTION_FACTORY_JNDI_NAME = "connection-factory-jndi-name";

    public static final String REFERENCE_DESCRIPTOR = "reference-descriptor";
    public static final String RESOURCE_DESCRIPTION = "resource-description";
    public static final String RES_REF_NAME = "res-ref-name";
    public static final String RESOURCE_ENV_DESCRIPTION = "resource-env-description";
    public static final String RES_ENV_REF_NAME = "res-env-ref-name";
    public static final String EJB_REFERENCE_DESCRIPTION = "ejb-reference-description";
    public static final String EJB_LOCAL_REFERENCE_DESCRIPTION = "ejb-local-reference-description";
    public static final String EJB_REF_NAME = "ejb-ref-name";

    /**
     * A root other than weblogic-ejb-jar yields null.
     */
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        if (!WEBLOGIC_EJB_JAR.equals(xmlTree.getName()))
            return null;

        WLJarDescriptor desc = new WLJarDescriptor();
        for (Enumeration e = xmlTree.elements(WEBLOGIC_ENTERPRISE_BEAN); e.hasMoreElements();) {
            XMLTree beanTree = (XMLTree) e.nextElement();
            WLBeanDescriptor bean = new WLBeanDescriptor();
            bean.setEJBName(trim(XMLUtil.getSubtreeValue(beanTree, EJB_NAME)));
            bean.setJNDIName(trim(XMLUtil.getSubtreeValue(beanTree, JNDI_NAME)));
            bean.setLocalJNDIName(trim(XMLUtil.getSubtreeValue(beanTree, LOCAL_JNDI_NAME)));

            // Only the first message-driven-descriptor is consulted. Beans without one never have
            // their destination or connection factory set here.
            XMLTree mdbTree = beanTree.getFirstElement(MESSAGE_DRIVEN_DESCRIPTOR);
            if (mdbTree != null) {
                bean.setDestinationJndiName(trim(XMLUtil.getSubtreeValue(mdbTree, DESTINATION_JNDI_NAME)));
                bean.setConnectionFacJndiName(trim(XMLUtil.getSubtreeValue(mdbTree, CONNECTION_FACTORY_JNDI_NAME)));
            }

            // Only the first reference-descriptor is read. Remote and local EJB references both go
            // into the same EJB refs Vector.
            XMLTree refTree = beanTree.getFirstElement(REFERENCE_DESCRIPTOR);
            if (refTree != null) {
                addRefs(refTree, RESOURCE_DESCRIPTION, RES_REF_NAME, bean.getResourceRefs());
                addRefs(refTree, RESOURCE_ENV_DESCRIPTION, RES_ENV_REF_NAME, bean.getResourceEnvRefs());
                addRefs(refTree, EJB_REFERENCE_DESCRIPTION, EJB_REF_NAME, bean.getEJBRefs());
                addRefs(refTree, EJB_LOCAL_REFERENCE_DESCRIPTION, EJB_REF_NAME, bean.getEJBRefs());
            }
            // Local EJB references placed directly under the bean are also collected, after those
            // from the reference-descriptor.
            addRefs(beanTree, EJB_LOCAL_REFERENCE_DESCRIPTION, EJB_REF_NAME, bean.getEJBRefs());

            desc.getBeans().add(bean);
        }
        return desc;
    }

    /**
     * Adds one JNDIInfo per matching child, in document order, with the reference name first and
     * the JNDI name second. A missing value is passed on as is rather than skipping the entry.
     */
    private static void addRefs(XMLTree parent, String elementName, String refNameElement, java.util.Vector refs) {
        for (Enumeration e = parent.elements(elementName); e.hasMoreElements();) {
            XMLTree refTree = (XMLTree) e.nextElement();
            refs.add(new JNDIInfo(trim(XMLUtil.getSubtreeValue(refTree, refNameElement)),
                    trim(XMLUtil.getSubtreeValue(refTree, JNDI_NAME))));
        }
    }

    /**
     * Trims surrounding whitespace and lets null through unchanged.
     */
    static String trim(String value) {
        return value == null ? null : value.trim();
    }

    public String getSystemID() {
        return "system id";
    }

    public String getPublicID() {
        return "public id";
    }

    /**
     * This -1 is what readConfigureValue hands to XMLUtil.process as the type.
     */
    public int getType() {
        return -1;
    }

    /**
     * Reads the file; a file that cannot be read or converted is reported and yields null.
     */
    public static Object readConfigureValue(String path) {
        WLJarConverter converter = new WLJarConverter();
        // Try-with-resources closes the stream whether parsing succeeds or throws.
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
     * This converter builds no tree from a descriptor. It returns null.
     */
    public XMLTree constructXMLTree(Object object) {
        return null;
    }
}
