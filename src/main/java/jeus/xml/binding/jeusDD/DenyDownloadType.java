/*
 * Holds three whitespace-collapsed string lists that JAXB reads from and writes to an XML element
 * by field access, with equality and copying driven by jaxb2-commons strategies. Each list is
 * created on first read, so the getters never return null. The isSet checks count a list as
 * present only when it is non-null and non-empty. equals and copyTo both follow that rule: an
 * absent or empty list is compared as null and copied as null. clone and the one-argument copyTo
 * supply the default JAXB strategies and delegate to the full copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * Field access binds the three lists directly, and propOrder fixes the written order: all file
 * entries, then extension entries, then directory entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "denyDownloadType", propOrder = {
    "file",
    "extension",
    "directory"
})
public class DenyDownloadType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter collapses each entry on unmarshal, removing leading and trailing
    // whitespace and reducing inner runs to one space, so "  a   b " is stored as "a b"; the same
    // applies to the other two lists.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> file;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> extension;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> directory;

    // Returns the live list, creating an empty one when the field is null, so callers add entries
    // through the returned list. After this call the field is non-null, but isSetFile stays false
    // until an entry is added.
    public List<String> getFile() {
        if (file == null) {
            file = new ArrayList<String>();
        }
        return this.file;
    }

    // True only for a non-null, non-empty list; equals and copyTo rely on this to treat an empty
    // list the same as an unset one.
    public boolean isSetFile() {
        return ((this.file!= null)&&(!this.file.isEmpty()));
    }

    // Drops the list reference, so the property reads as absent; the next getFile call starts a
    // fresh empty list.
    public void unsetFile() {
        this.file = null;
    }

    // Stores the given reference itself, so later changes to the caller's list show in this
    // object; passing null has the same effect as unsetFile.
    public void setFile(List<String> value) {
        this.file = value;
    }

    public List<String> getExtension() {
        if (extension == null) {
            extension = new ArrayList<String>();
        }
        return this.extension;
    }

    public boolean isSetExtension() {
        return ((this.extension!= null)&&(!this.extension.isEmpty()));
    }

    public void unsetExtension() {
        this.extension = null;
    }

    public void setExtension(List<String> value) {
        this.extension = value;
    }

    public List<String> getDirectory() {
        if (directory == null) {
            directory = new ArrayList<String>();
        }
        return this.directory;
    }

    public boolean isSetDirectory() {
        return ((this.directory!= null)&&(!this.directory.isEmpty()));
    }

    public void unsetDirectory() {
        this.directory = null;
    }

    public void setDirectory(List<String> value) {
        this.directory = value;
    }

    // A null argument or another type fails the instanceof test before the identity shortcut, so
    // null gives false. Otherwise the method compares file, extension and directory in that order
    // and returns at the first mismatch, passing locators built for each property name to the
    // strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DenyDownloadType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DenyDownloadType that = ((DenyDownloadType) object);
        {
            // Empty lists become null on both sides, so an object whose file list was created
            // empty by getFile equals one whose list was never read.
            List<String> lhsFile = (this.isSetFile()?this.getFile():null);
            List<String> rhsFile = (that.isSetFile()?that.getFile():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "file", lhsFile), LocatorUtils.property(thatLocator, "file", rhsFile), lhsFile, rhsFile)) {
                return false;
            }
        }
        {
            List<String> lhsExtension = (this.isSetExtension()?this.getExtension():null);
            List<String> rhsExtension = (that.isSetExtension()?that.getExtension():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        {
            List<String> lhsDirectory = (this.isSetDirectory()?this.getDirectory():null);
            List<String> rhsDirectory = (that.isSetDirectory()?that.getDirectory():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "directory", lhsDirectory), LocatorUtils.property(thatLocator, "directory", rhsDirectory), lhsDirectory, rhsDirectory)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equality strategy with no locators, so the result depends only on the
    // three lists.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through copyTo on a fresh instance instead of Object.clone, so no
    // CloneNotSupportedException can arise.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Supplies the default JAXB copy strategy and no locator; a null target makes the full copyTo
    // create a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every list of this object into the target, replacing or clearing what the target
    // held, and returns that target. A null target gets a fresh instance from createNewInstance,
    // and a target of another type is returned with nothing written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DenyDownloadType) {
            final DenyDownloadType copy = ((DenyDownloadType) draftCopy);
            // A present list goes through the strategy and the result is assigned to the copy. An
            // absent or empty list leaves the copy's field null, so an empty source list comes out
            // as null in the copy.
            if (this.isSetFile()) {
                List<String> sourceFile = (this.isSetFile()?this.getFile():null);
                List<String> copyFile = ((List<String>) strategy.copy(LocatorUtils.property(locator, "file", sourceFile), sourceFile));
                copy.setFile(copyFile);
            } else {
                copy.unsetFile();
            }
            if (this.isSetExtension()) {
                List<String> sourceExtension = (this.isSetExtension()?this.getExtension():null);
                List<String> copyExtension = ((List<String>) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.unsetExtension();
            }
            if (this.isSetDirectory()) {
                List<String> sourceDirectory = (this.isSetDirectory()?this.getDirectory():null);
                List<String> copyDirectory = ((List<String>) strategy.copy(LocatorUtils.property(locator, "directory", sourceDirectory), sourceDirectory));
                copy.setDirectory(copyDirectory);
            } else {
                copy.unsetDirectory();
            }
        }
        return draftCopy;
    }

    // Supplies the blank object that clone fills, and that copyTo fills when no target is given.
    public Object createNewInstance() {
        return new DenyDownloadType();
    }

}
