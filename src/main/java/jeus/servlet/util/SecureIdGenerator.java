package jeus.servlet.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Generates a unique and secure session id string.
 * The generated session id consists of 62 kinds of alphanumeric characters
 * <P>
 * Two implementation of id generation
 *
 * 1)generateId(String clientInfo)
 *	 The id is made of the encoded date, the encoded client address and a random part.
 *
 *   clientInfo is the source ip and port number acquired from java.net.Not null
 *	The integrity of this parameter is not checked.
 *
 * 2)generateId()
 *	 The id is made of the random part only.
 *	There is no guarantee of uniqueness in this case.
 *
 */
public class SecureIdGenerator
{
	//Constants used to calculate each session id number
	//Date and time format for the creation of unique session id
	private static final SimpleDateFormat df =
		new SimpleDateFormat("yyyyMMddHHmmssSSS");

	//Half the length of the random part buffer, NOT variable
	private final static int id_size = 40;

	//Divisor for alphabets(0-9, A-Z, a-z)
	private final static int divisor = 62;

	//Reference value for session id generation
	private static int counter = 395718;

	//Source of the random digits
	private static final SecureRandom random = new SecureRandom();

	//Reference table for session id generation
	private static char[] charTable =
	{
		'K','8','D','E','i','G','P','3','u','1','N','R','Z','r','H','e',
		's','X','2','S','q','6','O','Q','g','9','M','0','U','y','4','V',
		'J','p','7','b','x','n','z','v','l','t','T','j','W','L','w','C',
		'o','a','Y','I','d','c','B','A','k','5','f','m','h','F'
	};

	/**
	 * Generates a unique and secure session id string.
	 * The process of generation is as follows;
	 * generated two numbers by a secure random generator, converts them to alphanumeric characters.
	 *
	 * @return String generated unique id
	 */
	public static synchronized String generateId(String clientInfo)
	{
		//Generate a unique numeric string
		String count = String.valueOf(Math.abs(counter++));
		// The counter digits are interleaved into the random part below, so two ids from the same
		// counter value differ in their counter characters.
		char[] cntbuf = count.toCharArray();
		//Generate two pseudo random digit
		String dString1 = Double.toString(Math.abs(random.nextDouble()));
		// Double.toString gives "0.ddd…" or, for small values, "d.ddd…E-n"; dropping the first two
		// characters and any exponent leaves only fraction digits for parseInt.
		dString1 = dString1.substring(2, dString1.length());
		int pos = dString1.indexOf("E");
		if (pos > 0)
		{
			dString1 = dString1.substring(0, pos);
		}

		String dString2 = Double.toString(Math.abs(random.nextDouble()));
		dString2 = dString2.substring(2, dString2.length());
		pos = dString2.indexOf("E");
		if (pos > 0)
		{
			dString2 = dString2.substring(0, pos);
		}

		String dString = dString1.concat(dString2);

		int size = dString.length();
		char[] cbuf = new char[id_size * 2];

		String tmp = null;
		int dividend = 0;
		int i = 0,  j = 0, res = 0, n = 0;

		// Slides a three-digit window along the digits, one step at a time; the last window
		// (ending at size) is not used. Each window is 0..999, and modulo 62 it indexes the table,
		// e.g. "487" gives 487 % 62 = 53.
		for (i = 0, j = i+3, n = 0 ; n<80 && j<size; j++)
		{
			tmp = dString.substring(i, j);
			dividend = Integer.parseInt(tmp);
			res = dividend%divisor;
			cbuf[n++] = charTable[res];

			// After each even window position one counter digit follows, so a counter of 395718
			// takes the windows at 0, 2, 4, 6, 8 and 10.
			if (i%2 == 0 && i/2 < cntbuf.length)
			{
				cbuf[n++] = cntbuf[i/2];
			}
			i += 1;
		}
		String base =  new String(cbuf, 0, n);

		/*************************************/
		int cnt = 0;
		char[] clbuf = new char[17];
		i = 0;
		// clientInfo must hold four dot-separated decimal parts and then a colon and the port.
		// Fewer parts make nextToken throw, and non-digit characters give an index outside the
		// table.
		StringTokenizer parser = new StringTokenizer(clientInfo, ".:");
		for (i = 0; i < 12; i += 3)
		{
			String part = parser.nextToken();
			size = part.length();
			// Parts are left-padded to three digits so each part fills exactly three slots. Only
			// the first three characters of a longer part are used.
			if (size == 1)
			{
				part = "00" + part;
			}
			else if (size == 2)
			{
				part = "0" + part;
			}
			for (j = 0; j < 3; j++)
			{
				// Each digit picks its row by position: cnt % 6 selects one of six blocks of ten
				// entries, so index = row*10 + digit stays within 0..59. For example, a '7' at cnt
				// 2 gives 27.
				clbuf[i+j] = charTable[((cnt++%6)*10) + (part.charAt(j)-'0')];
			}
		}

		n = 12;
		pos = clientInfo.lastIndexOf(":");
		if (pos > 0)
		{
			String port = clientInfo.substring(pos+1);
			size = port.length();
			for (i = 0; i < 5 - size; i++)
			{
				clbuf[n++] = charTable[(cnt++%6)*10];
			}
			for (i = 0; i < size; i++)
			{
				clbuf[n++] = charTable[((cnt++%6)*10) + (port.charAt(i)-'0')];
			}
		}
		String client = new String(clbuf, 0, 17);
		/**************************************/

		String date = df.format(new Date());
		/**************************************/
		char[] dbuf = new char[17];
		for (i = 0; i < 17; i++)
		{
			// cnt carries on from the client part, so the row rotation continues into the date.
			// The pattern yields exactly 17 digits.
			dbuf[i] = charTable[((cnt++%6)*10) + (date.charAt(i)-'0')];
		}
		date = new String(dbuf, 0, 17);

		// Layout: 17 date characters, 17 client characters, then the random part.
		return date + client + base;
	}


