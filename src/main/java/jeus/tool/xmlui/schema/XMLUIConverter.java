/*
 * Converts a parsed UI-schema XML tree into a hierarchy of XMLUIContainer nodes holding
 * XMLUIElement leaves, in the read direction only, since constructXMLTree returns null. The
 * one-argument getUserObject is the entry point. It unwraps an optional "xmlui" root, takes that
 * root's target-namespace, and hands the first "container" child to the two-argument overload.
 * That overload copies attributes onto a new container and turns each "element" child into an
 * XMLUIElement with its "item" candidates. It then recurses into nested container, choice and
 * blind children, passing the same namespace down to every node.
 */
package jeus.tool.xmlui.schema;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;

public class XMLUIConverter extends XMLConverter {
    public static final String SYSTEM_ID = "jeus-xml.dtd";
    public static final String PUBLIC_ID = "-//Tmax Soft, Inc.//DTD EJB Main Config 1.0//EN";

    /**
     * Tag names the converter dispatches on; a root tag other than container, choice or blind is
     * rejected with a printed message and a null result.
     */
    public static final String CONFIG_CONTAINER = "container";
    public static final String CONFIG_EXCLUSIVE_CONTAINER = "choice";
    public static final String CONFIG_ITEM = "element";
    public static final String CANDIDATE_VALUE = "item";

    /**
     * Attribute names looked up on container and element tags through XMLTree.getAttribute; an
     * absent attribute simply leaves the corresponding setter fed with whatever getAttribute
     * returns for it.
     */
    public static final String NAME = "name";
    public static final String DISPLAY_NAME = "display-name";
    public static final String MULTI = "list";
    public static final String ADVANCED = "advanced";
    public static final String COMPLEX = "complex";
    /**
     * ITEM_TYPE and TYPE name the same attribute string; ITEM_TYPE is read for element tags and
     * TYPE for container tags.
     */
    public static final String ITEM_TYPE = "type";
    public static final String DEFAULT_VALUE = "default";
    public static final String REQUIRED = "required";
    public static final String BLIND = "blind";
    public static final String EXPERT = "expert";

    public static final String LENGTH = "length";
    public static final String MAX_LENGTH = "max-length";
    public static final String MIN_LENGTH = "min-length";
    public static final String MIN_INCLUSIVE = "min-inclusive";
    public static final String MAX_INCLUSIVE = "max-inclusive";
    public static final String MAX_EXCLUSIVE = "max-exclusive";
    public static final String MIN_EXCLUSIVE = "min-exclusive";
    public static final String PATTERN = "pattern";

    public static final String SELECTABLE = "selectable";
    public static final String VALIDATOR = "validator";
    public static final String FILL = "fill";
    public static final String DIRECTION = "direction";
    public static final String COLUMNS = "columns";
    public static final String MIN_OCCURS = "min-occurs";
    public static final String MAX_OCCURS = "max-occurs";
    public static final String MULTI_DISPLAY_NAME = "multi-display-name";
    public static final String MULTI_COLUMN_PARSER = "column-parser";

    public static final String LAYOUT = "layout";
    public static final String SUBLAYOUT = "sub-layout";
    public static final String SMALL_ICON = "small-icon";
    public static final String BIG_ICON = "big-icon";
    public static final String GENERAL_SMALL_ICON = "general-small-icon";
    public static final String GENERAL_BIG_ICON = "general-big-icon";
    public static final String CONTAINER_UI_CLASS = "container-ui-class";
    public static final String SUB_CONTAINER_UI_CLASS = "subcontainer-ui-class";
    public static final String ELEMENT_UI_CLASS = "element-ui-class";
    public static final String READONLY = "readonly";
    public static final String LIST_MODE = "list-mode";
    public static final String TAB_LISTENER_CLASS = "tab-listener-class";
    
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String XML_TYPE = "xml-type";

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public String getSystemID() {
        // No separator is inserted between getDTDDir() and the DTD file name, so the directory
        // string supplies any trailing separator the path needs.
        return getDTDDir() + SYSTEM_ID;
    }

    @Override
    public String getPublicID() {
        return PUBLIC_ID;
    }

