/*
 * Holds the nine optional properties of the schema type schemaInfoType in schema order: a key
 * generator, two lists of CmFieldType, a table name, table creation and deletion settings, a
 * vendor, a data source name and a list of find methods. Single-valued properties are unset when
 * null. The three lists are created lazily and count as unset when empty. equals walks all nine in
 * propOrder and returns false at the first mismatch. copyTo applies the same unset rules when
 * filling a target, so a copy never carries an empty list. equals(Object) and clone() supply the
 * default JAXB strategies.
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
@XmlType(name = "schemaInfoType", propOrder = {
    "autoKeyGenerator",
    "primKeyField",
    "cmField",
    "tableName",
    "creatingTable",
    "deletingTable",
    "dbVendor",
    "dataSourceName",
    "findMethod"
})
public class SchemaInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when auto-key-generator is absent; it is compared and copied as a whole object through
    // the strategy.
    @XmlElement(name = "auto-key-generator")
    protected AutoKeyGeneratorType autoKeyGenerator;
    // Holds each prim-key-field element as a CmFieldType, the same type as cmField, so the two
    // lists are told apart only by their element names.
    @XmlElement(name = "prim-key-field")
    protected List<CmFieldType> primKeyField;
    // Repeated cm-field elements; null until the getter, the setter or unmarshalling creates the
    // list.
    @XmlElement(name = "cm-field")
    protected List<CmFieldType> cmField;
    // Whitespace in table-name is collapsed on unmarshal, so " ORDERS  TABLE " becomes "ORDERS
    // TABLE".
    @XmlElement(name = "table-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tableName;
    @XmlElement(name = "creating-table")
    protected CreatingTableType creatingTable;
    // Boxed so that an absent deleting-table element (null) stays distinct from an explicit false,
    // and copyTo keeps that distinction.
    @XmlElement(name = "deleting-table")
    protected Boolean deletingTable;
    @XmlElement(name = "db-vendor")
    protected DbVendorType dbVendor;
    // Collapsed like tableName. Null means absent, while an empty string counts as set.
    @XmlElement(name = "data-source-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceName;
    // Repeated find-method elements, handled by the same lazy, empty-means-unset rules as the
    // other two lists.
    @XmlElement(name = "find-method")
    protected List<FindMethodType> findMethod;

    public AutoKeyGeneratorType getAutoKeyGenerator() {
        return autoKeyGenerator;
    }

    public void setAutoKeyGenerator(AutoKeyGeneratorType value) {
        this.autoKeyGenerator = value;
    }

    public boolean isSetAutoKeyGenerator() {
        return (this.autoKeyGenerator!= null);
    }

    // Returns the live list and creates it empty on the first call, so entries are added through
    // the returned list. The field stays non-null afterwards unless unsetPrimKeyField or
    // setPrimKeyField(null) runs.
    public List<CmFieldType> getPrimKeyField() {
        if (primKeyField == null) {
            primKeyField = new ArrayList<CmFieldType>();
        }
        return this.primKeyField;
    }

    // False for both null and empty, for example right after getPrimKeyField() created an empty
    // list.
    public boolean isSetPrimKeyField() {
        return ((this.primKeyField!= null)&&(!this.primKeyField.isEmpty()));
    }

    public void unsetPrimKeyField() {
        this.primKeyField = null;
    }

    // Stores the given list itself, so later changes to that list show through this object.
    public void setPrimKeyField(List<CmFieldType> value) {
        this.primKeyField = value;
    }

    // Same lazy creation as getPrimKeyField: the first call on a fresh object replaces null with
    // an empty list, which isSetCmField still reports as unset.
    public List<CmFieldType> getCmField() {
        if (cmField == null) {
            cmField = new ArrayList<CmFieldType>();
        }
        return this.cmField;
    }

    public boolean isSetCmField() {
        return ((this.cmField!= null)&&(!this.cmField.isEmpty()));
    }

    public void unsetCmField() {
        this.cmField = null;
    }

    public void setCmField(List<CmFieldType> value) {
        this.cmField = value;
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

    // Null when creating-table is absent; it is copied as a whole nested object.
    public CreatingTableType getCreatingTable() {
        return creatingTable;
    }

    public void setCreatingTable(CreatingTableType value) {
        this.creatingTable = value;
    }

    public boolean isSetCreatingTable() {
        return (this.creatingTable!= null);
    }

    // Returns the boxed value, so unboxing it without a null check throws when the element was
    // absent.
    public Boolean getDeletingTable() {
        return deletingTable;
    }

    public void setDeletingTable(Boolean value) {
        this.deletingTable = value;
    }

    public boolean isSetDeletingTable() {
        return (this.deletingTable!= null);
    }

    public DbVendorType getDbVendor() {
        return dbVendor;
    }

    public void setDbVendor(DbVendorType value) {
        this.dbVendor = value;
    }

    public boolean isSetDbVendor() {
        return (this.dbVendor!= null);
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String value) {
        this.dataSourceName = value;
    }

    public boolean isSetDataSourceName() {
        return (this.dataSourceName!= null);
    }

    // Lazily creates the find-method list and returns the live list.
    public List<FindMethodType> getFindMethod() {
        if (findMethod == null) {
            findMethod = new ArrayList<FindMethodType>();
        }
        return this.findMethod;
    }

    public boolean isSetFindMethod() {
        return ((this.findMethod!= null)&&(!this.findMethod.isEmpty()));
    }

    public void unsetFindMethod() {
        this.findMethod = null;
    }

    public void setFindMethod(List<FindMethodType> value) {
        this.findMethod = value;
    }

    // Compares the nine properties in propOrder and stops at the first that differs. Null or
    // another class returns false before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SchemaInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SchemaInfoType that = ((SchemaInfoType) object);
        {
            AutoKeyGeneratorType lhsAutoKeyGenerator = this.getAutoKeyGenerator();
            AutoKeyGeneratorType rhsAutoKeyGenerator = that.getAutoKeyGenerator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoKeyGenerator", lhsAutoKeyGenerator), LocatorUtils.property(thatLocator, "autoKeyGenerator", rhsAutoKeyGenerator), lhsAutoKeyGenerator, rhsAutoKeyGenerator)) {
                return false;
            }
        }
        {
            // Unset lists are passed as null, so one side with an empty primKeyField and the other
            // with none compare equal. Any non-empty list is compared with the other side through
            // the strategy.
            List<CmFieldType> lhsPrimKeyField = (this.isSetPrimKeyField()?this.getPrimKeyField():null);
            List<CmFieldType> rhsPrimKeyField = (that.isSetPrimKeyField()?that.getPrimKeyField():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "primKeyField", lhsPrimKeyField), LocatorUtils.property(thatLocator, "primKeyField", rhsPrimKeyField), lhsPrimKeyField, rhsPrimKeyField)) {
                return false;
            }
        }
        {
            List<CmFieldType> lhsCmField = (this.isSetCmField()?this.getCmField():null);
            List<CmFieldType> rhsCmField = (that.isSetCmField()?that.getCmField():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmField", lhsCmField), LocatorUtils.property(thatLocator, "cmField", rhsCmField), lhsCmField, rhsCmField)) {
                return false;
            }
        }
        {
            // String and object properties go to the strategy as they are, null included. Unlike
            // the lists, an empty tableName does not match a null one.
            String lhsTableName = this.getTableName();
            String rhsTableName = that.getTableName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tableName", lhsTableName), LocatorUtils.property(thatLocator, "tableName", rhsTableName), lhsTableName, rhsTableName)) {
                return false;
            }
        }
        {
            CreatingTableType lhsCreatingTable = this.getCreatingTable();
            CreatingTableType rhsCreatingTable = that.getCreatingTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "creatingTable", lhsCreatingTable), LocatorUtils.property(thatLocator, "creatingTable", rhsCreatingTable), lhsCreatingTable, rhsCreatingTable)) {
                return false;
            }
        }
        {
            // Null and FALSE are different values here, so an absent deleting-table does not equal
            // an explicit false.
            Boolean lhsDeletingTable = this.getDeletingTable();
            Boolean rhsDeletingTable = that.getDeletingTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deletingTable", lhsDeletingTable), LocatorUtils.property(thatLocator, "deletingTable", rhsDeletingTable), lhsDeletingTable, rhsDeletingTable)) {
                return false;
            }
        }
        {
            DbVendorType lhsDbVendor = this.getDbVendor();
            DbVendorType rhsDbVendor = that.getDbVendor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dbVendor", lhsDbVendor), LocatorUtils.property(thatLocator, "dbVendor", rhsDbVendor), lhsDbVendor, rhsDbVendor)) {
                return false;
            }
        }
        {
            String lhsDataSourceName = this.getDataSourceName();
            String rhsDataSourceName = that.getDataSourceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceName", lhsDataSourceName), LocatorUtils.property(thatLocator, "dataSourceName", rhsDataSourceName), lhsDataSourceName, rhsDataSourceName)) {
                return false;
            }
        }
        {
            List<FindMethodType> lhsFindMethod = (this.isSetFindMethod()?this.getFindMethod():null);
            List<FindMethodType> rhsFindMethod = (that.isSetFindMethod()?that.getFindMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "findMethod", lhsFindMethod), LocatorUtils.property(thatLocator, "findMethod", rhsFindMethod), lhsFindMethod, rhsFindMethod)) {
                return false;
            }
        }
        // Reached only when all nine properties matched.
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

    // A null target is replaced by a new SchemaInfoType. A target of another class is returned
    // without any field being written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SchemaInfoType) {
            final SchemaInfoType copy = ((SchemaInfoType) draftCopy);
            // Every property follows one pattern: if set, copy it through the strategy and store
            // it with the setter; if not, clear the target's field, so an existing target keeps
            // nothing from before.
            if (this.isSetAutoKeyGenerator()) {
                AutoKeyGeneratorType sourceAutoKeyGenerator = this.getAutoKeyGenerator();
                AutoKeyGeneratorType copyAutoKeyGenerator = ((AutoKeyGeneratorType) strategy.copy(LocatorUtils.property(locator, "autoKeyGenerator", sourceAutoKeyGenerator), sourceAutoKeyGenerator));
                copy.setAutoKeyGenerator(copyAutoKeyGenerator);
            } else {
                copy.autoKeyGenerator = null;
            }
            // Inside this branch the ternary always yields the live source list. For example, a
            // source with two prim-key-field entries gives the target a strategy copy of that
            // two-entry list.
            if (this.isSetPrimKeyField()) {
                List<CmFieldType> sourcePrimKeyField = (this.isSetPrimKeyField()?this.getPrimKeyField():null);
                List<CmFieldType> copyPrimKeyField = ((List<CmFieldType>) strategy.copy(LocatorUtils.property(locator, "primKeyField", sourcePrimKeyField), sourcePrimKeyField));
                copy.setPrimKeyField(copyPrimKeyField);
            } else {
                // An empty source list lands here, so the target's list becomes null and its
                // getter will later return a fresh empty list.
                copy.unsetPrimKeyField();
            }
            if (this.isSetCmField()) {
                List<CmFieldType> sourceCmField = (this.isSetCmField()?this.getCmField():null);
                List<CmFieldType> copyCmField = ((List<CmFieldType>) strategy.copy(LocatorUtils.property(locator, "cmField", sourceCmField), sourceCmField));
                copy.setCmField(copyCmField);
            } else {
                copy.unsetCmField();
            }
            if (this.isSetTableName()) {
                String sourceTableName = this.getTableName();
                String copyTableName = ((String) strategy.copy(LocatorUtils.property(locator, "tableName", sourceTableName), sourceTableName));
                copy.setTableName(copyTableName);
            } else {
                copy.tableName = null;
            }
            if (this.isSetCreatingTable()) {
                CreatingTableType sourceCreatingTable = this.getCreatingTable();
                CreatingTableType copyCreatingTable = ((CreatingTableType) strategy.copy(LocatorUtils.property(locator, "creatingTable", sourceCreatingTable), sourceCreatingTable));
                copy.setCreatingTable(copyCreatingTable);
            } else {
                copy.creatingTable = null;
            }
            // FALSE counts as set and is copied; only null clears the target.
            if (this.isSetDeletingTable()) {
                Boolean sourceDeletingTable = this.getDeletingTable();
                Boolean copyDeletingTable = ((Boolean) strategy.copy(LocatorUtils.property(locator, "deletingTable", sourceDeletingTable), sourceDeletingTable));
                copy.setDeletingTable(copyDeletingTable);
            } else {
                copy.deletingTable = null;
            }
            if (this.isSetDbVendor()) {
                DbVendorType sourceDbVendor = this.getDbVendor();
                DbVendorType copyDbVendor = ((DbVendorType) strategy.copy(LocatorUtils.property(locator, "dbVendor", sourceDbVendor), sourceDbVendor));
                copy.setDbVendor(copyDbVendor);
            } else {
                copy.dbVendor = null;
            }
            if (this.isSetDataSourceName()) {
                String sourceDataSourceName = this.getDataSourceName();
                String copyDataSourceName = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceName", sourceDataSourceName), sourceDataSourceName));
                copy.setDataSourceName(copyDataSourceName);
            } else {
                copy.dataSourceName = null;
            }
            // Last of the nine; an empty source findMethod leaves the copy's list unset.
            if (this.isSetFindMethod()) {
                List<FindMethodType> sourceFindMethod = (this.isSetFindMethod()?this.getFindMethod():null);
                List<FindMethodType> copyFindMethod = ((List<FindMethodType>) strategy.copy(LocatorUtils.property(locator, "findMethod", sourceFindMethod), sourceFindMethod));
                copy.setFindMethod(copyFindMethod);
            } else {
                copy.unsetFindMethod();
            }
        }
        // Returns the filled target, or the untouched one when it was not a SchemaInfoType;
        // clone() passes a new instance here.
        return draftCopy;
    }

    // Called by clone(), and by copyTo when the target is null; it returns a plain SchemaInfoType.
    public Object createNewInstance() {
        return new SchemaInfoType();
    }

}
