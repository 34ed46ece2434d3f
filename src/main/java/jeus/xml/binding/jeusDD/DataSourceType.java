/*
 * Binds a dataSourceType element as two independent repeating lists, database entries followed by
 * cluster-ds entries, in the order set by propOrder. Each list is created lazily by its getter and
 * counts as unset when it is null or empty. Equality checks the database list first and then the
 * cluster list, and copying handles each list on its own. Both go through the jaxb2_commons
 * strategies, with the one-argument forms supplying default strategies and null locators.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataSourceType", propOrder = {
    "database",
    "clusterDs"
})
public class DataSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no XmlElement annotation, JAXB takes the element name from the field name, database;
    // each repeated element becomes one DatabaseType entry.
    protected List<DatabaseType> database;
    // Bound to repeated cluster-ds elements; the whole list is one property for equality and
    // copying.
    @XmlElement(name = "cluster-ds")
    protected List<ClusterDsType> clusterDs;

    // Returns the live list and creates it on first use, so reading the list through this method
    // also turns a null field into an empty list.
    public List<DatabaseType> getDatabase() {
        if (database == null) {
            database = new ArrayList<DatabaseType>();
        }
        return this.database;
    }

    public boolean isSetDatabase() {
        return ((this.database!= null)&&(!this.database.isEmpty()));
    }

    // Unsetting stores null and does not clear the list, so a list previously obtained from
    // getDatabase keeps its entries.
    public void unsetDatabase() {
        this.database = null;
    }

    public void setDatabase(List<DatabaseType> value) {
        this.database = value;
    }

    public List<ClusterDsType> getClusterDs() {
        if (clusterDs == null) {
            clusterDs = new ArrayList<ClusterDsType>();
        }
        return this.clusterDs;
    }

    public boolean isSetClusterDs() {
        return ((this.clusterDs!= null)&&(!this.clusterDs.isEmpty()));
    }

    public void unsetClusterDs() {
        this.clusterDs = null;
    }

    public void setClusterDs(List<ClusterDsType> value) {
        this.clusterDs = value;
    }

    // The type check comes before the identity check, so null returns false at once; a subclass
    // instance is compared on these two lists only.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DataSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DataSourceType that = ((DataSourceType) object);
        {
            // Both sides are reduced to null when unset. An object with an empty database list
            // therefore matches one with a null list, and the comparison moves on to clusterDs.
            List<DatabaseType> lhsDatabase = (this.isSetDatabase()?this.getDatabase():null);
            List<DatabaseType> rhsDatabase = (that.isSetDatabase()?that.getDatabase():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "database", lhsDatabase), LocatorUtils.property(thatLocator, "database", rhsDatabase), lhsDatabase, rhsDatabase)) {
                return false;
            }
        }
        {
            List<ClusterDsType> lhsClusterDs = (this.isSetClusterDs()?this.getClusterDs():null);
            List<ClusterDsType> rhsClusterDs = (that.isSetClusterDs()?that.getClusterDs():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clusterDs", lhsClusterDs), LocatorUtils.property(thatLocator, "clusterDs", rhsClusterDs), lhsClusterDs, rhsClusterDs)) {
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

    // Each list is handled separately. For example, a source with two databases and no cluster
    // entries gives the target the strategy's copy of the two databases and a null cluster list,
    // even if the target had cluster entries before.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DataSourceType) {
            final DataSourceType copy = ((DataSourceType) draftCopy);
            if (this.isSetDatabase()) {
                List<DatabaseType> sourceDatabase = (this.isSetDatabase()?this.getDatabase():null);
                List<DatabaseType> copyDatabase = ((List<DatabaseType>) strategy.copy(LocatorUtils.property(locator, "database", sourceDatabase), sourceDatabase));
                copy.setDatabase(copyDatabase);
            } else {
                copy.unsetDatabase();
            }
            if (this.isSetClusterDs()) {
                List<ClusterDsType> sourceClusterDs = (this.isSetClusterDs()?this.getClusterDs():null);
                List<ClusterDsType> copyClusterDs = ((List<ClusterDsType>) strategy.copy(LocatorUtils.property(locator, "clusterDs", sourceClusterDs), sourceClusterDs));
                copy.setClusterDs(copyClusterDs);
            } else {
                copy.unsetClusterDs();
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new DataSourceType();
    }

}
