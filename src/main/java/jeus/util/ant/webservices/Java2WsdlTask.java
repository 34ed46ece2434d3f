/*
 * Runs the Java-to-WSDL generator in-process from an Ant build. Attributes and nested classpath
 * elements collect into fields. execute copies jeus.home from the project into the JVM system
 * properties and builds a class loader from the accumulated path when one was given. It then hands
 * every setting to the generator, runs it, prints any failure's stack trace and rethrows it as a
 * BuildException.
 */
package jeus.util.ant.webservices;

import jeus.webservices.tools.java2wsdl.impl.Java2WsdlImpl;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * Ant task to run Java2Wsdl
 */
public class Java2WsdlTask extends Task {
	private String destDir;
	private Path classpath;
	private AntClassLoader antClassLoader;

	/**
	 * verbose flag
	 */
	private boolean verbose = false;

	private String configFilePath = null;
	private String level = null;

	public String getDestDir() {
		return this.destDir;
	}

	public void setDestDir(String destDir) {
		this.destDir = destDir;
	}

	public void execute() throws BuildException {
		if (getProject().getProperty("jeus.home") != null)
			System.setProperty("jeus.home", getProject().getProperty("jeus.home"));

		if (this.classpath != null) {
			// Without a classpath the loader field is left as it is, so on a first run the
			// generator is given null.
			this.antClassLoader = getProject().createClassLoader(this.classpath);
		}

		try {
			Java2WsdlImpl java2wsdl = new Java2WsdlImpl();
			java2wsdl.setDestDir(this.destDir);
			java2wsdl.setVerbose(this.verbose);
			java2wsdl.setConfigFilePath(this.configFilePath);
			java2wsdl.setClassLoader(this.antClassLoader);
			java2wsdl.setLevel(this.level);
			java2wsdl.execute();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException(e);
		}
	}

	public void setClasspath(Path p) {
		// Repeated classpath attributes accumulate: the first Path is kept and later ones are
		// appended to it.
		if (this.classpath == null) {
			this.classpath = p;
		} else {
			this.classpath.append(p);
		}
	}

	public Path createClasspath() {
		if (this.classpath == null) {
			this.classpath = new Path(getProject());
		}
		// Returns a new child of the shared path, so nested classpath entries all end up in the
		// same loader.
		return this.classpath.createPath();
	}

	public AntClassLoader getAntClassLoader() {
		return this.antClassLoader;
	}

	public String getConfigFilePath() {
		return this.configFilePath;
	}

	public void setConfigFilePath(String p) {
		this.configFilePath = p;
	}

	public boolean isVerbose() {
		return this.verbose;
	}

	public void setVerbose(boolean v) {
		this.verbose = v;
	}

	public String getLevel() {
		return this.level;
	}

	public void setLevel(String v) {
		this.level = v;
	}
}
