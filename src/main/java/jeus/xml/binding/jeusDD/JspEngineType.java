/*
 * Holds the settings of one JSP engine configuration element as a JAXB-bound bean: ten nullable
 * properties that JAXB fills from the XML by direct field access, and that callers read and write
 * through getter and setter pairs. Each property has an isSet method that reports whether it is
 * non-null. copyTo uses those checks, field by field, to either copy the value through a copy
 * strategy or clear the target's field. Equality walks the same ten properties in schema order
 * through an equals strategy and stops at the first mismatch, while hashCode hashes the raw field
 * values; clone is copyTo applied to a fresh instance from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * With FIELD access JAXB reads and writes the protected fields directly, so the setters below are
 * not called during unmarshalling and any logic added to them is bypassed by the XML binding;
 * propOrder fixes the order in which child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jsp-engineType", propOrder = {
        "jspWorkDir",
        "javaCompiler",
        "compileOutputDir",
        "compileOption",
        "compileEncoding",
        "checkIncludedJspfile",
        "keepGenerated",
        "gracefulJspReloading",
        "gracefulJspReloadingPeriod",
        "useInMemoryCompilation"
})
public class JspEngineType
        implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the value and collapses inner whitespace runs when it is read,
    // so an element body of "  /tmp   work " arrives as "/tmp work"; the token schema type matches
    // that normalization. A null field means the element was absent.
    @XmlElement(name = "jsp-work-dir")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String jspWorkDir;
    // The defaultValue belongs to the schema mapping only; the field itself starts null, and
    // getJavaCompiler returns null rather than the default until a value is set or read from XML.
    @XmlElement(name = "java-compiler", defaultValue = "java6")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String javaCompiler;
    @XmlElement(name = "compile-output-dir")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String compileOutputDir;
    @XmlElement(name = "compile-option")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String compileOption;
    @XmlElement(name = "compile-encoding")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String compileEncoding;
    // The Boolean wrapper, not boolean, gives the property three states: null when the element is
    // absent, and true or false when it is given. Callers that unbox must handle null.
    @XmlElement(name = "check-included-jspfile", defaultValue = "true")
    protected Boolean checkIncludedJspfile;
    @XmlElement(name = "keep-generated", defaultValue = "true")
    protected Boolean keepGenerated;
    @XmlElement(name = "graceful-jsp-reloading", defaultValue = "false")
    protected Boolean gracefulJspReloading;
    // The XML side is a string (type = String.class), and Adapter1 converts between that string
    // and the Long field; the long schema type bounds what the element may hold. A null field
    // means the element was absent, not zero.
    @XmlElement(name = "graceful-jsp-reloading-period", type = String.class, defaultValue = "30000")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "long")
    protected Long gracefulJspReloadingPeriod;
    // Follows the same three-state rule as the other flags: null, true or false.
    @XmlElement(name = "use-in-memory-compilation", defaultValue = "true")
    protected Boolean useInMemoryCompilation;

    /**
     * Gets the value of the jspWorkDir property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getJspWorkDir() {
        return jspWorkDir;
    }

    /**
     * Sets the value of the jspWorkDir property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setJspWorkDir(String value) {
        // Stores the reference as given, so a value set here skips the whitespace collapsing that
        // JAXB applies to the same element when it is read.
        this.jspWorkDir = value;
    }

    // Checks only for null, so an empty string counts as set, and a field explicitly set to null
    // counts as unset; copyTo relies on this to choose between copying and clearing.
    public boolean isSetJspWorkDir() {
        return (this.jspWorkDir!= null);
    }

    /**
     * Gets the value of the javaCompiler property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getJavaCompiler() {
        // Returns the raw field, so an absent element yields null even though the element declares
        // a default.
        return javaCompiler;
    }

    /**
     * Sets the value of the javaCompiler property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setJavaCompiler(String value) {
        this.javaCompiler = value;
    }

    public boolean isSetJavaCompiler() {
        return (this.javaCompiler!= null);
    }

    /**
     * Gets the value of the compileOutputDir property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getCompileOutputDir() {
        return compileOutputDir;
    }

    /**
     * Sets the value of the compileOutputDir property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setCompileOutputDir(String value) {
        this.compileOutputDir = value;
    }

    public boolean isSetCompileOutputDir() {
        return (this.compileOutputDir!= null);
    }

    /**
     * Gets the value of the compileOption property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getCompileOption() {
        return compileOption;
    }

    /**
     * Sets the value of the compileOption property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setCompileOption(String value) {
        this.compileOption = value;
    }

    public boolean isSetCompileOption() {
        return (this.compileOption!= null);
    }

    /**
     * Gets the value of the compileEncoding property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getCompileEncoding() {
        return compileEncoding;
    }

    /**
     * Sets the value of the compileEncoding property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setCompileEncoding(String value) {
        this.compileEncoding = value;
    }

    public boolean isSetCompileEncoding() {
        return (this.compileEncoding!= null);
    }

    /**
     * Gets the value of the checkIncludedJspfile property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public Boolean getCheckIncludedJspfile() {
        return checkIncludedJspfile;
    }

    /**
     * Sets the value of the checkIncludedJspfile property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setCheckIncludedJspfile(Boolean value) {
        this.checkIncludedJspfile = value;
    }

    public boolean isSetCheckIncludedJspfile() {
        return (this.checkIncludedJspfile!= null);
    }

    /**
     * Gets the value of the keepGenerated property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public Boolean getKeepGenerated() {
        return keepGenerated;
    }

    /**
     * Sets the value of the keepGenerated property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setKeepGenerated(Boolean value) {
        this.keepGenerated = value;
    }

    public boolean isSetKeepGenerated() {
        return (this.keepGenerated!= null);
    }

    /**
     * Gets the value of the gracefulJspReloading property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public Boolean getGracefulJspReloading() {
        return gracefulJspReloading;
    }

    /**
     * Sets the value of the gracefulJspReloading property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setGracefulJspReloading(Boolean value) {
        this.gracefulJspReloading = value;
    }

    public boolean isSetGracefulJspReloading() {
        return (this.gracefulJspReloading!= null);
    }

    /**
     * Gets the value of the gracefulJspReloadingPeriod property.
     *
     * @return
     *         possible object is
     *         {@link Long }
     *
     */
    public Long getGracefulJspReloadingPeriod() {
        // Returns the boxed field; unboxing it into a long when the element was absent throws
        // NullPointerException.
        return gracefulJspReloadingPeriod;
    }

    /**
     * Sets the value of the gracefulJspReloadingPeriod property.
     *
     * @param value
     *            allowed object is
     *            {@link Long }
     *
     */
    public void setGracefulJspReloadingPeriod(Long value) {
        // Accepts null, which makes isSetGracefulJspReloadingPeriod false and clears the value.
        this.gracefulJspReloadingPeriod = value;
    }

    public boolean isSetGracefulJspReloadingPeriod() {
        return (this.gracefulJspReloadingPeriod!= null);
    }

    /**
     * Gets the value of the useInMemoryCompilation property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public Boolean getUseInMemoryCompilation() {
        return useInMemoryCompilation;
    }

    /**
     * Sets the value of the useInMemoryCompilation property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setUseInMemoryCompilation(Boolean value) {
        this.useInMemoryCompilation = value;
    }

    public boolean isSetUseInMemoryCompilation() {
        return (this.useInMemoryCompilation!= null);
    }

    // Compares the properties in schema order, handing each pair to the strategy along with a
    // locator for its path. The first pair the strategy rejects returns false, and all ten must
    // pass for true.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument, or any other type, fails this check, so null returns false without
        // reaching the strategy.
        if (!(object instanceof JspEngineType)) {
            return false;
        }
        // Identity shortcut after the type check: the same instance equals itself without
        // comparing fields.
        if (this == object) {
            return true;
        }
        final JspEngineType that = ((JspEngineType) object);
        {
            // Each block reads both values through the getters, so a subclass that overrides a
            // getter changes what is compared.
            String lhsJspWorkDir;
            lhsJspWorkDir = this.getJspWorkDir();
            String rhsJspWorkDir;
            rhsJspWorkDir = that.getJspWorkDir();
            // LocatorUtils.property pairs the property name with each side's locator, so the
            // strategy is told which property it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspWorkDir", lhsJspWorkDir), LocatorUtils.property(thatLocator, "jspWorkDir", rhsJspWorkDir), lhsJspWorkDir, rhsJspWorkDir)) {
                return false;
            }
        }
        {
            String lhsJavaCompiler;
            lhsJavaCompiler = this.getJavaCompiler();
            String rhsJavaCompiler;
            rhsJavaCompiler = that.getJavaCompiler();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaCompiler", lhsJavaCompiler), LocatorUtils.property(thatLocator, "javaCompiler", rhsJavaCompiler), lhsJavaCompiler, rhsJavaCompiler)) {
                return false;
            }
        }
        {
            String lhsCompileOutputDir;
            lhsCompileOutputDir = this.getCompileOutputDir();
            String rhsCompileOutputDir;
            rhsCompileOutputDir = that.getCompileOutputDir();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "compileOutputDir", lhsCompileOutputDir), LocatorUtils.property(thatLocator, "compileOutputDir", rhsCompileOutputDir), lhsCompileOutputDir, rhsCompileOutputDir)) {
                return false;
            }
        }
        {
            String lhsCompileOption;
            lhsCompileOption = this.getCompileOption();
            String rhsCompileOption;
            rhsCompileOption = that.getCompileOption();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "compileOption", lhsCompileOption), LocatorUtils.property(thatLocator, "compileOption", rhsCompileOption), lhsCompileOption, rhsCompileOption)) {
                return false;
            }
        }
        {
            String lhsCompileEncoding;
            lhsCompileEncoding = this.getCompileEncoding();
            String rhsCompileEncoding;
            rhsCompileEncoding = that.getCompileEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "compileEncoding", lhsCompileEncoding), LocatorUtils.property(thatLocator, "compileEncoding", rhsCompileEncoding), lhsCompileEncoding, rhsCompileEncoding)) {
                return false;
            }
        }
        {
            Boolean lhsCheckIncludedJspfile;
            lhsCheckIncludedJspfile = this.getCheckIncludedJspfile();
            Boolean rhsCheckIncludedJspfile;
            rhsCheckIncludedJspfile = that.getCheckIncludedJspfile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkIncludedJspfile", lhsCheckIncludedJspfile), LocatorUtils.property(thatLocator, "checkIncludedJspfile", rhsCheckIncludedJspfile), lhsCheckIncludedJspfile, rhsCheckIncludedJspfile)) {
                return false;
            }
        }
        {
            Boolean lhsKeepGenerated;
            lhsKeepGenerated = this.getKeepGenerated();
            Boolean rhsKeepGenerated;
            rhsKeepGenerated = that.getKeepGenerated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepGenerated", lhsKeepGenerated), LocatorUtils.property(thatLocator, "keepGenerated", rhsKeepGenerated), lhsKeepGenerated, rhsKeepGenerated)) {
                return false;
            }
        }
        {
            Boolean lhsGracefulJspReloading;
            lhsGracefulJspReloading = this.getGracefulJspReloading();
            Boolean rhsGracefulJspReloading;
            rhsGracefulJspReloading = that.getGracefulJspReloading();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gracefulJspReloading", lhsGracefulJspReloading), LocatorUtils.property(thatLocator, "gracefulJspReloading", rhsGracefulJspReloading), lhsGracefulJspReloading, rhsGracefulJspReloading)) {
                return false;
            }
        }
        {
            Long lhsGracefulJspReloadingPeriod;
            lhsGracefulJspReloadingPeriod = this.getGracefulJspReloadingPeriod();
            Long rhsGracefulJspReloadingPeriod;
            rhsGracefulJspReloadingPeriod = that.getGracefulJspReloadingPeriod();
            // An unset period and one set to 30000 are handed to the strategy as null against
            // 30000, even though the element declares 30000 as its default.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gracefulJspReloadingPeriod", lhsGracefulJspReloadingPeriod), LocatorUtils.property(thatLocator, "gracefulJspReloadingPeriod", rhsGracefulJspReloadingPeriod), lhsGracefulJspReloadingPeriod, rhsGracefulJspReloadingPeriod)) {
                return false;
            }
        }
        {
            Boolean lhsUseInMemoryCompilation;
            lhsUseInMemoryCompilation = this.getUseInMemoryCompilation();
            Boolean rhsUseInMemoryCompilation;
            rhsUseInMemoryCompilation = that.getUseInMemoryCompilation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useInMemoryCompilation", lhsUseInMemoryCompilation), LocatorUtils.property(thatLocator, "useInMemoryCompilation", rhsUseInMemoryCompilation), lhsUseInMemoryCompilation, rhsUseInMemoryCompilation)) {
                return false;
            }
        }
        // Reached only when every property passed the strategy.
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with no locators, so ordinary equals follows the same
    // field-by-field path as the four-argument form.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Hashes the ten fields directly, in schema order, through Arrays.hashCode, with a null field
    // contributing 0. Two instances whose fields are pairwise equal by their own equals therefore
    // get the same hash.
    public int hashCode() {
        return Arrays.hashCode(new Object[] {jspWorkDir, javaCompiler, compileOutputDir, compileOption, compileEncoding, checkIncludedJspfile, keepGenerated, gracefulJspReloading, gracefulJspReloadingPeriod, useInMemoryCompilation});
    }

    // Builds the copy through copyTo on a new instance rather than Object.clone, so the result's
    // class is whatever createNewInstance returns.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience form that uses the shared JAXBCopyStrategy and no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new instance, a JspEngineType target has its ten fields overwritten
    // in place, and any other object is returned untouched. For example, copying a source with
    // only jspWorkDir set into a reused target whose keepGenerated was true leaves that target
    // with the copied jspWorkDir and keepGenerated null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JspEngineType) {
            final JspEngineType copy = ((JspEngineType) draftCopy);
            // Set properties pass through strategy.copy; the result is cast back to the field type
            // and stored with the setter.
            if (this.isSetJspWorkDir()) {
                String sourceJspWorkDir;
                sourceJspWorkDir = this.getJspWorkDir();
                String copyJspWorkDir = ((String) strategy.copy(LocatorUtils.property(locator, "jspWorkDir", sourceJspWorkDir), sourceJspWorkDir));
                copy.setJspWorkDir(copyJspWorkDir);
            } else {
                // The target's field is cleared directly rather than left alone, so a reused
                // target never keeps an old value where the source is unset.
                copy.jspWorkDir = null;
            }
            if (this.isSetJavaCompiler()) {
                String sourceJavaCompiler;
                sourceJavaCompiler = this.getJavaCompiler();
                String copyJavaCompiler = ((String) strategy.copy(LocatorUtils.property(locator, "javaCompiler", sourceJavaCompiler), sourceJavaCompiler));
                copy.setJavaCompiler(copyJavaCompiler);
            } else {
                copy.javaCompiler = null;
            }
            if (this.isSetCompileOutputDir()) {
                String sourceCompileOutputDir;
                sourceCompileOutputDir = this.getCompileOutputDir();
                String copyCompileOutputDir = ((String) strategy.copy(LocatorUtils.property(locator, "compileOutputDir", sourceCompileOutputDir), sourceCompileOutputDir));
                copy.setCompileOutputDir(copyCompileOutputDir);
            } else {
                copy.compileOutputDir = null;
            }
            if (this.isSetCompileOption()) {
                String sourceCompileOption;
                sourceCompileOption = this.getCompileOption();
                String copyCompileOption = ((String) strategy.copy(LocatorUtils.property(locator, "compileOption", sourceCompileOption), sourceCompileOption));
                copy.setCompileOption(copyCompileOption);
            } else {
                copy.compileOption = null;
            }
            if (this.isSetCompileEncoding()) {
                String sourceCompileEncoding;
                sourceCompileEncoding = this.getCompileEncoding();
                String copyCompileEncoding = ((String) strategy.copy(LocatorUtils.property(locator, "compileEncoding", sourceCompileEncoding), sourceCompileEncoding));
                copy.setCompileEncoding(copyCompileEncoding);
            } else {
                copy.compileEncoding = null;
            }
            if (this.isSetCheckIncludedJspfile()) {
                Boolean sourceCheckIncludedJspfile;
                sourceCheckIncludedJspfile = this.getCheckIncludedJspfile();
                Boolean copyCheckIncludedJspfile = ((Boolean) strategy.copy(LocatorUtils.property(locator, "checkIncludedJspfile", sourceCheckIncludedJspfile), sourceCheckIncludedJspfile));
                copy.setCheckIncludedJspfile(copyCheckIncludedJspfile);
            } else {
                copy.checkIncludedJspfile = null;
            }
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated;
                sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
            if (this.isSetGracefulJspReloading()) {
                Boolean sourceGracefulJspReloading;
                sourceGracefulJspReloading = this.getGracefulJspReloading();
                Boolean copyGracefulJspReloading = ((Boolean) strategy.copy(LocatorUtils.property(locator, "gracefulJspReloading", sourceGracefulJspReloading), sourceGracefulJspReloading));
                copy.setGracefulJspReloading(copyGracefulJspReloading);
            } else {
                copy.gracefulJspReloading = null;
            }
            // The strategy result is cast to Long here, so a strategy returning any other type
            // throws ClassCastException at this point.
            if (this.isSetGracefulJspReloadingPeriod()) {
                Long sourceGracefulJspReloadingPeriod;
                sourceGracefulJspReloadingPeriod = this.getGracefulJspReloadingPeriod();
                Long copyGracefulJspReloadingPeriod = ((Long) strategy.copy(LocatorUtils.property(locator, "gracefulJspReloadingPeriod", sourceGracefulJspReloadingPeriod), sourceGracefulJspReloadingPeriod));
                copy.setGracefulJspReloadingPeriod(copyGracefulJspReloadingPeriod);
            } else {
                copy.gracefulJspReloadingPeriod = null;
            }
            if (this.isSetUseInMemoryCompilation()) {
                Boolean sourceUseInMemoryCompilation;
                sourceUseInMemoryCompilation = this.getUseInMemoryCompilation();
                Boolean copyUseInMemoryCompilation = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useInMemoryCompilation", sourceUseInMemoryCompilation), sourceUseInMemoryCompilation));
                copy.setUseInMemoryCompilation(copyUseInMemoryCompilation);
            } else {
                copy.useInMemoryCompilation = null;
            }
        }
        // Returns the passed-in target, the new instance, or an unrelated target unchanged.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; a subclass can override it so
    // that both produce its own type.
    public Object createNewInstance() {
        return new JspEngineType();
    }

}
