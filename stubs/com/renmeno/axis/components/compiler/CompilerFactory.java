/*
 * Stand-in for com.renmeno.axis.components.compiler.CompilerFactory, the maker's copy of
 * org.apache.axis.components.compiler.CompilerFactory: hands on to the compiler that the original
 * from Apache Axis 1.4 (org.apache.axis:axis:1.4) chooses.
 */
package com.renmeno.axis.components.compiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompilerFactory {

    private CompilerFactory() {
    }

    public static Compiler getCompiler() {
        final org.apache.axis.components.compiler.Compiler compiler =
            org.apache.axis.components.compiler.CompilerFactory.getCompiler();
        return new Compiler() {
            public void addFile(String file) {
                compiler.addFile(file);
            }

            public void setSource(String srcDir) {
                compiler.setSource(srcDir);
            }

            public void setDestination(String destDir) {
                compiler.setDestination(destDir);
            }

            public void setClasspath(String classpath) {
                compiler.setClasspath(classpath);
            }

            public void setEncoding(String encoding) {
                compiler.setEncoding(encoding);
            }

            public boolean compile() throws IOException {
                return compiler.compile();
            }

            public List<CompilerError> getErrors() throws IOException {
                List errors = compiler.getErrors();
                List<CompilerError> own = new ArrayList<CompilerError>();
                for (int i = 0; i < errors.size(); i++) {
                    org.apache.axis.components.compiler.CompilerError e =
                        (org.apache.axis.components.compiler.CompilerError) errors.get(i);
                    own.add(new CompilerError(e.getFile(), e.isError(), e.getStartLine(), e.getStartColumn(),
                        e.getEndLine(), e.getEndColumn(), e.getMessage()));
                }
                return own;
            }
        };
    }
}
