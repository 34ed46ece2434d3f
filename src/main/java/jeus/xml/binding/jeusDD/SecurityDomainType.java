/*
 * Holds one security-domain entry read from or written to XML. It has a whitespace-collapsed name
 * and single optional sections for keystore, cache, authentication, authorization, identity
 * assertion, credential mapping and verification, audit and subject validation. It also has a
 * repeatable list of custom services. Each single section has get, set and isSet, where isSet
 * means non-null. The list is instead created lazily by its getter and counts as set only when
 * non-empty. equals and copyTo visit the fields in propOrder sequence and hand each value to a
 * jaxb2-basics strategy. clone is copyTo applied to a new empty instance.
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
 * Field access means JAXB reads and writes these fields directly, not through the getters, so
 * unmarshalling never triggers the lazy list creation. propOrder fixes the sequence of child
 * elements when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityDomainType", propOrder = {
    "name",
    "keystoreConfig",
    "cacheConfig",
    "customService",
    "authentication",
    "authorization",
    "identityAssertion",
    "credentialMapping",
    "credentialVerification",
    "audit",
    "subjectValidation"
})
public class SecurityDomainType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal the adapter trims the text and collapses inner whitespace runs, so '  main
    // domain ' becomes 'main domain'. With no XmlElement, the element name is the field name.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(name = "keystore-config")
    protected KeystoreConfigType keystoreConfig;
    @XmlElement(name = "cache-config")
    protected CacheConfigType cacheConfig;
    // Holds the repeatable custom-service elements. It stays null until getCustomService,
    // setCustomService or JAXB fills it. A null list and an empty list are treated alike by
    // isSetCustomService, equals and copyTo.
    @XmlElement(name = "custom-service")
    protected List<SecurityServiceType> customService;
    // These three sections carry no XmlElement, so their element names default to the field names.
    protected AuthenticationType authentication;
    protected AuthorizationType authorization;
    @XmlElement(name = "identity-assertion")
    protected IdentityAssertionType identityAssertion;
    @XmlElement(name = "credential-mapping")
    protected CredentialMappingType credentialMapping;
    @XmlElement(name = "credential-verification")
    protected CredentialVerificationType credentialVerification;
    protected AuditType audit;
    @XmlElement(name = "subject-validation")
    protected SubjectValidationType subjectValidation;

    // Plain getters return the field as stored, which is null when the element was absent.
    public String getName() {
        return name;
    }

    // Setters keep the reference as given. Passing null makes the matching isSet method return
    // false.
    public void setName(String value) {
        this.name = value;
    }

    // The isSet methods for single fields only test for null. They drive copyTo, which copies a
    // field when set and clears it on the target otherwise.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public KeystoreConfigType getKeystoreConfig() {
        return keystoreConfig;
    }

    public void setKeystoreConfig(KeystoreConfigType value) {
        this.keystoreConfig = value;
    }

    public boolean isSetKeystoreConfig() {
        return (this.keystoreConfig!= null);
    }

    public CacheConfigType getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfigType value) {
        this.cacheConfig = value;
    }

    public boolean isSetCacheConfig() {
        return (this.cacheConfig!= null);
    }

    // Creates and stores an empty list on first call, so the result is never null and callers add
    // entries to the returned live list. The new list stays unset until something is added to it.
    public List<SecurityServiceType> getCustomService() {
        if (customService == null) {
            customService = new ArrayList<SecurityServiceType>();
        }
        return this.customService;
    }

    // An empty list is reported as unset, the same as null, so a list the getter created but
    // nobody filled still reads as unset.
    public boolean isSetCustomService() {
        return ((this.customService!= null)&&(!this.customService.isEmpty()));
    }

    // After this, the next getCustomService call starts a fresh empty list.
    public void unsetCustomService() {
        this.customService = null;
    }

    // Stores the given list itself, not a copy, so later changes by the caller show through this
    // object. A null argument behaves like unsetCustomService.
    public void setCustomService(List<SecurityServiceType> value) {
        this.customService = value;
    }

    public AuthenticationType getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationType value) {
        this.authentication = value;
    }

    public boolean isSetAuthentication() {
        return (this.authentication!= null);
    }

    public AuthorizationType getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationType value) {
        this.authorization = value;
    }

    public boolean isSetAuthorization() {
        return (this.authorization!= null);
    }

    public IdentityAssertionType getIdentityAssertion() {
        return identityAssertion;
    }

    public void setIdentityAssertion(IdentityAssertionType value) {
        this.identityAssertion = value;
    }

    public boolean isSetIdentityAssertion() {
        return (this.identityAssertion!= null);
    }

    public CredentialMappingType getCredentialMapping() {
        return credentialMapping;
    }

    public void setCredentialMapping(CredentialMappingType value) {
        this.credentialMapping = value;
    }

    public boolean isSetCredentialMapping() {
        return (this.credentialMapping!= null);
    }

    public CredentialVerificationType getCredentialVerification() {
        return credentialVerification;
    }

    public void setCredentialVerification(CredentialVerificationType value) {
        this.credentialVerification = value;
    }

    public boolean isSetCredentialVerification() {
        return (this.credentialVerification!= null);
    }

    public AuditType getAudit() {
        return audit;
    }

    public void setAudit(AuditType value) {
        this.audit = value;
    }

    public boolean isSetAudit() {
        return (this.audit!= null);
    }

    public SubjectValidationType getSubjectValidation() {
        return subjectValidation;
    }

    public void setSubjectValidation(SubjectValidationType value) {
        this.subjectValidation = value;
    }

    public boolean isSetSubjectValidation() {
        return (this.subjectValidation!= null);
    }

    // Returns false at the first property the strategy judges different, checking in propOrder
    // sequence. The locators may be null; they only tag each property path for the strategy. The
    // instanceof test also rejects null and accepts subclasses.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityDomainType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityDomainType that = ((SecurityDomainType) object);
        {
            // Each block compares one property. LocatorUtils.property wraps each side so the
            // strategy sees the property name beside the value.
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            KeystoreConfigType lhsKeystoreConfig = this.getKeystoreConfig();
            KeystoreConfigType rhsKeystoreConfig = that.getKeystoreConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreConfig", lhsKeystoreConfig), LocatorUtils.property(thatLocator, "keystoreConfig", rhsKeystoreConfig), lhsKeystoreConfig, rhsKeystoreConfig)) {
                return false;
            }
        }
        {
            CacheConfigType lhsCacheConfig = this.getCacheConfig();
            CacheConfigType rhsCacheConfig = that.getCacheConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cacheConfig", lhsCacheConfig), LocatorUtils.property(thatLocator, "cacheConfig", rhsCacheConfig), lhsCacheConfig, rhsCacheConfig)) {
                return false;
            }
        }
        {
            // Unset lists are turned into null before comparing, so an empty list on one side and
            // a null list on the other count as the same. Testing isSet first also keeps
            // getCustomService from creating a list on either object during comparison.
            List<SecurityServiceType> lhsCustomService = (this.isSetCustomService()?this.getCustomService():null);
            List<SecurityServiceType> rhsCustomService = (that.isSetCustomService()?that.getCustomService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customService", lhsCustomService), LocatorUtils.property(thatLocator, "customService", rhsCustomService), lhsCustomService, rhsCustomService)) {
                return false;
            }
        }
        {
            AuthenticationType lhsAuthentication = this.getAuthentication();
            AuthenticationType rhsAuthentication = that.getAuthentication();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authentication", lhsAuthentication), LocatorUtils.property(thatLocator, "authentication", rhsAuthentication), lhsAuthentication, rhsAuthentication)) {
                return false;
            }
        }
        {
            AuthorizationType lhsAuthorization = this.getAuthorization();
            AuthorizationType rhsAuthorization = that.getAuthorization();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authorization", lhsAuthorization), LocatorUtils.property(thatLocator, "authorization", rhsAuthorization), lhsAuthorization, rhsAuthorization)) {
                return false;
            }
        }
        {
            IdentityAssertionType lhsIdentityAssertion = this.getIdentityAssertion();
            IdentityAssertionType rhsIdentityAssertion = that.getIdentityAssertion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "identityAssertion", lhsIdentityAssertion), LocatorUtils.property(thatLocator, "identityAssertion", rhsIdentityAssertion), lhsIdentityAssertion, rhsIdentityAssertion)) {
                return false;
            }
        }
        {
            CredentialMappingType lhsCredentialMapping = this.getCredentialMapping();
            CredentialMappingType rhsCredentialMapping = that.getCredentialMapping();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "credentialMapping", lhsCredentialMapping), LocatorUtils.property(thatLocator, "credentialMapping", rhsCredentialMapping), lhsCredentialMapping, rhsCredentialMapping)) {
                return false;
            }
        }
        {
            CredentialVerificationType lhsCredentialVerification = this.getCredentialVerification();
            CredentialVerificationType rhsCredentialVerification = that.getCredentialVerification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "credentialVerification", lhsCredentialVerification), LocatorUtils.property(thatLocator, "credentialVerification", rhsCredentialVerification), lhsCredentialVerification, rhsCredentialVerification)) {
                return false;
            }
        }
        {
            AuditType lhsAudit = this.getAudit();
            AuditType rhsAudit = that.getAudit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "audit", lhsAudit), LocatorUtils.property(thatLocator, "audit", rhsAudit), lhsAudit, rhsAudit)) {
                return false;
            }
        }
        {
            SubjectValidationType lhsSubjectValidation = this.getSubjectValidation();
            SubjectValidationType rhsSubjectValidation = that.getSubjectValidation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subjectValidation", lhsSubjectValidation), LocatorUtils.property(thatLocator, "subjectValidation", rhsSubjectValidation), lhsSubjectValidation, rhsSubjectValidation)) {
                return false;
            }
        }
        // Reached only when all eleven properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the library's default JAXB equality strategy with no locators, so plain Java
        // equality follows the same per-property rules.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // A clone is a new empty instance filled by copyTo with the default copy strategy. How
        // deep the copy goes is decided by that strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target, a new instance is made and filled. A supplied target is filled in
        // place and also returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched, with nothing copied.
        if (draftCopy instanceof SecurityDomainType) {
            final SecurityDomainType copy = ((SecurityDomainType) draftCopy);
            // Each set field is copied through the strategy and stored with its setter. Each unset
            // field is cleared on the target, so a reused target ends up matching this object
            // rather than keeping old values.
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetKeystoreConfig()) {
                KeystoreConfigType sourceKeystoreConfig = this.getKeystoreConfig();
                // The strategy's result is cast back to the field type, so a strategy must return
                // a value of that type, or a ClassCastException is thrown.
                KeystoreConfigType copyKeystoreConfig = ((KeystoreConfigType) strategy.copy(LocatorUtils.property(locator, "keystoreConfig", sourceKeystoreConfig), sourceKeystoreConfig));
                copy.setKeystoreConfig(copyKeystoreConfig);
            } else {
                copy.keystoreConfig = null;
            }
            if (this.isSetCacheConfig()) {
                CacheConfigType sourceCacheConfig = this.getCacheConfig();
                CacheConfigType copyCacheConfig = ((CacheConfigType) strategy.copy(LocatorUtils.property(locator, "cacheConfig", sourceCacheConfig), sourceCacheConfig));
                copy.setCacheConfig(copyCacheConfig);
            } else {
                copy.cacheConfig = null;
            }
            if (this.isSetCustomService()) {
                List<SecurityServiceType> sourceCustomService = (this.isSetCustomService()?this.getCustomService():null);
                // The whole list goes to the strategy, and the list it returns is stored on the
                // copy.
                List<SecurityServiceType> copyCustomService = ((List<SecurityServiceType>) strategy.copy(LocatorUtils.property(locator, "customService", sourceCustomService), sourceCustomService));
                copy.setCustomService(copyCustomService);
            } else {
                // An empty or null source list leaves the target's list null rather than empty,
                // even if the target held entries before.
                copy.unsetCustomService();
            }
            if (this.isSetAuthentication()) {
                AuthenticationType sourceAuthentication = this.getAuthentication();
                AuthenticationType copyAuthentication = ((AuthenticationType) strategy.copy(LocatorUtils.property(locator, "authentication", sourceAuthentication), sourceAuthentication));
                copy.setAuthentication(copyAuthentication);
            } else {
                copy.authentication = null;
            }
            if (this.isSetAuthorization()) {
                AuthorizationType sourceAuthorization = this.getAuthorization();
                AuthorizationType copyAuthorization = ((AuthorizationType) strategy.copy(LocatorUtils.property(locator, "authorization", sourceAuthorization), sourceAuthorization));
                copy.setAuthorization(copyAuthorization);
            } else {
                copy.authorization = null;
            }
            if (this.isSetIdentityAssertion()) {
                IdentityAssertionType sourceIdentityAssertion = this.getIdentityAssertion();
                IdentityAssertionType copyIdentityAssertion = ((IdentityAssertionType) strategy.copy(LocatorUtils.property(locator, "identityAssertion", sourceIdentityAssertion), sourceIdentityAssertion));
                copy.setIdentityAssertion(copyIdentityAssertion);
            } else {
                copy.identityAssertion = null;
            }
            if (this.isSetCredentialMapping()) {
                CredentialMappingType sourceCredentialMapping = this.getCredentialMapping();
                CredentialMappingType copyCredentialMapping = ((CredentialMappingType) strategy.copy(LocatorUtils.property(locator, "credentialMapping", sourceCredentialMapping), sourceCredentialMapping));
                copy.setCredentialMapping(copyCredentialMapping);
            } else {
                copy.credentialMapping = null;
            }
            if (this.isSetCredentialVerification()) {
                CredentialVerificationType sourceCredentialVerification = this.getCredentialVerification();
                CredentialVerificationType copyCredentialVerification = ((CredentialVerificationType) strategy.copy(LocatorUtils.property(locator, "credentialVerification", sourceCredentialVerification), sourceCredentialVerification));
                copy.setCredentialVerification(copyCredentialVerification);
            } else {
                copy.credentialVerification = null;
            }
            if (this.isSetAudit()) {
                AuditType sourceAudit = this.getAudit();
                AuditType copyAudit = ((AuditType) strategy.copy(LocatorUtils.property(locator, "audit", sourceAudit), sourceAudit));
                copy.setAudit(copyAudit);
            } else {
                copy.audit = null;
            }
            if (this.isSetSubjectValidation()) {
                SubjectValidationType sourceSubjectValidation = this.getSubjectValidation();
                SubjectValidationType copySubjectValidation = ((SubjectValidationType) strategy.copy(LocatorUtils.property(locator, "subjectValidation", sourceSubjectValidation), sourceSubjectValidation));
                copy.setSubjectValidation(copySubjectValidation);
            } else {
                copy.subjectValidation = null;
            }
        }
        return draftCopy;
    }

    // Gives clone and copyTo a blank SecurityDomainType with every field null and no list.
    public Object createNewInstance() {
        return new SecurityDomainType();
    }

}
