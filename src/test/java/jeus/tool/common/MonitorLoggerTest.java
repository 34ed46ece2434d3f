/*
 * Logs one data-source sample with no valid-days limit. The test expects one file, named after the
 * server plus "_DataSourceState.log" with no date, holding a header and one sample line.
 */
package jeus.tool.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitoring log of a server's thread, datasource and session state.
 */
public class MonitorLoggerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutValidDaysOneFileWithoutADateIsKept() throws Exception {
        MonitorLogger logger = new MonitorLogger(tmp.getRoot().getPath(), "srv", MonitorLogger.DB_STATE_STRING, 0, -1, null);
        logger.log(new ArrayList<Object>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 20, 5)));
        logger.close();

        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "srv_DataSourceState.log").toPath());
        assertEquals(2, lines.size());
        assertEquals("[Time]    [DB Pool Max]  [DB Pool in use]", lines.get(0));
        // Of the nine logged values, only 20 and 5 appear after the bracketed time, under the pool
        // max and in-use columns.
        assertEquals("  20  5", lines.get(1).substring(lines.get(1).indexOf(']') + 1));
    }
}
