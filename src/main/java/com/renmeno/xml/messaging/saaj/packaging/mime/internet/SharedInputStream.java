/*
 * Declares range-based access by start and end offsets: reopening a range as a stream, copying it,
 * and reporting position.
 */
package com.renmeno.xml.messaging.saaj.packaging.mime.internet;

import java.io.InputStream;
import java.io.OutputStream;

public interface SharedInputStream {
    public long getPosition();
    public InputStream newStream(long start, long end);
    public void writeTo(long start, long end, OutputStream os);
}
