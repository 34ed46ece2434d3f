/*
 * Holds the values of an ejbComponentType element as bound by JAXB. There are five optional simple
 * values (four whitespace-collapsed strings and a Boolean) plus a nested DeploymentTargetType.
 * They are written in the order uri, client-view-path, keep-generated, ejb-jar, jeus-ejb-dd,
 * deployment-target. Every property is null until set or unmarshalled, which the isSet methods
 * test. equals and copyTo walk the six properties in that order through jaxb2-basics strategies,
 * and the overloads without a strategy plug in the default singletons.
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
@XmlType(name = "ejbComponentType", propOrder = {
    "uri",
    "clientViewPath",
    "keepGenerated",
    "ejbJar",
    "jeusEjbDd",
    "deploymentTarget"
})
public class EjbComponentType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // There is no @XmlElement, so the element name defaults to the field name, "uri". The
    // collapsing adapter turns " a.jar " into "a.jar" on unmarshalling.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String uri;
    @XmlElement(name = "client-view-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientViewPath;
    // A Boolean wrapper keeps an absent keep-generated element as null, separate from false.
    // Unboxing getKeepGenerated() without checking isSetKeepGenerated() throws
    // NullPointerException when it is unset.
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;
    @XmlElement(name = "ejb-jar")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbJar;
    @XmlElement(name = "jeus-ejb-dd")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jeusEjbDd;
    // This is a nested bound object rather than a string, so comparing and copying it is left to
    // whatever the strategy does with a DeploymentTargetType instance.
    @XmlElement(name = "deployment-target")
    protected DeploymentTargetType deploymentTarget;

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public boolean isSetUri() {
        return (this.uri!= null);
    }

    public String getClientViewPath() {
        return clientViewPath;
    }

    public void setClientViewPath(String value) {
        this.clientViewPath = value;
    }

    public boolean isSetClientViewPath() {
        return (this.clientViewPath!= null);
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

    public String getEjbJar() {
        return ejbJar;
    }

    public void setEjbJar(String value) {
        this.ejbJar = value;
    }

    public boolean isSetEjbJar() {
        return (this.ejbJar!= null);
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

    // Returns the stored object itself, so changes made through the returned reference show up in
    // this instance.
    public DeploymentTargetType getDeploymentTarget() {
        return deploymentTarget;
    }

    public void setDeploymentTarget(DeploymentTargetType value) {
        this.deploymentTarget = value;
    }

    public boolean isSetDeploymentTarget() {
        return (this.deploymentTarget!= null);
    }

    // Null or a non-EjbComponentType gives false before any cast, and the same reference gives
    // true at once. Each property pair then goes to the strategy with a locator named after the
    // property. The first mismatch ends the walk, so later properties, including the nested
    // deployment target, are not compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbComponentType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbComponentType that = ((EjbComponentType) object);
        {
            String lhsUri = this.getUri();
            String rhsUri = that.getUri();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "uri", lhsUri), LocatorUtils.property(thatLocator, "uri", rhsUri), lhsUri, rhsUri)) {
                return false;
            }
        }
        {
            String lhsClientViewPath = this.getClientViewPath();
            String rhsClientViewPath = that.getClientViewPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientViewPath", lhsClientViewPath), LocatorUtils.property(thatLocator, "clientViewPath", rhsClientViewPath), lhsClientViewPath, rhsClientViewPath)) {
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
        {
            String lhsEjbJar = this.getEjbJar();
            String rhsEjbJar = that.getEjbJar();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbJar", lhsEjbJar), LocatorUtils.property(thatLocator, "ejbJar", rhsEjbJar), lhsEjbJar, rhsEjbJar)) {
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
            DeploymentTargetType lhsDeploymentTarget = this.getDeploymentTarget();
            DeploymentTargetType rhsDeploymentTarget = that.getDeploymentTarget();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deploymentTarget", lhsDeploymentTarget), LocatorUtils.property(thatLocator, "deploymentTarget", rhsDeploymentTarget), lhsDeploymentTarget, rhsDeploymentTarget)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality uses JAXBEqualsStrategy.INSTANCE with null locators at the root.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The copy target comes from createNewInstance, so an overriding subclass is cloned as its own
    // type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by createNewInstance(), and a target of another type is returned
    // with nothing copied. Set properties pass through strategy.copy and the target's setters,
    // while unset ones are nulled directly on the field.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EjbComponentType) {
            final EjbComponentType copy = ((EjbComponentType) draftCopy);
            if (this.isSetUri()) {
                String sourceUri = this.getUri();
                String copyUri = ((String) strategy.copy(LocatorUtils.property(locator, "uri", sourceUri), sourceUri));
                copy.setUri(copyUri);
            } else {
                // Nulling the target field lets copyTo overwrite a reused target completely.
                // Copying a source with only uri="a.jar" onto a target whose ejbJar is "b.jar"
                // leaves ejbJar null.
                copy.uri = null;
            }
            if (this.isSetClientViewPath()) {
                String sourceClientViewPath = this.getClientViewPath();
                String copyClientViewPath = ((String) strategy.copy(LocatorUtils.property(locator, "clientViewPath", sourceClientViewPath), sourceClientViewPath));
                copy.setClientViewPath(copyClientViewPath);
            } else {
                copy.clientViewPath = null;
            }
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
            if (this.isSetEjbJar()) {
                String sourceEjbJar = this.getEjbJar();
                String copyEjbJar = ((String) strategy.copy(LocatorUtils.property(locator, "ejbJar", sourceEjbJar), sourceEjbJar));
                copy.setEjbJar(copyEjbJar);
            } else {
                copy.ejbJar = null;
            }
            if (this.isSetJeusEjbDd()) {
                String sourceJeusEjbDd = this.getJeusEjbDd();
                String copyJeusEjbDd = ((String) strategy.copy(LocatorUtils.property(locator, "jeusEjbDd", sourceJeusEjbDd), sourceJeusEjbDd));
                copy.setJeusEjbDd(copyJeusEjbDd);
            } else {
                copy.jeusEjbDd = null;
            }
            if (this.isSetDeploymentTarget()) {
                DeploymentTargetType sourceDeploymentTarget = this.getDeploymentTarget();
                // strategy.copy decides whether the target shares the nested object or receives a
                // new one; the result is cast back to DeploymentTargetType before it is set.
                DeploymentTargetType copyDeploymentTarget = ((DeploymentTargetType) strategy.copy(LocatorUtils.property(locator, "deploymentTarget", sourceDeploymentTarget), sourceDeploymentTarget));
                copy.setDeploymentTarget(copyDeploymentTarget);
            } else {
                copy.deploymentTarget = null;
            }
        }
        return draftCopy;
    }

    // Factory behind clone and the null-target case of copyTo.
    public Object createNewInstance() {
        return new EjbComponentType();
    }

}
