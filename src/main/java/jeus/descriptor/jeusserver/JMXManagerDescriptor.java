package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The JMX manager settings of a server: the MLet URLs to load and the SNMP adaptor.
 */
public class JMXManagerDescriptor implements Serializable {
	private static final long serialVersionUID = -3370389437208405112L;

	private List<String> mletUrls = new ArrayList<String>();

	private int snmpAdaptorPort;

	private long snmpVersion = 1;

	private int snmpMaxPacketSize;

	private boolean snmpSecurity;

	public List<String> getMletUrls() {
		return mletUrls;
	}

	public void setMletUrls(List<String> mletUrls) {
		this.mletUrls = mletUrls;
	}

	/**
	 * @return the port of the SNMP adaptor; 0 when there is none
	 */
	public int getSnmpAdaptorPort() {
		return snmpAdaptorPort;
	}

	public void setSnmpAdaptorPort(int snmpAdaptorPort) {
		this.snmpAdaptorPort = snmpAdaptorPort;
	}

	public long getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(long snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public int getSnmpMaxPacketSize() {
		return snmpMaxPacketSize;
	}

	public void setSnmpMaxPacketSize(int snmpMaxPacketSize) {
		this.snmpMaxPacketSize = snmpMaxPacketSize;
	}

	public boolean isSnmpSecurity() {
		return snmpSecurity;
	}

	public void setSnmpSecurity(boolean snmpSecurity) {
		this.snmpSecurity = snmpSecurity;
	}
}
