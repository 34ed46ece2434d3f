/*
 * Binds the libraryVersionType schema type, which contains, in this element order, an optional
 * all-servers flag, two repeatable lists of target entries for clusters and for servers, and
 * optional path and version strings. Scalar properties use plain get/set, and isSet means non-null
 * for them. Each list is created lazily by its getter, counts as set only when it is non-null and
 * non-empty, and is reset to null by its unset method. Equality and copying walk the five
 * properties in order through jaxb2-commons strategies and rely on the isSet tests, so an empty
 * list and an absent list are treated alike in both.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libraryVersionType", propOrder = {
    "targetAllServers",
    "targetCluster",
    "targetServer",
    "path",
    "version"
})
public class LibraryVersionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The flag is a boxed Boolean, so an absent element stays null. isSetTargetAllServers reports
    // null as not set, which keeps it distinct from an explicit false.
    @XmlElement(name = "target-all-servers")
    protected Boolean targetAllServers;
    // Each target-cluster element becomes one LibraryTargetType entry. The list stays null until
    // it is first requested or assigned.
    @XmlElement(name = "target-cluster")
    protected List<LibraryTargetType> targetCluster;
    @XmlElement(name = "target-server")
    protected List<LibraryTargetType> targetServer;
    // The element names default to path and version. The adapter trims and collapses whitespace in
    // their text when unmarshalling.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String path;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;

    public Boolean getTargetAllServers() {
        return targetAllServers;
    }

    public void setTargetAllServers(Boolean value) {
        this.targetAllServers = value;
    }

    public boolean isSetTargetAllServers() {
        return (this.targetAllServers!= null);
    }

    // Returns the live list, creating an empty one on the first call, so callers add entries to it
    // directly instead of using a setter. After this call the field stays non-null until
    // unsetTargetCluster runs.
    public List<LibraryTargetType> getTargetCluster() {
        if (targetCluster == null) {
            targetCluster = new ArrayList<LibraryTargetType>();
        }
        return this.targetCluster;
    }

    // An empty list reads as not set, so a getter call that only allocated the list does not
    // change this answer.
    public boolean isSetTargetCluster() {
        return ((this.targetCluster!= null)&&(!this.targetCluster.isEmpty()));
    }

    public void unsetTargetCluster() {
        this.targetCluster = null;
    }

    // Stores the caller's list reference as is, so later changes to that list show through this
    // object.
    public void setTargetCluster(List<LibraryTargetType> value) {
        this.targetCluster = value;
    }

    // Works like getTargetCluster. It allocates on first use and hands back the live list for the
    // target-server entries.
    public List<LibraryTargetType> getTargetServer() {
        if (targetServer == null) {
            targetServer = new ArrayList<LibraryTargetType>();
        }
        return this.targetServer;
    }

    public boolean isSetTargetServer() {
        return ((this.targetServer!= null)&&(!this.targetServer.isEmpty()));
    }

    public void unsetTargetServer() {
        this.targetServer = null;
    }

    public void setTargetServer(List<LibraryTargetType> value) {
        this.targetServer = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LibraryVersionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LibraryVersionType that = ((LibraryVersionType) object);
        {
            Boolean lhsTargetAllServers = this.getTargetAllServers();
            Boolean rhsTargetAllServers = that.getTargetAllServers();
            // A missing flag only matches another missing flag, so null and false compare as
            // different.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetAllServers", lhsTargetAllServers), LocatorUtils.property(thatLocator, "targetAllServers", rhsTargetAllServers), lhsTargetAllServers, rhsTargetAllServers)) {
                return false;
            }
        }
        {
            // The getter is called only when the list is set, which stops the comparison from
            // allocating empty lists on either object. An empty list is passed as null, so an
            // empty list and a missing one compare equal.
            List<LibraryTargetType> lhsTargetCluster = (this.isSetTargetCluster()?this.getTargetCluster():null);
            List<LibraryTargetType> rhsTargetCluster = (that.isSetTargetCluster()?that.getTargetCluster():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetCluster", lhsTargetCluster), LocatorUtils.property(thatLocator, "targetCluster", rhsTargetCluster), lhsTargetCluster, rhsTargetCluster)) {
                return false;
            }
        }
        {
            List<LibraryTargetType> lhsTargetServer = (this.isSetTargetServer()?this.getTargetServer():null);
            List<LibraryTargetType> rhsTargetServer = (that.isSetTargetServer()?that.getTargetServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetServer", lhsTargetServer), LocatorUtils.property(thatLocator, "targetServer", rhsTargetServer), lhsTargetServer, rhsTargetServer)) {
                return false;
            }
        }
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        {
            String lhsVersion = this.getVersion();
            String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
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
        // A null target gets a new instance. A target of another class is returned without change.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LibraryVersionType) {
            final LibraryVersionType copy = ((LibraryVersionType) draftCopy);
            if (this.isSetTargetAllServers()) {
                Boolean sourceTargetAllServers = this.getTargetAllServers();
                // A set source value goes through the strategy, and the copy receives whatever the
                // strategy returns, through the setter.
                Boolean copyTargetAllServers = ((Boolean) strategy.copy(LocatorUtils.property(locator, "targetAllServers", sourceTargetAllServers), sourceTargetAllServers));
                copy.setTargetAllServers(copyTargetAllServers);
            } else {
                copy.targetAllServers = null;
            }
            if (this.isSetTargetCluster()) {
                // The enclosing isSet test already holds here, so the list handed to the strategy
                // is never null or empty. The list the strategy returns becomes the copy's list.
                List<LibraryTargetType> sourceTargetCluster = (this.isSetTargetCluster()?this.getTargetCluster():null);
                List<LibraryTargetType> copyTargetCluster = ((List<LibraryTargetType>) strategy.copy(LocatorUtils.property(locator, "targetCluster", sourceTargetCluster), sourceTargetCluster));
                copy.setTargetCluster(copyTargetCluster);
            } else {
                // An empty or missing source list leaves the copy's list null rather than empty. A
                // later getter call on the copy therefore starts a fresh list.
                copy.unsetTargetCluster();
            }
            if (this.isSetTargetServer()) {
                List<LibraryTargetType> sourceTargetServer = (this.isSetTargetServer()?this.getTargetServer():null);
                List<LibraryTargetType> copyTargetServer = ((List<LibraryTargetType>) strategy.copy(LocatorUtils.property(locator, "targetServer", sourceTargetServer), sourceTargetServer));
                copy.setTargetServer(copyTargetServer);
            } else {
                copy.unsetTargetServer();
            }
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                // Assigning null directly clears any path the target already had, so it cannot
                // survive a copy from a source with no path.
                copy.path = null;
            }
            if (this.isSetVersion()) {
                String sourceVersion = this.getVersion();
                String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                // The version is treated the same way. A source without a version leaves the
                // target's version null.
                copy.version = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LibraryVersionType();
    }

}
