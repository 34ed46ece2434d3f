/*
 * Ws2JavaImpl holds the settings for turning a WSDL into Java classes and then runs the
 * conversion. Callers fill it through the setters and then call execute(). execute() first calls
 * validate(), which checks the WSDL location and destDir and copies the mappings list into
 * namespaceMappings. It then copies every setting into a new Wsdl2JavaEmitter and runs that
 * emitter on the WSDL. namespaceMappings is never cleared, so a second execute() on the same
 * instance with mappings set throws the duplicate-namespace exception.
 */
package jeus.webservices.tools.v4.impl.ws2java;

import com.renmeno.axis.utils.DefaultAuthenticator;

import java.io.File;
import java.net.Authenticator;
import java.util.ArrayList;
import java.util.HashMap;

import jeus.webservices.tools.v4.impl.Mapping;
import jeus.webservices.tools.v4.wsdl.tojava.Wsdl2JavaEmitter;

/**
 * <p>
 * Generates java artifacts from the WSDL using {@link Wsdl2JavaEmitter}.
 * 
 * <pre>
 * The following properties can be specified:
 * <br>
 * *******************************************************************************************************************************************************************
 * Property	                    Required	Description
 * ----------------------------------------------------------------------------------------------------------------------------------------------------
 * wsdl                              Yes             Location of the WSDL
 * destDir                           yes	         Destination directory
 * srcDestDir                        no		 Destination directory for java source				
 * implType                          no		 Implementation type
 * username                          no		 Username for authenticating the wsdl
 * password                          no	         Password for authenticating the wsdl
 * portableOnly                      no	         Generate portable code only
 * mappings                          no            Namespace to package mapping
 * ------------------------------------------------------------------------------------------------------------------------------------------------------
 * </pre>
 * 
 */
public class Ws2JavaImpl
{
    private String wsdl;
    private String destDir;
	private String srcDestDir;
    
    private boolean serverSide = false;
    private boolean noimports = false;
    private boolean portableOnly = false;
    private String username;
    private String password;
    /**
     * Filled only by validate() from the mappings list, keyed by namespace with the package as
     * value, and passed to the emitter only when non-empty.
     */
    private HashMap namespaceMappings = new HashMap(); //namespace vs java package name

    private String implType;
    /**
     * Set through setPackage(); when not null it is handed to the emitter as one package name for
     * all generated code.
     */
    private String defPackage;
    /**
     * Raw list whose elements validate() casts to Mapping, so any other element type fails there
     * with ClassCastException.
     */
    private ArrayList mappings;
    
    private String compileClasspath;
    private ClassLoader classLoader;
    /**
     * Both default to true, so unless changed the generated sources are compiled and then kept.
     */
    private boolean keepGenerated = true;
    private boolean doCompile = true;
    private boolean verbose = false;
    
    /**
     * Validate the user supplied information and interpret it as required.
     *
     * @throws Exception if the attributes and elements are invalid.
     */
    protected void validate() throws Exception {
    	// Unlike destDir, the wsdl value is not trimmed, so a value of only spaces passes this
    	// check.
    	if (wsdl == null || wsdl.length()==0){
        	throw new Exception("no 'wsdl' specified");
        }
    	if (destDir == null || destDir.trim().length() == 0){
            throw new Exception("no 'destDir' specfied");
        }
        File outdir = new File(destDir);
        // isDirectory() is already false for a path that does not exist, so destDir must name an
        // existing directory; a relative path resolves against the working directory.
        if (!outdir.isDirectory() || !outdir.exists())
            throw new Exception("'destDir' is not a directory or does not exists.");
        
        //Set namespace to package mapping specified in <mapping> elements
        if (mappings != null) {
	        // Each mapping needs a non-empty namespace and package. A namespace listed twice is
	        // rejected even when both entries give the same package; for example, two mappings of
	        // the same namespace to the same package throw on the second.
	        for (int i = 0; i < mappings.size(); i++) {
	        	Mapping mapping = (Mapping)mappings.get(i);
	            String ns = mapping.getNamespace();
	            String pkg = mapping.getPackage();
	            if (ns == null || ns.equals("")) {
	                throw new Exception("'namespace' must be specified in the <mapping>");
	            }
	            if (pkg == null || pkg.equals("")) {
	                throw new Exception("'package' must be specified in the <mapping>");
	            }
	            if (namespaceMappings.containsKey(ns)) {
	                throw new Exception("'namespace' to 'package' mapping is already specified for namespace : " + ns);
	            }
	            namespaceMappings.put(ns, pkg);
	        }
        }
    }
    
