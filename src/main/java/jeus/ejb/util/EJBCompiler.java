package jeus.ejb.util;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import jeus.ejb.ejbserver.EJBServerException;

/**
 * Compiles the sources generated while a module is deployed, in one pass, with the JDK's compiler.
 * The sources are written under a "generated" folder of the output directory and the classes into
 * the output directory; the sources are deleted afterwards unless they are to be kept.
 */
public class EJBCompiler {
	private String classPath;
	private File outputDir;
	private File sourceDir;
	private boolean keepGenerated;
	private final List<File> sources = new ArrayList<File>();

	/**
	 * @param classPath the class path of the module, path separated
	 * @param outputDir the folder the classes go to
	 * @param keepGenerated whether the generated sources stay after the compilation
	 */
	public void init(String classPath, String outputDir, boolean keepGenerated) {
		this.classPath = classPath;
		this.outputDir = new File(outputDir);
		this.sourceDir = new File(this.outputDir, "generated");
		this.keepGenerated = keepGenerated;
		sources.clear();
	}

	/**
	 * The file a generated class's source is to be written to; the compiler takes it on the
	 * next compile.
	 */
	public synchronized File addSource(String className) throws IOException {
		File file = new File(sourceDir, className.replace('.', File.separatorChar) + ".java");
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("cannot make " + dir);
		if (!sources.contains(file))
			sources.add(file);
		return file;
	}

	public synchronized void compile() throws EJBServerException {
		if (sources.isEmpty())
			return;
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler == null)
			throw new EJBServerException("no Java compiler: the EJB engine must run on a JDK");
		if (!outputDir.isDirectory() && !outputDir.mkdirs())
			throw new EJBServerException("cannot make " + outputDir);

		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, Locale.getDefault(), null);
		try {
			List<String> options = new ArrayList<String>();
			options.add("-classpath");
			options.add(classPath + File.pathSeparator + System.getProperty("java.class.path"));
			options.add("-d");
			options.add(outputDir.getPath());
			options.add("-encoding");
			options.add("UTF-8");
			options.add("-nowarn");
			StringWriter out = new StringWriter();
			Iterable<? extends JavaFileObject> units = fileManager.getJavaFileObjectsFromFiles(sources);
			boolean ok = compiler.getTask(out, fileManager, diagnostics, options, null, units).call();
			if (!ok) {
				StringBuilder sb = new StringBuilder("compiling the generated EJB classes failed:");
				for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
					if (d.getKind() == Diagnostic.Kind.ERROR)
						sb.append('\n').append(d.getSource() == null ? "" : d.getSource().getName() + ":")
								.append(d.getLineNumber()).append(": ").append(d.getMessage(Locale.getDefault()));
				}
				throw new EJBServerException(sb.append(out).toString());
			}
		} finally {
			try {
				fileManager.close();
			} catch (IOException e) {
				// nothing left to release
			}
			if (!keepGenerated) {
				for (File f : sources)
					f.delete();
			}
			sources.clear();
		}
	}
}
