/*
 * Collects the text addresses of every network interface on this machine into a static list and
 * reuses that list, and answers whether a given address string belongs to this machine.
 * getAllLocalIp and isLocalIp both synchronize on the class, so a scan and a lookup never run at
 * the same time.
 */
package jeus.servlet.session2.distributed.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

public class LocalIpAddressUtil {
	private final static ArrayList IP_LISTS = new ArrayList();
	private final static String LOCAL_HOST = "127.0.0.1";

	public static synchronized ArrayList getAllLocalIp() {
		// A non-empty list means an earlier scan found addresses. An empty list triggers a rescan,
		// so a failed or empty scan is retried on every call.
		if (!IP_LISTS.isEmpty()) {
			return IP_LISTS;
		}

		IP_LISTS.clear();

		try {
			NetworkInterface nif;
			Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
			Enumeration addressEnum;
			InetAddress localHostaddr;
			String ipAddress;

			while (enumeration.hasMoreElements()) {
				nif = (NetworkInterface) enumeration.nextElement();
				addressEnum = nif.getInetAddresses();
				while (addressEnum.hasMoreElements()) {
					localHostaddr = (InetAddress) addressEnum.nextElement();
					ipAddress = localHostaddr.getHostAddress();
					// Addresses are stored as getHostAddress strings, so callers must compare
					// against that same text form.
					IP_LISTS.add(ipAddress);
				}
			}
		} catch (SocketException se) {
			se.printStackTrace();
			IP_LISTS.clear();
		}

		return IP_LISTS;
	}

	public static String getPrimeLocalIp() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Returns null when the local host name cannot be resolved.
			return null;
		}
	}

	public static synchronized boolean isLocalIp(String ip) {
		if (IP_LISTS.isEmpty()) {
			getAllLocalIp();
		}

		// The loopback literal is accepted even when no interface reported it.
		if (LOCAL_HOST.equals(ip)) {
			return true;
		}

		String local;
		for (int i = 0; i < IP_LISTS.size(); i++) {
			local = (String) IP_LISTS.get(i);
			if ((local != null) && local.equals(ip)) {
				return true;
			}
		}

		return false;
	}

	public static void main(String[] args) {
		System.out.println("Prime Local IP = " + getPrimeLocalIp());
		System.out.println("All Local IPs = " + getAllLocalIp());
	}
}