	/**
	 * Generates a unique and secure session id string.
	 * The process of generation is as follows;
	 * generated two numbers by a secure random generator, converts them to alphanumeric characters.
	 *
	 * @return String generated unique id
	 */
	public static synchronized String generateId()
	{
		//Generate a unique numeric string
		String count = String.valueOf(Math.abs(counter++));
		char[] cntbuf = count.toCharArray();
		//Generate two pseudo random digit
		String dString1 = Double.toString(Math.abs(random.nextDouble()));
		dString1 = dString1.substring(2, dString1.length());
		int pos = dString1.indexOf("E");
		if (pos > 0)
		{
			dString1 = dString1.substring(0, pos);
		}

		String dString2 = Double.toString(Math.abs(random.nextDouble()));
		dString2 = dString2.substring(2, dString2.length());
		pos = dString2.indexOf("E");
		if (pos > 0)
		{
			dString2 = dString2.substring(0, pos);
		}

		String dString = dString1.concat(dString2);

		int size = dString.length();
		char[] cbuf = new char[id_size * 2];

		String tmp = null;
		int dividend = 0;
		int i = 0,  j = 0, res = 0, n = 0;

		for (i = 0, j = i+3, n = 0 ; n<80 && j<size; j++)
		{
			tmp = dString.substring(i, j);
			dividend = Integer.parseInt(tmp);
			res = dividend%divisor;
			cbuf[n++] = charTable[res];

			if (i%2 == 0 && i/2 < cntbuf.length)
			{
				cbuf[n++] = cntbuf[i/2];
			}
			i += 1;
		}
		// Same random part as generateId(String), without the date and client prefix.
		return new String(cbuf, 0, n);
	}

	public static void main(String[] args)
	{
		String client = args[0];
		int n = Integer.parseInt(args[1]);
		for (int i = 0; i < n; i++)
		{
			System.out.println(i + " : " + generateId(client));
			try
			{
				// The pause lets the millisecond date part change between printed ids.
				Thread.sleep(2000);
			}
			catch (Exception e) { /* ignore*/ }
		}
	}
}
