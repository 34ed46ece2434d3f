/*
 * Answers the container's questions about a message-driven bean by reading its message-driven
 * element of ejb-jar.xml and, where present, its jeus-bean. Several settings exist in both files:
 * for the acknowledge mode, durability and message selector, the jeus-bean value wins, ejb-jar.xml
 * is the fallback, and then comes a fixed default. The JNDI lookup settings come only from the
 * jndi-spi of the jeus-bean. Each getter copes with a null jeus-bean.
 */
package jeus.xml.binding.ejbHelper;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import jeus.xml.binding.j2ee.AcknowledgeModeType;
import jeus.xml.binding.j2ee.ActivationConfigPropertyType;
import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.SubscriptionDurabilityType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JndiSpiType;

/**
 * A message-driven bean with its jeus-bean. A bean whose jeus-bean names a resource adapter
 * receives its messages through that adapter; otherwise the container listens on the JMS
 * destination of the jeus-bean itself.
 */
public class MessageDrivenBeanPair extends BeanPair {
    protected final MessageDrivenBeanType stdDD;

    public MessageDrivenBeanPair(ModulePair modulePair, MessageDrivenBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, extDD);
        this.stdDD = stdDD;
    }

    public MessageDrivenBeanType getStdDD() {
        return stdDD;
    }

    protected EjbNameType getEjbName() {
        return stdDD.getEjbName();
    }

    public List<ServiceRefType> getServiceRefs() {
        return stdDD.getServiceRef();
    }

    public boolean isContainerManagedTX() {
        // Only the exact transaction-type value Bean turns container-managed transactions off; no
        // value, or any other value, keeps them on.
        return stdDD.getTransactionType() == null || !"Bean".equals(stdDD.getTransactionType().getValue());
    }

    /**
     * javax.jms.MessageListener unless messaging-type says otherwise.
     */
    public String getMessagingType() {
        return stdDD.getMessagingType() == null ? "javax.jms.MessageListener" : stdDD.getMessagingType().getValue();
    }

    /**
     * The activation-config-property entries of ejb-jar.xml.
     */
    public List<ActivationConfigPropertyType> getActivationSpecTable() {
        if (stdDD.getActivationConfig() == null) {
            // A fresh empty list stands in when there is no activation-config, so callers can
            // iterate without a null check.
            return new ArrayList<ActivationConfigPropertyType>();
        }
        return stdDD.getActivationConfig().getActivationConfigProperty();
    }

    public boolean useResourceAdapter() {
        return extDD != null && extDD.getMdbResourceAdapter() != null;
    }

    public String getCorrespondResourceAdapter() {
        // Checks useResourceAdapter first, so that a missing jeus-bean or mdb-resource-adapter
        // yields null instead of dereferencing null.
        return useResourceAdapter() ? extDD.getMdbResourceAdapter().getResourceAdapterName() : null;
    }

    public String getDestination() {
        return extDD == null ? null : extDD.getDestination();
    }

    public String getFactoryName() {
        return extDD == null ? null : extDD.getConnectionFactoryName();
    }

    public int getMaxMessage() {
        // An unset max-message, or no jeus-bean at all, gives 10.
        return intValue(extDD == null ? null : (Object) extDD.getMaxMessage(), 10);
    }

    /**
     * The acknowledge mode of jeus-ejb-dd.xml, else of ejb-jar.xml, as a javax.jms.Session
     * constant; AUTO_ACKNOWLEDGE by default.
     */
    public int getAckMode() {
        String mode = extDD == null ? null : extDD.getAckMode();
        if (mode == null && stdDD.getAcknowledgeMode() != null) {
            mode = stdDD.getAcknowledgeMode().value();
        }
        // Only a mode equal to the DUPS_OK_ACKNOWLEDGE value, ignoring case, maps to
        // DUPS_OK_ACKNOWLEDGE. Any other string, and null, gives AUTO_ACKNOWLEDGE, because
        // equalsIgnoreCase returns false for null.
        if (AcknowledgeModeType.DUPS_OK_ACKNOWLEDGE.value().equalsIgnoreCase(mode)) {
            return Session.DUPS_OK_ACKNOWLEDGE;
        }
        return Session.AUTO_ACKNOWLEDGE;
    }

    /**
     * Whether a topic subscription is durable: durable of jeus-ejb-dd.xml ("true" or "Durable"),
     * else subscription-durability of ejb-jar.xml.
     */
    public boolean isDurable() {
        String durable = extDD == null ? null : extDD.getDurable();
        if (durable != null) {
            // Once the jeus-bean sets durable at all, ejb-jar.xml is not consulted. For example,
            // false or NonDurable gives false even if subscription-durability is Durable.
            return "true".equalsIgnoreCase(durable) || "Durable".equalsIgnoreCase(durable);
        }
        return stdDD.getMessageDrivenDestination() != null
                && stdDD.getMessageDrivenDestination().getSubscriptionDurability() == SubscriptionDurabilityType.DURABLE;
    }

    public String getMessageSelector() {
        String selector = extDD == null ? null : extDD.getMsgSelector();
        // The jeus-bean selector overrides the one of ejb-jar.xml; the result is null when neither
        // sets one.
        if (selector == null && stdDD.getMessageSelector() != null) {
            selector = stdDD.getMessageSelector().getValue();
        }
        return selector;
    }

    /**
     * The naming context factory for the destination; the JEUS one unless jndi-spi names another.
     */
    public String getInitialContextFactory() {
        JndiSpiType spi = getJndiSpi();
        return spi == null || spi.getInitialContextFactory() == null ? "jeus.jndi.JNSContextFactory"
                : spi.getInitialContextFactory();
    }

    /**
     * The provider URL and the vendor come only from jndi-spi and, unlike the context factory,
     * have no default; each is null without it.
     */
    public String getProviderURL() {
        JndiSpiType spi = getJndiSpi();
        return spi == null ? null : spi.getProviderUrl();
    }

    public String getVendor() {
        JndiSpiType spi = getJndiSpi();
        return spi == null ? null : spi.getMqVendor();
    }

    private JndiSpiType getJndiSpi() {
        return extDD == null ? null : extDD.getJndiSpi();
    }
}
