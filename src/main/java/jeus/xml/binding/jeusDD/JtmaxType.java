/*
 * Holds one jtmaxType XML element for JAXB binding: a context name, a logging block, lists of EJB
 * and beans service entries, a listen port and a pooling block. JAXB reads and writes each of
 * these directly through its field. A single value counts as set when it is non-null, and a list
 * counts as set only when it is also non-empty. Both equals and copyTo use those isSet checks, so
 * an empty list and a null list behave alike. The locator-based equals and copyTo do the real
 * work, while equals(Object), clone and copyTo(Object) only supply the JAXB default strategies and
 * null locators.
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
 * With field access JAXB reads and writes the fields below directly, so the getters' lazy list
 * creation plays no part in marshalling; propOrder fixes the order of the child elements in the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jtmaxType", propOrder = {
    "contextName",
    "webtLogging",
    "ejbService",
    "beansService",
    "listenPort",
    "pooling"
})
public class JtmaxType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and collapses inner whitespace runs to single spaces,
    // so an element holding "  a   b " binds as "a b".
    @XmlElement(name = "context-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextName;
    @XmlElement(name = "webt-logging")
    protected WebtFileHandlerType webtLogging;
    @XmlElement(name = "ejb-service")
    protected List<JtmaxEjbServiceType> ejbService;
    @XmlElement(name = "beans-service")
    protected List<JtmaxBeansServiceType> beansService;
    // Carried as string text in the XML and turned into an Integer by Adapter3; null means the
    // element is absent.
    @XmlElement(name = "listen-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer listenPort;
    // Has no XmlElement annotation, so under field access it binds to an element named after the
    // field, pooling.
    protected OldPoolingType pooling;

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String value) {
        this.contextName = value;
    }

    public boolean isSetContextName() {
        return (this.contextName!= null);
    }

    public WebtFileHandlerType getWebtLogging() {
        return webtLogging;
    }

    public void setWebtLogging(WebtFileHandlerType value) {
        this.webtLogging = value;
    }

    public boolean isSetWebtLogging() {
        return (this.webtLogging!= null);
    }

    // Creates and stores an empty list on the first call and returns the live list, so callers add
    // entries through it; calling it alone does not make isSetEjbService true.
    public List<JtmaxEjbServiceType> getEjbService() {
        if (ejbService == null) {
            ejbService = new ArrayList<JtmaxEjbServiceType>();
        }
        return this.ejbService;
    }

    // Empty and missing are treated the same here, and equals and copyTo rely on this.
    public boolean isSetEjbService() {
        return ((this.ejbService!= null)&&(!this.ejbService.isEmpty()));
    }

    // Drops the list; the next getEjbService call starts a fresh empty one.
    public void unsetEjbService() {
        this.ejbService = null;
    }

    public void setEjbService(List<JtmaxEjbServiceType> value) {
        this.ejbService = value;
    }

    // Same lazy creation as getEjbService: the live list is returned, and an empty one is made on
    // first use.
    public List<JtmaxBeansServiceType> getBeansService() {
        if (beansService == null) {
            beansService = new ArrayList<JtmaxBeansServiceType>();
        }
        return this.beansService;
    }

    public boolean isSetBeansService() {
        return ((this.beansService!= null)&&(!this.beansService.isEmpty()));
    }

    public void unsetBeansService() {
        this.beansService = null;
    }

    public void setBeansService(List<JtmaxBeansServiceType> value) {
        this.beansService = value;
    }

    public Integer getListenPort() {
        return listenPort;
    }

    public void setListenPort(Integer value) {
        this.listenPort = value;
    }

    public boolean isSetListenPort() {
        return (this.listenPort!= null);
    }

    public OldPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(OldPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    // Compares the six fields in propOrder order through the strategy and returns false at the
    // first mismatch; each locator is extended with the property name so the strategy sees a path
    // per field. A null or foreign object fails the instanceof test before the identity shortcut
    // is reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JtmaxType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JtmaxType that = ((JtmaxType) object);
        {
            String lhsContextName = this.getContextName();
            String rhsContextName = that.getContextName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextName", lhsContextName), LocatorUtils.property(thatLocator, "contextName", rhsContextName), lhsContextName, rhsContextName)) {
                return false;
            }
        }
        {
            WebtFileHandlerType lhsWebtLogging = this.getWebtLogging();
            WebtFileHandlerType rhsWebtLogging = that.getWebtLogging();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtLogging", lhsWebtLogging), LocatorUtils.property(thatLocator, "webtLogging", rhsWebtLogging), lhsWebtLogging, rhsWebtLogging)) {
                return false;
            }
        }
        {
            // Lists pass as null when unset, so an empty list on one side equals a missing list on
            // the other.
            List<JtmaxEjbServiceType> lhsEjbService = (this.isSetEjbService()?this.getEjbService():null);
            List<JtmaxEjbServiceType> rhsEjbService = (that.isSetEjbService()?that.getEjbService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbService", lhsEjbService), LocatorUtils.property(thatLocator, "ejbService", rhsEjbService), lhsEjbService, rhsEjbService)) {
                return false;
            }
        }
        {
            List<JtmaxBeansServiceType> lhsBeansService = (this.isSetBeansService()?this.getBeansService():null);
            List<JtmaxBeansServiceType> rhsBeansService = (that.isSetBeansService()?that.getBeansService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "beansService", lhsBeansService), LocatorUtils.property(thatLocator, "beansService", rhsBeansService), lhsBeansService, rhsBeansService)) {
                return false;
            }
        }
        {
            Integer lhsListenPort = this.getListenPort();
            Integer rhsListenPort = that.getListenPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listenPort", lhsListenPort), LocatorUtils.property(thatLocator, "listenPort", rhsListenPort), lhsListenPort, rhsListenPort)) {
                return false;
            }
        }
        {
            OldPoolingType lhsPooling = this.getPooling();
            OldPoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
                return false;
            }
        }
        return true;
    }

    // Entry point for plain equality: uses the JAXB equals strategy and null root locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance and copies every field into it with the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a fresh instance when target is null, and returns it; a target of another
    // type comes back untouched. Every field is written: set values are copied through the
    // strategy and unset ones are cleared on the target, so copying onto an existing object
    // replaces it fully rather than merging.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JtmaxType) {
            final JtmaxType copy = ((JtmaxType) draftCopy);
            if (this.isSetContextName()) {
                String sourceContextName = this.getContextName();
                String copyContextName = ((String) strategy.copy(LocatorUtils.property(locator, "contextName", sourceContextName), sourceContextName));
                copy.setContextName(copyContextName);
            } else {
                copy.contextName = null;
            }
            if (this.isSetWebtLogging()) {
                WebtFileHandlerType sourceWebtLogging = this.getWebtLogging();
                WebtFileHandlerType copyWebtLogging = ((WebtFileHandlerType) strategy.copy(LocatorUtils.property(locator, "webtLogging", sourceWebtLogging), sourceWebtLogging));
                copy.setWebtLogging(copyWebtLogging);
            } else {
                copy.webtLogging = null;
            }
            // An empty source list is unset on the copy, so the copy holds null rather than an
            // empty list.
            if (this.isSetEjbService()) {
                List<JtmaxEjbServiceType> sourceEjbService = (this.isSetEjbService()?this.getEjbService():null);
                List<JtmaxEjbServiceType> copyEjbService = ((List<JtmaxEjbServiceType>) strategy.copy(LocatorUtils.property(locator, "ejbService", sourceEjbService), sourceEjbService));
                copy.setEjbService(copyEjbService);
            } else {
                copy.unsetEjbService();
            }
            if (this.isSetBeansService()) {
                List<JtmaxBeansServiceType> sourceBeansService = (this.isSetBeansService()?this.getBeansService():null);
                List<JtmaxBeansServiceType> copyBeansService = ((List<JtmaxBeansServiceType>) strategy.copy(LocatorUtils.property(locator, "beansService", sourceBeansService), sourceBeansService));
                copy.setBeansService(copyBeansService);
            } else {
                copy.unsetBeansService();
            }
            if (this.isSetListenPort()) {
                Integer sourceListenPort = this.getListenPort();
                Integer copyListenPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "listenPort", sourceListenPort), sourceListenPort));
                copy.setListenPort(copyListenPort);
            } else {
                copy.listenPort = null;
            }
            if (this.isSetPooling()) {
                OldPoolingType sourcePooling = this.getPooling();
                OldPoolingType copyPooling = ((OldPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                copy.pooling = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new JtmaxType();
    }

}
