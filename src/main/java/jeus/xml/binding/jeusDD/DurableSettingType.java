/*
 * Models the schema type durableSettingType: four optional elements naming a data source, a
 * database vendor, a table and an engine type, each null when absent. JAXB binds the fields
 * directly and writes them in propOrder order. The three string fields are whitespace-collapsed on
 * unmarshal, and dbVendor holds a DbVendorType value. isSet methods report non-null. equals and
 * copyTo visit the four properties in declaration order through a pluggable EqualsStrategy or
 * CopyStrategy, and clone is copyTo on a new instance from createNewInstance.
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
@XmlType(name = "durableSettingType", propOrder = {
    "dataSourceName",
    "dbVendor",
    "tableName",
    "engineType"
})
public class DurableSettingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims and reduces whitespace runs to single spaces on unmarshal, so "
    // jdbc   ds " becomes "jdbc ds".
    @XmlElement(name = "data-source-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceName;
    // No adapter is declared on this field. JAXB maps the db-vendor element to a DbVendorType
    // value as that type defines.
    @XmlElement(name = "db-vendor")
    protected DbVendorType dbVendor;
    // The table name gets the same whitespace collapsing as the data source name.
    @XmlElement(name = "table-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tableName;
    // The engine type is held as a free string with collapsed whitespace. Nothing in this class
    // restricts its values.
    @XmlElement(name = "engine-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String engineType;

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String value) {
        this.dataSourceName = value;
    }

    // True only when the value is non-null. Each isSet method drives the copy-or-clear branch in
    // copyTo.
    public boolean isSetDataSourceName() {
        return (this.dataSourceName!= null);
    }

    public DbVendorType getDbVendor() {
        return dbVendor;
    }

    public void setDbVendor(DbVendorType value) {
        this.dbVendor = value;
    }

    // Presence of dbVendor is also a plain null test, so an explicit setDbVendor(null) reads as
    // unset.
    public boolean isSetDbVendor() {
        return (this.dbVendor!= null);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public boolean isSetTableName() {
        return (this.tableName!= null);
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String value) {
        this.engineType = value;
    }

    public boolean isSetEngineType() {
        return (this.engineType!= null);
    }

    // The instanceof test handles null and foreign types, and identity short-circuits to true. The
    // four properties are then compared in the order dataSourceName, dbVendor, tableName,
    // engineType, and the first one the strategy reports unequal returns false. Two instances with
    // all fields null compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DurableSettingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // This cast cannot fail because the instanceof test above passed.
        final DurableSettingType that = ((DurableSettingType) object);
        {
            String lhsDataSourceName = this.getDataSourceName();
            String rhsDataSourceName = that.getDataSourceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceName", lhsDataSourceName), LocatorUtils.property(thatLocator, "dataSourceName", rhsDataSourceName), lhsDataSourceName, rhsDataSourceName)) {
                return false;
            }
        }
        {
            // dbVendor is compared through the same strategy call as the strings, so its equality
            // follows the strategy's handling of DbVendorType values.
            DbVendorType lhsDbVendor = this.getDbVendor();
            DbVendorType rhsDbVendor = that.getDbVendor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dbVendor", lhsDbVendor), LocatorUtils.property(thatLocator, "dbVendor", rhsDbVendor), lhsDbVendor, rhsDbVendor)) {
                return false;
            }
        }
        {
            String lhsTableName = this.getTableName();
            String rhsTableName = that.getTableName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tableName", lhsTableName), LocatorUtils.property(thatLocator, "tableName", rhsTableName), lhsTableName, rhsTableName)) {
                return false;
            }
        }
        {
            String lhsEngineType = this.getEngineType();
            String rhsEngineType = that.getEngineType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "engineType", lhsEngineType), LocatorUtils.property(thatLocator, "engineType", rhsEngineType), lhsEngineType, rhsEngineType)) {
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

    // A null target gets a fresh instance. A target that is not a DurableSettingType is returned
    // untouched, with none of the four properties copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DurableSettingType) {
            final DurableSettingType copy = ((DurableSettingType) draftCopy);
            // Each property is either copied or cleared on the target, never left alone. So
            // copying an object that sets only dataSourceName onto a fully populated target leaves
            // that target with just dataSourceName.
            if (this.isSetDataSourceName()) {
                String sourceDataSourceName = this.getDataSourceName();
                String copyDataSourceName = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceName", sourceDataSourceName), sourceDataSourceName));
                copy.setDataSourceName(copyDataSourceName);
            } else {
                copy.dataSourceName = null;
            }
            if (this.isSetDbVendor()) {
                DbVendorType sourceDbVendor = this.getDbVendor();
                // dbVendor passes through strategy.copy like the strings. The cast back to
                // DbVendorType relies on the strategy returning a value of the same type.
                DbVendorType copyDbVendor = ((DbVendorType) strategy.copy(LocatorUtils.property(locator, "dbVendor", sourceDbVendor), sourceDbVendor));
                copy.setDbVendor(copyDbVendor);
            } else {
                copy.dbVendor = null;
            }
            if (this.isSetTableName()) {
                String sourceTableName = this.getTableName();
                String copyTableName = ((String) strategy.copy(LocatorUtils.property(locator, "tableName", sourceTableName), sourceTableName));
                copy.setTableName(copyTableName);
            } else {
                copy.tableName = null;
            }
            if (this.isSetEngineType()) {
                String sourceEngineType = this.getEngineType();
                String copyEngineType = ((String) strategy.copy(LocatorUtils.property(locator, "engineType", sourceEngineType), sourceEngineType));
                copy.setEngineType(copyEngineType);
            } else {
                copy.engineType = null;
            }
        }
        // The result is the passed target, or the new instance made for a null target.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DurableSettingType();
    }

}
