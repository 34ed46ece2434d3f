package jeus.loganalyzer.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.loganalyzer.common.PatternInfo;
import jeus.loganalyzer.common.RuleInfo;

/**
 * Access-log analysis picks the logs of the rule's dates, counts the requests by client, URI
 * and the rule's field patterns, and writes the reports and the result list.
 */
public class AccessLogParserTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@ClassRule
	public static TemporaryFolder config = new TemporaryFolder();

	/** The storage class of each field comes from the analyzer's properties, read once. */
	@BeforeClass
	public static void properties() throws Exception {
		File props = config.newFile("loganalyzer.properties");
		write(props, "status=jeus.loganalyzer.pattern.PatternStorage\n");
		System.setProperty("jeus.loganalyzer.properties", props.getPath());
	}

	private RuleInfo rule(File logs, File results) {
		RuleInfo rule = new RuleInfo();
		rule.setTaskName("task1");
		rule.setLogDirectory(logs.getPath());
		rule.setResultDirectory(results.getPath());
		rule.setLogFilePrefix("access");
		rule.setLogFilePattern("access_%d.log");
		rule.setStartDate(20240101);
		rule.setEndDate(20240131);
		rule.setFdbSave(true);
		return rule;
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void countsTheRequestsOfTheRulesDates() throws Exception {
		File logs = dir.newFolder("logs");
		File results = dir.newFolder("results");
		write(new File(logs, "access_20240105.log"),
				"10.0.0.1 [05/Jan/2024:10:00:00 +0000] \"GET /index.jsp HTTP/1.1\" 200 12\n"
						+ "10.0.0.2 [05/Jan/2024:10:00:01 +0000] \"GET /index.jsp HTTP/1.1\" 404 3\n"
						+ "garbage line\n"
						+ "10.0.0.1 [05/Jan/2024:10:00:02 +0000] \"GET /a.html HTTP/1.1\" 200 5\n");
		write(new File(logs, "access_20240105.log_metainfo"), "0:%h %t \"%r\" %s %D\n");
		// outside the rule's dates: not read
		write(new File(logs, "access_20240301.log"),
				"10.0.0.9 [01/Mar/2024:10:00:00 +0000] \"GET /x HTTP/1.1\" 200 1\n");

		RuleInfo rule = rule(logs, results);
		rule.addPattern(new PatternInfo("status", "200", "jeus.loganalyzer.pattern.PatternStorage"));
		AccessLogParser parser = new AccessLogParser(rule);
		parser.execute("t1");

		assertEquals(TaskStatus.COMPLETED, parser.getTaskStatus().getStatus());
		File report = new File(results, "task1/report");
		// the 404 request fails the rule's status pattern and is left out of every count
		List<String> byIp = Files.readAllLines(new File(report, "CLIENTIP_STATISTICS.txt").toPath());
		assertEquals(1, byIp.size());
		assertTrue(byIp.toString(), byIp.get(0).startsWith("10.0.0.1\t2\t"));
		assertEquals(2, Files.readAllLines(new File(report, "REQUESTURI_STATISTICS.txt").toPath()).size());
		List<String> byStatus = Files.readAllLines(new File(report, "status.txt").toPath());
		assertEquals(1, byStatus.size());
		assertTrue(byStatus.get(0).startsWith("200\t2\t"));
		String resultList = new String(Files.readAllBytes(new File(results, "task1/resultList").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(resultList, resultList.startsWith("access_accesslog=2\n"));
		assertFalse(new File(results, "task1/workspace").exists());
	}

	@Test
	public void theLineAtWhichTheBufferIsWrittenOutIsKept() throws Exception {
		File logs = dir.newFolder("logs");
		File results = dir.newFolder("results");
		// about 70 kB of requests, more than one buffer's worth
		StringBuilder log = new StringBuilder();
		for (int i = 0; i < 1000; i++)
			log.append("10.0.0.1 [05/Jan/2024:10:00:00 +0000] \"GET /index.jsp HTTP/1.1\" 200 12\n");
		write(new File(logs, "access_20240105.log"), log.toString());
		write(new File(logs, "access_20240105.log_metainfo"), "0:%h %t \"%r\" %s %D\n");
		AccessLogParser parser = new AccessLogParser(rule(logs, results));
		parser.execute("t1");

		assertEquals(TaskStatus.COMPLETED, parser.getTaskStatus().getStatus());
		String resultList = new String(Files.readAllBytes(new File(results, "task1/resultList").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(resultList, resultList.startsWith("access_accesslog=1000\n"));
		assertEquals(1000, Files.readAllLines(new File(results, "task1/report/access_accesslog.txt").toPath()).size());
	}

	@Test
	public void aDayOfTheFirstWeekOfTheNextYearCountsInThatWeek() throws Exception {
		File logs = dir.newFolder("logs");
		File results = dir.newFolder("results");
		write(new File(logs, "access_20241231.log"),
				"10.0.0.1 [31/Dec/2024:12:00:00 +0000] \"GET /index.jsp HTTP/1.1\" 200 12\n");
		write(new File(logs, "access_20241231.log_metainfo"), "0:%h %t \"%r\" %s %D\n");
		RuleInfo rule = rule(logs, results);
		rule.setStartDate(20241201);
		rule.setEndDate(20241231);
		AccessLogParser parser = new AccessLogParser(rule);
		parser.execute("t1");

		assertEquals(TaskStatus.COMPLETED, parser.getTaskStatus().getStatus());
		List<String> byWeek = Files.readAllLines(new File(results, "task1/report/WEEK_STATISTICS.txt").toPath());
		assertEquals(1, byWeek.size());
		// 31 Dec 2024 lies in the week that holds 1 Jan 2025
		assertTrue(byWeek.toString(), byWeek.get(0).startsWith("202501\t1\t"));
	}

	@Test
	public void noLogInTheRangeFailsTheTask() throws Exception {
		File logs = dir.newFolder("logs");
		File results = dir.newFolder("results");
		AccessLogParser parser = new AccessLogParser(rule(logs, results));
		parser.execute("t1");
		assertEquals(TaskStatus.FAILED, parser.getTaskStatus().getStatus());
		assertFalse(new File(results, "task1/report").exists());
	}
}
