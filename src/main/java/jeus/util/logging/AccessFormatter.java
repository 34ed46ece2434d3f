package jeus.util.logging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the lines of an access log written in a given format back into records. Format items:
 * %h remote address (remoteIP), %t time in brackets (millis), %r request line (requestURL is its
 * URI), %s status, %b bytes sent (bytes), %D processing time in ms (processingTime), and
 * %{name}i, %{name}c, %{name}r, %{name}s for a request header, cookie, request attribute and
 * session attribute (headerValues, cookieValues, requestAttributes, sessionAttributes, each a map
 * by name). Any other text must stand in the line as written.
 */
public class AccessFormatter {

	private static final Map<String, AccessFormatter> formatters = new HashMap<String, AccessFormatter>();
	private static final Pattern ITEM = Pattern.compile("%(?:\\{([^}]*)\\})?([a-zA-Z])");

	private final Pattern linePattern;
	private final List<String[]> items = new ArrayList<String[]>();

	private AccessFormatter(String format) {
		StringBuilder regex = new StringBuilder("^");
		Matcher m = ITEM.matcher(format);
		int last = 0;
		while (m.find()) {
			regex.append(Pattern.quote(format.substring(last, m.start())));
			regex.append(m.end() == format.length() ? "(.*)" : "(.*?)");
			items.add(new String[] {m.group(2), m.group(1)});
			last = m.end();
		}
		regex.append(Pattern.quote(format.substring(last))).append('$');
		linePattern = Pattern.compile(regex.toString());
	}

	public static synchronized AccessFormatter getAccessFormatter(String format) {
		AccessFormatter formatter = formatters.get(format);
		if (formatter == null) {
			formatter = new AccessFormatter(format);
			formatters.put(format, formatter);
		}
		return formatter;
	}

	/**
	 * The fields of one log line; a line that does not fit the format throws ParseException.
	 */
	public Map getLogRecord(String line) throws ParseException {
		Matcher m = linePattern.matcher(line);
		if (!m.matches())
			throw new ParseException(line, 0);
		HashMap<String, Object> record = new HashMap<String, Object>();
		for (int i = 0; i < items.size(); i++) {
			String item = items.get(i)[0];
			String name = items.get(i)[1];
			String value = m.group(i + 1);
			switch (item.charAt(0)) {
			case 'h':
				record.put("remoteIP", value);
				break;
			case 't':
				record.put("millis", Long.valueOf(parseTime(value)));
				break;
			case 'r':
				if (name != null) {
					attributes(record, "requestAttributes").put(name, value);
				} else {
					String[] parts = value.split(" ");
					record.put("requestURL", parts.length >= 2 ? parts[1] : value);
				}
				break;
			case 's':
				if (name != null)
					attributes(record, "sessionAttributes").put(name, value);
				else
					record.put("status", value);
				break;
			case 'b':
				record.put("bytes", value);
				break;
			case 'D':
				record.put("processingTime", value);
				break;
			case 'i':
				attributes(record, "headerValues").put(name, value);
				break;
			case 'c':
				attributes(record, "cookieValues").put(name, value);
				break;
			default:
				// an item of no field: the text only has to be there
			}
		}
		return record;
	}

	private static HashMap<String, String> attributes(HashMap<String, Object> record, String key) {
		HashMap<String, String> map = (HashMap<String, String>) record.get(key);
		if (map == null) {
			map = new HashMap<String, String>();
			record.put(key, map);
		}
		return map;
	}

	private static long parseTime(String value) throws ParseException {
		String v = value.trim();
		if (v.startsWith("[") && v.endsWith("]"))
			v = v.substring(1, v.length() - 1);
		try {
			return new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US).parse(v).getTime();
		} catch (ParseException e) {
			return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(v).getTime();
		}
	}
}
