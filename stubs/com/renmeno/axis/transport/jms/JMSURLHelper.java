/*
 * Stand-in for com.renmeno.axis.transport.jms.JMSURLHelper, the maker's copy of
 * org.apache.axis.transport.jms.JMSURLHelper: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker added preprocessVendorUrl, a hook through which a subclass rewrites a vendor's URL
 * before it is read; the URL it gives is read in place of the one passed.
 */
package com.renmeno.axis.transport.jms;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;

public class JMSURLHelper extends org.apache.axis.transport.jms.JMSURLHelper {

    public JMSURLHelper(URL url) throws MalformedURLException {
        // the original reads the destination from the path, which a vendor's URL may give only
        // after preprocessing (e.g. jms://host?destination=...): it is read from the result then
        super(hasDestination(url) ? url : new URL(url, "/-" + (url.getQuery() == null ? "" : "?" + url.getQuery())));
        URL processed;
        try {
            processed = preprocessVendorUrl(url);
        } catch (MalformedURLException e) {
            throw e;
        } catch (Exception e) {
            throw (MalformedURLException) new MalformedURLException(e.getMessage()).initCause(e);
        }
        if (processed != url || !hasDestination(url)) {
            readAgain(processed);
        }
    }

    private static boolean hasDestination(URL url) {
        String path = url.getPath();
        return path != null && (path.startsWith("/") ? path.substring(1) : path).trim().length() > 0;
    }

    protected URL preprocessVendorUrl(URL url) throws Exception {
        return url;
    }

    /** Takes what the original reads from the URL; application properties added so far stay. */
    private void readAgain(URL url) throws MalformedURLException {
        org.apache.axis.transport.jms.JMSURLHelper read = new org.apache.axis.transport.jms.JMSURLHelper(url);
        java.util.Vector appProps = getApplicationProperties();
        try {
            Field[] fields = org.apache.axis.transport.jms.JMSURLHelper.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (!Modifier.isStatic(fields[i].getModifiers())) {
                    fields[i].setAccessible(true);
                    fields[i].set(this, fields[i].get(read));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (appProps != null) {
            for (int i = 0; i < appProps.size(); i++) {
                addApplicationProperty((String) appProps.get(i));
            }
        }
    }
}
