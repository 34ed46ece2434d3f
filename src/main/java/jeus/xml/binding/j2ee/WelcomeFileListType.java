/*
 * Holds the ordered welcome-file names of a welcome-file-list element as a list of strings that is
 * created lazily and treated as absent when null or empty. Each name passes through JAXB's
 * CollapsedStringAdapter. The strategy-based equals and copyTo compare and copy the whole list as
 * one value, and equals(Object), clone() and copyTo(Object) supply the default strategies.
 */
package jeus.xml.binding.j2ee;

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
 * <p>Java class for welcome-file-listType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "welcome-file-listType", propOrder = {
    "welcomeFile"
})
public class WelcomeFileListType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims each name and folds inner runs of whitespace to one space when
    // reading, so "  index.html " is kept as "index.html".
    @XmlElement(name = "welcome-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<java.lang.String> welcomeFile;

    // Creates and stores an empty list on first use and returns the live list, so names added to
    // it become part of this object and keep their order.
    public List<java.lang.String> getWelcomeFile() {
        if (welcomeFile == null) {
            welcomeFile = new ArrayList<java.lang.String>();
        }
        return this.welcomeFile;
    }

    public void setWelcomeFile(List<java.lang.String> value) {
        this.welcomeFile = value;
    }

    public boolean isSetWelcomeFile() {
        return ((this.welcomeFile!= null)&&(!this.welcomeFile.isEmpty()));
    }

    public void unsetWelcomeFile() {
        this.welcomeFile = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WelcomeFileListType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WelcomeFileListType that = ((WelcomeFileListType) object);
        {
            // Unset means null or empty, and both become null here. An object whose list was never
            // touched therefore equals one holding an empty list.
            List<java.lang.String> lhsWelcomeFile = (this.isSetWelcomeFile()?this.getWelcomeFile():null);
            List<java.lang.String> rhsWelcomeFile = (that.isSetWelcomeFile()?that.getWelcomeFile():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "welcomeFile", lhsWelcomeFile), LocatorUtils.property(thatLocator, "welcomeFile", rhsWelcomeFile), lhsWelcomeFile, rhsWelcomeFile)) {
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target, a new WelcomeFileListType is built; a target of another type is returned
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WelcomeFileListType) {
            final WelcomeFileListType copy = ((WelcomeFileListType) draftCopy);
            if (this.isSetWelcomeFile()) {
                List<java.lang.String> sourceWelcomeFile = this.getWelcomeFile();
                List<java.lang.String> copyWelcomeFile = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "welcomeFile", sourceWelcomeFile), sourceWelcomeFile));
                copy.setWelcomeFile(copyWelcomeFile);
            } else {
                // An empty source list leaves the copy's field null rather than an empty list; the
                // copy's getter recreates one when needed.
                copy.unsetWelcomeFile();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WelcomeFileListType();
    }

}
