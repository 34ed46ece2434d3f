/*
 * Stores a UDP transport address as one hex string: two hex digits for each dotted-decimal octet,
 * followed by the port as four hex digits. The two-argument constructor builds that string, and
 * getHost, getINetAddress and getPort parse it back. The one-argument constructor keeps a given
 * string as is.
 */
package jeus.management.snmp.core;

import java.net.InetAddress;

import jeus.util.net.NetworkConstants;

public class UDPTAddress 
{
	// class members	
	String value = "";

	// constructor
	public UDPTAddress(String value) 
	{
		this.value = value;
	}

	public UDPTAddress(String inetAddress, int port) throws Exception 
	{
		int fromIndex = 0;
		int i = 0;

		do 
		{
			i++;
			int index = inetAddress.indexOf('.', fromIndex);

			String value = null;
			if (index != -1) 
			{
				value = inetAddress.substring(fromIndex, index);
				fromIndex = index + 1;
			} 
			else 
			{
				value = inetAddress.substring(fromIndex,
						inetAddress.length());
				fromIndex = inetAddress.length();
			}

			int number = Integer.parseInt(value);
			String hexNumber = Integer.toHexString(number);

			if (hexNumber.length() == 1)
				this.value += "0";
			else if (hexNumber.length() > 2)
				throw new Exception("invalid ip address :" + hexNumber);

			// A fifth dotted part is rejected here, before its digits are appended.
			if (i > 4) 
			{
				throw new Exception("invalid ip address : too long");
			}

			this.value += hexNumber;
		} while (fromIndex < inetAddress.length());

		String hexPort = Integer.toHexString(port);
		//add left zero if needed
		for (int j = hexPort.length(); j < 4; j++)
			this.value += "0";

		this.value += hexPort;
	}

	public String getHost() throws Exception 
	{
		String host = "";
		try 
		{
			for (int i = 0; i < 4; i++) 
			{
				String temp = value.substring(i * 2, i * 2 + 2);
				// Each two-digit hex pair becomes its decimal octet again, so 0a gives 10.
				short number = Integer.valueOf(temp, 16).shortValue();
				host += Integer.toString(number);
				if (i != 3)
					host += ".";
			}
		} 
		catch (Exception ex) 
		{
			throw new Exception("UDPTAddress getHost wrong : ", ex);
		}
		return host;
	}

	public InetAddress getINetAddress() throws Exception 
	{
		InetAddress result = null;
		try 
		{
			String host = getHost();
			result = NetworkConstants.getByName(host);
		} 
		catch (Exception ex) 
		{
			throw ex;
		}
		return result;
	}

	public int getPort() throws Exception 
	{
		int port = 0;

		try 
		{
			// A string shorter than the 12 characters that four octets and a port take yields port
			// 0; otherwise every character from index 8 on is read as hex.
			if (value.length() < 12)
				return 0;

			String temp = value.substring(8);
			port = Integer.valueOf(temp, 16).intValue();
		} 
		catch (Exception ex) 
		{
			throw new Exception("UDPTAddress getPort wrong : ", ex);
		}
		return port;
	}

	public String toString() 
	{
		return this.value;
	}
}
