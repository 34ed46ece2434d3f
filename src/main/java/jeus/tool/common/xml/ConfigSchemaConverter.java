/*
 * Reads a configuration schema document into a tree of ConfigContainer objects. getUserObject maps
 * a ConfigContainer or ConfigExclusiveContainer element to the matching object and copies its
 * attributes. It then adds a ConfigItem for each ConfigItem child, with that item's CandidateValue
 * texts, and recurses into nested container elements. The inherited load methods parse the file
 * against PUBLIC_ID and the system ID built by getSystemID, then hand the resulting XMLTree to
 * getUserObject.
 */
package jeus.tool.common.xml;

import java.util.Enumeration;

import jeus.tool.configui.schema.ConfigContainer;
import jeus.tool.configui.schema.ConfigExclusiveContainer;
import jeus.tool.configui.schema.ConfigItem;

public class ConfigSchemaConverter extends XMLConverter {

    /**
     * Appended to getDTDDir() in getSystemID, giving the DTD location used when parsing and the
     * default written on save.
     */
    public final static String SYSTEM_ID = "jeus-xml.dtd";
    public final static String PUBLIC_ID = "-//Example Vendor, Inc.//DTD EJB Main Config 1.0//EN";

    /**
     * Element names compared against XMLTree names in getUserObject.
     */
    public final static String CONFIG_CONTAINER = "ConfigContainer";
    public final static String CONFIG_EXCLUSIVE_CONTAINER = "ConfigExclusiveContainer";
    public final static String CONFIG_ITEM = "ConfigItem";
    public final static String CANDIDATE_VALUE = "CandidateValue";

    /**
     * Attribute names read from container and item elements. Each value is passed as read to the
     * corresponding setter.
     */
    public final static String NAME = "Name";
    public final static String DISPLAY_NAME = "DisplayName";
    public final static String MULTI = "Multi";
    public final static String ADVANCED = "Advanced";
    public final static String COMPLEX = "Complex";
    public final static String ITEM_TYPE = "ItemType";
    public final static String DEFAULT_VALUE = "DefaultValue";
    public final static String REQUIRED = "Required";
    public final static String MULTI_DISPLAY_NAME = "MultiDisplayName";
    public final static String MULTI_COLUMN_PARSER = "MultiColumnParser";
    public final static String LAYOUT = "LayOut";
    public final static String SUBLAYOUT = "SubLayOut";
    public final static String SMALL_ICON = "SmallIcon";
    public final static String BIG_ICON = "BigIcon";
    public final static String GENERAL_SMALL_ICON = "GeneralSmallIcon";
    public final static String GENERAL_BIG_ICON = "GeneralBigIcon";
    public final static String CONTAINER_UI_CLASS = "ContainerUIClass";
    public final static String SUB_CONTAINER_UI_CLASS = "SubContainerUIClass";
    public final static String TAB_LISTENER_CLASS = "TabListenerClass";
    public final static String TYPE = "Type";

    public final static String DESCRIPTION = "Description";
    public final static String XML_TYPE = "XMLType";

    public ConfigSchemaConverter() {}

    /**
     * Returns -1, which the inherited load methods pass as the type argument to XMLUtil.process.
     */
    public int getType() {
        return -1;
    }

    public String getSystemID() {
        return getDTDDir() + SYSTEM_ID;
    }

    public String getPublicID() {
        return PUBLIC_ID;
    }

    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        ConfigContainer container = null;

        // Any other root name yields null rather than an exception, so loading an unrelated
        // document returns null.
        if (!xmlTree.getName().equals(CONFIG_CONTAINER) && !xmlTree.getName().equals(CONFIG_EXCLUSIVE_CONTAINER))
            return null;

        // A ConfigExclusiveContainer element produces the subclass, and both kinds share the
        // attribute copying below.
        if (xmlTree.getName().equals(CONFIG_CONTAINER))
            container = new ConfigContainer();
        else if (xmlTree.getName().equals(CONFIG_EXCLUSIVE_CONTAINER))
            container = new ConfigExclusiveContainer();

