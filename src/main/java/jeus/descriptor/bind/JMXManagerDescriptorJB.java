package jeus.descriptor.bind;

import jeus.descriptor.jeusserver.JMXManagerDescriptor;
import jeus.xml.binding.jeusDD.JmxManagerType;
import jeus.xml.binding.jeusDD.SnmpAdaptorType;

/**
 * Descriptor factory for JMXManagerDescriptor.
 */
public class JMXManagerDescriptorJB {
	/**
	 * A null setting gives a descriptor without MLets and without an SNMP adaptor. Values left
	 * out keep the descriptor's defaults.
	 */
	public static JMXManagerDescriptor getJMSManagerDescriptor(JmxManagerType jmxManagerType) {
		JMXManagerDescriptor desc = new JMXManagerDescriptor();
		if (jmxManagerType == null) {
			return desc;
		}
		if (jmxManagerType.isSetMletUrl()) {
			desc.getMletUrls().addAll(jmxManagerType.getMletUrl());
		}
		if (jmxManagerType.isSetSnmpAdaptor()) {
			SnmpAdaptorType snmp = jmxManagerType.getSnmpAdaptor();
			if (snmp.isSetSnmpAdaptorPort()) {
				desc.setSnmpAdaptorPort(snmp.getSnmpAdaptorPort());
			}
			if (snmp.isSetSnmpVersion()) {
				desc.setSnmpVersion(snmp.getSnmpVersion());
			}
			if (snmp.isSetSnmpMaxPacketSize()) {
				desc.setSnmpMaxPacketSize(snmp.getSnmpMaxPacketSize());
			}
			if (snmp.isSetSnmpSecurity()) {
				desc.setSnmpSecurity(snmp.getSnmpSecurity());
			}
		}
		return desc;
	}
}
