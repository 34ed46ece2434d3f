/*
 * Binds the packageMappingType schema type, a package-name element followed by a namespace-uri
 * element, to two String fields that JAXB reads and writes directly. Each value has its whitespace
 * collapsed by CollapsedStringAdapter on unmarshalling. The isSet methods report whether a field
 * is non-null, and copyTo uses them to choose between copying a value and clearing it in the
 * target. equals(Object) and clone() supply the shared JAXB strategies to the locator-based
 * overloads, which do the field-by-field work.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "packageMappingType", propOrder = {
    "packageName",
    "namespaceUri"
})
public class PackageMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter trims the text and folds inner whitespace runs into one space, so "  a.b   c  "
    // becomes "a.b c".
    @XmlElement(name = "package-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String packageName;
    @XmlElement(name = "namespace-uri")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String namespaceUri;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    // Only null counts as unset. An empty string still reports true here.
    public boolean isSetPackageName() {
        return (this.packageName!= null);
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String value) {
        this.namespaceUri = value;
    }

    public boolean isSetNamespaceUri() {
        return (this.namespaceUri!= null);
    }

    // packageName is compared before namespaceUri, and the first mismatch returns false at once.
    // Both values go to the strategy even when null, so it decides how null pairs compare.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PackageMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PackageMappingType that = ((PackageMappingType) object);
        {
            String lhsPackageName = this.getPackageName();
            String rhsPackageName = that.getPackageName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packageName", lhsPackageName), LocatorUtils.property(thatLocator, "packageName", rhsPackageName), lhsPackageName, rhsPackageName)) {
                return false;
            }
        }
        {
            String lhsNamespaceUri = this.getNamespaceUri();
            String rhsNamespaceUri = that.getNamespaceUri();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "namespaceUri", lhsNamespaceUri), LocatorUtils.property(thatLocator, "namespaceUri", rhsNamespaceUri), lhsNamespaceUri, rhsNamespaceUri)) {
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
        // The target is never null here, so the result is always a PackageMappingType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // If the target is not a PackageMappingType, it is returned with no field written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PackageMappingType) {
            final PackageMappingType copy = ((PackageMappingType) draftCopy);
            if (this.isSetPackageName()) {
                String sourcePackageName = this.getPackageName();
                // The strategy's result is cast back to String before it is stored through the
                // setter.
                String copyPackageName = ((String) strategy.copy(LocatorUtils.property(locator, "packageName", sourcePackageName), sourcePackageName));
                copy.setPackageName(copyPackageName);
            } else {
                // Clearing matters when a reused target is passed in. Without it, a packageName
                // that the source lacks would survive in the copy.
                copy.packageName = null;
            }
            if (this.isSetNamespaceUri()) {
                String sourceNamespaceUri = this.getNamespaceUri();
                String copyNamespaceUri = ((String) strategy.copy(LocatorUtils.property(locator, "namespaceUri", sourceNamespaceUri), sourceNamespaceUri));
                copy.setNamespaceUri(copyNamespaceUri);
            } else {
                copy.namespaceUri = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PackageMappingType();
    }

}
