package jeus.servlet.jsp.compiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.jsp.JspServletWrapper;

/**
 * Compiles the pages of a running context ahead of their first request: every .jsp and .jspx
 * under the given paths, except those under the excluded ones.
 */
public class PreCompiler {
	public static final String SUCCESS = "success";

	private final Context context;
	private final List<String> excludedPaths;

	/**
	 * @param excludedPaths the context-relative directories to leave out, separated by commas, or
	 *            null
	 */
	public PreCompiler(Context context, String excludedPaths) {
		this.context = context;
		this.excludedPaths = split(excludedPaths);
	}

	private static List<String> split(String paths) {
		List<String> list = new ArrayList<String>();
		if (paths != null) {
			for (String path : paths.split(",")) {
				path = path.trim();
				if (!path.isEmpty()) {
					list.add(path.startsWith("/") ? path : "/" + path);
				}
			}
		}
		return list;
	}

	/**
	 * @param inclusivePaths the context-relative directories or pages to compile, separated by
	 *            commas, or null for the whole context
	 * @return each page with "success" or the reason it failed
	 */
	public Map<String, String> preCompile(String inclusivePaths) {
		List<String> roots = split(inclusivePaths);
		if (roots.isEmpty()) {
			roots.add("/");
		}
		Map<String, String> results = new LinkedHashMap<String, String>();
		ServletManager servletManager = context.getServletManager();
		for (String root : roots) {
			Set<String> paths = context.getResourcePathsRecursively(root, new ArrayList<String>(excludedPaths));
			if (paths == null) {
				continue;
			}
			for (String path : paths) {
				String lowerCase = path.toLowerCase(Locale.ENGLISH);
				if (!lowerCase.endsWith(".jsp") && !lowerCase.endsWith(".jspx")) {
					continue;
				}
				try {
					ServletConfigImpl config = servletManager.createJspServletConfig(path, path, null, null, false);
					JspServletWrapper wrapper = servletManager.addJsp(config, false);
					wrapper.getJspReloader().compile();
					results.put(path, SUCCESS);
				} catch (Throwable t) {
					results.put(path, t.getMessage() != null ? t.getMessage() : t.toString());
				}
			}
		}
		return results;
	}
}
