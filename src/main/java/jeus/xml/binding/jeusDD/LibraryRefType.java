package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.Identifier;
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
 * <p> Java class for library-refType complex type.
 *
 *
 * <pre>
 * &lt;complexType name="library-refType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="library-name" type="string-identifierType"/>
 *         &lt;element name="failon-error" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="specification-version" type="library-refVersionType" minOccurs="0"/>
 *         &lt;element name="implementation-version" type="library-refVersionType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@SuppressWarnings({"ALL"})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "library-refType", propOrder = {"libraryName", "failonError", "specificationVersion",
        "implementationVersion"})
public class LibraryRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal, CollapsedStringAdapter trims the text and turns each run of whitespace into
    // one space, so "  my   lib " is stored as "my lib".
    @XmlElement(name = "library-name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    @Identifier
    protected String libraryName;
    // The schema default of false is not stored here: the field stays null when nothing sets it,
    // so getFailonError returns null and isSetFailonError returns false.
    @XmlElement(name = "failon-error", defaultValue = "false")
    protected Boolean failonError;
    @XmlElement(name = "specification-version")
    protected LibraryRefVersionType specificationVersion;
    @XmlElement(name = "implementation-version")
    protected LibraryRefVersionType implementationVersion;

    /**
     * Gets the value of the libraryName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the value of the libraryName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLibraryName(String value) {
        this.libraryName = value;
    }

    /**
     * Returns true if libraryName has already been set.
     *
     * @return true if libraryName has been set
     * @see #getLibraryName()
     * @see #setLibraryName(String)
     */
    public boolean isSetLibraryName() {
        // A null field stands for an element that is absent, so "unset" and "set to null" cannot
        // be told apart.
        return (this.libraryName != null);
    }

    /**
     * Gets the value of the failonError property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getFailonError() {
        return failonError;
    }

    /**
     * Sets the value of the failonError property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setFailonError(Boolean value) {
        this.failonError = value;
    }

    /**
     * Returns true if failonError has already been set.
     *
     * @return true if failonError has been set
     * @see #getFailonError()
     * @see #setFailonError(Boolean)
     */
    public boolean isSetFailonError() {
        return (this.failonError != null);
    }

    /**
     * Gets the value of the specificationVersion property.
     *
     * @return possible object is
     * {@link LibraryRefVersionType }
     */
    public LibraryRefVersionType getSpecificationVersion() {
        return specificationVersion;
    }

    /**
     * Sets the value of the specificationVersion property.
     *
     * @param value allowed object is
     *              {@link LibraryRefVersionType }
     */
    public void setSpecificationVersion(LibraryRefVersionType value) {
        this.specificationVersion = value;
    }

    /**
     * Returns true if specificationVersion has already been set.
     *
     * @return true if specificationVersion has been set
     * @see #getSpecificationVersion()
     * @see #setSpecificationVersion(LibraryRefVersionType)
     */
    public boolean isSetSpecificationVersion() {
        return (this.specificationVersion != null);
    }

    /**
     * Gets the value of the implementationVersion property.
     *
     * @return possible object is
     * {@link LibraryRefVersionType }
     */
    public LibraryRefVersionType getImplementationVersion() {
        return implementationVersion;
    }

    /**
     * Sets the value of the implementationVersion property.
     *
     * @param value allowed object is
     *              {@link LibraryRefVersionType }
     */
    public void setImplementationVersion(LibraryRefVersionType value) {
        this.implementationVersion = value;
    }

    /**
     * Returns true if implementationVersion has already been set.
     *
     * @return true if implementationVersion has been set
     * @see #getImplementationVersion()
     * @see #setImplementationVersion(LibraryRefVersionType)
     */
    public boolean isSetImplementationVersion() {
        return (this.implementationVersion != null);
    }

    // Two objects are equal only when all four properties match under the given strategy; a field
    // that is null on both sides has to be treated as equal by that strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This check runs before the identity test and also rejects null, so equals(null) is false
        // without reading any field.
        if (!(object instanceof LibraryRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LibraryRefType that = ((LibraryRefType) object);
        {
            String lhsLibraryName = this.getLibraryName();
            String rhsLibraryName = that.getLibraryName();
            // The fields are compared in schema order and the first mismatch returns false, so the
            // later fields are not read at all.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryName", lhsLibraryName), LocatorUtils.property(thatLocator, "libraryName", rhsLibraryName), lhsLibraryName, rhsLibraryName)) {
                return false;
            }
        }
        {
            Boolean lhsFailonError = this.getFailonError();
            Boolean rhsFailonError = that.getFailonError();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "failonError", lhsFailonError), LocatorUtils.property(thatLocator, "failonError", rhsFailonError), lhsFailonError, rhsFailonError)) {
                return false;
            }
        }
        {
            LibraryRefVersionType lhsSpecificationVersion = this.getSpecificationVersion();
            LibraryRefVersionType rhsSpecificationVersion = that.getSpecificationVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "specificationVersion", lhsSpecificationVersion), LocatorUtils.property(thatLocator, "specificationVersion", rhsSpecificationVersion), lhsSpecificationVersion, rhsSpecificationVersion)) {
                return false;
            }
        }
        {
            LibraryRefVersionType lhsImplementationVersion = this.getImplementationVersion();
            LibraryRefVersionType rhsImplementationVersion = that.getImplementationVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "implementationVersion", lhsImplementationVersion), LocatorUtils.property(thatLocator, "implementationVersion", rhsImplementationVersion), lhsImplementationVersion, rhsImplementationVersion)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // The locators stay null because they only describe the path of a property for the
        // strategy; they play no part in whether two values match.
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        // The copy is built through copyTo rather than super.clone(), so each set field goes
        // through JAXBCopyStrategy and not a plain field-by-field copy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a target of any other type is returned as is, with
        // none of its fields touched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The fields are copied in the same order as the schema sequence in propOrder, with the
        // unset ones cleared on the copy.
        if (draftCopy instanceof LibraryRefType) {
            final LibraryRefType copy = ((LibraryRefType) draftCopy);
            if (this.isSetLibraryName()) {
                String sourceLibraryName = this.getLibraryName();
                String copyLibraryName = ((String) strategy.copy(LocatorUtils.property(locator, "libraryName", sourceLibraryName), sourceLibraryName));
                copy.setLibraryName(copyLibraryName);
            } else {
                // Clearing the target's field keeps a reused target from holding on to a value
                // that is unset here, so the copy reports isSet exactly as the source does.
                copy.libraryName = null;
            }
            if (this.isSetFailonError()) {
                Boolean sourceFailonError = this.getFailonError();
                Boolean copyFailonError = ((Boolean) strategy.copy(LocatorUtils.property(locator, "failonError", sourceFailonError), sourceFailonError));
                copy.setFailonError(copyFailonError);
            } else {
                copy.failonError = null;
            }
            if (this.isSetSpecificationVersion()) {
                LibraryRefVersionType sourceSpecificationVersion = this.getSpecificationVersion();
                // The strategy decides how deep the nested version object is copied, so the copy
                // and the source may or may not share it.
                LibraryRefVersionType copySpecificationVersion = ((LibraryRefVersionType) strategy.copy(LocatorUtils.property(locator, "specificationVersion", sourceSpecificationVersion), sourceSpecificationVersion));
                copy.setSpecificationVersion(copySpecificationVersion);
            } else {
                copy.specificationVersion = null;
            }
            if (this.isSetImplementationVersion()) {
                LibraryRefVersionType sourceImplementationVersion = this.getImplementationVersion();
                LibraryRefVersionType copyImplementationVersion = ((LibraryRefVersionType) strategy.copy(LocatorUtils.property(locator, "implementationVersion", sourceImplementationVersion), sourceImplementationVersion));
                copy.setImplementationVersion(copyImplementationVersion);
            } else {
                copy.implementationVersion = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LibraryRefType();
    }

}
