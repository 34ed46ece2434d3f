package jeus.servlet.jsp2;

import java.io.File;

import jeus.servlet.jsp.compiler.batch.CompileFailedException;

import org.apache.jasper.Constants;

/**
 * Compiles all pages of a web module directory ahead of deployment, with Jasper, into the
 * module's WEB-INF/classes. Options:
 * <ul>
 * <li>-ctxroot DIR: the root of the exploded web module (required)</li>
 * <li>-mode map|normal: map also adds the pages to WEB-INF/web.xml as servlets, so that the
 * container runs the compiled classes</li>
 * <li>-keep: keeps the generated Java sources</li>
 * <li>-exitOnFail true|false: whether a failure ends the process (the default) or throws
 * CompileFailedException</li>
 * <li>-batchcompile: compiles the generated sources of all pages together</li>
 * </ul>
 */
public class JspC {
	private String contextRoot;
	private boolean mapMode;
	private boolean keepGenerated;
	private boolean exitOnFail = true;
	private boolean batchCompile;

	public static void main(String[] args) throws CompileFailedException {
		JspC jspc = new JspC();
		jspc.parseArguments(args);
		jspc.execute();
	}

	private void parseArguments(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if ("-ctxroot".equals(arg) && i + 1 < args.length) {
				contextRoot = args[++i];
			} else if ("-mode".equals(arg) && i + 1 < args.length) {
				mapMode = "map".equalsIgnoreCase(args[++i]);
			} else if ("-keep".equals(arg)) {
				keepGenerated = true;
			} else if ("-exitOnFail".equals(arg) && i + 1 < args.length) {
				exitOnFail = Boolean.parseBoolean(args[++i]);
			} else if ("-batchcompile".equals(arg)) {
				batchCompile = true;
			} else if (contextRoot == null && !arg.startsWith("-")) {
				contextRoot = arg;
			} else {
				throw new IllegalArgumentException(usage());
			}
		}
		if (contextRoot == null) {
			throw new IllegalArgumentException(usage());
		}
	}

	private static String usage() {
		return "usage: jspc -ctxroot <web module directory> [-mode map|normal] [-keep] [-exitOnFail true|false] [-batchcompile]";
	}

	private void execute() throws CompileFailedException {
		File root = new File(contextRoot);
		File classes = new File(root, "WEB-INF" + File.separator + "classes");
		org.apache.jasper.JspC jasper = new org.apache.jasper.JspC();
		jasper.setUriroot(root.getAbsolutePath());
		jasper.setOutputDir(classes.getAbsolutePath());
		jasper.setPackage(Constants.JSP_PACKAGE_NAME);
		jasper.setCompile(true);
		jasper.setFailOnError(true);
		jasper.setValidateTld(false);
		jasper.setValidateXml(false);
		jasper.setThreadCount(batchCompile ? String.valueOf(Runtime.getRuntime().availableProcessors()) : "1");
		File webXmlFragment = null;
		try {
			if (mapMode) {
				webXmlFragment = File.createTempFile("jspc", ".xml");
				jasper.setWebXmlInclude(webXmlFragment.getAbsolutePath());
				jasper.setAddWebXmlMappings(true);
			}
			jasper.execute();
			if (!keepGenerated) {
				deleteSources(classes);
			}
		} catch (Exception e) {
			if (exitOnFail) {
				System.err.println(e.getMessage());
				System.exit(1);
			}
			throw new CompileFailedException(e.getMessage(), e);
		} finally {
			if (webXmlFragment != null) {
				webXmlFragment.delete();
			}
		}
	}

	private static void deleteSources(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteSources(file);
			} else if (file.getName().endsWith(".java")) {
				file.delete();
			}
		}
	}
}
