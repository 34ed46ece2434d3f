/*
 * Holds the parsed content of an EJB deployment descriptor: a bean list, a list of EJB relation
 * maps, module info and two optional Boolean flags. JAXB fills the protected fields directly and
 * writes them in propOrder sequence. Single-valued properties use null as their unset marker,
 * including the Boolean flags, whose null means the element was absent; the relation-map list is
 * created lazily and counts as unset when empty. The locator-based equals and copyTo visit the
 * five properties in the same order through jaxb2-basics strategies, and the no-argument overloads
 * and clone supply the default strategies.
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
@XmlType(name = "jeusEjbDdType", propOrder = {
    "beanlist",
    "ejbRelationMap",
    "moduleInfo",
    "fastDeploy",
    "keepGenerated"
})
public class JeusEjbDdType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected BeanlistType beanlist;
    @XmlElement(name = "ejb-relation-map")
    protected List<EjbRelationMapType> ejbRelationMap;
    @XmlElement(name = "module-info")
    protected EjbModuleInfoType moduleInfo;
    // A boxed Boolean gives three states: null when the element is absent, otherwise true or
    // false. getFastDeploy can therefore return null, and unboxing that to boolean throws
    // NullPointerException.
    @XmlElement(name = "fast-deploy")
    protected Boolean fastDeploy;
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;

    public BeanlistType getBeanlist() {
        return beanlist;
    }

    public void setBeanlist(BeanlistType value) {
        this.beanlist = value;
    }

    public boolean isSetBeanlist() {
        return (this.beanlist!= null);
    }

    // Lazily creates and keeps an empty list, so callers never get null and add entries to the
    // live list. A list created here but left empty still counts as unset.
    public List<EjbRelationMapType> getEjbRelationMap() {
        if (ejbRelationMap == null) {
            ejbRelationMap = new ArrayList<EjbRelationMapType>();
        }
        return this.ejbRelationMap;
    }

    public boolean isSetEjbRelationMap() {
        return ((this.ejbRelationMap!= null)&&(!this.ejbRelationMap.isEmpty()));
    }

    public void unsetEjbRelationMap() {
        this.ejbRelationMap = null;
    }

    // Keeps the caller's list reference; passing null is the same as unsetEjbRelationMap.
    public void setEjbRelationMap(List<EjbRelationMapType> value) {
        this.ejbRelationMap = value;
    }

    public EjbModuleInfoType getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(EjbModuleInfoType value) {
        this.moduleInfo = value;
    }

    public boolean isSetModuleInfo() {
        return (this.moduleInfo!= null);
    }

    public Boolean getFastDeploy() {
        return fastDeploy;
    }

    public void setFastDeploy(Boolean value) {
        this.fastDeploy = value;
    }

    public boolean isSetFastDeploy() {
        return (this.fastDeploy!= null);
    }

    public Boolean getKeepGenerated() {
        return keepGenerated;
    }

    public void setKeepGenerated(Boolean value) {
        this.keepGenerated = value;
    }

    public boolean isSetKeepGenerated() {
        return (this.keepGenerated!= null);
    }

    // Rejects arguments that are not JeusEjbDdType and returns true at once for the same instance.
    // It then compares each property through the strategy and stops at the first difference, with
    // each locator path naming the property compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusEjbDdType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusEjbDdType that = ((JeusEjbDdType) object);
        {
            BeanlistType lhsBeanlist = this.getBeanlist();
            BeanlistType rhsBeanlist = that.getBeanlist();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "beanlist", lhsBeanlist), LocatorUtils.property(thatLocator, "beanlist", rhsBeanlist), lhsBeanlist, rhsBeanlist)) {
                return false;
            }
        }
        {
            // Empty and absent relation-map lists both become null here, so an object whose getter
            // was called without adding anything equals one whose list was never created.
            List<EjbRelationMapType> lhsEjbRelationMap = (this.isSetEjbRelationMap()?this.getEjbRelationMap():null);
            List<EjbRelationMapType> rhsEjbRelationMap = (that.isSetEjbRelationMap()?that.getEjbRelationMap():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRelationMap", lhsEjbRelationMap), LocatorUtils.property(thatLocator, "ejbRelationMap", rhsEjbRelationMap), lhsEjbRelationMap, rhsEjbRelationMap)) {
                return false;
            }
        }
        {
            EjbModuleInfoType lhsModuleInfo = this.getModuleInfo();
            EjbModuleInfoType rhsModuleInfo = that.getModuleInfo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moduleInfo", lhsModuleInfo), LocatorUtils.property(thatLocator, "moduleInfo", rhsModuleInfo), lhsModuleInfo, rhsModuleInfo)) {
                return false;
            }
        }
        {
            // Null is compared as a value of its own, so a null fastDeploy differs from an
            // explicit false.
            Boolean lhsFastDeploy = this.getFastDeploy();
            Boolean rhsFastDeploy = that.getFastDeploy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fastDeploy", lhsFastDeploy), LocatorUtils.property(thatLocator, "fastDeploy", rhsFastDeploy), lhsFastDeploy, rhsFastDeploy)) {
                return false;
            }
        }
        {
            Boolean lhsKeepGenerated = this.getKeepGenerated();
            Boolean rhsKeepGenerated = that.getKeepGenerated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepGenerated", lhsKeepGenerated), LocatorUtils.property(thatLocator, "keepGenerated", rhsKeepGenerated), lhsKeepGenerated, rhsKeepGenerated)) {
                return false;
            }
        }
        return true;
    }

    // Standard entry point: uses the shared JAXBEqualsStrategy and null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Because createNewInstance is overridden in JeusEjbDd, cloning that subclass yields a
    // JeusEjbDd.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced through createNewInstance, and a target of another type is
    // returned unchanged. For a JeusEjbDdType target every property is written, with the
    // strategy's copy for set values and null for unset ones. Copying onto an existing object
    // therefore also erases values the source lacks.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusEjbDdType) {
            final JeusEjbDdType copy = ((JeusEjbDdType) draftCopy);
            if (this.isSetBeanlist()) {
                BeanlistType sourceBeanlist = this.getBeanlist();
                BeanlistType copyBeanlist = ((BeanlistType) strategy.copy(LocatorUtils.property(locator, "beanlist", sourceBeanlist), sourceBeanlist));
                copy.setBeanlist(copyBeanlist);
            } else {
                copy.beanlist = null;
            }
            // An empty source relation-map list counts as unset, so the target ends with a null
            // list, not an empty one. A source whose list holds one entry passes that one-entry
            // list to the strategy and stores whatever the strategy returns.
            if (this.isSetEjbRelationMap()) {
                List<EjbRelationMapType> sourceEjbRelationMap = (this.isSetEjbRelationMap()?this.getEjbRelationMap():null);
                List<EjbRelationMapType> copyEjbRelationMap = ((List<EjbRelationMapType>) strategy.copy(LocatorUtils.property(locator, "ejbRelationMap", sourceEjbRelationMap), sourceEjbRelationMap));
                copy.setEjbRelationMap(copyEjbRelationMap);
            } else {
                copy.unsetEjbRelationMap();
            }
            if (this.isSetModuleInfo()) {
                EjbModuleInfoType sourceModuleInfo = this.getModuleInfo();
                EjbModuleInfoType copyModuleInfo = ((EjbModuleInfoType) strategy.copy(LocatorUtils.property(locator, "moduleInfo", sourceModuleInfo), sourceModuleInfo));
                copy.setModuleInfo(copyModuleInfo);
            } else {
                copy.moduleInfo = null;
            }
            // Only a non-null flag goes through the strategy; a null source flag leaves the target
            // null rather than false.
            if (this.isSetFastDeploy()) {
                Boolean sourceFastDeploy = this.getFastDeploy();
                Boolean copyFastDeploy = ((Boolean) strategy.copy(LocatorUtils.property(locator, "fastDeploy", sourceFastDeploy), sourceFastDeploy));
                copy.setFastDeploy(copyFastDeploy);
            } else {
                copy.fastDeploy = null;
            }
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
        }
        return draftCopy;
    }

    // Returns a bare instance with all fields null. The subclass override is what makes clone and
    // null-target copies keep the subclass.
    public Object createNewInstance() {
        return new JeusEjbDdType();
    }

}
