/*
 * Binds one application entry. Its content is a mixed, ordered list of name, path,
 * deployment-type, ejb-component and web-component elements, followed by optional flags, paths, a
 * deployment target and class-loading settings. Each optional field is null when its element is
 * absent, and the isSet methods expose that so copyTo can copy present values through a
 * CopyStrategy and clear absent ones. equals walks the same fields in propOrder and stops at the
 * first mismatch, while infoMap stays outside XML, equality and copying. The nested EjbComponent
 * and WebComponent classes follow the same pattern, the first with three strings and the second
 * with no fields.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
import jeus.xml.binding.util.JeusBinding;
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
 * propOrder fixes the marshalled order: the mixed list comes first, then the single-valued
 * elements in the listed sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationType", propOrder = {
    "nameAndPathAndDeploymentType",
    "deployWhenBooting",
    "autoDeploy",
    "absolutePath",
    "deploymentTarget",
    "classloading",
    "classFtpUnit",
    "fastDeploy",
    "keepGenerated"
})
public class ApplicationType implements Serializable, Cloneable, JeusBindingInterface, JeusBinding, CopyTo, Equals {

    // Free-form per-instance data. XmlTransient keeps it out of XML, and neither equals nor copyTo
    // touches it. A clone therefore starts with no entries, and two instances with different maps
    // can still be equal.
    @XmlTransient
    protected Map<String, Object> infoMap;
    // The five referenced elements share one list kept in document order. A name, a path and an
    // ejb-component read in that order appear as three JAXBElement entries in the same order.
    // Callers tell entries apart by each entry's element name, not by position.
    @XmlElementRefs({
        @XmlElementRef(name = "name", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "path", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "deployment-type", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "ejb-component", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "web-component", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> nameAndPathAndDeploymentType;
    // Tri-state: null means the element was absent, which is distinct from an explicit false.
    @XmlElement(name = "deploy-when-booting")
    protected Boolean deployWhenBooting;
    // A nested descriptor object that equals and copyTo hand to the strategy as a whole.
    @XmlElement(name = "auto-deploy")
    protected AutoDeployType autoDeploy;
    // CollapsedStringAdapter drops surrounding whitespace and turns inner runs into single spaces.
    @XmlElement(name = "absolute-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String absolutePath;
    @XmlElement(name = "deployment-target")
    protected DeploymentTargetType deploymentTarget;
    // Collapsed like absolutePath. With no XmlElement annotation it binds to an element named
    // classloading.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String classloading;
    @XmlElement(name = "class-ftp-unit")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String classFtpUnit;
    // Tri-state like deployWhenBooting; keepGenerated below behaves the same way.
    @XmlElement(name = "fast-deploy")
    protected Boolean fastDeploy;
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;

    // Created on first use, so callers never see null. Entries put here are lost on clone because
    // copyTo skips this map.
    public Map<String, Object> getInfoMap() {
        if (infoMap == null) {
            infoMap = new HashMap<String, Object>();
        }
        return this.infoMap;
    }

    // Returns the live list, creating it if missing. Adding to this list is how single entries are
    // added, since the setter replaces the whole list.
    public List<JAXBElement<?>> getNameAndPathAndDeploymentType() {
        if (nameAndPathAndDeploymentType == null) {
            nameAndPathAndDeploymentType = new ArrayList<JAXBElement<?>>();
        }
        return this.nameAndPathAndDeploymentType;
    }

    // An empty list counts as unset, so equals treats empty and null alike, and copyTo clears the
    // target's list in either case.
    public boolean isSetNameAndPathAndDeploymentType() {
        return ((this.nameAndPathAndDeploymentType!= null)&&(!this.nameAndPathAndDeploymentType.isEmpty()));
    }

    public void unsetNameAndPathAndDeploymentType() {
        this.nameAndPathAndDeploymentType = null;
    }

    // Stores the given reference itself, so later changes the caller makes to that list show
    // through this object.
    public void setNameAndPathAndDeploymentType(List<JAXBElement<?>> value) {
        this.nameAndPathAndDeploymentType = value;
    }

    // Returns the raw Boolean, which is null when the element is absent, so unboxing it to boolean
    // needs a null check first.
    public Boolean isDeployWhenBooting() {
        return deployWhenBooting;
    }

    public void setDeployWhenBooting(Boolean value) {
        this.deployWhenBooting = value;
    }

    // Also true for an explicit false, since only null counts as unset.
    public boolean isSetDeployWhenBooting() {
        return (this.deployWhenBooting!= null);
    }

    public AutoDeployType getAutoDeploy() {
        return autoDeploy;
    }

    public void setAutoDeploy(AutoDeployType value) {
        this.autoDeploy = value;
    }

    public boolean isSetAutoDeploy() {
        return (this.autoDeploy!= null);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String value) {
        this.absolutePath = value;
    }

    public boolean isSetAbsolutePath() {
        return (this.absolutePath!= null);
    }

    public DeploymentTargetType getDeploymentTarget() {
        return deploymentTarget;
    }

    public void setDeploymentTarget(DeploymentTargetType value) {
        this.deploymentTarget = value;
    }

    public boolean isSetDeploymentTarget() {
        return (this.deploymentTarget!= null);
    }

    public String getClassloading() {
        return classloading;
    }

    public void setClassloading(String value) {
        this.classloading = value;
    }

    public boolean isSetClassloading() {
        return (this.classloading!= null);
    }

    public String getClassFtpUnit() {
        return classFtpUnit;
    }

    public void setClassFtpUnit(String value) {
        this.classFtpUnit = value;
    }

    public boolean isSetClassFtpUnit() {
        return (this.classFtpUnit!= null);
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

    // Delegates to XmlUtils.stripToString with this object and the literal application; what comes
    // back is decided there.
    public String strip2() {
        return XmlUtils.stripToString(this, "application");
    }

    // Copies into target, or into a new ApplicationType when target is null, and casts the result.
    // The cast holds because copyTo returns either the given ApplicationType or a new instance of
    // this class.
    public ApplicationType cloneType(ApplicationType target) {
        return (ApplicationType) copyTo(target);
    }

    // Compares nine properties in propOrder order and returns false at the first one the strategy
    // reports unequal, so later fields are not examined. The locators are only passed through to
    // the strategy to name each property path.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ApplicationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ApplicationType that = ((ApplicationType) object);
        {
            // Unset lists become null on both sides, so an empty list and a missing one compare
            // equal.
            List<JAXBElement<?>> lhsNameAndPathAndDeploymentType = (this.isSetNameAndPathAndDeploymentType()?this.getNameAndPathAndDeploymentType():null);
            List<JAXBElement<?>> rhsNameAndPathAndDeploymentType = (that.isSetNameAndPathAndDeploymentType()?that.getNameAndPathAndDeploymentType():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nameAndPathAndDeploymentType", lhsNameAndPathAndDeploymentType), LocatorUtils.property(thatLocator, "nameAndPathAndDeploymentType", rhsNameAndPathAndDeploymentType), lhsNameAndPathAndDeploymentType, rhsNameAndPathAndDeploymentType)) {
                return false;
            }
        }
        {
            // Unlike the list, single values go to the strategy as they are, null included, so a
            // null value matches only null.
            Boolean lhsDeployWhenBooting = this.isDeployWhenBooting();
            Boolean rhsDeployWhenBooting = that.isDeployWhenBooting();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deployWhenBooting", lhsDeployWhenBooting), LocatorUtils.property(thatLocator, "deployWhenBooting", rhsDeployWhenBooting), lhsDeployWhenBooting, rhsDeployWhenBooting)) {
                return false;
            }
        }
        {
            AutoDeployType lhsAutoDeploy = this.getAutoDeploy();
            AutoDeployType rhsAutoDeploy = that.getAutoDeploy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoDeploy", lhsAutoDeploy), LocatorUtils.property(thatLocator, "autoDeploy", rhsAutoDeploy), lhsAutoDeploy, rhsAutoDeploy)) {
                return false;
            }
        }
        {
            String lhsAbsolutePath = this.getAbsolutePath();
            String rhsAbsolutePath = that.getAbsolutePath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "absolutePath", lhsAbsolutePath), LocatorUtils.property(thatLocator, "absolutePath", rhsAbsolutePath), lhsAbsolutePath, rhsAbsolutePath)) {
                return false;
            }
        }
        {
            DeploymentTargetType lhsDeploymentTarget = this.getDeploymentTarget();
            DeploymentTargetType rhsDeploymentTarget = that.getDeploymentTarget();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deploymentTarget", lhsDeploymentTarget), LocatorUtils.property(thatLocator, "deploymentTarget", rhsDeploymentTarget), lhsDeploymentTarget, rhsDeploymentTarget)) {
                return false;
            }
        }
        {
            String lhsClassloading = this.getClassloading();
            String rhsClassloading = that.getClassloading();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classloading", lhsClassloading), LocatorUtils.property(thatLocator, "classloading", rhsClassloading), lhsClassloading, rhsClassloading)) {
                return false;
            }
        }
        {
            String lhsClassFtpUnit = this.getClassFtpUnit();
            String rhsClassFtpUnit = that.getClassFtpUnit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classFtpUnit", lhsClassFtpUnit), LocatorUtils.property(thatLocator, "classFtpUnit", rhsClassFtpUnit), lhsClassFtpUnit, rhsClassFtpUnit)) {
                return false;
            }
        }
        {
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

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh instance from createNewInstance. The result is always a new
    // ApplicationType whose infoMap is left unset.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // The target is filled in place and returned. A null target gets a new instance, and a target
    // of another class is returned unchanged. Each property is either copied through the strategy
    // or cleared on the target, so the target ends up holding exactly the source's present values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ApplicationType) {
            final ApplicationType copy = ((ApplicationType) draftCopy);
            // Copies only a non-empty list; otherwise the target's list is nulled so stale entries
            // on a reused target do not survive.
            if (this.isSetNameAndPathAndDeploymentType()) {
                List<JAXBElement<?>> sourceNameAndPathAndDeploymentType = (this.isSetNameAndPathAndDeploymentType()?this.getNameAndPathAndDeploymentType():null);
                List<JAXBElement<?>> copyNameAndPathAndDeploymentType = ((List<JAXBElement<?>>) strategy.copy(LocatorUtils.property(locator, "nameAndPathAndDeploymentType", sourceNameAndPathAndDeploymentType), sourceNameAndPathAndDeploymentType));
                copy.setNameAndPathAndDeploymentType(copyNameAndPathAndDeploymentType);
            } else {
                copy.unsetNameAndPathAndDeploymentType();
            }
            if (this.isSetDeployWhenBooting()) {
                Boolean sourceDeployWhenBooting = this.isDeployWhenBooting();
                Boolean copyDeployWhenBooting = ((Boolean) strategy.copy(LocatorUtils.property(locator, "deployWhenBooting", sourceDeployWhenBooting), sourceDeployWhenBooting));
                copy.setDeployWhenBooting(copyDeployWhenBooting);
            } else {
                // Set straight on the field because single values have no unset method; this
                // clears any value a reused target held.
                copy.deployWhenBooting = null;
            }
            if (this.isSetAutoDeploy()) {
                AutoDeployType sourceAutoDeploy = this.getAutoDeploy();
                AutoDeployType copyAutoDeploy = ((AutoDeployType) strategy.copy(LocatorUtils.property(locator, "autoDeploy", sourceAutoDeploy), sourceAutoDeploy));
                copy.setAutoDeploy(copyAutoDeploy);
            } else {
                copy.autoDeploy = null;
            }
            if (this.isSetAbsolutePath()) {
                String sourceAbsolutePath = this.getAbsolutePath();
                String copyAbsolutePath = ((String) strategy.copy(LocatorUtils.property(locator, "absolutePath", sourceAbsolutePath), sourceAbsolutePath));
                copy.setAbsolutePath(copyAbsolutePath);
            } else {
                copy.absolutePath = null;
            }
            if (this.isSetDeploymentTarget()) {
                DeploymentTargetType sourceDeploymentTarget = this.getDeploymentTarget();
                DeploymentTargetType copyDeploymentTarget = ((DeploymentTargetType) strategy.copy(LocatorUtils.property(locator, "deploymentTarget", sourceDeploymentTarget), sourceDeploymentTarget));
                copy.setDeploymentTarget(copyDeploymentTarget);
            } else {
                copy.deploymentTarget = null;
            }
            if (this.isSetClassloading()) {
                String sourceClassloading = this.getClassloading();
                String copyClassloading = ((String) strategy.copy(LocatorUtils.property(locator, "classloading", sourceClassloading), sourceClassloading));
                copy.setClassloading(copyClassloading);
            } else {
                copy.classloading = null;
            }
            if (this.isSetClassFtpUnit()) {
                String sourceClassFtpUnit = this.getClassFtpUnit();
                String copyClassFtpUnit = ((String) strategy.copy(LocatorUtils.property(locator, "classFtpUnit", sourceClassFtpUnit), sourceClassFtpUnit));
                copy.setClassFtpUnit(copyClassFtpUnit);
            } else {
                copy.classFtpUnit = null;
            }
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

    public Object createNewInstance() {
        return new ApplicationType();
    }

    // Anonymous XML type (empty name) with three optional, whitespace-collapsed strings bound to
    // uri, jeus-ejb-dd and ejb-jar. It carries the same copy and equality protocol as the outer
    // class.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "uri",
        "jeusEjbDd",
        "ejbJar"
    })
    public static class EjbComponent implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String uri;
        @XmlElement(name = "jeus-ejb-dd")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String jeusEjbDd;
        @XmlElement(name = "ejb-jar")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String ejbJar;

        public String getUri() {
            return uri;
        }

        public void setUri(String value) {
            this.uri = value;
        }

        public boolean isSetUri() {
            return (this.uri!= null);
        }

        public String getJeusEjbDd() {
            return jeusEjbDd;
        }

        public void setJeusEjbDd(String value) {
            this.jeusEjbDd = value;
        }

        public boolean isSetJeusEjbDd() {
            return (this.jeusEjbDd!= null);
        }

        public String getEjbJar() {
            return ejbJar;
        }

        public void setEjbJar(String value) {
            this.ejbJar = value;
        }

        public boolean isSetEjbJar() {
            return (this.ejbJar!= null);
        }

        // Compares uri, then jeusEjbDd, then ejbJar, stopping at the first difference; a null
        // field matches only null.
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof EjbComponent)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final EjbComponent that = ((EjbComponent) object);
            {
                String lhsUri = this.getUri();
                String rhsUri = that.getUri();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "uri", lhsUri), LocatorUtils.property(thatLocator, "uri", rhsUri), lhsUri, rhsUri)) {
                    return false;
                }
            }
            {
                String lhsJeusEjbDd = this.getJeusEjbDd();
                String rhsJeusEjbDd = that.getJeusEjbDd();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusEjbDd", lhsJeusEjbDd), LocatorUtils.property(thatLocator, "jeusEjbDd", rhsJeusEjbDd), lhsJeusEjbDd, rhsJeusEjbDd)) {
                    return false;
                }
            }
            {
                String lhsEjbJar = this.getEjbJar();
                String rhsEjbJar = that.getEjbJar();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbJar", lhsEjbJar), LocatorUtils.property(thatLocator, "ejbJar", rhsEjbJar), lhsEjbJar, rhsEjbJar)) {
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

        // Copies each present string through the strategy and nulls each absent one on the target.
        // A null target yields a new EjbComponent, and a target of another class comes back
        // unchanged.
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof EjbComponent) {
                final EjbComponent copy = ((EjbComponent) draftCopy);
                if (this.isSetUri()) {
                    String sourceUri = this.getUri();
                    String copyUri = ((String) strategy.copy(LocatorUtils.property(locator, "uri", sourceUri), sourceUri));
                    copy.setUri(copyUri);
                } else {
                    copy.uri = null;
                }
                if (this.isSetJeusEjbDd()) {
                    String sourceJeusEjbDd = this.getJeusEjbDd();
                    String copyJeusEjbDd = ((String) strategy.copy(LocatorUtils.property(locator, "jeusEjbDd", sourceJeusEjbDd), sourceJeusEjbDd));
                    copy.setJeusEjbDd(copyJeusEjbDd);
                } else {
                    copy.jeusEjbDd = null;
                }
                if (this.isSetEjbJar()) {
                    String sourceEjbJar = this.getEjbJar();
                    String copyEjbJar = ((String) strategy.copy(LocatorUtils.property(locator, "ejbJar", sourceEjbJar), sourceEjbJar));
                    copy.setEjbJar(copyEjbJar);
                } else {
                    copy.ejbJar = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            return new EjbComponent();
        }

    }

    // Anonymous XML type with no fields, so an instance carries no state beyond its own presence.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class WebComponent implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        /**
         * Any two WebComponent instances are equal, since nothing is left to compare after the
         * type check.
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof WebComponent)) {
                return false;
            }
            if (this == object) {
                return true;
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

        /**
         * Nothing to copy: returns target, or a new WebComponent when target is null.
         */
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            return draftCopy;
        }

        public Object createNewInstance() {
            return new WebComponent();
        }

    }

}
