/*
 * Runs the WSDL-to-Java generator in-process from an Ant build. Attributes and nested mapping and
 * classpath elements fill the fields. execute first copies jeus.home from the project into system
 * properties. It then calls validateArguments, which rejects conflicting options, defaults destDir
 * and derives portableOnly and serverSide from mode. Next it builds a class loader and hands every
 * setting, plus that loader's class path string, to the generator before running it. This order
 * matters, because the generator must see the values that validateArguments writes; any generator
 * failure surfaces as a BuildException.
 */
package jeus.util.ant.webservices;

import java.util.ArrayList;

import jeus.webservices.tools.wsdl2java.impl.Mapping;
import jeus.webservices.tools.wsdl2java.impl.Wsdl2JavaImpl;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * Ant task to run Wsdl2java
 */
public class Wsdl2JavaTask extends Task {
	private String wsdlURI = null;

	/**
	 * Required, and must be one of the six values checked in validateArguments; portableOnly and
	 * serverSide are derived from it.
	 */
	private String mode = null;

	private String inputJaxRpcMappingFile = null;

	private String outputJaxRpcMappingFile = null;

	private boolean dataHandlerOnly = false;

	private boolean noDataBinding = false;

	private String classDestDir = null;

	private String destDir = null;

	/**
	 * Has no setter; it is overwritten from mode on every execute.
	 */
	private boolean serverSide = false;

	private boolean noimports = false;

	/**
	 * Has no setter; it is overwritten from mode on every execute.
	 */
	private boolean portableOnly = false;

	/**
	 * flag indicating whether keep source java files
	 */
	private boolean keepGenerated = true;

	/**
	 * flag indicating whether do compile generated java files into class files
	 */
	private boolean doCompile = false;

	/**
	 * verbose flag
	 */
	private boolean verbose = false;

	private boolean nowrapped = false;

	private String username;

	private String password;

	/**
	 * Default package name for all generated java classes.
	 */
	private String defPackage;

	/**
	 * mapping for Package/NamespaceURI
	 */
	private Mapping mapping;

	/**
	 * mapping list for Package/NamespaceURI
	 */
	private ArrayList mappings;

	/**
	 * SOAP version
	 */
	private String soapver = "11";

	private String resolveDir = null;

	private String level = null;

	/**
	 * wsdl2java classpath
	 */
	private Path classpath;

	/**
	 * classloader
	 */
	private AntClassLoader antClassLoader;

	/**
	 * When set, outputmapping must also be set, or validation fails.
	 */
	private String ddgen = null;

	public String getDestDir() {
		return this.destDir;
	}

	public String getPassword() {
		return this.password;
	}

	public String getUsername() {
		return this.username;
	}

	public String getWsdl() {
		return this.wsdlURI;
	}

	public void setDestDir(String destDir) {
		this.destDir = destDir;
	}

