/*
 * Holds one cluster data source entry that JAXB binds from XML. Each protected field maps to a
 * child element, which JAXB reads and writes directly because access is by field, and elements are
 * emitted in the propOrder sequence. Scalar fields are boxed and nullable, so an absent element
 * stays distinct from false, and each isSet method reports that. Lists are created lazily by their
 * getter and count as unset while null or empty. equals and copyTo walk the fields in the same
 * order and hand each value to a jaxb2-commons strategy, with clone and the one-argument forms
 * supplying the default JAXB strategies.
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
 * With field access, JAXB reads and writes the fields below directly, so the setters are not
 * called during unmarshalling. propOrder fixes the marshalled element order and must name each
 * bound field, so adding a field means adding it here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterDsType", propOrder = {
    "dataSourceId",
    "dataSourceSelector",
    "loadBalance",
    "isPreConn",
    "useFailback",
    "componentDataSources",
    "exportName",
    "dataSource"
})
public class ClusterDsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter collapses whitespace on read, trimming both ends and reducing inner runs to a
    // single space, so "  my   ds  " arrives as "my ds".
    @XmlElement(name = "data-source-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceId;
    @XmlElement(name = "data-source-selector")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceSelector;
    // Boxed so that an absent element stays null, and isSetLoadBalance can tell that apart from an
    // explicit false.
    @XmlElement(name = "load-balance")
    protected Boolean loadBalance;
    // The declared default takes effect only through JAXB. The field and getIsPreConn still return
    // null when no value was supplied, so a direct reader sees null, not false.
    @XmlElement(name = "is-pre-conn", defaultValue = "false")
    protected Boolean isPreConn;
    @XmlElement(name = "use-failback")
    protected Boolean useFailback;
    // Nested element object. equals and copyTo hand it to their strategies, so how deep comparison
    // and copying go depends on that type's own behaviour.
    @XmlElement(name = "component-data-sources")
    protected ComponentDataSourcesType componentDataSources;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    // Repeated element: each data-source child becomes one string in this list, in document order,
    // and each is whitespace-collapsed by the adapter.
    @XmlElement(name = "data-source")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> dataSource;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String value) {
        this.dataSourceId = value;
    }

    public boolean isSetDataSourceId() {
        return (this.dataSourceId!= null);
    }

    public String getDataSourceSelector() {
        return dataSourceSelector;
    }

    public void setDataSourceSelector(String value) {
        this.dataSourceSelector = value;
    }

    public boolean isSetDataSourceSelector() {
        return (this.dataSourceSelector!= null);
    }

    public Boolean getLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(Boolean value) {
        this.loadBalance = value;
    }

    public boolean isSetLoadBalance() {
        return (this.loadBalance!= null);
    }

    public Boolean getIsPreConn() {
        return isPreConn;
    }

    public void setIsPreConn(Boolean value) {
        this.isPreConn = value;
    }

    public boolean isSetIsPreConn() {
        return (this.isPreConn!= null);
    }

    public Boolean getUseFailback() {
        return useFailback;
    }

    public void setUseFailback(Boolean value) {
        this.useFailback = value;
    }

    public boolean isSetUseFailback() {
        return (this.useFailback!= null);
    }

    public ComponentDataSourcesType getComponentDataSources() {
        return componentDataSources;
    }

    public void setComponentDataSources(ComponentDataSourcesType value) {
        this.componentDataSources = value;
    }

    public boolean isSetComponentDataSources() {
        return (this.componentDataSources!= null);
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    // Creates and stores an empty list on the first call and returns the live field, so adding to
    // it changes this object. A call alone makes the field non-null, but isSetDataSource stays
    // false until an element is added.
    public List<String> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<String>();
        }
        return this.dataSource;
    }

    // Null and empty count alike as unset, so a list created only by getDataSource does not look
    // configured.
    public boolean isSetDataSource() {
        return ((this.dataSource!= null)&&(!this.dataSource.isEmpty()));
    }

    // Sets the field to null rather than clearing the list, so a list returned earlier by
    // getDataSource is detached but keeps its contents.
    public void unsetDataSource() {
        this.dataSource = null;
    }

    // Stores the given list itself. A null value is accepted, and the getter will replace it with
    // a new empty list on its next call.
    public void setDataSource(List<String> value) {
        this.dataSource = value;
    }

    // Compares field by field in propOrder and returns false at the first mismatch. Each pair is
    // wrapped in a property locator so the strategy knows which path it is comparing. Null, or any
    // object that is not a ClusterDsType, fails the instanceof test before the identity check is
    // reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ClusterDsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ClusterDsType that = ((ClusterDsType) object);
        {
            String lhsDataSourceId = this.getDataSourceId();
            String rhsDataSourceId = that.getDataSourceId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceId", lhsDataSourceId), LocatorUtils.property(thatLocator, "dataSourceId", rhsDataSourceId), lhsDataSourceId, rhsDataSourceId)) {
                return false;
            }
        }
        {
            String lhsDataSourceSelector = this.getDataSourceSelector();
            String rhsDataSourceSelector = that.getDataSourceSelector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceSelector", lhsDataSourceSelector), LocatorUtils.property(thatLocator, "dataSourceSelector", rhsDataSourceSelector), lhsDataSourceSelector, rhsDataSourceSelector)) {
                return false;
            }
        }
        {
            Boolean lhsLoadBalance = this.getLoadBalance();
            Boolean rhsLoadBalance = that.getLoadBalance();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "loadBalance", lhsLoadBalance), LocatorUtils.property(thatLocator, "loadBalance", rhsLoadBalance), lhsLoadBalance, rhsLoadBalance)) {
                return false;
            }
        }
        {
            Boolean lhsIsPreConn = this.getIsPreConn();
            Boolean rhsIsPreConn = that.getIsPreConn();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "isPreConn", lhsIsPreConn), LocatorUtils.property(thatLocator, "isPreConn", rhsIsPreConn), lhsIsPreConn, rhsIsPreConn)) {
                return false;
            }
        }
        {
            Boolean lhsUseFailback = this.getUseFailback();
            Boolean rhsUseFailback = that.getUseFailback();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useFailback", lhsUseFailback), LocatorUtils.property(thatLocator, "useFailback", rhsUseFailback), lhsUseFailback, rhsUseFailback)) {
                return false;
            }
        }
        {
            ComponentDataSourcesType lhsComponentDataSources = this.getComponentDataSources();
            ComponentDataSourcesType rhsComponentDataSources = that.getComponentDataSources();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "componentDataSources", lhsComponentDataSources), LocatorUtils.property(thatLocator, "componentDataSources", rhsComponentDataSources), lhsComponentDataSources, rhsComponentDataSources)) {
                return false;
            }
        }
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            // Unset lists are passed as null. So an instance whose list was never touched equals
            // one whose list was fetched but left empty, because both sides become null here.
            List<String> lhsDataSource = (this.isSetDataSource()?this.getDataSource():null);
            List<String> rhsDataSource = (that.isSetDataSource()?that.getDataSource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equality strategy with no locators, so plain equals follows the same
    // per-field rules as the four-argument form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy by calling copyTo on a fresh instance instead of Object.clone, so every
    // field value passes through the JAXB copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned untouched. Each
    // field is copied only if it is set; otherwise the target's field is nulled, so a reused
    // target loses its stale values instead of keeping them.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClusterDsType) {
            final ClusterDsType copy = ((ClusterDsType) draftCopy);
            if (this.isSetDataSourceId()) {
                String sourceDataSourceId = this.getDataSourceId();
                String copyDataSourceId = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceId", sourceDataSourceId), sourceDataSourceId));
                copy.setDataSourceId(copyDataSourceId);
            } else {
                // Assigned directly rather than through the setter. The effect is the same:
                // whatever the reused target held is erased.
                copy.dataSourceId = null;
            }
            if (this.isSetDataSourceSelector()) {
                String sourceDataSourceSelector = this.getDataSourceSelector();
                String copyDataSourceSelector = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceSelector", sourceDataSourceSelector), sourceDataSourceSelector));
                copy.setDataSourceSelector(copyDataSourceSelector);
            } else {
                copy.dataSourceSelector = null;
            }
            if (this.isSetLoadBalance()) {
                Boolean sourceLoadBalance = this.getLoadBalance();
                Boolean copyLoadBalance = ((Boolean) strategy.copy(LocatorUtils.property(locator, "loadBalance", sourceLoadBalance), sourceLoadBalance));
                copy.setLoadBalance(copyLoadBalance);
            } else {
                copy.loadBalance = null;
            }
            if (this.isSetIsPreConn()) {
                Boolean sourceIsPreConn = this.getIsPreConn();
                Boolean copyIsPreConn = ((Boolean) strategy.copy(LocatorUtils.property(locator, "isPreConn", sourceIsPreConn), sourceIsPreConn));
                copy.setIsPreConn(copyIsPreConn);
            } else {
                copy.isPreConn = null;
            }
            if (this.isSetUseFailback()) {
                Boolean sourceUseFailback = this.getUseFailback();
                Boolean copyUseFailback = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useFailback", sourceUseFailback), sourceUseFailback));
                copy.setUseFailback(copyUseFailback);
            } else {
                copy.useFailback = null;
            }
            if (this.isSetComponentDataSources()) {
                ComponentDataSourcesType sourceComponentDataSources = this.getComponentDataSources();
                ComponentDataSourcesType copyComponentDataSources = ((ComponentDataSourcesType) strategy.copy(LocatorUtils.property(locator, "componentDataSources", sourceComponentDataSources), sourceComponentDataSources));
                copy.setComponentDataSources(copyComponentDataSources);
            } else {
                copy.componentDataSources = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetDataSource()) {
                // The outer check already holds here, so the ternary always yields getDataSource()
                // and the source list is never null.
                List<String> sourceDataSource = (this.isSetDataSource()?this.getDataSource():null);
                List<String> copyDataSource = ((List<String>) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                // An empty source list leaves the copy's field null, not an empty list.
                copy.unsetDataSource();
            }
        }
        return draftCopy;
    }

    // Provides the fresh instance used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ClusterDsType();
    }

}
