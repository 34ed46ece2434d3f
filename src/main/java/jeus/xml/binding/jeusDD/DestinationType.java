package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
import jeus.xml.binding.util.Identifier;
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
 * <p>Java class for destinationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destinationType", propOrder = {
	    "type",
	    "name",
	    "exportName",
	    "subscriptionLimit",
	    "quota",
	    "maxPendingLimit",
	    "resumeDispatchFactor",
	    "messageSort",
	    "messageGroup",
	    "deadLetterDestination",
	    "expirationPolicy",
	    "redeliveryDelay",
	    "overrideClientAttributes"
})
public class DestinationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals
{

	// Required by the schema, but nothing in this class rejects a null type. Both equals and
	// copyTo treat a null like any other value.
	@XmlElement(required = true)
    protected DestinationTypeType type;
	// The name is trimmed and its inner whitespace runs are collapsed on unmarshal. For example, "
	// my   queue " becomes "my queue". Two names that differ only in spacing therefore compare
	// equal after a round trip.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@Identifier
	protected String name;
	// Optional. When the element is absent the field stays null, and isSetExportName reports
	// false.
	@XmlElement(name = "export-name")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String exportName;
	// The element is written as text (type = String.class), and Adapter3 converts between that
	// text and the Integer field. No field initializer sets the 1024 default, so the getter
	// returns null until a value is bound or set.
	@XmlElement(name = "subscription-limit", type = String.class, defaultValue = "1024")
	@XmlJavaTypeAdapter(Adapter3 .class)
	protected Integer subscriptionLimit;
	// Kept as an unparsed token string such as "128M". Any size arithmetic happens outside this
	// class, so a malformed quota is not caught here.
	@XmlElement(defaultValue = "128M")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String quota;
	// Same text-to-Integer path through Adapter3 as subscriptionLimit. The 128 default is not
	// applied by the field itself.
	@XmlElement(name = "max-pending-limit", type = String.class, defaultValue = "128")
	@XmlJavaTypeAdapter(Adapter3 .class)
	protected Integer maxPendingLimit;
	// Bound as an xs:float through Adapter2. The 0.4 default lives only in the annotation, so an
	// unset field is null, not 0.4f.
	@XmlElement(name = "resume-dispatch-factor", type = String.class, defaultValue = "0.4")
	@XmlJavaTypeAdapter(Adapter2 .class)
	@XmlSchemaType(name = "float")
	protected Float resumeDispatchFactor;
	// Free text after whitespace collapsing. This class does not check it against any list of
	// allowed values.
	@XmlElement(name = "message-sort")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String messageSort;
	@XmlElement(name = "message-group")
	protected MessageGroupType messageGroup;
	// The "JEUSMQ_DLQ" default appears only in the annotation, so callers must handle a null when
	// the value was never set.
	@XmlElement(name = "dead-letter-destination", defaultValue = "JEUSMQ_DLQ")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String deadLetterDestination;
	// The "Delete" default appears only in the annotation. An unset field is null, not a default
	// enum constant.
	@XmlElement(name = "expiration-policy", defaultValue = "Delete")
	protected ExpirationPolicyType expirationPolicy;
	// Unlike the other numeric elements, this one has no default at all. It stays null unless the
	// document or a caller supplies it.
	@XmlElement(name = "redelivery-delay", type = String.class)
	@XmlJavaTypeAdapter(Adapter1 .class)
	protected Long redeliveryDelay;
	@XmlElement(name = "override-client-attributes")
	protected OverrideClientAttributesType overrideClientAttributes;
    // The no-argument constructor is needed both for unmarshalling and for createNewInstance.
    // Every field starts null, meaning "unset".
    public DestinationType ()
    {
        super();
    }

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link DestinationTypeType }
	 * 
	 */
	public DestinationTypeType getType() {
	    return type;
	}
	
	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link DestinationTypeType }
	 * 
	 */
	public void setType(DestinationTypeType value) {
	    this.type = value;
	}
	
	/**
	 * Returns whether the type property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetType() {
	    // A null field is the only "unset" marker. An explicit setType(null) is therefore
	    // indistinguishable from never setting it. Every isSet method below follows the same rule,
	    // and copyTo relies on it.
	    return (this.type!= null);
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
	    return name;
	}
	
	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
	    this.name = value;
	}
	
	/**
	 * Returns whether the name property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetName() {
	    return (this.name!= null);
	}

	/**
	 * Gets the value of the exportName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExportName() {
	    return exportName;
	}
	
	/**
	 * Sets the value of the exportName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setExportName(String value) {
	    this.exportName = value;
	}
	
	/**
	 * Returns whether the exportName property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetExportName() {
	    return (this.exportName!= null);
	}

	/**
	 * Gets the value of the subscriptionLimit property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getSubscriptionLimit() {
	    return subscriptionLimit;
	}
	
	/**
	 * Sets the value of the subscriptionLimit property.
	 * 
	 * @param value allowed object is {@link Integer }
	 * 
	 */
	public void setSubscriptionLimit(Integer value) {
	    this.subscriptionLimit = value;
	}
	
	/**
	 * Returns whether the subscriptionLimit property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetSubscriptionLimit() {
	    return (this.subscriptionLimit!= null);
	}

	/**
	 * Gets the value of the quota property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQuota() {
	    return quota;
	}
	
	/**
	 * Sets the value of the quota property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setQuota(String value) {
	    this.quota = value;
	}
	
	/**
	 * Returns whether the quota property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetQuota() {
	    return (this.quota!= null);
	}

	/**
	 * Gets the value of the maxPendingLimit property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMaxPendingLimit() {
	    return maxPendingLimit;
	}
	
	/**
	 * Sets the value of the maxPendingLimit property.
	 * 
	 * @param value allowed object is {@link Integer }
	 * 
	 */
	public void setMaxPendingLimit(Integer value) {
	    this.maxPendingLimit = value;
	}
	
	/**
	 * Returns whether the maxPendingLimit property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetMaxPendingLimit() {
	    return (this.maxPendingLimit!= null);
	}

	/**
	 * Gets the value of the resumeDispatchFactor property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getResumeDispatchFactor() {
	    return resumeDispatchFactor;
	}
	
	/**
	 * Sets the value of the resumeDispatchFactor property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setResumeDispatchFactor(Float value) {
	    this.resumeDispatchFactor = value;
	}
	
	/**
	 * Returns whether the resumeDispatchFactor property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetResumeDispatchFactor() {
	    return (this.resumeDispatchFactor!= null);
	}

	/**
	 * Gets the value of the messageSort property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageSort() {
	    return messageSort;
	}
	
	/**
	 * Sets the value of the messageSort property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setMessageSort(String value) {
	    this.messageSort = value;
	}
	
	/**
	 * Returns whether the messageSort property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetMessageSort() {
	    return (this.messageSort!= null);
	}

	/**
	 * Gets the value of the messageGroup property.
	 * 
	 * @return possible object is {@link MessageGroupType }
	 * 
	 */
	public MessageGroupType getMessageGroup() {
	    return messageGroup;
	}
	
	/**
	 * Sets the value of the messageGroup property.
	 * 
	 * @param value allowed object is {@link MessageGroupType }
	 * 
	 */
	public void setMessageGroup(MessageGroupType value) {
	    this.messageGroup = value;
	}
	
	/**
	 * Returns whether the messageGroup property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetMessageGroup() {
	    return (this.messageGroup!= null);
	}

	/**
	 * Gets the value of the deadLetterDestination property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeadLetterDestination() {
	    return deadLetterDestination;
	}
	
	/**
	 * Sets the value of the deadLetterDestination property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDeadLetterDestination(String value) {
	    this.deadLetterDestination = value;
	}
	
	/**
	 * Returns whether the deadLetterDestination property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetDeadLetterDestination() {
	    return (this.deadLetterDestination!= null);
	}

	/**
	 * Gets the value of the expirationPolicy property.
	 * 
	 * @return possible object is {@link ExpirationPolicyType }
	 * 
	 */
	public ExpirationPolicyType getExpirationPolicy() {
	    return expirationPolicy;
	}
	
	/**
	 * Sets the value of the expirationPolicy property.
	 * 
	 * @param value allowed object is {@link ExpirationPolicyType }
	 * 
	 */
	public void setExpirationPolicy(ExpirationPolicyType value) {
	    this.expirationPolicy = value;
	}
	
	/**
	 * Returns whether the expirationPolicy property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetExpirationPolicy() {
	    return (this.expirationPolicy!= null);
	}

	/**
	 * Gets the value of the redeliveryDelay property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRedeliveryDelay() {
	    return redeliveryDelay;
	}
	
	/**
	 * Sets the value of the redeliveryDelay property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setRedeliveryDelay(Long value) {
	    this.redeliveryDelay = value;
	}
	
	/**
	 * Returns whether the redeliveryDelay property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetRedeliveryDelay() {
	    return (this.redeliveryDelay!= null);
	}

	/**
	 * Gets the value of the overrideClientAttributes property.
	 * 
	 * @return possible object is {@link OverrideClientAttributesType }
	 * 
	 */
	public OverrideClientAttributesType getOverrideClientAttributes() {
	    return overrideClientAttributes;
	}
	
	/**
	 * Sets the value of the overrideClientAttributes property.
	 * 
	 * @param value allowed object is {@link OverrideClientAttributesType }
	 * 
	 */
	public void setOverrideClientAttributes(OverrideClientAttributesType value) {
	    this.overrideClientAttributes = value;
	}
	
	/**
	 * Returns whether the overrideClientAttributes property is set or not.
	 * 
	 * @return true if this instance has the property set
	 */
	public boolean isSetOverrideClientAttributes() {
	    return (this.overrideClientAttributes!= null);
	}

    // Sets each unset property to the default of its element; JMSResource calls it before
    // creating the destination.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    // Compares all thirteen properties in propOrder order and returns false at the first mismatch.
    // The strategy decides how nulls and nested types compare. The locators only label each
    // property path for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and non-DestinationType arguments are rejected before the identity check. A
        // subclass instance passes this test and is compared on these fields alone.
        if ((object == null)||(!(object instanceof DestinationType))) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast is safe because the instanceof check above already returned false for every
        // other type.
        final DestinationType that = ((DestinationType) object);
        {
            DestinationTypeType lhsType;
            lhsType = this.getType();
            DestinationTypeType rhsType;
            rhsType = that.getType();
            // The strategy, not this method, handles the case where one side is null and the other
            // is not.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsExportName;
            lhsExportName = this.getExportName();
            String rhsExportName;
            rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            Integer lhsSubscriptionLimit;
            lhsSubscriptionLimit = this.getSubscriptionLimit();
            Integer rhsSubscriptionLimit;
            rhsSubscriptionLimit = that.getSubscriptionLimit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subscriptionLimit", lhsSubscriptionLimit), LocatorUtils.property(thatLocator, "subscriptionLimit", rhsSubscriptionLimit), lhsSubscriptionLimit, rhsSubscriptionLimit)) {
                return false;
            }
        }
        {
            String lhsQuota;
            lhsQuota = this.getQuota();
            String rhsQuota;
            rhsQuota = that.getQuota();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "quota", lhsQuota), LocatorUtils.property(thatLocator, "quota", rhsQuota), lhsQuota, rhsQuota)) {
                return false;
            }
        }
        {
            Integer lhsMaxPendingLimit;
            lhsMaxPendingLimit = this.getMaxPendingLimit();
            Integer rhsMaxPendingLimit;
            rhsMaxPendingLimit = that.getMaxPendingLimit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxPendingLimit", lhsMaxPendingLimit), LocatorUtils.property(thatLocator, "maxPendingLimit", rhsMaxPendingLimit), lhsMaxPendingLimit, rhsMaxPendingLimit)) {
                return false;
            }
        }
        {
            Float lhsResumeDispatchFactor;
            lhsResumeDispatchFactor = this.getResumeDispatchFactor();
            Float rhsResumeDispatchFactor;
            rhsResumeDispatchFactor = that.getResumeDispatchFactor();
            // The Float values are compared through the strategy rather than with ==. Boxed
            // identity would fail for equal values held in distinct objects.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resumeDispatchFactor", lhsResumeDispatchFactor), LocatorUtils.property(thatLocator, "resumeDispatchFactor", rhsResumeDispatchFactor), lhsResumeDispatchFactor, rhsResumeDispatchFactor)) {
                return false;
            }
        }
        {
            String lhsMessageSort;
            lhsMessageSort = this.getMessageSort();
            String rhsMessageSort;
            rhsMessageSort = that.getMessageSort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageSort", lhsMessageSort), LocatorUtils.property(thatLocator, "messageSort", rhsMessageSort), lhsMessageSort, rhsMessageSort)) {
                return false;
            }
        }
        {
            MessageGroupType lhsMessageGroup;
            lhsMessageGroup = this.getMessageGroup();
            MessageGroupType rhsMessageGroup;
            rhsMessageGroup = that.getMessageGroup();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageGroup", lhsMessageGroup), LocatorUtils.property(thatLocator, "messageGroup", rhsMessageGroup), lhsMessageGroup, rhsMessageGroup)) {
                return false;
            }
        }
        {
            String lhsDeadLetterDestination;
            lhsDeadLetterDestination = this.getDeadLetterDestination();
            String rhsDeadLetterDestination;
            rhsDeadLetterDestination = that.getDeadLetterDestination();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deadLetterDestination", lhsDeadLetterDestination), LocatorUtils.property(thatLocator, "deadLetterDestination", rhsDeadLetterDestination), lhsDeadLetterDestination, rhsDeadLetterDestination)) {
                return false;
            }
        }
        {
            ExpirationPolicyType lhsExpirationPolicy;
            lhsExpirationPolicy = this.getExpirationPolicy();
            ExpirationPolicyType rhsExpirationPolicy;
            rhsExpirationPolicy = that.getExpirationPolicy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "expirationPolicy", lhsExpirationPolicy), LocatorUtils.property(thatLocator, "expirationPolicy", rhsExpirationPolicy), lhsExpirationPolicy, rhsExpirationPolicy)) {
                return false;
            }
        }
        {
            Long lhsRedeliveryDelay;
            lhsRedeliveryDelay = this.getRedeliveryDelay();
            Long rhsRedeliveryDelay;
            rhsRedeliveryDelay = that.getRedeliveryDelay();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "redeliveryDelay", lhsRedeliveryDelay), LocatorUtils.property(thatLocator, "redeliveryDelay", rhsRedeliveryDelay), lhsRedeliveryDelay, rhsRedeliveryDelay)) {
                return false;
            }
        }
        {
            OverrideClientAttributesType lhsOverrideClientAttributes;
            lhsOverrideClientAttributes = this.getOverrideClientAttributes();
            OverrideClientAttributesType rhsOverrideClientAttributes;
            rhsOverrideClientAttributes = that.getOverrideClientAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "overrideClientAttributes", lhsOverrideClientAttributes), LocatorUtils.property(thatLocator, "overrideClientAttributes", rhsOverrideClientAttributes), lhsOverrideClientAttributes, rhsOverrideClientAttributes)) {
                return false;
            }
        }
        // This point is reached only when every property matched under the strategy.
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null root locators, so no path information is
    // collected at the top level.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Does not call super.clone. It builds a fresh object through createNewInstance and fills it
    // with copyTo, so a subclass that overrides createNewInstance gets a clone of its own type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy with a null root locator. A null target yields a new
    // instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies every property of this object into the target and returns the target. Unset source
    // properties are written as null, so an existing target ends up matching this object exactly
    // rather than merging with it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. Any other object is used as is, even when it is not
        // a DestinationType.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned unchanged, with nothing copied into it.
        if (draftCopy instanceof DestinationType) {
            final DestinationType copy = ((DestinationType) draftCopy);
            if (this.isSetType()) {
                DestinationTypeType sourceType;
                sourceType = this.getType();
                // The strategy chooses how deep the copy goes. The cast assumes it returns a
                // DestinationTypeType, and any other result throws ClassCastException.
                DestinationTypeType copyType = ((DestinationTypeType) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                // The field is written directly to clear whatever the target held before. Skipping
                // this would leave a stale type in a reused target.
                copy.type = null;
            }
            if (this.isSetName()) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Clears a stale name in a reused target, the same way the branch above clears
                // type.
                copy.name = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName;
                sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetSubscriptionLimit()) {
                Integer sourceSubscriptionLimit;
                sourceSubscriptionLimit = this.getSubscriptionLimit();
                Integer copySubscriptionLimit = ((Integer) strategy.copy(LocatorUtils.property(locator, "subscriptionLimit", sourceSubscriptionLimit), sourceSubscriptionLimit));
                copy.setSubscriptionLimit(copySubscriptionLimit);
            } else {
                // Resets to null rather than the annotation default of 1024, so the copy keeps the
                // same unset state as the source.
                copy.subscriptionLimit = null;
            }
            if (this.isSetQuota()) {
                String sourceQuota;
                sourceQuota = this.getQuota();
                String copyQuota = ((String) strategy.copy(LocatorUtils.property(locator, "quota", sourceQuota), sourceQuota));
                copy.setQuota(copyQuota);
            } else {
                copy.quota = null;
            }
            if (this.isSetMaxPendingLimit()) {
                Integer sourceMaxPendingLimit;
                sourceMaxPendingLimit = this.getMaxPendingLimit();
                Integer copyMaxPendingLimit = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxPendingLimit", sourceMaxPendingLimit), sourceMaxPendingLimit));
                copy.setMaxPendingLimit(copyMaxPendingLimit);
            } else {
                copy.maxPendingLimit = null;
            }
            if (this.isSetResumeDispatchFactor()) {
                Float sourceResumeDispatchFactor;
                sourceResumeDispatchFactor = this.getResumeDispatchFactor();
                Float copyResumeDispatchFactor = ((Float) strategy.copy(LocatorUtils.property(locator, "resumeDispatchFactor", sourceResumeDispatchFactor), sourceResumeDispatchFactor));
                copy.setResumeDispatchFactor(copyResumeDispatchFactor);
            } else {
                copy.resumeDispatchFactor = null;
            }
            if (this.isSetMessageSort()) {
                String sourceMessageSort;
                sourceMessageSort = this.getMessageSort();
                String copyMessageSort = ((String) strategy.copy(LocatorUtils.property(locator, "messageSort", sourceMessageSort), sourceMessageSort));
                copy.setMessageSort(copyMessageSort);
            } else {
                copy.messageSort = null;
            }
            if (this.isSetMessageGroup()) {
                MessageGroupType sourceMessageGroup;
                sourceMessageGroup = this.getMessageGroup();
                MessageGroupType copyMessageGroup = ((MessageGroupType) strategy.copy(LocatorUtils.property(locator, "messageGroup", sourceMessageGroup), sourceMessageGroup));
                copy.setMessageGroup(copyMessageGroup);
            } else {
                copy.messageGroup = null;
            }
            if (this.isSetDeadLetterDestination()) {
                String sourceDeadLetterDestination;
                sourceDeadLetterDestination = this.getDeadLetterDestination();
                String copyDeadLetterDestination = ((String) strategy.copy(LocatorUtils.property(locator, "deadLetterDestination", sourceDeadLetterDestination), sourceDeadLetterDestination));
                copy.setDeadLetterDestination(copyDeadLetterDestination);
            } else {
                // Resets to null rather than "JEUSMQ_DLQ", preserving the source's unset state.
                copy.deadLetterDestination = null;
            }
            if (this.isSetExpirationPolicy()) {
                ExpirationPolicyType sourceExpirationPolicy;
                sourceExpirationPolicy = this.getExpirationPolicy();
                ExpirationPolicyType copyExpirationPolicy = ((ExpirationPolicyType) strategy.copy(LocatorUtils.property(locator, "expirationPolicy", sourceExpirationPolicy), sourceExpirationPolicy));
                copy.setExpirationPolicy(copyExpirationPolicy);
            } else {
                copy.expirationPolicy = null;
            }
            if (this.isSetRedeliveryDelay()) {
                Long sourceRedeliveryDelay;
                sourceRedeliveryDelay = this.getRedeliveryDelay();
                Long copyRedeliveryDelay = ((Long) strategy.copy(LocatorUtils.property(locator, "redeliveryDelay", sourceRedeliveryDelay), sourceRedeliveryDelay));
                copy.setRedeliveryDelay(copyRedeliveryDelay);
            } else {
                copy.redeliveryDelay = null;
            }
            if (this.isSetOverrideClientAttributes()) {
                OverrideClientAttributesType sourceOverrideClientAttributes;
                sourceOverrideClientAttributes = this.getOverrideClientAttributes();
                OverrideClientAttributesType copyOverrideClientAttributes = ((OverrideClientAttributesType) strategy.copy(LocatorUtils.property(locator, "overrideClientAttributes", sourceOverrideClientAttributes), sourceOverrideClientAttributes));
                copy.setOverrideClientAttributes(copyOverrideClientAttributes);
            } else {
                copy.overrideClientAttributes = null;
            }
        }
        // The returned object is the caller's own target whenever one was given, not a new object.
        return draftCopy;
    }

    // This is the factory used by clone and by copyTo when the target is null. A subclass should
    // override it so that copies keep the subclass type.
    public Object createNewInstance() {
        return new DestinationType();
    }

}
