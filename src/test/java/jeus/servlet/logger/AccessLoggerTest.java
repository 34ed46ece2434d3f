package jeus.servlet.logger;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * The web engine's access log records each request in the common log format, with the bytes
 * of the body sent (a servlet's written through its writer).
 */
public class AccessLoggerTest {

    @Test
    public void requestIsWrittenToTheAccessLog() throws Exception {
        WebTestServer server = WebTestServer.get();
        server.get(WebTestServer.CONTEXT + "/index.html?access=log");
        Path logs = server.home.resolve("domains").resolve(server.domain).resolve("servers").resolve("adminServer")
                .resolve("logs");
        String line = find(logs, "access=log");
        assertTrue(String.valueOf(line), line != null && line.startsWith("127.0.0.1 ")
                && line.contains("\"GET " + WebTestServer.CONTEXT + "/index.html?access=log HTTP/1.1\" 200 "));
        String body = server.get(WebTestServer.CONTEXT + "/echo?access=servlet").body;
        line = find(logs, "access=servlet");
        assertTrue(String.valueOf(line), line != null && line.contains("\" 200 " + body.length() + " "));
    }

    private static String find(Path logs, String mark) throws Exception {
        String line = null;
        for (int i = 0; i < 50 && line == null; i++) {
            Thread.sleep(200);
            line = read(logs, mark);
        }
        return line;
    }

    private static String read(Path logs, String mark) throws Exception {
        if (!Files.isDirectory(logs)) {
            return null;
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(logs)) {
            files = s.filter(p -> p.getFileName().toString().startsWith("access")).collect(Collectors.toList());
        }
        for (Path f : files) {
            for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (l.contains(mark)) {
                    return l;
                }
            }
        }
        return null;
    }
}
