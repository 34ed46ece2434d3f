/*
 * Maps a DestinationType to a JeusTopic or JeusQueue. The TOPIC type gives a topic and any other
 * type a queue, the export name defaults to the name, and each optional setting is copied onto the
 * destination only when the descriptor has it. The run-time variant builds a descriptor through
 * DestinationUtil and fills in its defaults. It then goes through the same path and marks the
 * result dynamic.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DestinationTypeType;

/**
 * Builds destinations from their descriptors. The quota ("128M", "512K", "1G" or bytes) is the
 * destination's limit, the subscription limit its limit of consumers.
 */
public class DestinationFactory {

    public static JeusDestination createDestination(DestinationType descriptor) throws JMSException {
        // Any type other than TOPIC, null included, yields a queue.
        byte type = descriptor.getType() == DestinationTypeType.TOPIC ? DestinationIdentity.TOPIC : DestinationIdentity.QUEUE;
        String exportName = descriptor.getExportName() != null ? descriptor.getExportName() : descriptor.getName();
        JeusDestination destination = newDestination(type, descriptor.getName(), exportName);
        if (descriptor.getQuota() != null)
            destination.setLimit(parseSize(descriptor.getQuota()));
        if (descriptor.getSubscriptionLimit() != null)
            destination.setConsumerLimit(descriptor.getSubscriptionLimit());
        if (descriptor.getMaxPendingLimit() != null)
            destination.setMaxPendingLimit(descriptor.getMaxPendingLimit());
        if (descriptor.getResumeDispatchFactor() != null)
            destination.setResumeDispatchFactor(descriptor.getResumeDispatchFactor());
        return destination;
    }

    /**
     * A destination added at run time, with the descriptor's defaults.
     */
    public static JeusDestination createDestination(byte type, String name, String exportName, boolean dynamic)
            throws JMSException {
        DestinationType descriptor = DestinationUtil.createDestinationType(type, name, exportName);
        try {
            // Defaults are filled before the settings are copied, so a run-time destination gets
            // them. A JAXB failure becomes a JMSException with the same message.
            descriptor.fillDefault();
        } catch (javax.xml.bind.JAXBException e) {
            throw new JMSException(e.getMessage());
        }
        JeusDestination destination = createDestination(descriptor);
        destination.setDynamic(dynamic);
        return destination;
    }

    private static JeusDestination newDestination(byte type, String name, String exportName) throws JMSException {
        // A missing name is refused before any destination is built.
        if (name == null)
            throw new JMSException("destination name is missing");
        if (type == DestinationIdentity.TOPIC)
            return new JeusTopic(name, exportName);
        if (type == DestinationIdentity.QUEUE)
            return new JeusQueue(name, exportName);
        // Not reached through createDestination, which only passes TOPIC or QUEUE.
        throw new JMSException("unknown destination type " + type);
    }

    /**
     * Case-insensitive and trimmed. An optional trailing B is stripped first, then one K, M or G
     * multiplier. For example, "512kb" gives 512*1024 = 524288, "1G" gives 1073741824 and "100"
     * gives 100.
     */
    static int parseSize(String size) throws JMSException {
        String value = size.trim().toUpperCase();
        long unit = 1L;
        if (value.endsWith("B"))
            value = value.substring(0, value.length() - 1);
        if (value.endsWith("K")) {
            unit = 1024L;
        } else if (value.endsWith("M")) {
            unit = 1024L * 1024L;
        } else if (value.endsWith("G")) {
            unit = 1024L * 1024L * 1024L;
        }
        if (unit != 1L)
            value = value.substring(0, value.length() - 1);
        try {
            // Results above Integer.MAX_VALUE are capped, so "4G" gives 2147483647. Text that is
            // not a whole number, such as a bare "B", throws JMSException naming the quota.
            return (int) Math.min(Integer.MAX_VALUE, Long.parseLong(value.trim()) * unit);
        } catch (NumberFormatException e) {
            throw new JMSException("invalid quota '" + size + "'");
        }
    }
}