    /**
     * Constructs the user objects using the XMLTree obtained from the stream.
     * @param xmlTree type XMLTree XMLTree object having data extracted from a xml file
     * @return type Object The user object constructed
     */
    public Object getUserObject(XMLTree xmlTree, String namespaceURI) {
        // Builds one container node and its whole subtree. The result is an XMLUIContainer or
        // XMLUIChoice, or null for an unaccepted tag; a non-numeric count or length attribute
        // makes Integer.parseInt throw NumberFormatException out of this method.
        XMLUIContainer container = null;
        Enumeration e;
        if (!xmlTree.getName().equals(CONFIG_CONTAINER) && !xmlTree.getName().equals(CONFIG_EXCLUSIVE_CONTAINER) && !xmlTree.getName().equals(BLIND)) {
            System.err.println("invalid element:" + xmlTree.getName());
            return null;
        }

        // container maps to XMLUIContainer, choice to XMLUIChoice, and blind to a plain container
        // flagged blind; the guard above means one branch always runs, so container is non-null
        // from here on.
        if (xmlTree.getName().equals(CONFIG_CONTAINER)) {
            container = new XMLUIContainer();
        }
        else if (xmlTree.getName().equals(CONFIG_EXCLUSIVE_CONTAINER)) {
            container = new XMLUIChoice();
        }
        else if (xmlTree.getName().equals(BLIND)) {
            container = new XMLUIContainer();
            container.setBlind(Boolean.TRUE.toString());
        }

        container.setName(xmlTree.getAttribute(NAME));
        container.setNamespaceURI(namespaceURI);
        if( namespaceURI == null ) 
        {
            System.err.println(namespaceURI);
        }

        // A blind container's name attribute is replaced by a generated "$blind_" + current millis
        // + "$" name, for example "$blind_12345$" when the clock reads 12345.
        if( (container.getBlind() != null) && (container.getBlind().equals(Boolean.TRUE.toString())) ) {
            container.setName("$blind_" + System.currentTimeMillis() + "$");
        }

        container.setDisplayName(xmlTree.getAttribute(DISPLAY_NAME));
        container.setDescription(xmlTree.getAttribute(DESCRIPTION));
        container.setMultiDisplayName(xmlTree.getAttribute(MULTI_DISPLAY_NAME));
        container.setMultiColumnParser(xmlTree.getAttribute(MULTI_COLUMN_PARSER));
		container.setMulti(xmlTree.getAttribute(MULTI));
        container.setComplex(xmlTree.getAttribute(COMPLEX));
        container.setRequired(xmlTree.getAttribute(REQUIRED));
        container.setExpert(xmlTree.getAttribute(EXPERT));

		container.setType(xmlTree.getAttribute(TYPE));
        container.setContainerUIClass(xmlTree.getAttribute(CONTAINER_UI_CLASS));
        container.setSubContainerUIClass(xmlTree.getAttribute(SUB_CONTAINER_UI_CLASS));
        container.setLayOut(xmlTree.getAttribute(LAYOUT));
        container.setSubLayOut(xmlTree.getAttribute(SUBLAYOUT));

        // This runs after the layout attribute was copied, so a blind container ends up with
        // layout "flat" whatever its layout attribute says.
        if( (container.getBlind() != null) && (container.getBlind().equals(Boolean.TRUE.toString())) ) {
            container.setLayOut("flat");
        }

        container.setSmallIcon(xmlTree.getAttribute(SMALL_ICON));
        container.setBigIcon(xmlTree.getAttribute(BIG_ICON));
        container.setGeneralSmallIcon(xmlTree.getAttribute(GENERAL_SMALL_ICON));
        container.setGeneralBigIcon(xmlTree.getAttribute(GENERAL_BIG_ICON));
        container.setSelectable(xmlTree.getAttribute(SELECTABLE));
        container.setFill(xmlTree.getAttribute(FILL));
        container.setReadonly(xmlTree.getAttribute(READONLY));
        // A list-mode that is absent or only whitespace falls back to "arm".
        String listmode = xmlTree.getAttribute(LIST_MODE);
        if (listmode == null || listmode.trim().length() == 0) {
            container.setListmode("arm");
        }
        else {
            container.setListmode(listmode);
        }
        
        // Occurrence bounds are set in two passes: required="true" gives minOccurs 1 and
        // list="true" gives maxOccurs Integer.MAX_VALUE, then explicit min-occurs and max-occurs,
        // read afterwards, override them. For example, required="true" with min-occurs="0" ends
        // with minOccurs 0. Boolean.valueOf(null) is false, so a missing flag changes nothing.
        if (Boolean.valueOf(xmlTree.getAttribute(REQUIRED))) {
            container.setMinOccurs(1);
        }
        if (Boolean.valueOf(xmlTree.getAttribute(MULTI))) {
            container.setMaxOccurs(Integer.MAX_VALUE);
        }
        String minOccurs = xmlTree.getAttribute(MIN_OCCURS);
        if (minOccurs != null && (!minOccurs.equals(""))) {
            container.setMinOccurs(Integer.parseInt(minOccurs));
        }
        String maxOccurs = xmlTree.getAttribute(MAX_OCCURS);
        if (maxOccurs != null && (!maxOccurs.equals(""))) {
            // "unbounded" maps to Integer.MAX_VALUE; any other non-empty value must be a decimal
            // integer.
            if (maxOccurs.equals("unbounded")) {
                container.setMaxOccurs(Integer.MAX_VALUE);
            }
            else {
                container.setMaxOccurs(Integer.parseInt(maxOccurs));
            }
        }
        // columns is a comma list of "name" or "name:expr" tokens. Each token is trimmed and split
        // at its first colon, and a bare token serves as both name and expression. For example,
        // "id, label:getLabel()" gives names [id, label] and exprs [id, getLabel()], and the two
        // arrays stay index-aligned.
        String columns = xmlTree.getAttribute(COLUMNS);
        if( columns != null ) {
            StringTokenizer stk = new StringTokenizer(columns, ",");
            ArrayList columnNames = new ArrayList();
            ArrayList columnExprs = new ArrayList();
            while(stk.hasMoreTokens() ) {
                String token = stk.nextToken().trim();
                int c = token.indexOf(":");
                String name = null;
                String expr = null;
                if( c < 0 ) {
                    name = token;
                    expr = token;
                }
                else {
                    name = token.substring(0, c);
                    expr = token.substring(c + 1);
                }
                columnNames.add(name);
                columnExprs.add(expr);
            }
            container.setColumnNames((String[]) columnNames.toArray(new String[columnNames.size()]));
            container.setColumnExprs((String[]) columnExprs.toArray(new String[columnExprs.size()]));
        }
        container.setTabListenerClass(xmlTree.getAttribute(TAB_LISTENER_CLASS));

        // Each element child becomes one XMLUIElement, added in document order and given the
        // container's namespace.
        e = xmlTree.elements(CONFIG_ITEM);
        while (e.hasMoreElements()) {
            XMLTree itemTree = (XMLTree) e.nextElement();
            XMLUIElement citem = new XMLUIElement();
            citem.setName(itemTree.getAttribute(NAME));
            citem.setDisplayName(itemTree.getAttribute(DISPLAY_NAME));
            citem.setDescription(itemTree.getAttribute(DESCRIPTION));
            citem.setMulti(itemTree.getAttribute(MULTI));
            citem.setItemType(itemTree.getAttribute(ITEM_TYPE));
            citem.setDefaultValue(itemTree.getAttribute(DEFAULT_VALUE));
            citem.setNamespaceURI(namespaceURI);
            // Length facets are set only when the attribute has non-blank text; otherwise
            // XMLUIElement keeps its defaults of minLength 0, maxLength Integer.MAX_VALUE and
            // length -1.
            String minLength = itemTree.getAttribute(MIN_LENGTH);
            if( minLength != null && minLength.trim().length() > 0 ) {
                    citem.setMinLength(Integer.parseInt(minLength));
            }
            String maxLength = itemTree.getAttribute(MAX_LENGTH);
            if( maxLength != null && maxLength.trim().length() > 0 ) {
                    citem.setMaxLength(Integer.parseInt(maxLength));
            }
            String length = itemTree.getAttribute(LENGTH);
            if( length != null && length.trim().length() > 0 ) {
                    citem.setLength(Integer.parseInt(length));
            }
            citem.setMinInclusive(itemTree.getAttribute(MIN_INCLUSIVE));
            citem.setMaxInclusive(itemTree.getAttribute(MAX_INCLUSIVE));
            citem.setMinExclusive(itemTree.getAttribute(MIN_EXCLUSIVE));
            citem.setMaxExclusive(itemTree.getAttribute(MAX_EXCLUSIVE));
            citem.setPattern(itemTree.getAttribute(PATTERN));
            citem.setElementUIClass(itemTree.getAttribute(ELEMENT_UI_CLASS));
            citem.setReadonly(itemTree.getAttribute(READONLY));
            
            // Same two-pass occurrence rule as for containers. XMLUIElement.getMulti and
            // getRequired derive their answers from these counts, not from the stored list and
            // required strings, so min-occurs="2" reports required "true".
            if (Boolean.valueOf(itemTree.getAttribute(REQUIRED))) {
                citem.setMinOccurs(1);
            }
            if (Boolean.valueOf(itemTree.getAttribute(MULTI))) {
                citem.setMaxOccurs(Integer.MAX_VALUE);
            }
            minOccurs = itemTree.getAttribute(MIN_OCCURS);
            if (minOccurs != null && (!minOccurs.equals(""))) {
                citem.setMinOccurs(Integer.parseInt(minOccurs));
            }
            maxOccurs = itemTree.getAttribute(MAX_OCCURS);
            if (maxOccurs != null && (!maxOccurs.equals(""))) {
                if (maxOccurs.equals("unbounded")) {
                    citem.setMaxOccurs(Integer.MAX_VALUE);
                }
                else {
                    citem.setMaxOccurs(Integer.parseInt(maxOccurs));
                }
            }

            citem.setValidator(itemTree.getAttribute(VALIDATOR));
            String xmlType = itemTree.getAttribute(XML_TYPE);
            // The xml type is only overwritten when present, so an element without the attribute
            // keeps its default "element".
            if (xmlType != null) {
                citem.setXmlType(xmlType);
            }

            // Each item child's text value becomes one candidate value, appended in document
            // order.
            Enumeration candidateEnum = itemTree.elements(CANDIDATE_VALUE);
            while (candidateEnum.hasMoreElements()) {
                XMLTree candidateTree = (XMLTree) candidateEnum.nextElement();
                citem.addCandidateValue(candidateTree.getValue());
            } //while

            container.addConfigItem(citem);
        } //while

        // Nested children are recursed into grouped by tag: all containers first, then all
        // choices, then all blinds. Sibling order across mixed tags is therefore not kept. Because
        // only these three tags are enumerated, the recursive call never takes its null branch
        // here.
        e = xmlTree.elements(CONFIG_CONTAINER);
        while (e.hasMoreElements()) {
            XMLTree containerTree = (XMLTree) e.nextElement();
            XMLUIContainer cConfig = (XMLUIContainer) getUserObject(containerTree, namespaceURI);
            container.addConfigContainer(cConfig);
        } //while

        e = xmlTree.elements(CONFIG_EXCLUSIVE_CONTAINER);
        while (e.hasMoreElements()) {
            XMLTree containerExclusiveTree = (XMLTree) e.nextElement();
            XMLUIContainer cConfig = (XMLUIContainer) getUserObject(containerExclusiveTree, namespaceURI);
            container.addConfigContainer(cConfig);
        }
        e = xmlTree.elements(BLIND);
        while (e.hasMoreElements()) {
            XMLTree blindTree = (XMLTree) e.nextElement();
            XMLUIContainer cConfig = (XMLUIContainer) getUserObject(blindTree, namespaceURI);
            container.addConfigContainer(cConfig);
        }
        return container;

    }

    /**
     * With an "xmlui" root, target-namespace becomes the namespace and only the first container
     * child is converted; any other root is converted directly with a null namespace.
     */
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        String namespaceURI = null;
        if( xmlTree.getName().equals("xmlui") ) {
            namespaceURI = xmlTree.getAttribute("target-namespace");
            xmlTree = xmlTree.getFirstElement(CONFIG_CONTAINER);
            return getUserObject(xmlTree, namespaceURI);
        }
        else {
            return getUserObject(xmlTree, namespaceURI);
        }
    }

    /**
     * Constructs XMLTree using the user object.
     * @param object type Object The user object that needs to be converted
     * @return type XMLTree The XMLTree object constructed using the user
     *         object specified.
     */
    public XMLTree constructXMLTree(final Object object) {
        return null;
    }

}
