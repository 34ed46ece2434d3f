/*
 * Holds two optional nested parts bound from an XML element of schema type
 * jmsPersistenceStoreType, a journal part and a jdbc part, each null when its element is absent.
 * Equality and copying visit the two in propOrder order and hand each nested object to a
 * jaxb2-basics strategy. Nothing here requires that exactly one part be set: both, one or neither
 * may be present.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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

/**
 * Field access with no element annotations gives the children the default names journal and jdbc,
 * written in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsPersistenceStoreType", propOrder = {
    "journal",
    "jdbc"
})
public class JmsPersistenceStoreType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected JmsJournalStoreType journal;
    protected JmsJdbcStoreType jdbc;

    public JmsJournalStoreType getJournal() {
        return journal;
    }

    public void setJournal(JmsJournalStoreType value) {
        this.journal = value;
    }

    public boolean isSetJournal() {
        return (this.journal!= null);
    }

    public JmsJdbcStoreType getJdbc() {
        return jdbc;
    }

    public void setJdbc(JmsJdbcStoreType value) {
        this.jdbc = value;
    }

    public boolean isSetJdbc() {
        return (this.jdbc!= null);
    }

    // Compares journal first, then jdbc, and stops at the first difference; under the JAXB
    // strategy a part that is null on both sides counts as equal, and null on one side only does
    // not.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so null returns false before the identity shortcut is
        // reached.
        if (!(object instanceof JmsPersistenceStoreType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsPersistenceStoreType that = ((JmsPersistenceStoreType) object);
        {
            JmsJournalStoreType lhsJournal = this.getJournal();
            JmsJournalStoreType rhsJournal = that.getJournal();
            // The JAXB strategy hands objects that implement Equals to their own locator-taking
            // equals, so two journals whose property lists are one empty and one missing still
            // match.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "journal", lhsJournal), LocatorUtils.property(thatLocator, "journal", rhsJournal), lhsJournal, rhsJournal)) {
                return false;
            }
        }
        {
            JmsJdbcStoreType lhsJdbc = this.getJdbc();
            JmsJdbcStoreType rhsJdbc = that.getJdbc();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jdbc", lhsJdbc), LocatorUtils.property(thatLocator, "jdbc", rhsJdbc), lhsJdbc, rhsJdbc)) {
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
        // Uses a fresh instance as the target, so the copying branch below always runs.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is made; a target of another type is returned without
        // anything written into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JmsPersistenceStoreType) {
            final JmsPersistenceStoreType copy = ((JmsPersistenceStoreType) draftCopy);
            if (this.isSetJournal()) {
                JmsJournalStoreType sourceJournal = this.getJournal();
                // For a nested object that implements CopyTo, the JAXB strategy builds the copy
                // through that object's own copyTo, so the journal goes through the field-by-field
                // copy of JmsJournalStoreType.
                JmsJournalStoreType copyJournal = ((JmsJournalStoreType) strategy.copy(LocatorUtils.property(locator, "journal", sourceJournal), sourceJournal));
                copy.setJournal(copyJournal);
            } else {
                // Clearing the field keeps a reused target from holding on to an old journal when
                // this instance has none; the jdbc branch below does the same.
                copy.journal = null;
            }
            if (this.isSetJdbc()) {
                JmsJdbcStoreType sourceJdbc = this.getJdbc();
                JmsJdbcStoreType copyJdbc = ((JmsJdbcStoreType) strategy.copy(LocatorUtils.property(locator, "jdbc", sourceJdbc), sourceJdbc));
                copy.setJdbc(copyJdbc);
            } else {
                copy.jdbc = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target for clone and for copyTo when it is given null.
    public Object createNewInstance() {
        return new JmsPersistenceStoreType();
    }

}
