/*
 * Redirects printed text into a Swing text area: both byte-write methods append to the area and
 * never pass bytes to the wrapped stream. A single byte is cast straight to a char, while a byte
 * range is decoded with the platform default charset.
 */
package jeus.tool.common;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

/**
 * TAPrintStream.java... direct the system.out.println() result 
 * to a console JTextArea component.
 */
public class TAPrintStream extends PrintStream {
    JTextArea textArea;
    public TAPrintStream(JTextArea textArea, OutputStream out) {
        super(out);
        this.textArea = textArea;
    }
    public TAPrintStream(JTextArea textArea, OutputStream out, boolean autoflush) {
        super(out, autoflush);
        this.textArea = textArea;
    }
    public void write(int b) {
        textArea.append(String.valueOf((char) b)) ;
    }
    public void write(byte[] buf, int offset, int length) {

        textArea.append(new String(buf,offset,length)) ;
    }

}