        container.setName(xmlTree.getAttribute(NAME));
        container.setDisplayName(xmlTree.getAttribute(DISPLAY_NAME));
        container.setDescription(xmlTree.getAttribute(DESCRIPTION));
        container.setMultiDisplayName(xmlTree.getAttribute(MULTI_DISPLAY_NAME));
        container.setMultiColumnParser(xmlTree.getAttribute(MULTI_COLUMN_PARSER));
        container.setMulti(xmlTree.getAttribute(MULTI));
        container.setComplex(xmlTree.getAttribute(COMPLEX));
        container.setRequired(xmlTree.getAttribute(REQUIRED));
        container.setAdvanced(xmlTree.getAttribute(ADVANCED));
        container.setType(xmlTree.getAttribute(TYPE));
        container.setContainerUIClass(xmlTree.getAttribute(CONTAINER_UI_CLASS));
        container.setSubContainerUIClass(xmlTree.getAttribute(SUB_CONTAINER_UI_CLASS));
        container.setLayOut(xmlTree.getAttribute(LAYOUT));
        container.setSubLayOut(xmlTree.getAttribute(SUBLAYOUT));
        container.setSmallIcon(xmlTree.getAttribute(SMALL_ICON));
        container.setBigIcon(xmlTree.getAttribute(BIG_ICON));
        container.setGeneralSmallIcon(xmlTree.getAttribute(GENERAL_SMALL_ICON));
        container.setGeneralBigIcon(xmlTree.getAttribute(GENERAL_BIG_ICON));
        container.setTabListenerClass(xmlTree.getAttribute(TAB_LISTENER_CLASS));

        // Items are read before nested containers, so a container's items are added first.
        Enumeration itemEnum = xmlTree.elements(CONFIG_ITEM);
        while (itemEnum.hasMoreElements()) {
            XMLTree itemTree = (XMLTree) itemEnum.nextElement();

            ConfigItem citem = new ConfigItem();
            citem.setName(itemTree.getAttribute(NAME));
            citem.setDisplayName(itemTree.getAttribute(DISPLAY_NAME));
            citem.setDescription(itemTree.getAttribute(DESCRIPTION));
            citem.setMulti(itemTree.getAttribute(MULTI));
            citem.setItemType(itemTree.getAttribute(ITEM_TYPE));
            citem.setDefaultValue(itemTree.getAttribute(DEFAULT_VALUE));
            citem.setRequired(itemTree.getAttribute(REQUIRED));

            // Unlike the other attributes, XMLType is applied only when present. An item without
            // it keeps whatever xmlType a new ConfigItem starts with.
            String xmlType = itemTree.getAttribute(XML_TYPE);

            if (xmlType != null) {
                citem.setXmlType(xmlType);
            }

            // Each CandidateValue child contributes its element text, in enumeration order, as one
            // allowed value.
            Enumeration candidateEnum = itemTree.elements(CANDIDATE_VALUE);
            while (candidateEnum.hasMoreElements()) {
                XMLTree candidateTree = (XMLTree) candidateEnum.nextElement();
                citem.addCandidateValue(candidateTree.getValue());
            }

            container.addConfigItem(citem);
        }

        // Nested containers are built by recursion. The cast never receives null, because the name
        // already matches a container element. All ordinary nested containers are added before any
        // exclusive ones in the next pass.
        Enumeration containerEnum = xmlTree.elements(CONFIG_CONTAINER);
        while (containerEnum.hasMoreElements()) {
            XMLTree containerTree = (XMLTree) containerEnum.nextElement();
            ConfigContainer cConfig = (ConfigContainer) getUserObject(containerTree);
            container.addConfigContainer(cConfig);
        }

        Enumeration containerExclusiveEnum = xmlTree.elements(CONFIG_EXCLUSIVE_CONTAINER);
        while (containerExclusiveEnum.hasMoreElements()) {
            XMLTree containerExclusiveTree = (XMLTree) containerExclusiveEnum.nextElement();
            ConfigContainer cConfig = (ConfigContainer) getUserObject(containerExclusiveTree);
            container.addConfigContainer(cConfig);
        }

        return container;
    }

    /**
     * Always returns null, because this converter builds no XMLTree from a ConfigContainer.
     */
    public XMLTree constructXMLTree(Object object) {
        return null;
    }
}
