/*
 * Binds the web-app-type content: one ordered list holding every child element the refs allow,
 * plus the version and metadata-complete attributes. The list keeps elements of different kinds
 * interleaved in document order instead of giving each kind its own field, so callers walk it and
 * test each entry. equals, copyTo and clone treat the list and the two attributes through
 * jaxb2-commons strategies, as the sibling binding types do. Three nested classes give servlet,
 * servlet-mapping and filter-mapping their own root elements over the shared types, and
 * FilterMapping also offers single-item getters.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Java class for web-appType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "web-appType", propOrder = {
    "descriptionAndDisplayNameAndIcon"
})
public class WebAppType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Every ref names an element in the Java EE namespace with type JAXBElement, so entries come
    // as JAXBElement wrappers. Each wrapper's element name tells which child it is, and its value
    // holds the content. All the kinds share this one list, which is how their relative order
    // survives a read and write.
    @XmlElementRefs({
        @XmlElementRef(name = "description", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "display-name", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "distributable", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "context-param", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "filter", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "filter-mapping", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "listener", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "servlet", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "servlet-mapping", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "session-config", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "mime-mapping", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "welcome-file-list", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "error-page", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "taglib", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "jsp-config", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "security-constraint", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "login-config", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "security-role", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "env-entry", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "ejb-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "ejb-local-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "service-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "resource-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "resource-env-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "message-destination-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "persistence-context-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "persistence-unit-ref", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "post-construct", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "pre-destroy", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "data-source", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "message-destination", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "locale-encoding-mapping-list", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "module-name", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
        @XmlElementRef(name = "absolute-ordering", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class)
    })
    protected List<Object> descriptionAndDisplayNameAndIcon;
    // A required attribute. CollapsedStringAdapter trims and collapses whitespace on reading, so "
    // 3.0 " becomes "3.0" and "3.0  beta" becomes "3.0 beta". The adapter works on
    // java.lang.String, which is why the type is written out in full.
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;
    // Boxed so that absence can be told apart: null means the attribute was not in the document.
    @XmlAttribute(name = "metadata-complete")
    protected Boolean metadataComplete;

    // Never returns null. The first call stores a new empty list, and the live list is returned,
    // so children are added and removed through it.
    public List<Object> getDescriptionAndDisplayNameAndIcon() {
        if (descriptionAndDisplayNameAndIcon == null) {
            descriptionAndDisplayNameAndIcon = new ArrayList<Object>();
        }
        return this.descriptionAndDisplayNameAndIcon;
    }

    public void setDescriptionAndDisplayNameAndIcon(List<Object> value) {
        this.descriptionAndDisplayNameAndIcon = value;
    }

    // False for an empty list as well as for null.
    public boolean isSetDescriptionAndDisplayNameAndIcon() {
        return ((this.descriptionAndDisplayNameAndIcon!= null)&&(!this.descriptionAndDisplayNameAndIcon.isEmpty()));
    }

    public void unsetDescriptionAndDisplayNameAndIcon() {
        this.descriptionAndDisplayNameAndIcon = null;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // May return null. Unboxing it straight into a boolean throws NullPointerException, so check
    // isSetMetadataComplete first or compare with Boolean.TRUE.
    public Boolean isMetadataComplete() {
        return metadataComplete;
    }

    public void setMetadataComplete(Boolean value) {
        this.metadataComplete = value;
    }

    public boolean isSetMetadataComplete() {
        return (this.metadataComplete!= null);
    }

    // Rejects null and non-WebAppType arguments first; a WebApp passes, being a subclass. An unset
    // list is replaced by null before comparing, so null and empty lists match. version and
    // metadataComplete go to the strategy as they are.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebAppType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebAppType that = ((WebAppType) object);
        {
            List<Object> lhsDescriptionAndDisplayNameAndIcon = (this.isSetDescriptionAndDisplayNameAndIcon()?this.getDescriptionAndDisplayNameAndIcon():null);
            List<Object> rhsDescriptionAndDisplayNameAndIcon = (that.isSetDescriptionAndDisplayNameAndIcon()?that.getDescriptionAndDisplayNameAndIcon():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "descriptionAndDisplayNameAndIcon", lhsDescriptionAndDisplayNameAndIcon), LocatorUtils.property(thatLocator, "descriptionAndDisplayNameAndIcon", rhsDescriptionAndDisplayNameAndIcon), lhsDescriptionAndDisplayNameAndIcon, rhsDescriptionAndDisplayNameAndIcon)) {
                return false;
            }
        }
        {
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        {
            Boolean lhsMetadataComplete = this.isMetadataComplete();
            Boolean rhsMetadataComplete = that.isMetadataComplete();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "metadataComplete", lhsMetadataComplete), LocatorUtils.property(thatLocator, "metadataComplete", rhsMetadataComplete), lhsMetadataComplete, rhsMetadataComplete)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance dispatches on the runtime class, so cloning a WebApp yields a WebApp.
        // copyTo(Object) then reaches the overriding copyTo in that subclass, which calls back
        // into the copyTo here.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A target of another type is returned untouched. Otherwise each of the three values is
        // copied or cleared. For example, a source with version "3.0", no metadata-complete and no
        // children leaves the target with version copied and the other two null, whatever the
        // target held before.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebAppType) {
            final WebAppType copy = ((WebAppType) draftCopy);
            if (this.isSetDescriptionAndDisplayNameAndIcon()) {
                List<Object> sourceDescriptionAndDisplayNameAndIcon = this.getDescriptionAndDisplayNameAndIcon();
                // An unchecked cast. The strategy receives the whole mixed list and must return a
                // list for it.
                List<Object> copyDescriptionAndDisplayNameAndIcon = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "descriptionAndDisplayNameAndIcon", sourceDescriptionAndDisplayNameAndIcon), sourceDescriptionAndDisplayNameAndIcon));
                copy.setDescriptionAndDisplayNameAndIcon(copyDescriptionAndDisplayNameAndIcon);
            } else {
                copy.unsetDescriptionAndDisplayNameAndIcon();
            }
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
            if (this.isSetMetadataComplete()) {
                Boolean sourceMetadataComplete = this.isMetadataComplete();
                Boolean copyMetadataComplete = ((Boolean) strategy.copy(LocatorUtils.property(locator, "metadataComplete", sourceMetadataComplete), sourceMetadataComplete));
                copy.setMetadataComplete(copyMetadataComplete);
            } else {
                copy.metadataComplete = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebAppType();
    }

    // Makes servlet a root element backed by ServletType. Equality requires both sides to be this
    // nested class, and copies are made as this class.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    @XmlRootElement(name = "servlet")
    public static class Servlet extends ServletType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            // A plain ServletType with the same content fails here before ServletType compares
            // anything.
            if (!(object instanceof Servlet)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            if (!super.equals(thisLocator, thatLocator, object, strategy)) {
                return false;
            }
            return true;
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target becomes a new WebAppType.Servlet, which ServletType's copyTo then
            // fills.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            super.copyTo(locator, draftCopy, strategy);
            return draftCopy;
        }

        public Object createNewInstance() {
            return new WebAppType.Servlet();
        }

    }

    // Makes servlet-mapping a root element backed by ServletMappingType, with equality and copying
    // kept to this nested class in the same way as Servlet.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    @XmlRootElement(name = "servlet-mapping")
    public static class ServletMapping extends ServletMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            // Only another ServletMapping passes; its content is then compared by the parent.
            if (!(object instanceof ServletMapping)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            if (!super.equals(thisLocator, thatLocator, object, strategy)) {
                return false;
            }
            return true;
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            super.copyTo(locator, draftCopy, strategy);
            return draftCopy;
        }

        public Object createNewInstance() {
            return new WebAppType.ServletMapping();
        }

    }

    // Makes filter-mapping a root element backed by FilterMappingType, whose mixed list of url
    // patterns and servlet names the two getters below search.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    @XmlRootElement(name = "filter-mapping")
    public static class FilterMapping extends FilterMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        // The filter-mapping of the Servlet 2.4 schema held a single url-pattern or servlet-name.
        // These give the first one of each kind for code written against that form.
        public UrlPatternType getUrlPattern() {
            // Scans in list order and returns at the first match, or null when there is no
            // UrlPatternType. For example, a list of [servlet name s, pattern a, pattern b] gives
            // a here and s from getServletName, while b is reachable only through the list.
            for (Object item : getUrlPatternOrServletName()) {
                if (item instanceof UrlPatternType) {
                    return ((UrlPatternType) item);
                }
            }
            return null;
        }

        public ServletNameType getServletName() {
            // The same scan for ServletNameType. Any names after the first are not returned, so
            // read the list itself to see them all.
            for (Object item : getUrlPatternOrServletName()) {
                if (item instanceof ServletNameType) {
                    return ((ServletNameType) item);
                }
            }
            return null;
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            // A FilterMapping equals only another FilterMapping; the shared list is then compared
            // by the parent.
            if (!(object instanceof FilterMapping)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            if (!super.equals(thisLocator, thatLocator, object, strategy)) {
                return false;
            }
            return true;
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target becomes a new WebAppType.FilterMapping, and FilterMappingType's copyTo
            // fills the draft that is returned.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            super.copyTo(locator, draftCopy, strategy);
            return draftCopy;
        }

        public Object createNewInstance() {
            return new WebAppType.FilterMapping();
        }

    }

}
