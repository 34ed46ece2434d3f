/*
 * Binds webComponentType, which holds five optional properties: context-root, deployment-target,
 * jeus-web-dd, keep-generated and uri. JAXB reads and writes the fields directly, in propOrder
 * sequence. Every property is nullable, so an absent element stays null and the isSet methods
 * report its presence. The locator-based equals and copyTo walk the five properties in that same
 * order, handing each value to a pluggable strategy together with a locator that names the
 * property. The one-argument forms and clone only supply the default JAXB strategies.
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
@XmlType(name = "webComponentType", propOrder = {
    "contextRoot",
    "deploymentTarget",
    "jeusWebDd",
    "keepGenerated",
    "uri"
})
public class WebComponentType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and collapses internal whitespace runs on unmarshal,
    // so an element written as "  /shop  " arrives here as "/shop".
    @XmlElement(name = "context-root")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextRoot;
    @XmlElement(name = "deployment-target")
    protected DeploymentTargetType deploymentTarget;
    @XmlElement(name = "jeus-web-dd")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jeusWebDd;
    // A Boolean wrapper rather than boolean, so that an absent keep-generated element can be told
    // apart from an explicit false.
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;
    // With no @XmlElement, the element name defaults to the field name, uri.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String uri;

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String value) {
        this.contextRoot = value;
    }

    // The isSet methods test only for null, so an empty string left after whitespace collapsing
    // still counts as set.
    public boolean isSetContextRoot() {
        return (this.contextRoot!= null);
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

    public String getJeusWebDd() {
        return jeusWebDd;
    }

    public void setJeusWebDd(String value) {
        this.jeusWebDd = value;
    }

    public boolean isSetJeusWebDd() {
        return (this.jeusWebDd!= null);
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

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public boolean isSetUri() {
        return (this.uri!= null);
    }

    // Checks the properties in propOrder and returns false at the first one that differs. The
    // instanceof test also handles null, and the identity shortcut skips the property walk. Null
    // properties are passed to the strategy as they are, so a pair of nulls is left for the
    // strategy to judge.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebComponentType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebComponentType that = ((WebComponentType) object);
        {
            String lhsContextRoot = this.getContextRoot();
            String rhsContextRoot = that.getContextRoot();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextRoot", lhsContextRoot), LocatorUtils.property(thatLocator, "contextRoot", rhsContextRoot), lhsContextRoot, rhsContextRoot)) {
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
            String lhsJeusWebDd = this.getJeusWebDd();
            String rhsJeusWebDd = that.getJeusWebDd();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusWebDd", lhsJeusWebDd), LocatorUtils.property(thatLocator, "jeusWebDd", rhsJeusWebDd), lhsJeusWebDd, rhsJeusWebDd)) {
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
            String lhsUri = this.getUri();
            String rhsUri = that.getUri();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "uri", lhsUri), LocatorUtils.property(thatLocator, "uri", rhsUri), lhsUri, rhsUri)) {
                return false;
            }
        }
        return true;
    }

    // Passes null locators, so no property path is tracked during the comparison.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Returns a fresh WebComponentType that copyTo fills using the default strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // When target is null a new instance is made, and a target of another class is returned
    // untouched. Otherwise each property that is set here goes through the strategy and is stored
    // on the copy, and each unset one is nulled there, so copying onto an existing object does not
    // keep its stale values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebComponentType) {
            final WebComponentType copy = ((WebComponentType) draftCopy);
            if (this.isSetContextRoot()) {
                String sourceContextRoot = this.getContextRoot();
                String copyContextRoot = ((String) strategy.copy(LocatorUtils.property(locator, "contextRoot", sourceContextRoot), sourceContextRoot));
                copy.setContextRoot(copyContextRoot);
            } else {
                copy.contextRoot = null;
            }
            if (this.isSetDeploymentTarget()) {
                DeploymentTargetType sourceDeploymentTarget = this.getDeploymentTarget();
                DeploymentTargetType copyDeploymentTarget = ((DeploymentTargetType) strategy.copy(LocatorUtils.property(locator, "deploymentTarget", sourceDeploymentTarget), sourceDeploymentTarget));
                copy.setDeploymentTarget(copyDeploymentTarget);
            } else {
                copy.deploymentTarget = null;
            }
            if (this.isSetJeusWebDd()) {
                String sourceJeusWebDd = this.getJeusWebDd();
                String copyJeusWebDd = ((String) strategy.copy(LocatorUtils.property(locator, "jeusWebDd", sourceJeusWebDd), sourceJeusWebDd));
                copy.setJeusWebDd(copyJeusWebDd);
            } else {
                copy.jeusWebDd = null;
            }
            // For example, a source keepGenerated of TRUE stores on the copy whatever the strategy
            // returns for TRUE, while a null source clears the copy even if it held FALSE.
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
            if (this.isSetUri()) {
                String sourceUri = this.getUri();
                String copyUri = ((String) strategy.copy(LocatorUtils.property(locator, "uri", sourceUri), sourceUri));
                copy.setUri(copyUri);
            } else {
                copy.uri = null;
            }
        }
        return draftCopy;
    }

    // Returns a new instance with every property null. Both clone and copyTo use it when no target
    // is given.
    public Object createNewInstance() {
        return new WebComponentType();
    }

}
