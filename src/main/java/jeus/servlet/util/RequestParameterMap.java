package jeus.servlet.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parameters of a request: each name with its values in the order they came. Names keep the
 * order of their first appearance. With a maximum parameter count above zero, values past that
 * count are dropped.
 */
public class RequestParameterMap {
	private final Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
	private int maxParameterCount = -1;
	private int parameterCount;

	public void setMaxParameterCount(int maxParameterCount) {
		this.maxParameterCount = maxParameterCount;
	}

	public void add(String name, String value) {
		if (maxParameterCount > 0 && parameterCount >= maxParameterCount) {
			return;
		}
		List<String> values = parameters.get(name);
		if (values == null) {
			values = new ArrayList<String>(1);
			parameters.put(name, values);
		}
		values.add(value);
		parameterCount++;
	}

	/**
	 * Adds all values of the other map after the values already held.
	 */
	public void combine(RequestParameterMap other) {
		if (other == null) {
			return;
		}
		for (Map.Entry<String, List<String>> entry : other.parameters.entrySet()) {
			for (String value : entry.getValue()) {
				add(entry.getKey(), value);
			}
		}
	}

	public String getFirstValue(String name) {
		List<String> values = parameters.get(name);
		return (values == null || values.isEmpty()) ? null : values.get(0);
	}

	public String[] getValues(String name) {
		List<String> values = parameters.get(name);
		return (values == null) ? null : values.toArray(new String[values.size()]);
	}

	public Set<String> keySet() {
		return parameters.keySet();
	}

	/**
	 * @return a copy the caller may change
	 */
	public Map<String, String[]> clonedMap() {
		Map<String, String[]> map = new LinkedHashMap<String, String[]>();
		for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
			map.put(entry.getKey(), entry.getValue().toArray(new String[entry.getValue().size()]));
		}
		return map;
	}
}
