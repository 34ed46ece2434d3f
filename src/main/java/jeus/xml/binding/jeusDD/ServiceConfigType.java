/*
 * Holds one service configuration element as a JAXB-bound bean. Unmarshalling fills the fields
 * directly, and marshalling writes them in the propOrder sequence. Scalar properties are plain
 * nullable fields. The two list properties are created lazily by their getters, so callers add
 * entries to the returned list in place. The isSet methods decide whether a property is present,
 * and both the strategy-based equals and copyTo use them, so an empty list counts as absent when
 * comparing and copying. clone and the one-argument copyTo run through the three-argument copyTo
 * with the shared JAXB copy strategy, and equals(Object) runs through the locator-based equals
 * with the shared JAXB equals strategy.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * Field access means JAXB reads and writes the fields rather than going through the getters and
 * setters. propOrder names fields, not XML elements, which is why it lists _interface instead of
 * interface; renaming a field means updating it here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceConfigType", propOrder = {
    "serviceName",
    "packageMapping",
    "mapMimeToAnytype",
    "_interface",
    "outputWsdlFile",
    "outputJaxrpcMappingFile",
    "targetNamespace",
    "style",
    "use"
})
public class ServiceConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal the adapter trims leading and trailing whitespace and collapses inner runs to
    // one space, so "  my   svc " arrives as "my svc"; every string field here uses it.
    @XmlElement(name = "service-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceName;
    @XmlElement(name = "package-mapping")
    protected List<PackageMappingType> packageMapping;
    // Boxed Boolean so that an absent element stays null. isSetMapMimeToAnytype reports that case,
    // and the getter can return null, so unboxing its result directly would throw.
    @XmlElement(name = "map-mime-to-anytype")
    protected Boolean mapMimeToAnytype;
    // Named _interface because interface is a Java keyword; the XML element name is still
    // interface.
    @XmlElement(name = "interface")
    protected List<InterfaceType> _interface;
    @XmlElement(name = "output-wsdl-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String outputWsdlFile;
    @XmlElement(name = "output-jaxrpc-mapping-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String outputJaxrpcMappingFile;
    @XmlElement(name = "target-namespace")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String targetNamespace;
    // There is no XmlElement annotation, so with field access JAXB uses the default element name,
    // which is the field name style; the same holds for use below.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String style;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String use;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

    public boolean isSetServiceName() {
        return (this.serviceName!= null);
    }

    // Creates the list on the first call and returns the live list, so adding to it changes this
    // object. It never returns null, but calling it alone does not make isSetPackageMapping true
    // while the list stays empty.
    public List<PackageMappingType> getPackageMapping() {
        if (packageMapping == null) {
            packageMapping = new ArrayList<PackageMappingType>();
        }
        return this.packageMapping;
    }

    // Null and empty are both treated as unset. equals and copyTo depend on this, so an object
    // whose list was only created by the getter compares equal to one that never touched the list.
    public boolean isSetPackageMapping() {
        return ((this.packageMapping!= null)&&(!this.packageMapping.isEmpty()));
    }

    // After this, the getter creates a fresh empty list on its next call.
    public void unsetPackageMapping() {
        this.packageMapping = null;
    }

    // Stores the given list by reference; passing null has the same effect as unsetPackageMapping.
    public void setPackageMapping(List<PackageMappingType> value) {
        this.packageMapping = value;
    }

    public Boolean isMapMimeToAnytype() {
        return mapMimeToAnytype;
    }

    public void setMapMimeToAnytype(Boolean value) {
        this.mapMimeToAnytype = value;
    }

    public boolean isSetMapMimeToAnytype() {
        return (this.mapMimeToAnytype!= null);
    }

    // Same lazy creation as getPackageMapping: it never returns null and hands back the live list.
    public List<InterfaceType> getInterface() {
        if (_interface == null) {
            _interface = new ArrayList<InterfaceType>();
        }
        return this._interface;
    }

    public boolean isSetInterface() {
        return ((this._interface!= null)&&(!this._interface.isEmpty()));
    }

    public void unsetInterface() {
        this._interface = null;
    }

    public void setInterface(List<InterfaceType> value) {
        this._interface = value;
    }

    public String getOutputWsdlFile() {
        return outputWsdlFile;
    }

    public void setOutputWsdlFile(String value) {
        this.outputWsdlFile = value;
    }

    public boolean isSetOutputWsdlFile() {
        return (this.outputWsdlFile!= null);
    }

    public String getOutputJaxrpcMappingFile() {
        return outputJaxrpcMappingFile;
    }

    public void setOutputJaxrpcMappingFile(String value) {
        this.outputJaxrpcMappingFile = value;
    }

    public boolean isSetOutputJaxrpcMappingFile() {
        return (this.outputJaxrpcMappingFile!= null);
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String value) {
        this.targetNamespace = value;
    }

    public boolean isSetTargetNamespace() {
        return (this.targetNamespace!= null);
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String value) {
        this.style = value;
    }

    public boolean isSetStyle() {
        return (this.style!= null);
    }

    public String getUse() {
        return use;
    }

    public void setUse(String value) {
        this.use = value;
    }

    public boolean isSetUse() {
        return (this.use!= null);
    }

    // Compares the nine properties in propOrder order and returns false at the first one the
    // strategy reports unequal. Each value is paired with a locator that names its property under
    // the given locator.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof is false for null, so a null argument returns false before any field is read.
        if (!(object instanceof ServiceConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceConfigType that = ((ServiceConfigType) object);
        {
            String lhsServiceName = this.getServiceName();
            String rhsServiceName = that.getServiceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceName", lhsServiceName), LocatorUtils.property(thatLocator, "serviceName", rhsServiceName), lhsServiceName, rhsServiceName)) {
                return false;
            }
        }
        {
            // Unset lists, whether null or empty, are passed as null, so an empty list and a
            // missing list compare equal.
            List<PackageMappingType> lhsPackageMapping = (this.isSetPackageMapping()?this.getPackageMapping():null);
            List<PackageMappingType> rhsPackageMapping = (that.isSetPackageMapping()?that.getPackageMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packageMapping", lhsPackageMapping), LocatorUtils.property(thatLocator, "packageMapping", rhsPackageMapping), lhsPackageMapping, rhsPackageMapping)) {
                return false;
            }
        }
        {
            Boolean lhsMapMimeToAnytype = this.isMapMimeToAnytype();
            Boolean rhsMapMimeToAnytype = that.isMapMimeToAnytype();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mapMimeToAnytype", lhsMapMimeToAnytype), LocatorUtils.property(thatLocator, "mapMimeToAnytype", rhsMapMimeToAnytype), lhsMapMimeToAnytype, rhsMapMimeToAnytype)) {
                return false;
            }
        }
        {
            List<InterfaceType> lhsInterface = (this.isSetInterface()?this.getInterface():null);
            List<InterfaceType> rhsInterface = (that.isSetInterface()?that.getInterface():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "_interface", lhsInterface), LocatorUtils.property(thatLocator, "_interface", rhsInterface), lhsInterface, rhsInterface)) {
                return false;
            }
        }
        {
            String lhsOutputWsdlFile = this.getOutputWsdlFile();
            String rhsOutputWsdlFile = that.getOutputWsdlFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "outputWsdlFile", lhsOutputWsdlFile), LocatorUtils.property(thatLocator, "outputWsdlFile", rhsOutputWsdlFile), lhsOutputWsdlFile, rhsOutputWsdlFile)) {
                return false;
            }
        }
        {
            String lhsOutputJaxrpcMappingFile = this.getOutputJaxrpcMappingFile();
            String rhsOutputJaxrpcMappingFile = that.getOutputJaxrpcMappingFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "outputJaxrpcMappingFile", lhsOutputJaxrpcMappingFile), LocatorUtils.property(thatLocator, "outputJaxrpcMappingFile", rhsOutputJaxrpcMappingFile), lhsOutputJaxrpcMappingFile, rhsOutputJaxrpcMappingFile)) {
                return false;
            }
        }
        {
            String lhsTargetNamespace = this.getTargetNamespace();
            String rhsTargetNamespace = that.getTargetNamespace();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetNamespace", lhsTargetNamespace), LocatorUtils.property(thatLocator, "targetNamespace", rhsTargetNamespace), lhsTargetNamespace, rhsTargetNamespace)) {
                return false;
            }
        }
        {
            String lhsStyle = this.getStyle();
            String rhsStyle = that.getStyle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "style", lhsStyle), LocatorUtils.property(thatLocator, "style", rhsStyle), lhsStyle, rhsStyle)) {
                return false;
            }
        }
        {
            String lhsUse = this.getUse();
            String rhsUse = that.getUse();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "use", lhsUse), LocatorUtils.property(thatLocator, "use", rhsUse), lhsUse, rhsUse)) {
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
        // Copies into a fresh instance instead of calling Object.clone, so the result is built
        // field by field by copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of some other type is returned untouched.
    // Otherwise each property is copied through the strategy if it is set, and cleared on the
    // target if it is not, so a reused target keeps no stale values. For example, copying a source
    // whose style is null onto a target whose style is "rpc" leaves the target's style null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceConfigType) {
            final ServiceConfigType copy = ((ServiceConfigType) draftCopy);
            if (this.isSetServiceName()) {
                String sourceServiceName = this.getServiceName();
                String copyServiceName = ((String) strategy.copy(LocatorUtils.property(locator, "serviceName", sourceServiceName), sourceServiceName));
                copy.setServiceName(copyServiceName);
            } else {
                copy.serviceName = null;
            }
            // An empty source list counts as unset here, so the target gets a null list rather
            // than an empty copy.
            if (this.isSetPackageMapping()) {
                List<PackageMappingType> sourcePackageMapping = (this.isSetPackageMapping()?this.getPackageMapping():null);
                List<PackageMappingType> copyPackageMapping = ((List<PackageMappingType>) strategy.copy(LocatorUtils.property(locator, "packageMapping", sourcePackageMapping), sourcePackageMapping));
                copy.setPackageMapping(copyPackageMapping);
            } else {
                copy.unsetPackageMapping();
            }
            if (this.isSetMapMimeToAnytype()) {
                Boolean sourceMapMimeToAnytype = this.isMapMimeToAnytype();
                Boolean copyMapMimeToAnytype = ((Boolean) strategy.copy(LocatorUtils.property(locator, "mapMimeToAnytype", sourceMapMimeToAnytype), sourceMapMimeToAnytype));
                copy.setMapMimeToAnytype(copyMapMimeToAnytype);
            } else {
                copy.mapMimeToAnytype = null;
            }
            if (this.isSetInterface()) {
                List<InterfaceType> sourceInterface = (this.isSetInterface()?this.getInterface():null);
                List<InterfaceType> copyInterface = ((List<InterfaceType>) strategy.copy(LocatorUtils.property(locator, "_interface", sourceInterface), sourceInterface));
                copy.setInterface(copyInterface);
            } else {
                copy.unsetInterface();
            }
            if (this.isSetOutputWsdlFile()) {
                String sourceOutputWsdlFile = this.getOutputWsdlFile();
                String copyOutputWsdlFile = ((String) strategy.copy(LocatorUtils.property(locator, "outputWsdlFile", sourceOutputWsdlFile), sourceOutputWsdlFile));
                copy.setOutputWsdlFile(copyOutputWsdlFile);
            } else {
                copy.outputWsdlFile = null;
            }
            if (this.isSetOutputJaxrpcMappingFile()) {
                String sourceOutputJaxrpcMappingFile = this.getOutputJaxrpcMappingFile();
                String copyOutputJaxrpcMappingFile = ((String) strategy.copy(LocatorUtils.property(locator, "outputJaxrpcMappingFile", sourceOutputJaxrpcMappingFile), sourceOutputJaxrpcMappingFile));
                copy.setOutputJaxrpcMappingFile(copyOutputJaxrpcMappingFile);
            } else {
                copy.outputJaxrpcMappingFile = null;
            }
            if (this.isSetTargetNamespace()) {
                String sourceTargetNamespace = this.getTargetNamespace();
                String copyTargetNamespace = ((String) strategy.copy(LocatorUtils.property(locator, "targetNamespace", sourceTargetNamespace), sourceTargetNamespace));
                copy.setTargetNamespace(copyTargetNamespace);
            } else {
                copy.targetNamespace = null;
            }
            if (this.isSetStyle()) {
                String sourceStyle = this.getStyle();
                String copyStyle = ((String) strategy.copy(LocatorUtils.property(locator, "style", sourceStyle), sourceStyle));
                copy.setStyle(copyStyle);
            } else {
                copy.style = null;
            }
            if (this.isSetUse()) {
                String sourceUse = this.getUse();
                String copyUse = ((String) strategy.copy(LocatorUtils.property(locator, "use", sourceUse), sourceUse));
                copy.setUse(copyUse);
            } else {
                copy.use = null;
            }
        }
        // Returned as Object, so callers cast it; a non-matching target comes back unchanged.
        return draftCopy;
    }

    // Used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ServiceConfigType();
    }

}
