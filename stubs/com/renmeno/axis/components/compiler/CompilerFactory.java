/*
 * Stand-in for com.renmeno.axis.components.compiler.CompilerFactory, the maker's copy of
 * org.apache.axis.components.compiler.CompilerFactory. The original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4) runs the javac of a JDK 1.x tools.jar, which later JDKs do not have;
 * this one compiles the Java sources among the files with the platform's compiler (javax.tools).
 */
package com.renmeno.axis.components.compiler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class CompilerFactory {

    private CompilerFactory() {
    }

    public static Compiler getCompiler() {
        return new Compiler() {
            private final List<String> files = new ArrayList<String>();
            private String srcDir;
            private String destDir;
            private String classpath;
            private String encoding;
            private final List<CompilerError> errors = new ArrayList<CompilerError>();

            /** Only Java sources are compiled; other generated files (deployment descriptors) are passed over. */
            public void addFile(String file) {
                if (file.endsWith(".java")) {
                    files.add(file);
                }
            }

            public void setSource(String srcDir) {
                this.srcDir = srcDir;
            }

            public void setDestination(String destDir) {
                this.destDir = destDir;
            }

            public void setClasspath(String classpath) {
                this.classpath = classpath;
            }

            public void setEncoding(String encoding) {
                this.encoding = encoding;
            }

            public boolean compile() throws IOException {
                JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
                if (javac == null) {
                    throw new RuntimeException("No compiler found: the platform has no Java compiler (run on a JDK)");
                }
                DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
                StandardJavaFileManager fm = javac.getStandardFileManager(diagnostics, Locale.getDefault(),
                        encoding == null ? null : Charset.forName(encoding));
                List<String> options = new ArrayList<String>();
                options.add("-nowarn");
                if (classpath != null) {
                    options.add("-classpath");
                    options.add(classpath);
                }
                if (srcDir != null) {
                    options.add("-sourcepath");
                    options.add(srcDir);
                }
                if (destDir != null) {
                    options.add("-d");
                    options.add(destDir);
                }
                boolean ok;
                try {
                    ok = javac.getTask(null, fm, diagnostics, options, null, fm.getJavaFileObjectsFromStrings(files)).call();
                } finally {
                    fm.close();
                }
                errors.clear();
                for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
                    if (d.getKind() != Diagnostic.Kind.ERROR) {
                        continue;
                    }
                    int line = (int) d.getLineNumber();
                    int column = (int) d.getColumnNumber();
                    errors.add(new CompilerError(d.getSource() == null ? null : d.getSource().getName(),
                            true, line, column, line, column, d.getMessage(null)));
                }
                return ok;
            }

            public List<CompilerError> getErrors() throws IOException {
                return errors;
            }
        };
    }
}
