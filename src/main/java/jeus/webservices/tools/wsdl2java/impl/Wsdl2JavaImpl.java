package jeus.webservices.tools.wsdl2java.impl;

import com.renmeno.axis.utils.DefaultAuthenticator;

import java.io.File;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeEmitter;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeGeneratorFactory;

/**
 * Collects wsdl2java options through setters and turns them into one J2eeEmitter run in execute().
 * The emitter receives the options exactly as they stand when execute() runs.
 */
public class Wsdl2JavaImpl {
    /**
     * The super logger all loggers used by jeus.webservices.* packages inherit logger level from
     */
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");


    private String wsdl;
    private String destDir;
    private boolean serverSide = false;
    private boolean noimports = false;
    private boolean portableOnly = false;
    private String username;
    private String password;
    private HashMap namespaceMappings = new HashMap();
    private String implType;
    private String defPackage;
    private java.util.ArrayList mappings;
    private String compileClasspath;
    private ClassLoader classLoader;
    private boolean keepGenerated = true;
    private boolean doCompile = true;

    private boolean verbose = false;

    private boolean forceDatahandlerForMime = false;
    private boolean forceSoapelementForPart = false;

    private String inputJaxRpcMapping = null;
    private String soapVersion;
    private String outputJaxRpcMapping = null;
    private boolean nowrapped;
    private boolean convenience;
    private String resolveDir = null;
    private String classDestDir = null;
    private String level = null;
    private boolean isAnnotated = false;
    private String ddgen = null;

    /**
     * Checks the required options and copies the <mapping> list into namespaceMappings. It must
     * run before the emitter is configured, because the emitter reads namespaceMappings, username
     * and password.
     */
    protected void validate() {
        if (wsdl == null || wsdl.length() == 0) {
            throw new IllegalArgumentException("no 'wsdl' specified");
        }
        if (destDir == null || destDir.trim().length() == 0) {
            throw new IllegalArgumentException("no 'destDir' specfied");
        }
        File outdir = new File(destDir);
        // The directory must already exist; it is never created here.
        if (!outdir.isDirectory() || !outdir.exists()) {
            throw new IllegalArgumentException("The 'destDir' [" + outdir.getAbsolutePath() + "] is not a directory or does not exists. ");
        }
        namespaceMappings.clear();
        if (mappings != null) {
            for (int i = 0; i < mappings.size(); i++) {
                Mapping mapping = (Mapping) mappings.get(i);
                String ns = mapping.getNamespace();
                String pkg = mapping.getPackage();
                if (ns == null || ns.equals(""))
                    throw new IllegalArgumentException("'namespace' must be specified in the <mapping>");
                if (pkg == null || pkg.equals(""))
                    throw new IllegalArgumentException("'package' must be specified in the <mapping>");
                // Two mappings with the same namespace are rejected rather than letting the later
                // one win.
                if (namespaceMappings.containsKey(ns))
                    throw new IllegalArgumentException("Multiple 'namespace' to 'package' mapping is specified for namespace : " + ns);
                namespaceMappings.put(ns, pkg);
            }
        }
        String uri = wsdl;
        // User info embedded in the WSDL URL overrides any username and password set through the
        // setters.
        checkForAuthInfo(uri);
    }

    /**
     * Takes credentials from the URL's user-info part. A string that is not a URL, such as a plain
     * file path, leaves the credentials untouched.
     */
    private void checkForAuthInfo(String uri) {
        URL url = null;
        try {
            url = new URL(uri);
        } catch (MalformedURLException e) {
            return;
        }
        String userInfo = url.getUserInfo();
        if (userInfo != null) {
            // Only the first ':' splits the pair. For example, "a:b:c" gives username "a" and
            // password "b:c". Without a ':', only the username is set and the password keeps its
            // previous value.
            int i = userInfo.indexOf(':');
            if (i >= 0) {
                this.username = userInfo.substring(0, i);
                this.password = userInfo.substring(i + 1);
            } else {
                this.username = userInfo;
            }
        }
    }

