package jeus.servlet.engine.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom headers that the web engine adds to every response, in configuration order. A field
 * name may carry several values.
 */
public class ResponseHeaderDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	private final Map<String, List<String>> customHeaders = new LinkedHashMap<String, List<String>>();

	public void addCustomHeaderField(String name, String value) {
		if (name == null || value == null) {
			return;
		}

		List<String> values = customHeaders.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			customHeaders.put(name, values);
		}
		values.add(value);
	}

	public Map<String, List<String>> getCustomHeaders() {
		return customHeaders;
	}
}
