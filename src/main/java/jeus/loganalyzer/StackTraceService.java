/*
 * Tails log files incrementally: each call reads a file from a saved byte position to its end and
 * returns the text with the new position, so the caller can resume there next time. With no file
 * name, FileHandler.getPatternedTime resolves the file from the pattern and the current time, and
 * reading starts at its end. If the pattern then resolves to a different existing file, that file
 * is read from byte 0 and replaces the first in the result.
 */
package jeus.loganalyzer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;

import jeus.util.logging.FileHandler;

public class StackTraceService {
    /**
     * Calls are synchronized on the instance; a null pattern yields null instead of a result.
     */
    public synchronized StackTraceResult stackTrace(String pattern, String fileName, long startPos)
            throws IOException {

        if (pattern == null) {
            return null;
        }

        File file = null;
        if (fileName == null) {
            file = new FileHandler().getPatternedTime(pattern,
                    Calendar.getInstance());

            // will monitor from the file end
            startPos = -1;
        } else {
            file = new File(fileName);
        }

        StackTraceResult result = new StackTraceResult();
        result.setPattern(pattern);

        StringBuffer trace = new StringBuffer();
        // For a missing file, the result keeps no file name or position.
        if (file.exists()) {
            startPos = readTrace(file, startPos, trace);

            result.setFileName(file.getPath());
            result.setStartPos(startPos);
        } else {
            // will monitor from start position
            startPos = 0;
        }

        File nextFile = new FileHandler().getPatternedTime(pattern,
                Calendar.getInstance());
        // For example, if the old file was read up to byte 5000 and the new file exists, the new
        // file is read from 0 and the result reports its path and length.
        if (!file.getPath().equals(nextFile.getPath()) && nextFile.exists()) {

            trace.append("\n");
            trace.append("File changed : " + nextFile.getPath());
            trace.append("\n");

            // will monitor from the file start position
            startPos = readTrace(nextFile, 0, trace);

            result.setFileName(nextFile.getPath());
            result.setStartPos(startPos);
        }

        result.setTrace(trace.toString());

        return result;
    }

    private long readTrace(File file, long startPos, StringBuffer trace)
            throws IOException {
        RandomAccessFile fin = new RandomAccessFile(file, "r");
        try {
            // A start of -1 seeks to the end, so nothing is read and only the file length is
            // returned.
            if (startPos == -1) {
                fin.seek(fin.length());
            } else {
                fin.seek(startPos);
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int size = 0;
            while ((size = fin.read(buf)) != -1) {
                bytes.write(buf, 0, size);
            }
            // Bytes are decoded with the platform default charset.
            trace.append(new String(bytes.toByteArray()));

            startPos = fin.getFilePointer();
        } finally {
            fin.close();
        }

        return startPos;
    }

    public static void main(String[] args) throws Exception {
    }
}