    /**
     * The log levels are applied before validate(), so a requested level is already in force when
     * validation throws. Level.parse rejects an unknown name with IllegalArgumentException before
     * any generation starts.
     */
    public void execute() throws Exception {
        // Verbose raises the level to FINE unless FINER or FINEST was already chosen. For example,
        // verbose with level "INFO" ends up as "FINE", and verbose with "FINEST" stays "FINEST".
        if (verbose == true) {
            if (level == null || (!level.equals("FINER") && !level.equals("FINEST")))
                level = "FINE";
        }
        if (level != null) {
            Level logLevel = Level.parse(level);
            logger.setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices.wsdl").setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices.encoding").setLevel(logLevel);
        }

        validate();
        J2eeEmitter emitter = new J2eeEmitter();
        emitter.setFollowRINaming(true);

        emitter.setImports(!noimports);
        emitter.setOutputDir(destDir);
        emitter.setServerSide(serverSide);
        if (this.namespaceMappings != null && !this.namespaceMappings.isEmpty())
            emitter.setNamespaceMap(this.namespaceMappings);
        emitter.setPortableOnly(portableOnly);
        if (this.defPackage != null) {
            // Both inputs are still passed on: the map was already given to the emitter above, and
            // this only prints a note before the package name is set.
            if (this.namespaceMappings != null && this.namespaceMappings.size() > 0) {
                System.out.println("NOTE: 'package' attribute is specifed in the <ws2java> task. All the namespace-to-package mappings in the <mapping> elements will be ignored.");
            }
            emitter.setPackageName(this.defPackage);
        }
        emitter.setKeepGenerated(keepGenerated);
        emitter.setDoCompile(doCompile);
        emitter.setCompileClasspath(compileClasspath);
        emitter.setClassLoader(classLoader);
        emitter.setVerbose(verbose);

        emitter.setForceDatahandlerForMime(forceDatahandlerForMime);
        emitter.setForceSoapelementForPart(forceSoapelementForPart);
        emitter.setJaxRpcMappingFilePath(inputJaxRpcMapping);
        emitter.setOutputJaxRpcMappingFile(outputJaxRpcMapping);
        emitter.setHelperWanted(true);
        emitter.setSoapVersion(soapVersion);
        emitter.setNowrap(nowrapped);
        // Server-side generation always disables convenience. The field itself is changed, so a
        // later getter or run sees false as well.
        if (this.isServerSide()) {
            convenience = false;
        }
        emitter.setConvenience(convenience);

        emitter.setResolveDir(resolveDir);

        emitter.setClassDestDir(classDestDir);

        emitter.setAnnotated(isAnnotated);

        emitter.setDDGen(ddgen);

