/*
 * Writes whole SOAP messages to the log when the system property jeus.webservices.soap.verbose is
 * exactly "true". The MessageContext overloads build a caption from which side is running (client
 * or service) and which way the message travels, then hand it to the caption overload, which
 * serializes and logs the message.
 */
package jeus.webservices.utils;

import com.renmeno.axis.MessageContext;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.soap.SOAPMessage;

import jeus.util.Logger;

public class SoapUtils {

    /**
     * SimpleDateFormat is not thread-safe, so every use locks on this shared instance.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public static void logMessage(String caption, SOAPMessage message) {

        // The property is read on every call, so logging can be switched on or off while running.
        if ("true".equals(System.getProperty("jeus.webservices.soap.verbose"))) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(baos);
            try {
                message.writeTo(bos);
                bos.flush();

                String encoding = (String) message.getProperty(SOAPMessage.CHARACTER_SET_ENCODING);
                if (encoding != null) {
                    // A quoted charset such as "UTF-8" wrapped in double quotes is unwrapped to
                    // UTF-8, so toString gets a name it can resolve.
                    if (encoding.startsWith("\"") && encoding.endsWith("\"")) {
                        encoding = encoding.substring(1, encoding.length() - 1);
                    }
                }

                String timestamp;
                synchronized (DATE_FORMAT) {
                    timestamp = DATE_FORMAT.format(new Date());
                }
                String traceMsg = "[" + timestamp + "]" + caption + " ==============\n" + ((encoding == null) ? baos.toString() : baos.toString(encoding)) + "\n==========================================================================";
                Logger.directLog(traceMsg);
            } catch (Exception e) {
                // Errors such as an unknown charset are only printed, so logging never interrupts
                // message processing.
                e.printStackTrace();
            }
        }
    }

    public static void logMessage() {
        MessageContext currentContext = MessageContext.getCurrentContext();
        if (currentContext != null) {
            logMessage(currentContext);
        }
    }

    public static void logMessage(MessageContext context) {
        SOAPMessage message = context.getMessage();
        if (message == null) {
            return;
        }
        String caption = "[Web Service";
        if (context.isClient()) {
            caption += (" Client] ");
        } else {
            caption += ("] ");
        }

        // Past the pivot means the response; a client response gets the caption "[Web Service
        // Client] Response SOAP Message".
        if (context.getPastPivot()) {
            caption += "Response";
        } else {
            caption += "Request";
        }
        caption += " SOAP Message";
        logMessage(caption, message);
    }
}
