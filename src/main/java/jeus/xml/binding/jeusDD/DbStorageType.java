/*
 * Holds the single data-source-name element of a database storage configuration, bound to XML
 * through JAXB field access. The short equals and copyTo forms pass null locators and the
 * library's default JAXB strategies to the four-argument forms. clone builds a fresh instance with
 * createNewInstance and copies into it, and the one field is the only state.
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
@XmlType(name = "dbStorageType", propOrder = {
    "dataSourceName"
})
public class DbStorageType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal CollapsedStringAdapter trims the value and folds inner whitespace runs into
    // single spaces, so "  jdbc/ds   main " is stored as "jdbc/ds main".
    @XmlElement(name = "data-source-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceName;

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String value) {
        this.dataSourceName = value;
    }

    // Null means the element was absent; copyTo uses this test to decide whether to copy the value
    // or clear the target field.
    public boolean isSetDataSourceName() {
        return (this.dataSourceName!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This runs before the identity test, so a null argument returns false here; the property
        // is then compared through the strategy with locators naming its path.
        if (!(object instanceof DbStorageType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DbStorageType that = ((DbStorageType) object);
        {
            String lhsDataSourceName = this.getDataSourceName();
            String rhsDataSourceName = that.getDataSourceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceName", lhsDataSourceName), LocatorUtils.property(thatLocator, "dataSourceName", rhsDataSourceName), lhsDataSourceName, rhsDataSourceName)) {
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
        // A null target gets a new instance; a target of another type is returned untouched, with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DbStorageType) {
            final DbStorageType copy = ((DbStorageType) draftCopy);
            if (this.isSetDataSourceName()) {
                String sourceDataSourceName = this.getDataSourceName();
                String copyDataSourceName = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceName", sourceDataSourceName), sourceDataSourceName));
                copy.setDataSourceName(copyDataSourceName);
            } else {
                // Cleared directly so a reused target does not keep a stale value from earlier.
                copy.dataSourceName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DbStorageType();
    }

}
