/*
 * Holds the sender-side security settings that JAXB binds from XML. These are an action list, a
 * password callback class name and a user string, plus nested elements for the user name token,
 * signature infos, encryption infos and time stamp. Every property is nullable, with null meaning
 * the element was absent. equals and copyTo handle the seven properties in propOrder sequence and
 * delegate each value to a strategy. clone and the one-argument copyTo reach the three-argument
 * copyTo with the default JAXB copy strategy.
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
 * propOrder sets the order of the seven child elements in written XML, and its entries must match
 * the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securitySenderType", propOrder = {
    "actionList",
    "userNameToken",
    "signatureInfos",
    "encryptionInfos",
    "passwordCallbackClass",
    "user",
    "timeStamp"
})
public class SecuritySenderType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter trims this value and collapses inner whitespace, so "a  b" is kept as "a b".
    @XmlElement(name = "action-list")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String actionList;
    // Maps the user-name-token element, which holds its own nested settings.
    @XmlElement(name = "user-name-token")
    protected UserNameTokenSenderType userNameToken;
    @XmlElement(name = "signature-infos")
    protected SignatureInfosType signatureInfos;
    @XmlElement(name = "encryption-infos")
    protected EncryptionInfosType encryptionInfos;
    @XmlElement(name = "password-callback-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String passwordCallbackClass;
    // Has no element annotation, so field access binds it to an element named user; its whitespace
    // is still collapsed.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String user;
    @XmlElement(name = "time-stamp")
    protected TimeStampType timeStamp;

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String value) {
        this.actionList = value;
    }

    public boolean isSetActionList() {
        return (this.actionList!= null);
    }

    // Returns the stored nested object itself, so edits through it change this configuration.
    public UserNameTokenSenderType getUserNameToken() {
        return userNameToken;
    }

    // Stores the reference without copying it, so the caller and this object share the nested
    // element.
    public void setUserNameToken(UserNameTokenSenderType value) {
        this.userNameToken = value;
    }

    public boolean isSetUserNameToken() {
        return (this.userNameToken!= null);
    }

    public SignatureInfosType getSignatureInfos() {
        return signatureInfos;
    }

    public void setSignatureInfos(SignatureInfosType value) {
        this.signatureInfos = value;
    }

    public boolean isSetSignatureInfos() {
        return (this.signatureInfos!= null);
    }

    public EncryptionInfosType getEncryptionInfos() {
        return encryptionInfos;
    }

    public void setEncryptionInfos(EncryptionInfosType value) {
        this.encryptionInfos = value;
    }

    public boolean isSetEncryptionInfos() {
        return (this.encryptionInfos!= null);
    }

    public String getPasswordCallbackClass() {
        return passwordCallbackClass;
    }

    public void setPasswordCallbackClass(String value) {
        this.passwordCallbackClass = value;
    }

    public boolean isSetPasswordCallbackClass() {
        return (this.passwordCallbackClass!= null);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    // True for any non-null user, including an empty string.
    public boolean isSetUser() {
        return (this.user!= null);
    }

    public TimeStampType getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeStampType value) {
        this.timeStamp = value;
    }

    public boolean isSetTimeStamp() {
        return (this.timeStamp!= null);
    }

    // Compares the seven properties in propOrder sequence through the strategy and returns false
    // at the first mismatch. Locators name the property on each side so a strategy can report the
    // path to a difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecuritySenderType)) {
            return false;
        }
        // Reached only for a SecuritySenderType, since null and other types already returned
        // false.
        if (this == object) {
            return true;
        }
        final SecuritySenderType that = ((SecuritySenderType) object);
        {
            String lhsActionList = this.getActionList();
            String rhsActionList = that.getActionList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "actionList", lhsActionList), LocatorUtils.property(thatLocator, "actionList", rhsActionList), lhsActionList, rhsActionList)) {
                return false;
            }
        }
        {
            UserNameTokenSenderType lhsUserNameToken = this.getUserNameToken();
            UserNameTokenSenderType rhsUserNameToken = that.getUserNameToken();
            // The nested token is handed to the strategy as an object, and the strategy decides
            // how deeply it is compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userNameToken", lhsUserNameToken), LocatorUtils.property(thatLocator, "userNameToken", rhsUserNameToken), lhsUserNameToken, rhsUserNameToken)) {
                return false;
            }
        }
        {
            SignatureInfosType lhsSignatureInfos = this.getSignatureInfos();
            SignatureInfosType rhsSignatureInfos = that.getSignatureInfos();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "signatureInfos", lhsSignatureInfos), LocatorUtils.property(thatLocator, "signatureInfos", rhsSignatureInfos), lhsSignatureInfos, rhsSignatureInfos)) {
                return false;
            }
        }
        {
            EncryptionInfosType lhsEncryptionInfos = this.getEncryptionInfos();
            EncryptionInfosType rhsEncryptionInfos = that.getEncryptionInfos();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryptionInfos", lhsEncryptionInfos), LocatorUtils.property(thatLocator, "encryptionInfos", rhsEncryptionInfos), lhsEncryptionInfos, rhsEncryptionInfos)) {
                return false;
            }
        }
        {
            String lhsPasswordCallbackClass = this.getPasswordCallbackClass();
            String rhsPasswordCallbackClass = that.getPasswordCallbackClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwordCallbackClass", lhsPasswordCallbackClass), LocatorUtils.property(thatLocator, "passwordCallbackClass", rhsPasswordCallbackClass), lhsPasswordCallbackClass, rhsPasswordCallbackClass)) {
                return false;
            }
        }
        {
            String lhsUser = this.getUser();
            String rhsUser = that.getUser();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "user", lhsUser), LocatorUtils.property(thatLocator, "user", rhsUser), lhsUser, rhsUser)) {
                return false;
            }
        }
        {
            TimeStampType lhsTimeStamp = this.getTimeStamp();
            TimeStampType rhsTimeStamp = that.getTimeStamp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeStamp", lhsTimeStamp), LocatorUtils.property(thatLocator, "timeStamp", rhsTimeStamp), lhsTimeStamp, rhsTimeStamp)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators root the comparison here, and each property is judged by the default JAXB
        // equality strategy.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a blank instance from createNewInstance, so a subclass overriding the factory
        // clones into its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null target is accepted; the three-argument overload then creates one.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A non-null target of any other type is returned untouched with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecuritySenderType) {
            final SecuritySenderType copy = ((SecuritySenderType) draftCopy);
            if (this.isSetActionList()) {
                String sourceActionList = this.getActionList();
                String copyActionList = ((String) strategy.copy(LocatorUtils.property(locator, "actionList", sourceActionList), sourceActionList));
                copy.setActionList(copyActionList);
            } else {
                // Unset properties are cleared on the target so a reused object does not keep
                // earlier values.
                copy.actionList = null;
            }
            if (this.isSetUserNameToken()) {
                UserNameTokenSenderType sourceUserNameToken = this.getUserNameToken();
                // The nested token is copied through the strategy instead of being shared by
                // reference.
                UserNameTokenSenderType copyUserNameToken = ((UserNameTokenSenderType) strategy.copy(LocatorUtils.property(locator, "userNameToken", sourceUserNameToken), sourceUserNameToken));
                copy.setUserNameToken(copyUserNameToken);
            } else {
                copy.userNameToken = null;
            }
            if (this.isSetSignatureInfos()) {
                SignatureInfosType sourceSignatureInfos = this.getSignatureInfos();
                SignatureInfosType copySignatureInfos = ((SignatureInfosType) strategy.copy(LocatorUtils.property(locator, "signatureInfos", sourceSignatureInfos), sourceSignatureInfos));
                copy.setSignatureInfos(copySignatureInfos);
            } else {
                copy.signatureInfos = null;
            }
            if (this.isSetEncryptionInfos()) {
                EncryptionInfosType sourceEncryptionInfos = this.getEncryptionInfos();
                EncryptionInfosType copyEncryptionInfos = ((EncryptionInfosType) strategy.copy(LocatorUtils.property(locator, "encryptionInfos", sourceEncryptionInfos), sourceEncryptionInfos));
                copy.setEncryptionInfos(copyEncryptionInfos);
            } else {
                copy.encryptionInfos = null;
            }
            if (this.isSetPasswordCallbackClass()) {
                String sourcePasswordCallbackClass = this.getPasswordCallbackClass();
                String copyPasswordCallbackClass = ((String) strategy.copy(LocatorUtils.property(locator, "passwordCallbackClass", sourcePasswordCallbackClass), sourcePasswordCallbackClass));
                copy.setPasswordCallbackClass(copyPasswordCallbackClass);
            } else {
                copy.passwordCallbackClass = null;
            }
            if (this.isSetUser()) {
                String sourceUser = this.getUser();
                String copyUser = ((String) strategy.copy(LocatorUtils.property(locator, "user", sourceUser), sourceUser));
                copy.setUser(copyUser);
            } else {
                // A missing user is written as null directly, matching how every other unset
                // property is handled.
                copy.user = null;
            }
            if (this.isSetTimeStamp()) {
                TimeStampType sourceTimeStamp = this.getTimeStamp();
                TimeStampType copyTimeStamp = ((TimeStampType) strategy.copy(LocatorUtils.property(locator, "timeStamp", sourceTimeStamp), sourceTimeStamp));
                copy.setTimeStamp(copyTimeStamp);
            } else {
                copy.timeStamp = null;
            }
        }
        // Returns the passed target itself, or the new instance when none was given.
        return draftCopy;
    }

    // Factory that clone and copyTo use for a blank target, and which subclasses may override.
    public Object createNewInstance() {
        return new SecuritySenderType();
    }

}
