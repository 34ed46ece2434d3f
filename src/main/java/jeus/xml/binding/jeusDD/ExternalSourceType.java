/*
 * Holds the connector, jms-source and tmax-source settings of one externalSourceType element as a
 * JAXB-bound bean, compared and copied through jaxb2-commons strategies. JAXB reads and writes the
 * three fields directly, in the order connector, jms-source, tmax-source. The two list properties
 * are created on first read, and an empty list counts as unset in isSet, equals and copyTo alike.
 * equals(Object) and clone() choose the default JAXB strategies with null locators and hand off to
 * the locator-taking equals and copyTo, which do the field-by-field work.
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

/**
 * FIELD access makes JAXB bind the fields below directly, so the lazy list creation in the getters
 * plays no part in unmarshalling or marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalSourceType", propOrder = {
    "connector",
    "jmsSource",
    "tmaxSource"
})
public class ExternalSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement, the element name defaults to the field name, connector; the list holds
    // one entry per repeated element.
    protected List<ConnectorType> connector;
    @XmlElement(name = "jms-source")
    protected List<JmsSourceType> jmsSource;
    @XmlElement(name = "tmax-source")
    protected TmaxSourceType tmaxSource;

    // Never returns null: a missing list is replaced by a new empty ArrayList stored in the field.
    // The caller therefore edits the bean's own list, and adding to it is how entries are added.
    public List<ConnectorType> getConnector() {
        if (connector == null) {
            connector = new ArrayList<ConnectorType>();
        }
        return this.connector;
    }

    // An empty list counts as unset, so a bean whose getConnector() was only read, never filled,
    // still reports false here.
    public boolean isSetConnector() {
        return ((this.connector!= null)&&(!this.connector.isEmpty()));
    }

    public void unsetConnector() {
        this.connector = null;
    }

    public void setConnector(List<ConnectorType> value) {
        this.connector = value;
    }

    // Same lazy creation as getConnector: the returned list is the live field, created empty on
    // first call.
    public List<JmsSourceType> getJmsSource() {
        if (jmsSource == null) {
            jmsSource = new ArrayList<JmsSourceType>();
        }
        return this.jmsSource;
    }

    public boolean isSetJmsSource() {
        return ((this.jmsSource!= null)&&(!this.jmsSource.isEmpty()));
    }

    public void unsetJmsSource() {
        this.jmsSource = null;
    }

    public void setJmsSource(List<JmsSourceType> value) {
        this.jmsSource = value;
    }

    // tmaxSource is a single optional element; unlike the lists it has no unset method, and
    // clearing it means setTmaxSource(null).
    public TmaxSourceType getTmaxSource() {
        return tmaxSource;
    }

    public void setTmaxSource(TmaxSourceType value) {
        this.tmaxSource = value;
    }

    public boolean isSetTmaxSource() {
        return (this.tmaxSource!= null);
    }

    // The instanceof test comes first and also rejects a null argument; then identity; then each
    // property in schema order, stopping at the first one the strategy rejects. Unset lists are
    // passed as null, so a fresh bean and one whose getJmsSource() was called but left empty
    // compare equal, because both sides become null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ExternalSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ExternalSourceType that = ((ExternalSourceType) object);
        {
            List<ConnectorType> lhsConnector = (this.isSetConnector()?this.getConnector():null);
            List<ConnectorType> rhsConnector = (that.isSetConnector()?that.getConnector():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connector", lhsConnector), LocatorUtils.property(thatLocator, "connector", rhsConnector), lhsConnector, rhsConnector)) {
                return false;
            }
        }
        {
            List<JmsSourceType> lhsJmsSource = (this.isSetJmsSource()?this.getJmsSource():null);
            List<JmsSourceType> rhsJmsSource = (that.isSetJmsSource()?that.getJmsSource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmsSource", lhsJmsSource), LocatorUtils.property(thatLocator, "jmsSource", rhsJmsSource), lhsJmsSource, rhsJmsSource)) {
                return false;
            }
        }
        {
            TmaxSourceType lhsTmaxSource = this.getTmaxSource();
            TmaxSourceType rhsTmaxSource = that.getTmaxSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxSource", lhsTmaxSource), LocatorUtils.property(thatLocator, "tmaxSource", rhsTmaxSource), lhsTmaxSource, rhsTmaxSource)) {
                return false;
            }
        }
        return true;
    }

    // Value equality of the three properties using JAXBEqualsStrategy and no locators, rather than
    // object identity.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy by filling a fresh instance through copyTo, so super.clone is never called.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it; a target of another
    // type is returned untouched. Each property the source lacks is cleared on the target, so the
    // result mirrors the source instead of merging with what the target held.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ExternalSourceType) {
            final ExternalSourceType copy = ((ExternalSourceType) draftCopy);
            if (this.isSetConnector()) {
                List<ConnectorType> sourceConnector = (this.isSetConnector()?this.getConnector():null);
                List<ConnectorType> copyConnector = ((List<ConnectorType>) strategy.copy(LocatorUtils.property(locator, "connector", sourceConnector), sourceConnector));
                copy.setConnector(copyConnector);
            } else {
                copy.unsetConnector();
            }
            if (this.isSetJmsSource()) {
                List<JmsSourceType> sourceJmsSource = (this.isSetJmsSource()?this.getJmsSource():null);
                List<JmsSourceType> copyJmsSource = ((List<JmsSourceType>) strategy.copy(LocatorUtils.property(locator, "jmsSource", sourceJmsSource), sourceJmsSource));
                copy.setJmsSource(copyJmsSource);
            } else {
                copy.unsetJmsSource();
            }
            if (this.isSetTmaxSource()) {
                TmaxSourceType sourceTmaxSource = this.getTmaxSource();
                TmaxSourceType copyTmaxSource = ((TmaxSourceType) strategy.copy(LocatorUtils.property(locator, "tmaxSource", sourceTmaxSource), sourceTmaxSource));
                copy.setTmaxSource(copyTmaxSource);
            } else {
                // Assigned directly because the class offers no unsetTmaxSource.
                copy.tmaxSource = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ExternalSourceType();
    }

}