    public void execute() throws Exception {
    	//Validate all the configuration data
        validate();
        // Create the Emitter class for WSDL2Java
        Wsdl2JavaEmitter emitter = new Wsdl2JavaEmitter();
        System.out.println("Analyzing WSDL : " + wsdl);
        // Configure the emitter with the given configuration.
        emitter.setImports(!noimports);
        // Both settings are fixed here, and setImports is the inverse of noimports, so the default
        // false means imports are followed.
        emitter.setFollowRINaming(true);
		
        // A null or blank srcDestDir falls back to destDir. The emitter compiles into its output
        // directory, so compiled classes land in the same directory as the sources.
        if(srcDestDir == null || srcDestDir.trim().equals(""))
        	emitter.setOutputDir(destDir);
        else
        	emitter.setOutputDir(srcDestDir);
		
		emitter.setServerSide(serverSide);
        
        // namespaceMappings is never null, so the isEmpty check is what keeps the emitter's own
        // mapping when no mappings were given.
        if (namespaceMappings != null  && !namespaceMappings.isEmpty()) {
            emitter.setNamespaceMap(namespaceMappings);
        }
        emitter.setPortableOnly(portableOnly);
        if (defPackage != null) {
            if (namespaceMappings != null && namespaceMappings.size() > 0) {
                System.out.println("NOTE: 'package' attribute is specifed in the <ws2java> task. " +
                		"All the namespace-to-package mappings in the <mapping> elements will be ignored.");
            }
            emitter.setPackageName(defPackage);
        }
        // Always false here, so the generator factory also produces binding writers.
        emitter.setGenerateTypeOnly(false);
        emitter.setKeepGenerated(this.keepGenerated);
        emitter.setDoCompile(this.doCompile);
        emitter.setCompileClasspath(this.compileClasspath);
        emitter.setClassLoader(this.classLoader);
        emitter.setVerbose(this.verbose);
        // Authenticator.setDefault replaces the JVM-wide default authenticator, which affects
        // every later URL connection in the process. It is installed even when username and
        // password are null.
        Authenticator.setDefault(new DefaultAuthenticator(username, password));
		
        // The emitter parses the WSDL and writes the files. It compiles them when doCompile is set
        // and the file list is not empty, and deletes the sources afterwards when keepGenerated is
        // false.
        emitter.run(wsdl);
		
    }
    
    public String getDestDir() {
        return destDir;
    }
    public String getImplType() {
        return implType;
    }
    public boolean isNoimports() {
        return noimports;
    }
    public String getPassword() {
        return password;
    }
    public boolean isServerSide() {
        return serverSide;
    }
    public String getUsername() {
        return username;
    }
    public String getWsdl() {
        return wsdl;
    }
    /**
     * Returns the raw mappings list given to setMappings, not the validated namespaceMappings map.
     */
    public ArrayList getMapping() {
        return mappings;
    }
    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }
    public void setImplType(String implType) {
        this.implType = implType;
    }
    public void setMappings(ArrayList mappings) {
        this.mappings = mappings;
    }
    public void setNoimports(boolean noimports) {
        this.noimports = noimports;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setServerSide(boolean serverSide) {
        this.serverSide = serverSide;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setWsdl(String wsdl) {
        this.wsdl = wsdl;
    }
    /**
     * Stores the value in defPackage, which execute() gives priority over the per-namespace
     * mappings.
     */
    public void setPackage(String pkg) {
        this.defPackage = pkg;
    }
    public boolean isPortableOnly() {
        return portableOnly;
    }
    public void setPortableOnly(boolean b) {
        portableOnly = b;
    }
    
    public String getCompileClasspath() {
        return compileClasspath;
    }
    
    public void setCompileClasspath(String compileClasspath) {
        this.compileClasspath = compileClasspath;
    }

    public boolean isKeepGenerated() {
        return keepGenerated;
    }
    public void setKeepGenerated(boolean keepGenerated) {
        this.keepGenerated = keepGenerated;
    }
    public boolean isDoCompile() {
        return doCompile;
    }
    public void setDoCompile(boolean doCompile) {
        this.doCompile = doCompile;
    }
    /**
     * @return Returns the classLoader.
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }
    /**
     * @param classLoader The classLoader to set.
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
	/**
	 * @return Returns the verbose flag.
	 */
	public boolean isVerbose() {
		return verbose;
	}
	/**
	 * @param verbose The verbose flag to set.
	 */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}
	
	public String getSrcDestDir() {
		return srcDestDir;
	}
	public void setSrcDestDir(String srcDestDir) {
		this.srcDestDir = srcDestDir;
	}
    
}
