package jeus.loganalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log tail reads what a log gained since the last position, and moves on to the file the
 * pattern names today.
 */
public class StackTraceServiceTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static void append(File file, String text) throws Exception {
		try (FileWriter w = new FileWriter(file, true)) {
			w.write(text);
		}
	}

	@Test
	public void tailStartsAtTheEndAndReadsWhatFollows() throws Exception {
		String pattern = new File(dir.getRoot(), "server_%d.log").getPath();
		File today = new File(dir.getRoot(), "server_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		append(today, "old line\n");

		StackTraceService service = new StackTraceService();
		StackTraceResult first = service.stackTrace(pattern, null, 0);
		assertEquals("", first.getTrace());
		assertEquals(today.length(), first.getStartPos());

		append(today, "java.lang.Exception: boom\n");
		StackTraceResult next = service.stackTrace(pattern, first.getFileName(), first.getStartPos());
		assertEquals("java.lang.Exception: boom\n", next.getTrace());
		assertEquals(today.length(), next.getStartPos());
	}

	@Test
	public void rotatedFileIsFollowedFromItsStart() throws Exception {
		String pattern = new File(dir.getRoot(), "server_%d.log").getPath();
		File yesterday = new File(dir.getRoot(), "server_19990101.log");
		append(yesterday, "a\n");
		File today = new File(dir.getRoot(), "server_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		append(today, "b\n");

		StackTraceResult result = new StackTraceService().stackTrace(pattern, yesterday.getPath(), 0);
		assertEquals("a\n\nFile changed : " + today.getPath() + "\nb\n", result.getTrace());
		assertEquals(today.getPath(), result.getFileName());
		assertEquals(2, result.getStartPos());
	}

	@Test
	public void noPatternNoResult() throws Exception {
		assertNull(new StackTraceService().stackTrace(null, null, 0));
	}
}
