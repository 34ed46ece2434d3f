/*
 * Sends SNMP messages over UDP and waits on the same socket for the reply, which is decoded back
 * into the message passed in. For version 3, the first request to an agent runs two discovery
 * exchanges. One learns the agent's security parameters under the user "initial", and an
 * authenticated one learns its engine time. The result is kept in sec and reused, with the engine
 * time moved forward by the seconds elapsed since startTime. If either exchange fails, sec is
 * dropped, and the failed PDU becomes the caller's answer.
 */
package jeus.management.snmp.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Random;

import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_SNMP;
import jeus.util.net.NetworkConstants;

public class SnmpClient {

	
	protected DatagramSocket receive_socket = null;
	protected DatagramSocket send_socket    = null;
	
	protected BufferedReader in = null;
	protected boolean responde = false;

	SnmpSecurityParameters sec = null;
	InetAddress address = null;
	int port;

	long startTime;
	Random random = new Random();

	SnmpMessage snmpMessage;
	
	public SnmpClient() { 
		try {
			// One socket serves both sending and receiving; the 3000 ms timeout makes receive
			// throw an IOException instead of blocking forever. If creation fails, the error is
			// only printed and both sockets stay null.
			receive_socket = new DatagramSocket();
			receive_socket.setSoTimeout(3000);
			send_socket = receive_socket;
		} catch (SocketException exception) {
			System.err.println(JeusMessageBundles.getMessage(JeusMessage_SNMP.SNMP_62, exception));
		}
	}

