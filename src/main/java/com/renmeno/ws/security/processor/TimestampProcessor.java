/*
 * Checks a WS-Security Timestamp element against the local clock and records it as a result.
 * handleToken wraps the element, scales the configured aberration and precision by 1000 so they
 * compare with millisecond times, and passes them to handleTimestamp. handleTimestamp throws
 * WSSecurityException on a failed check, so the result is inserted at the front of returnResults
 * only when every check passes.
 */
package com.renmeno.ws.security.processor;

import com.renmeno.ws.security.WSDocInfo;
import com.renmeno.ws.security.WSSConfig;
import com.renmeno.ws.security.WSSecurityEngineResult;
import com.renmeno.ws.security.WSSecurityException;
import com.renmeno.ws.security.components.crypto.Crypto;
import com.renmeno.ws.security.message.token.Timestamp;

import java.util.Calendar;
import java.util.Vector;

import javax.security.auth.callback.CallbackHandler;

import jeus.util.message.JeusMessage_Webservices_SEC;

import org.w3c.dom.Element;

public class TimestampProcessor implements Processor {

	public void handleToken(Element elem, Crypto sigCrypto, Crypto decCrypto, WSDocInfo wsDocInfo,
			Vector returnResults, WSSConfig wsc, CallbackHandler cb)
			throws WSSecurityException {
		logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, "WSS(" + elem.getOwnerDocument().hashCode() + "): 'Timestamp' element found");

		Timestamp timestamp = new Timestamp(elem);
		
		// The long literal keeps the multiplication in long arithmetic.
		long abbr = wsc.getAberration() * 1000L;
		long precision = wsc.getPrecision() * 1000L;
		
		handleTimestamp(timestamp, abbr, precision);
		
		// 32 is the timestamp result tag
		returnResults.add(0, new WSSecurityEngineResult(32, timestamp));
		
		logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, "WSS(" + elem.getOwnerDocument().hashCode() + "): 'Timestamp' element processed successfully");
	}
	
	public void handleTimestamp(Timestamp timestamp, long abbr, long precision) throws WSSecurityException {
		long currentTime = System.currentTimeMillis();
		// Shifts the local clock forward. For example, an aberration of 5 gives abbr 5000, so a
		// Created time up to 5000 ms plus precision ahead of the real time still passes.
		currentTime += abbr;
		long created = timestamp.getCreated().getTimeInMillis();
		
		// Precision adds tolerance for a Created time in the future. With now 10000, abbr 0 and
		// precision 2000, a Created time of 11500 gives 9500, which is not greater than 10000, so
		// it is accepted.
		if ((created - precision) > currentTime) {
			WSSecurityException e = new WSSecurityException("Current time can't be before Created time", 10);
			logger.log(JeusMessage_Webservices_SEC._6008_LEVEL, JeusMessage_Webservices_SEC._6008, e.getMessage());
			throw e;
		}
		// When Expires is absent, only the Created check applies.
		Calendar exp = timestamp.getExpires();
		if (exp != null) {
			// Validate the Expiry date
			if (created > exp.getTimeInMillis()) {
				// Equal Created and Expires values pass this check.
				WSSecurityException e = new WSSecurityException("Expire time can't be before Created time", 10);
				logger.log(JeusMessage_Webservices_SEC._6008_LEVEL, JeusMessage_Webservices_SEC._6008, e.getMessage());
				throw e;
			}
			
			// Validate the Expiry date
			if (((exp.getTimeInMillis() + precision) < currentTime)) {
				// Reached only when Expires plus precision is still earlier than the shifted
				// clock.
				WSSecurityException e = new WSSecurityException("Message expired", 10);
				logger.log(JeusMessage_Webservices_SEC._6008_LEVEL, JeusMessage_Webservices_SEC._6008, e.getMessage());
				throw e;
			}
		}
	}
}
