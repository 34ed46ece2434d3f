/*
 * Binds an XML element holding a collapsed datasource-id string and an optional dbdriver-config
 * child, in that order, to two nullable fields that JAXB fills directly. Equality and copying go
 * field by field and hand each value to a jaxb2-commons strategy. The no-argument equals and
 * copyTo supply the shared JAXB strategy instances and null locators. clone is copyTo applied to a
 * fresh object from createNewInstance, so a subclass that overrides createNewInstance gets clones
 * of its own type.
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

/**
 * FIELD access means JAXB reads and writes the protected fields directly instead of calling the
 * setters, so logic added to a setter is skipped during unmarshalling; propOrder puts
 * datasource-id before dbdriver-config in written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseRepositoryType", propOrder = {
    "datasourceId",
    "dbdriverConfig"
})
public class DatabaseRepositoryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace is collapsed on read and write, so "  ds   one " is held as "ds one"; null means
    // the element was absent.
    @XmlElement(name = "datasource-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String datasourceId;
    @XmlElement(name = "dbdriver-config")
    protected DbdriverConfigType dbdriverConfig;

    public String getDatasourceId() {
        return datasourceId;
    }

    public void setDatasourceId(String value) {
        this.datasourceId = value;
    }

    // Only a null check, so an empty string still counts as set and is copied and compared like
    // any other value.
    public boolean isSetDatasourceId() {
        return (this.datasourceId!= null);
    }

    public DbdriverConfigType getDbdriverConfig() {
        return dbdriverConfig;
    }

    public void setDbdriverConfig(DbdriverConfigType value) {
        this.dbdriverConfig = value;
    }

    public boolean isSetDbdriverConfig() {
        return (this.dbdriverConfig!= null);
    }

    // The instanceof test runs before the identity shortcut, so a null argument returns false;
    // after that the two fields are compared in declaration order, and the first mismatch ends the
    // comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DatabaseRepositoryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DatabaseRepositoryType that = ((DatabaseRepositoryType) object);
        {
            String lhsDatasourceId = this.getDatasourceId();
            String rhsDatasourceId = that.getDatasourceId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "datasourceId", lhsDatasourceId), LocatorUtils.property(thatLocator, "datasourceId", rhsDatasourceId), lhsDatasourceId, rhsDatasourceId)) {
                return false;
            }
        }
        {
            DbdriverConfigType lhsDbdriverConfig = this.getDbdriverConfig();
            DbdriverConfigType rhsDbdriverConfig = that.getDbdriverConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dbdriverConfig", lhsDbdriverConfig), LocatorUtils.property(thatLocator, "dbdriverConfig", rhsDbdriverConfig), lhsDbdriverConfig, rhsDbdriverConfig)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned as it is, with nothing written into it.
        if (draftCopy instanceof DatabaseRepositoryType) {
            final DatabaseRepositoryType copy = ((DatabaseRepositoryType) draftCopy);
            if (this.isSetDatasourceId()) {
                String sourceDatasourceId = this.getDatasourceId();
                String copyDatasourceId = ((String) strategy.copy(LocatorUtils.property(locator, "datasourceId", sourceDatasourceId), sourceDatasourceId));
                copy.setDatasourceId(copyDatasourceId);
            } else {
                // The field is cleared directly so that a reused target does not keep a value left
                // from an earlier state.
                copy.datasourceId = null;
            }
            if (this.isSetDbdriverConfig()) {
                DbdriverConfigType sourceDbdriverConfig = this.getDbdriverConfig();
                DbdriverConfigType copyDbdriverConfig = ((DbdriverConfigType) strategy.copy(LocatorUtils.property(locator, "dbdriverConfig", sourceDbdriverConfig), sourceDbdriverConfig));
                copy.setDbdriverConfig(copyDbdriverConfig);
            } else {
                copy.dbdriverConfig = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DatabaseRepositoryType();
    }

}