	/**
	 * Sends an empty GetRequest as the user "initial" with the reportable flag set; the reply's
	 * security parameters become sec, or sec is dropped if the reply carries an error status.
	 */
	private void discoverRemoteEngineID() throws IOException {
		snmpMessage = new SnmpMessage();
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.setMsgType((byte) -96);	// GetRequest
		pdu.setReqId(1);
		snmpMessage.setPdu(pdu);
		snmpMessage.isReportRequired(true);
		snmpMessage.setSnmpVersion(3);
		sec = new SnmpSecurityParameters();
		sec.setMsgUserName("initial".getBytes());
		snmpMessage.setSecurityParameters(sec);

		send(snmpMessage);	// "snmpMessage" is changed by this function.

		if (((SnmpGetSetPdu)snmpMessage.getPdu()).getErrorStatus() != 0) {
			sec = null;
		} else {
			sec = snmpMessage.getSecurityParameters();
		}
		// Marks when the engine time was learned; sendSnmpMessage measures elapsed seconds from
		// here.
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Needs the sec left by discoverRemoteEngineID, since it only sets the user name on it. It
	 * sends the caller's authentication settings so the reply carries the agent's engine time for
	 * that user.
	 */
	private void discoverRemoteEngineTime(byte userName[], byte[] passwd,
			int auth_algorithm, boolean authMode) throws IOException {

		snmpMessage = new SnmpMessage();
		
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();

		pdu.setMsgType((byte) -96);	// GetRequest
		pdu.setReqId(1);
		snmpMessage.setPdu(pdu);
		snmpMessage.isReportRequired(true);
		snmpMessage.setSnmpVersion(3);

		sec.setMsgUserName(userName);
		snmpMessage.setSecurityParameters(sec);

		snmpMessage.setAuthMode(authMode);
		snmpMessage.setAuthAlgorithm(auth_algorithm);
		snmpMessage.setAuthPassword(passwd);

		send(snmpMessage);

		if (((SnmpGetSetPdu)snmpMessage.getPdu()).getErrorStatus() != 0) {
			sec = null;
		} else {
			sec = snmpMessage.getSecurityParameters();
		}
	}

	private void send(SnmpMessage snmpMsg) throws IOException {
		snmpMsg.isAgent = false;

		// Encodes the whole message first, because doSnmpAuthentication works on the final encoded
		// bytes that are then sent unchanged.
		AsnSequence seq = snmpMsg.createAsnSequence(null);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		seq.write(bos);
		bos.close();
		byte[] data = bos.toByteArray();

		int algorithm = snmpMsg.getAuthAlgorithm();
		Authenticator.doSnmpAuthentication(data, // data
				true, // outgoing
				algorithm, snmpMsg.getAuthPassword(),
				null);

		DatagramPacket packet = new DatagramPacket(data, data.length, address,	port);
		send_socket.send(packet);

		SnmpPdu pdu = snmpMsg.getPdu();
		// traps (v1 and v2) get no response
		if (pdu.getMsgType() == -92 || pdu.getMsgType() == -89) return;

		// The buffer is one byte larger than the limit, so a datagram above MAX_PACKET_SIZE shows
		// up as a length of MAX_PACKET_SIZE + 1 in the check below instead of passing as exactly
		// full.
		byte[] buffer = new byte[AsnObject.MAX_PACKET_SIZE + 1];
		DatagramPacket dpacket = new DatagramPacket(buffer, buffer.length);
		
		// Lets only one thread at a time receive on this client's socket.
		synchronized(this) {
			receive_socket.receive(dpacket);
		}
		
		ByteArrayInputStream bis = new ByteArrayInputStream(dpacket.getData(),
				0, dpacket.getLength());
		if (dpacket.getLength() > AsnObject.MAX_PACKET_SIZE) {
			System.err.println(JeusMessageBundles.getMessage(JeusMessage_SNMP.SNMP_63));
			return;
		} else {
			AsnObject obj = AsnFactory.extractAsnObject(bis);
			if (obj == null) {
				System.out.println(JeusMessageBundles.getMessage(JeusMessage_SNMP.SNMP_64));
				return;
			} else {
				// Overwrites snmpMsg with the decoded response, which is how callers read the
				// agent's answer.
				snmpMsg.init((AsnSequence) obj, null);
			}
			return;
		}
	}

	public void sendSnmpMessage(String host, int rport, SnmpMessage snmpmessage) 
	throws IOException {
 
		// Target address and port are fields, so each call redirects later sends of this client,
		// including the discovery exchanges.
		address = NetworkConstants.getByName(host);
		port = rport;
		
		if (snmpmessage.getSnmpVersion() == 3) {
			
			// -89 is a v2 trap
			if (snmpmessage.getPdu().getMsgType() != -89 && sec == null) {
				// send GetRequestPDU Message and discover Remote ENGINE ID
				discoverRemoteEngineID();
				if (sec == null) {
					// Hands the failed discovery PDU, with its error status, back through the
					// caller's message and sends nothing more.
					snmpmessage.setPdu(snmpMessage.getPdu());
					return;
				}
									
				// send GetRequestPDU Message and discover Remote ENGINE Time
				discoverRemoteEngineTime(snmpmessage.getUserName(),
										snmpmessage.getAuthPassword(),
										snmpmessage.getAuthAlgorithm(),
										snmpmessage.getAuthMode());
				if (sec == null) {
					snmpmessage.setPdu(snmpMessage.getPdu());
					return;
				}
			}

			// Reached when discovery was skipped for a v2 trap with no earlier session; parameters
			// then carry only the user name.
			if (sec == null) {
				sec = new SnmpSecurityParameters();
				sec.setMsgUserName(snmpmessage.getUserName());
			} 
			
			if (snmpmessage.getEncryptionMode()) {
				// Each encrypted send gets 8 fresh random bytes as privacy parameters.
				byte[] m_privacy_parameters = new byte[8];
				random.nextBytes(m_privacy_parameters);
				sec.setMsgPrivacyParameters(m_privacy_parameters);
			}

			if (snmpmessage.getPdu().getMsgType() != -89) {
				snmpmessage.isReportRequired(true);
			}

			long current = System.currentTimeMillis();
			// Only whole seconds are added, and startTime moves by exactly those seconds. So after
			// 2500 ms the time grows by 2 and startTime by 2000 ms, and the leftover 500 ms counts
			// on the next send.
			long diff = (current - startTime) / 1000;
			sec.setMsgAuthoritativeEngineTime(sec.getMsgAuthoritativeEngineTime() + (int)diff);
			startTime += diff * 1000;
			snmpmessage.setSecurityParameters(sec);
			
		}

		send(snmpmessage);
	}	
}