        // Authenticator.setDefault replaces the JVM-wide default, so this applies to every later
        // URL connection in the process, not only this run. The username and password may both be
        // null.
        java.net.Authenticator.setDefault(new DefaultAuthenticator(username, password));
        emitter.setFactory(new jeus.webservices.ext.wsdlj2ee.tojava.J2eeGeneratorFactory(emitter));
        emitter.run(wsdl);
        // postRun is called only after run returns normally; an exception from run skips it.
        emitter.postRun();
    }

    /**
     * Get the value of destDir.
     * @return Value of destDir.
     */
    public String getDestDir() {
        return destDir;
    }

    /**
     * Get the value of implType.
     * @return Value of implType.
     */
    public String getImplType() {
        return implType;
    }

    /**
     * Get the value of noimports.
     * @return Value of noimports.
     */
    public boolean isNoimports() {
        return noimports;
    }

    /**
     * Get the value of password.
     * @return Value of password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get the value of serverSide.
     * @return Value of serverSide.
     */
    public boolean isServerSide() {
        return serverSide;
    }

    /**
     * Get the value of username.
     * @return Value of username.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Get the value of wsdl.
     * @return Value of wsdl.
     */
    public String getWsdl() {
        return wsdl;
    }

    /**
     * Get the value of mapping.
     * @return Value of mapping.
     */
    public java.util.ArrayList getMapping() {
        return mappings;
    }

    /**
     * Set the value of destDir.
     * @param destDir Value to assign to destDir.
     */
    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    /**
     * Set the value of implType.
     * @param implType Value to assign to implType.
     */
    public void setImplType(String implType) {
        this.implType = implType;
    }

    /**
     * Set the value of mappings.
     * @param mappings Value to assign to mappings.
     */
    public void setMappings(java.util.ArrayList mappings) {
        this.mappings = mappings;
    }

    /**
     * Set the value of noimports.
     * @param noimports Value to assign to noimports.
     */
    public void setNoimports(boolean noimports) {
        this.noimports = noimports;
    }

    /**
     * Set the value of password.
     * @param password Value to assign to password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Set the value of serverSide.
     * @param serverSide Value to assign to serverSide.
     */
    public void setServerSide(boolean serverSide) {
        this.serverSide = serverSide;
    }

    /**
     * Set the value of username.
     * @param username Value to assign to username.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Set the value of wsdl.
     * @param wsdl Value to assign to wsdl.
     */
    public void setWsdl(String wsdl) {
        this.wsdl = wsdl;
    }

    /**
     * This package takes precedence in the printed note over all <mapping> namespace-to-package
     * pairs.
     */
    public void setPackage(String pkg) {
        this.defPackage = pkg;
    }

    /**
     * Get the value of portableOnly.
     * @return value of portableOnly.
     */
    public boolean isPortableOnly() {
        return portableOnly;
    }

    /**
     * Set the value of portableOnly.
     * @param v Value to assign to portableOnly.
     */
    public void setPortableOnly(boolean v) {
        this.portableOnly = v;
    }

    /**
     * Get the value of compileClasspath.
     * @return value of compileClasspath.
     */
    public String getCompileClasspath() {
        return compileClasspath;
    }

    /**
     * Set the value of compileClasspath.
     * @param v Value to assign to compileClasspath.
     */
    public void setCompileClasspath(String v) {
        this.compileClasspath = v;
    }

    /**
     * Get the value of keepGenerated.
     * @return value of keepGenerated.
     */
    public boolean isKeepGenerated() {
        return keepGenerated;
    }

    /**
     * Set the value of keepGenerated.
     * @param v Value to assign to keepGenerated.
     */
    public void setKeepGenerated(boolean v) {
        this.keepGenerated = v;
    }

    /**
     * Get the value of doCompile.
     * @return value of doCompile.
     */
    public boolean isDoCompile() {
        return doCompile;
    }

    /**
     * Set the value of doCompile.
     * @param v Value to assign to doCompile.
     */
    public void setDoCompile(boolean v) {
        this.doCompile = v;
    }

    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Get the verbose value.
     * @return verbose.
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Set the verbose value.
     * @param newverbose Value to assign to verbose.
     */
    public void setVerbose(boolean newverbose) {
        this.verbose = newverbose;
    }

    public boolean isForceDatahandlerForMime() {
        return forceDatahandlerForMime;
    }

    public void setForceDatahandlerForMime(boolean forceDatahandlerForMime) {
        this.forceDatahandlerForMime = forceDatahandlerForMime;
    }

    public boolean isForceSoapelementForPart() {
        return forceSoapelementForPart;
    }

    public void setForceSoapelementForPart(boolean forceSoapelementForPart) {
        this.forceSoapelementForPart = forceSoapelementForPart;
    }

    public String getInputJaxRpcMapping() {
        return this.inputJaxRpcMapping;
    }

    public void setInputJaxRpcMapping(String file) {
        this.inputJaxRpcMapping = file;
    }

    public void setSoapVersion(String version) {
        this.soapVersion = version;
    }

    public void setOutputJaxRpcMapping(String file) {
        this.outputJaxRpcMapping = file;
    }

    public void setNoWrapped(boolean nowrapped) {
        this.nowrapped = nowrapped;
    }

    /**
     * This is the only setter for convenience, and serverSide overrides it in execute().
     */
    public void setConvenicence(boolean convenience) {
        this.convenience = convenience;
    }

    public String getResolveDir() {
        return resolveDir;
    }

    public void setResolveDir(String resolveDir) {
        this.resolveDir = resolveDir;
    }

    public String getClassDestDir() {
        return classDestDir;
    }

    public void setClassDestDir(String classDestDir) {
        this.classDestDir = classDestDir;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAnnotated(boolean isAnnotated) {
        this.isAnnotated = isAnnotated;
    }

    public void setDDGen(String ddgen) {
        this.ddgen = ddgen;
    }

}