	public void setPassword(String passwd) {
		this.password = passwd;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWsdl(String wsdlURL) {
		this.wsdlURI = wsdlURL;
	}

	public void setPackage(String pkg) {
		this.defPackage = pkg;
	}

	public void execute() throws BuildException {
		if (getProject().getProperty("jeus.home") != null)
			System.setProperty("jeus.home", getProject().getProperty("jeus.home"));
		validateArguments();

		/*
		 * classpath processing
		 */
		if (this.classpath != null) {
			this.antClassLoader = getProject().createClassLoader(this.classpath);
		} else {
			// Without a classpath, the loader wraps this task's own class loader, and the true
			// flag makes it consult that parent first.
			this.antClassLoader = new AntClassLoader(getClass().getClassLoader(), true);
		}

		// The class path is printed only for the exact, case-sensitive levels FINER or FINEST.
		if (level != null && (level.equals("FINER") || level.equals("FINEST")))
			System.out.println("[Wsdl2JavaTask] Classpath = " + this.antClassLoader.getClasspath());

		try {
			Wsdl2JavaImpl wsdl2java = new Wsdl2JavaImpl();
			wsdl2java.setDestDir(this.destDir);
			wsdl2java.setMappings(this.mappings);
			wsdl2java.setNoimports(this.noimports);
			wsdl2java.setServerSide(this.serverSide);
			wsdl2java.setWsdl(this.wsdlURI);
			wsdl2java.setUsername(this.username);
			wsdl2java.setPassword(this.password);
			wsdl2java.setPortableOnly(this.portableOnly);
			wsdl2java.setPackage(this.defPackage);
			wsdl2java.setDoCompile(this.doCompile);
			wsdl2java.setKeepGenerated(this.keepGenerated);
			wsdl2java.setVerbose(this.verbose);
			wsdl2java.setSoapVersion(this.soapver);
			wsdl2java.setNoWrapped(this.nowrapped);
			wsdl2java.setInputJaxRpcMapping(this.inputJaxRpcMappingFile);
			wsdl2java.setOutputJaxRpcMapping(this.outputJaxRpcMappingFile);
			wsdl2java.setForceDatahandlerForMime(this.dataHandlerOnly);
			wsdl2java.setForceSoapelementForPart(this.noDataBinding);
			wsdl2java.setResolveDir(this.resolveDir);
			wsdl2java.setClassDestDir(this.classDestDir);
			wsdl2java.setLevel(this.level);

			// The generator receives the loader's class path as a string rather than the loader
			// itself.
			wsdl2java.setCompileClasspath(this.antClassLoader.getClasspath());
			wsdl2java.setDDGen(this.ddgen);
			wsdl2java.execute();

		} catch (Exception ex) {
			throw new BuildException(ex);
		}
	}

	/**
	 * Ant calls this once per nested mapping element, so two elements give a list of two Mapping
	 * objects for Ant to fill. The list is created lazily and stays null when none are nested.
	 */
	public Mapping createMapping() {
		Mapping _mapping = new Mapping();
		if (this.mappings == null)
			this.mappings = new ArrayList();
		this.mappings.add(_mapping);
		return _mapping;
	}

	public ArrayList getMappings() {
		return this.mappings;
	}

	/**
	 * classpath for wsdl2java (compile for generated java classes)
	 */
	public void setClasspath(Path cpath) {
		if (this.classpath == null) {
			this.classpath = cpath;
		} else {
			this.classpath.append(cpath);
		}
	}

	/**
	 * classpath for wsdl2java (compile for generated java classes)
	 */
	public Path createClasspath() {
		if (this.classpath == null) {
			this.classpath = new Path(getProject());
		}
		return this.classpath.createPath();
	}

	/**
	 * Exposed to Ant as the keepsrc attribute, while the field is named keepGenerated and defaults
	 * to true.
	 */
	public boolean isKeepSrc() {
		return this.keepGenerated;
	}

	public void setKeepSrc(boolean keepSrc) {
		this.keepGenerated = keepSrc;
	}

	public boolean isDoCompile() {
		return this.doCompile;
	}

	public void setDoCompile(boolean docompile) {
		this.doCompile = docompile;
	}

	public boolean isVerbose() {
		return this.verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public String getClassDestDir() {
		return classDestDir;
	}

	public void setClassDestDir(String srcDestDir) {
		this.classDestDir = srcDestDir;
	}

	public boolean isDataHandlerOnly() {
		return this.dataHandlerOnly;
	}

	public void setDataHandlerOnly(boolean only) {
		this.dataHandlerOnly = only;
	}

	public String getInputMapping() {
		return this.inputJaxRpcMappingFile;
	}

	public void setInputMapping(String fname) {
		this.inputJaxRpcMappingFile = fname;
	}

	public String getMode() {
		return this.mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public boolean isNoDataBinding() {
		return this.noDataBinding;
	}

	public void setNoDataBinding(boolean noDataBinding) {
		this.noDataBinding = noDataBinding;
	}

	public boolean isNowrapped() {
		return this.nowrapped;
	}

	public void setNowrapped(boolean nowrapped) {
		this.nowrapped = nowrapped;
	}

	public String getOutputMapping() {
		return outputJaxRpcMappingFile;
	}

	public void setOutputMapping(String fname) {
		this.outputJaxRpcMappingFile = fname;
	}

	public String getSoapver() {
		return this.soapver;
	}

	public void setSoapver(String soapver) {
		this.soapver = soapver;
	}

	private void validateArguments() {
		// A missing destDir falls back to the current directory.
		if (this.destDir == null)
			this.destDir = ".";
		if (this.mode == null)
			throw new BuildException("'mode' must be specified.");
		if (!mode.equals("gen:server") && !mode.equals("gen:client") && !mode.equals("import:client") && !mode.equals("import:server")
				&& !mode.equals("gen") && !mode.equals("import"))
			throw new BuildException(
					"'mode' is invalid. The valid values are these: 'gen', 'gen:server', 'gen:client', 'import', 'import:server', 'import:client'");
		// Modes starting with gen allow non-portable output, while import modes are portable only.
		// For example, import:server gives portableOnly true and serverSide true.
		if (mode.startsWith("gen"))
			portableOnly = false;
		else
			portableOnly = true;
		// indexOf greater than zero suffices because server can never start an accepted mode;
		// plain gen and import give the client side.
		if (mode.indexOf("server") > 0)
			serverSide = true;
		else
			serverSide = false;

		// An input mapping file excludes both package and outputmapping, which are checked
		// separately so each error names the conflicting pair.
		if (this.inputJaxRpcMappingFile != null) {
			if (this.defPackage != null) {
				throw new BuildException("Both 'inputmapping' and 'package' can not be specified.");
			}
		}

		if (this.inputJaxRpcMappingFile != null) {
			if (this.outputJaxRpcMappingFile != null) {
				throw new BuildException("Both 'inputmapping' and 'outputmapping' can not be specified.");
			}
		}

		// An empty mapping list does not conflict with package; only one or more mapping elements
		// do.
		if (this.defPackage != null) {
			if (this.mappings != null && this.mappings.size() > 0) {
				throw new BuildException("Both 'package' and '<mapping>' can not be specified.");
			}
		}

		// With generated sources discarded, output must come from either the mapping file or
		// compiled classes; otherwise the run would produce nothing.
		if (this.keepGenerated == false && (this.outputJaxRpcMappingFile == null && this.doCompile == false))
			throw new BuildException(
					"The value of 'keepsrc' is false but  but neither 'outputmapping' nor 'docompile' is specfied. No output files will be generated.");

		// Only the exact strings 11 and 12 pass, so values such as 1.1 are rejected.
		if (this.soapver.equals("11") == false && this.soapver.equals("12") == false)
			throw new BuildException("The value of 'soapver' must be '11' or '12'.");

		// Descriptor generation needs the output mapping file, so ddgen without outputmapping is
		// rejected.
		if (ddgen != null) {
			if (this.outputJaxRpcMappingFile == null)
				throw new BuildException("'-ddgen' option is specified but '-outputmapping' option is not specfied.");
		}
	}

	public String getResolveDir() {
		return this.resolveDir;
	}

	public void setResolveDir(String resolveDir) {
		this.resolveDir = resolveDir;
	}

	public String getLevel() {
		return this.level;
	}

	public void setLevel(String v) {
		this.level = v;
	}

	public String getDdgen() {
		return this.ddgen;
	}

	public void setDdgen(String v) {
		this.ddgen = v;
	}
}
