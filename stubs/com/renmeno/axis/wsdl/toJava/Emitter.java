/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.Emitter, the maker's copy of
 * org.apache.axis.wsdl.toJava.Emitter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker opened the run up for subclasses: setup (with the hook setupNStoPkgMapping),
 * createSymbolTable, generate and postRun, and the symbol table field. The original keeps setup
 * and generate private, so they are reached by reflection.
 * The maker also added: the naming of the JAX-RPC reference implementation (read by the JSR-109
 * generator factory), a run that only works out what it would generate (the files are written to
 * a temporary directory and removed; the file names given are those under the output
 * directory), and four settings the original's generation has no use for (portable-only,
 * convenience methods, DataHandler for MIME parts, the directory for resolved documents): they
 * are kept and have no effect.
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public class Emitter extends org.apache.axis.wsdl.toJava.Emitter {

    protected SymbolTable symbolTable;

    /** Java type name of an array to the name of the class that wraps it. */
    protected HashMap arrayWrapperMap = new HashMap();

    private boolean followRINaming;
    private boolean doNotGenerate;
    private boolean portableOnly;
    private boolean convenience;
    private boolean forceDatahandlerForMime;
    private String resolveDir;

    public Emitter() {
        super();
        setPrivate(org.apache.axis.wsdl.toJava.Emitter.class, "fileInfo", new GeneratedFileInfo());
    }

    public GeneratedFileInfo getGeneratedFileInfo() {
        return (GeneratedFileInfo) super.getGeneratedFileInfo();
    }

    public SymbolTable getSymbolTable() {
        return symbolTable;
    }

    public boolean isFollowRINaming() {
        return followRINaming;
    }

    public void setFollowRINaming(boolean followRINaming) {
        this.followRINaming = followRINaming;
    }

    public void setDoNotGenerate(boolean doNotGenerate) {
        this.doNotGenerate = doNotGenerate;
    }

    public void setPortableOnly(boolean portableOnly) {
        this.portableOnly = portableOnly;
    }

    public void setConvenience(boolean convenience) {
        this.convenience = convenience;
    }

    public void setForceDatahandlerForMime(boolean forceDatahandlerForMime) {
        this.forceDatahandlerForMime = forceDatahandlerForMime;
    }

    public void setResolveDir(String resolveDir) {
        this.resolveDir = resolveDir;
    }

    public HashMap getArrayWrapperMap() {
        return arrayWrapperMap;
    }

    public void run(String wsdlURL) throws Exception {
        setup();
        symbolTable = createSymbolTable();
        symbolTable.setQuiet(quiet);
        symbolTable.setWrapArrays(wrapArrays);
        symbolTable.populate(wsdlURL, username, password);
        generate(symbolTable);
        postRun();
    }

    protected SymbolTable createSymbolTable() {
        return new SymbolTable(getFactory().getBaseTypeMapping(), imports, verbose, nowrap);
    }

    protected void setup() throws IOException {
        invokePrivate(org.apache.axis.wsdl.toJava.Emitter.class, "setup", null, null);
        setupNStoPkgMapping();
    }

    protected void setupNStoPkgMapping() throws IOException {
    }

    protected void generate(SymbolTable symbolTable) throws IOException {
        if (!doNotGenerate) {
            generateFiles(symbolTable);
            return;
        }
        String outputDir = getOutputDir() == null ? "." : getOutputDir();
        File tmp = File.createTempFile("wsgen", ".tmp");
        tmp.delete();
        tmp.mkdirs();
        setOutputDir(tmp.getPath());
        try {
            generateFiles(symbolTable);
        } finally {
            setOutputDir(outputDir);
            for (Iterator i = getGeneratedFileInfo().getList().iterator(); i.hasNext();) {
                GeneratedFileInfo.Entry e = (GeneratedFileInfo.Entry) i.next();
                if (e.fileName.startsWith(tmp.getPath())) {
                    e.fileName = outputDir + e.fileName.substring(tmp.getPath().length());
                }
            }
            delete(tmp);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    private void generateFiles(SymbolTable symbolTable) throws IOException {
        setPrivate(org.apache.axis.wsdl.gen.Parser.class, "symbolTable", symbolTable);
        invokePrivate(org.apache.axis.wsdl.gen.Parser.class, "generate",
            new Class[] {org.apache.axis.wsdl.symbolTable.SymbolTable.class}, new Object[] {symbolTable});
    }

    public void postRun() throws Exception {
    }

    private void setPrivate(Class owner, String name, Object value) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void invokePrivate(Class owner, String name, Class[] types, Object[] args) throws IOException {
        try {
            Method m = owner.getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(this, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof IOException) {
                throw (IOException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new IOException(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
