/*
 * A Writer that buffers output to the current log file and starts a new file once a fixed period
 * has passed. Each write first compares the clock with periodEnd; once it is reached, the current
 * file is closed, renamed with a timestamp and reopened, and the period starts again. flush and
 * close never roll over. The synchronized methods share the writer and periodEnd.
 */
package jeus.connector;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A log file that rolls over every validDay days: it writes to "<name>.<extension>" and, when the
 * period is over, renames that to "<name>_<date>.<extension>" and starts a new one. Output is
 * buffered.
 */
public class RollOverFileWriter extends Writer {
    private static final long DAY = 24L * 60L * 60L * 1000L;

    private final String filename;
    private final String extension;
    private final boolean append;
    private final int bufSize;
    private final long period;
    private Writer out;
    private long periodEnd;

    public RollOverFileWriter(String filename, String extension, boolean append, int bufSize, int validDay)
            throws IOException {
        this.filename = filename;
        this.extension = extension;
        this.append = append;
        // A buffer size of zero or less falls back to 8192 characters.
        this.bufSize = bufSize > 0 ? bufSize : 8192;
        // validDay below 1 counts as 1; validDay 7 gives 7 × 86,400,000 = 604,800,000 ms, computed
        // as a long.
        this.period = Math.max(1, validDay) * DAY;
        open();
    }

    private File current() {
        return new File(filename + "." + extension);
    }

    private void open() throws IOException {
        File file = current();
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory())
            parent.mkdirs();
        out = new BufferedWriter(new FileWriter(file, append), bufSize);
        // The period runs from the time the file is opened, not from midnight: a file opened at
        // 10:00 with validDay 1 rolls at the first write after 10:00 the next day.
        periodEnd = System.currentTimeMillis() + period;
    }

    private void rollOverIfDue() throws IOException {
        if (System.currentTimeMillis() < periodEnd)
            return;
        out.close();
        // The timestamp is the time of the roll, to the second, not the start of the period the
        // file covers.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        current().renameTo(new File(filename + "_" + date + "." + extension));
        open();
    }

    public synchronized void write(char[] cbuf, int off, int len) throws IOException {
        rollOverIfDue();
        out.write(cbuf, off, len);
    }

    public synchronized void flush() throws IOException {
        out.flush();
    }

    public synchronized void close() throws IOException {
        out.close();
    }
}
