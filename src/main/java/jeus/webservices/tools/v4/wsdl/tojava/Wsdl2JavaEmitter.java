package jeus.webservices.tools.v4.wsdl.tojava;

import com.renmeno.axis.components.compiler.CompilerError;
import com.renmeno.axis.components.compiler.CompilerFactory;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.GeneratedFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import jeus.webservices.utils.CompilerUtils;

/**
 * Adds portable-only mode, type-only generation, compiling and removing the generated sources, and
 * an optional class loader for skipping beans that already exist.
 */
public class Wsdl2JavaEmitter extends Emitter {
    
	private boolean portableOnly; // 변환 시 portable한 artifacts 생성 신경부분인듯 
    private boolean generateTypeOnly = false; //boolean variable to generate java types only
    private boolean keepGenerated = true; // 생성되는 파일을 지울 것인지 대한 결정 flag(기본 파일 보존) 
    private boolean doCompile = true;
    
    //Classpath added to the default classpath when compiling the generated sources
    private String compileClasspath = null;
    private ClassLoader classLoader = null;
    
    public Wsdl2JavaEmitter() {
        // Installs the extended factory so the Ex writers are used. The helper setting is turned
        // on here.
        setFactory(new Wsdl2JavaGeneratorFactory(this));
        setHelperWanted(true);
    }
    
    public boolean isPortableOnly() {
        return portableOnly;
    }

    public void setPortableOnly(boolean b) {
        portableOnly = b;
    }
    
    //returns flag on generating only java types from WSDL
    public boolean isGenerateTypeOnly() {
        return generateTypeOnly;
    }

    //sets flag for generating only java types from WSDL
    public void setGenerateTypeOnly(boolean generateTypeOnly) {
        this.generateTypeOnly = generateTypeOnly;
    }
    
    //returns flag keepGenerated
    public boolean isKeepGenerated() {
        return keepGenerated;
    }

    //sets flag keepGenerated
    public void setKeepGenerated(boolean keepGenerated) {
        this.keepGenerated = keepGenerated;
    }
    
    //returns flag doCompile
    public boolean isDoCompile() {
        return doCompile;
    }
    
    //sets flag doCompile
    public void setDoCompile(boolean doCompile) {
        this.doCompile = doCompile;
    }
    //compiles the generated source files if doCompile and deletes them if keepGenerated == false
    public void run(String wsdlURL) throws Exception {
        // Compiling must come before deleting, because the compiler reads the generated sources.
        // With no generated files, both steps are skipped.
        super.run(wsdlURL);
        GeneratedFileInfo genfi = getGeneratedFileInfo();
        List genFiles = genfi.getFileNames();
        
        if (doCompile && genFiles.size() > 0) {
            if (verbose) System.out.println("Compiling generated source files...");
            // Compiled classes are written into the emitter's output directory.
            compileGeneratedFiles(getOutputDir(), genFiles);
        }
        // Delete the generated files if !keepGenerated
        if (!keepGenerated && (genFiles.size() > 0)) {
            if (verbose) System.out.println("Deleting generated source files...");
            for (Iterator it = genFiles.iterator(); it.hasNext();) {
                String fileName = (String) it.next();
                File file = new File(fileName);
                // The result of delete() is ignored, so a file that cannot be removed stays in
                // place without an error.
                file.delete();
            }
        }
        if (verbose) System.out.println("done.");
    }
    //compiles the generated java classes
    private void compileGeneratedFiles(String dir, List files) throws IOException{
        com.renmeno.axis.components.compiler.Compiler compiler = CompilerFactory.getCompiler();
        
        //add compilation classpath to default classpath
        String classpath = compileClasspath + File.pathSeparator + CompilerUtils.getDefaultClasspath();
        compiler.setClasspath(classpath);
        compiler.setDestination(dir);
        // add generated files
        for (int i = 0; i < files.size(); i++) {
            String fileName = (String) files.get(i);
            compiler.addFile(fileName);
        }
        // compile
        boolean result = compiler.compile();
        // if error
        if (!result) {
            // put together compile failures
            StringBuffer message = new StringBuffer();
            message.append("Error in Compiling : \n");
            List errors = compiler.getErrors();
            for (int i = 0; i < errors.size(); i++) {
                CompilerError error = (CompilerError) errors.get(i);
                // Each error becomes one line, for example "File : A.java, Line :3, Column :5 :
                // message".
                if (i > 0) message.append("\n");
                
                // append the file
                message.append("File : ").append(error.getFile());
                message.append(", Line :").append(error.getStartLine());
                message.append(", Column :").append(error.getStartColumn());
                message.append(" : ").append(error.getMessage());
            }
            // print the compile failures
            System.err.println(message);
            throw new IOException(message.toString());
        }
    }
    
    public String getCompileClasspath() {
        return compileClasspath;
    }
    public void setCompileClasspath(String compileClasspath) {
        this.compileClasspath = compileClasspath;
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
}
