/*
 * Describes one servlet declaration as an object that JAXB binds, reading and writing its fields
 * directly in the order the annotation lists. Single-valued properties are plain references where
 * null means absent. The four list properties are created lazily by their getters and count as
 * unset when null or empty. The locator-based equals and copyTo visit the twelve properties in
 * propOrder. The no-argument equals, clone and copyTo reach them with null locators and the shared
 * JAXB strategy instances.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 * <p>Java class for servletType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servletType", propOrder = {
    "description",
    "displayName",
    "servletName",
    "servletClass",
    "jspFile",
    "initParam",
    "loadOnStartup",
    "enabled",
    "asyncSupported",
    "runAs",
    "securityRoleRef",
    "multipartConfig"
})
public class ServletType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so JAXB names the element after the field; the same holds for
    // enabled. It stays null until its getter or setter runs.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // Marked required in the mapping; nothing in this class rejects a null.
    @XmlElement(name = "servlet-name", required = true)
    protected ServletNameType servletName;
    // servletClass and jspFile are separate fields and both may be set at once; this class
    // enforces no choice between them.
    @XmlElement(name = "servlet-class")
    protected FullyQualifiedClassType servletClass;
    @XmlElement(name = "jsp-file")
    protected JspFileType jspFile;
    @XmlElement(name = "init-param")
    protected List<ParamValueType> initParam;
    // Spelled as java.lang.String because the bare name String in this package resolves to the
    // same-package type that ServletNameType extends. The value is kept as raw text; nothing here
    // parses it as a number.
    @XmlElement(name = "load-on-startup")
    protected java.lang.String loadOnStartup;
    protected TrueFalseType enabled;
    @XmlElement(name = "async-supported")
    protected TrueFalseType asyncSupported;
    @XmlElement(name = "run-as")
    protected RunAsType runAs;
    @XmlElement(name = "security-role-ref")
    protected List<SecurityRoleRefType> securityRoleRef;
    @XmlElement(name = "multipart-config")
    protected MultipartConfigType multipartConfig;

    // Returns the stored list, creating an empty ArrayList on the first call if the field is null.
    // Changes made through it are changes to this object.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the caller's reference without copying it; null makes the property absent again.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset, so calling getDescription alone never makes this true.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Detaches the list; a list handed out earlier keeps its contents but no longer belongs to
    // this object.
    public void unsetDescription() {
        this.description = null;
    }

    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public ServletNameType getServletName() {
        return servletName;
    }

    public void setServletName(ServletNameType value) {
        this.servletName = value;
    }

    public boolean isSetServletName() {
        return (this.servletName!= null);
    }

    public FullyQualifiedClassType getServletClass() {
        return servletClass;
    }

    public void setServletClass(FullyQualifiedClassType value) {
        this.servletClass = value;
    }

    public boolean isSetServletClass() {
        return (this.servletClass!= null);
    }

    public JspFileType getJspFile() {
        return jspFile;
    }

    public void setJspFile(JspFileType value) {
        this.jspFile = value;
    }

    public boolean isSetJspFile() {
        return (this.jspFile!= null);
    }

    // Follows the same lazy-create rule as getDescription; init parameters are added through the
    // returned list.
    public List<ParamValueType> getInitParam() {
        if (initParam == null) {
            initParam = new ArrayList<ParamValueType>();
        }
        return this.initParam;
    }

    public void setInitParam(List<ParamValueType> value) {
        this.initParam = value;
    }

    // Returns false for a null or empty list, which equals and copyTo rely on to treat both alike.
    public boolean isSetInitParam() {
        return ((this.initParam!= null)&&(!this.initParam.isEmpty()));
    }

    public void unsetInitParam() {
        this.initParam = null;
    }

    public java.lang.String getLoadOnStartup() {
        return loadOnStartup;
    }

    public void setLoadOnStartup(java.lang.String value) {
        this.loadOnStartup = value;
    }

    // Null means absent; an empty java.lang.String still counts as set.
    public boolean isSetLoadOnStartup() {
        return (this.loadOnStartup!= null);
    }

    public TrueFalseType getEnabled() {
        return enabled;
    }

    public void setEnabled(TrueFalseType value) {
        this.enabled = value;
    }

    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    public TrueFalseType getAsyncSupported() {
        return asyncSupported;
    }

    public void setAsyncSupported(TrueFalseType value) {
        this.asyncSupported = value;
    }

    public boolean isSetAsyncSupported() {
        return (this.asyncSupported!= null);
    }

    public RunAsType getRunAs() {
        return runAs;
    }

    public void setRunAs(RunAsType value) {
        this.runAs = value;
    }

    public boolean isSetRunAs() {
        return (this.runAs!= null);
    }

    // Creates the role reference list on first use and hands back the stored list.
    public List<SecurityRoleRefType> getSecurityRoleRef() {
        if (securityRoleRef == null) {
            securityRoleRef = new ArrayList<SecurityRoleRefType>();
        }
        return this.securityRoleRef;
    }

    public void setSecurityRoleRef(List<SecurityRoleRefType> value) {
        this.securityRoleRef = value;
    }

    // An empty list reads as unset here, just like a null one.
    public boolean isSetSecurityRoleRef() {
        return ((this.securityRoleRef!= null)&&(!this.securityRoleRef.isEmpty()));
    }

    public void unsetSecurityRoleRef() {
        this.securityRoleRef = null;
    }

    public MultipartConfigType getMultipartConfig() {
        return multipartConfig;
    }

    public void setMultipartConfig(MultipartConfigType value) {
        this.multipartConfig = value;
    }

    public boolean isSetMultipartConfig() {
        return (this.multipartConfig!= null);
    }

    // Walks the twelve properties in propOrder and returns false at the first one the strategy
    // finds different, passing child locators named after each property. A null argument, or one
    // of another type, fails the instanceof test before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServletType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServletType that = ((ServletType) object);
        {
            // Unset lists reach the strategy as null on both sides. So a servlet with an empty
            // description list equals one whose list was never created. The getter is not called
            // on an unset side, so comparing creates no lists.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            // Single-valued properties are compared as stored, null included.
            ServletNameType lhsServletName = this.getServletName();
            ServletNameType rhsServletName = that.getServletName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletName", lhsServletName), LocatorUtils.property(thatLocator, "servletName", rhsServletName), lhsServletName, rhsServletName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsServletClass = this.getServletClass();
            FullyQualifiedClassType rhsServletClass = that.getServletClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletClass", lhsServletClass), LocatorUtils.property(thatLocator, "servletClass", rhsServletClass), lhsServletClass, rhsServletClass)) {
                return false;
            }
        }
        {
            JspFileType lhsJspFile = this.getJspFile();
            JspFileType rhsJspFile = that.getJspFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspFile", lhsJspFile), LocatorUtils.property(thatLocator, "jspFile", rhsJspFile), lhsJspFile, rhsJspFile)) {
                return false;
            }
        }
        {
            // Init parameters follow the same null-for-unset rule, so an empty list matches a
            // missing one.
            List<ParamValueType> lhsInitParam = (this.isSetInitParam()?this.getInitParam():null);
            List<ParamValueType> rhsInitParam = (that.isSetInitParam()?that.getInitParam():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initParam", lhsInitParam), LocatorUtils.property(thatLocator, "initParam", rhsInitParam), lhsInitParam, rhsInitParam)) {
                return false;
            }
        }
        {
            java.lang.String lhsLoadOnStartup = this.getLoadOnStartup();
            java.lang.String rhsLoadOnStartup = that.getLoadOnStartup();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "loadOnStartup", lhsLoadOnStartup), LocatorUtils.property(thatLocator, "loadOnStartup", rhsLoadOnStartup), lhsLoadOnStartup, rhsLoadOnStartup)) {
                return false;
            }
        }
        {
            TrueFalseType lhsEnabled = this.getEnabled();
            TrueFalseType rhsEnabled = that.getEnabled();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enabled", lhsEnabled), LocatorUtils.property(thatLocator, "enabled", rhsEnabled), lhsEnabled, rhsEnabled)) {
                return false;
            }
        }
        {
            TrueFalseType lhsAsyncSupported = this.getAsyncSupported();
            TrueFalseType rhsAsyncSupported = that.getAsyncSupported();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncSupported", lhsAsyncSupported), LocatorUtils.property(thatLocator, "asyncSupported", rhsAsyncSupported), lhsAsyncSupported, rhsAsyncSupported)) {
                return false;
            }
        }
        {
            RunAsType lhsRunAs = this.getRunAs();
            RunAsType rhsRunAs = that.getRunAs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "runAs", lhsRunAs), LocatorUtils.property(thatLocator, "runAs", rhsRunAs), lhsRunAs, rhsRunAs)) {
                return false;
            }
        }
        {
            List<SecurityRoleRefType> lhsSecurityRoleRef = (this.isSetSecurityRoleRef()?this.getSecurityRoleRef():null);
            List<SecurityRoleRefType> rhsSecurityRoleRef = (that.isSetSecurityRoleRef()?that.getSecurityRoleRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityRoleRef", lhsSecurityRoleRef), LocatorUtils.property(thatLocator, "securityRoleRef", rhsSecurityRoleRef), lhsSecurityRoleRef, rhsSecurityRoleRef)) {
                return false;
            }
        }
        {
            MultipartConfigType lhsMultipartConfig = this.getMultipartConfig();
            MultipartConfigType rhsMultipartConfig = that.getMultipartConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "multipartConfig", lhsMultipartConfig), LocatorUtils.property(thatLocator, "multipartConfig", rhsMultipartConfig), lhsMultipartConfig, rhsMultipartConfig)) {
                return false;
            }
        }
        // Reached only after every property matched.
        return true;
    }

    // Delegates with null locators and JAXBEqualsStrategy.INSTANCE.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the clone via copyTo onto a new instance, so values pass through JAXBCopyStrategy
    // rather than Object.clone field copying.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy with no locator; a null target gets a fresh ServletType.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target and returns it. If the target is not a ServletType, nothing is written and
    // it is returned as given.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServletType) {
            final ServletType copy = ((ServletType) draftCopy);
            // Each unset source property is cleared on the copy, so a reused target keeps no old
            // values. For example, copying a servlet without init parameters onto one that has
            // three leaves the target's initParam null.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetServletName()) {
                ServletNameType sourceServletName = this.getServletName();
                ServletNameType copyServletName = ((ServletNameType) strategy.copy(LocatorUtils.property(locator, "servletName", sourceServletName), sourceServletName));
                copy.setServletName(copyServletName);
            } else {
                // Single values have no unset method, so the field is nulled directly; this is
                // allowed because copy is a ServletType.
                copy.servletName = null;
            }
            if (this.isSetServletClass()) {
                FullyQualifiedClassType sourceServletClass = this.getServletClass();
                FullyQualifiedClassType copyServletClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "servletClass", sourceServletClass), sourceServletClass));
                copy.setServletClass(copyServletClass);
            } else {
                copy.servletClass = null;
            }
            if (this.isSetJspFile()) {
                JspFileType sourceJspFile = this.getJspFile();
                JspFileType copyJspFile = ((JspFileType) strategy.copy(LocatorUtils.property(locator, "jspFile", sourceJspFile), sourceJspFile));
                copy.setJspFile(copyJspFile);
            } else {
                copy.jspFile = null;
            }
            // An empty source list counts as unset here, so the copy gets null rather than an
            // empty list.
            if (this.isSetInitParam()) {
                List<ParamValueType> sourceInitParam = this.getInitParam();
                List<ParamValueType> copyInitParam = ((List<ParamValueType>) strategy.copy(LocatorUtils.property(locator, "initParam", sourceInitParam), sourceInitParam));
                copy.setInitParam(copyInitParam);
            } else {
                copy.unsetInitParam();
            }
            if (this.isSetLoadOnStartup()) {
                java.lang.String sourceLoadOnStartup = this.getLoadOnStartup();
                // The strategy supplies the value stored on the copy; the cast matches the
                // java.lang.String field type.
                java.lang.String copyLoadOnStartup = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "loadOnStartup", sourceLoadOnStartup), sourceLoadOnStartup));
                copy.setLoadOnStartup(copyLoadOnStartup);
            } else {
                copy.loadOnStartup = null;
            }
            if (this.isSetEnabled()) {
                TrueFalseType sourceEnabled = this.getEnabled();
                TrueFalseType copyEnabled = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "enabled", sourceEnabled), sourceEnabled));
                copy.setEnabled(copyEnabled);
            } else {
                copy.enabled = null;
            }
            if (this.isSetAsyncSupported()) {
                TrueFalseType sourceAsyncSupported = this.getAsyncSupported();
                TrueFalseType copyAsyncSupported = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "asyncSupported", sourceAsyncSupported), sourceAsyncSupported));
                copy.setAsyncSupported(copyAsyncSupported);
            } else {
                copy.asyncSupported = null;
            }
            if (this.isSetRunAs()) {
                RunAsType sourceRunAs = this.getRunAs();
                RunAsType copyRunAs = ((RunAsType) strategy.copy(LocatorUtils.property(locator, "runAs", sourceRunAs), sourceRunAs));
                copy.setRunAs(copyRunAs);
            } else {
                copy.runAs = null;
            }
            if (this.isSetSecurityRoleRef()) {
                List<SecurityRoleRefType> sourceSecurityRoleRef = this.getSecurityRoleRef();
                List<SecurityRoleRefType> copySecurityRoleRef = ((List<SecurityRoleRefType>) strategy.copy(LocatorUtils.property(locator, "securityRoleRef", sourceSecurityRoleRef), sourceSecurityRoleRef));
                copy.setSecurityRoleRef(copySecurityRoleRef);
            } else {
                copy.unsetSecurityRoleRef();
            }
            if (this.isSetMultipartConfig()) {
                MultipartConfigType sourceMultipartConfig = this.getMultipartConfig();
                MultipartConfigType copyMultipartConfig = ((MultipartConfigType) strategy.copy(LocatorUtils.property(locator, "multipartConfig", sourceMultipartConfig), sourceMultipartConfig));
                copy.setMultipartConfig(copyMultipartConfig);
            } else {
                copy.multipartConfig = null;
            }
        }
        // Returned whether or not it was a ServletType.
        return draftCopy;
    }

    // Supplies the blank object for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new ServletType();
    }

}
