/*
 * Stand-in for com.renmeno.axis.components.compiler.Compiler, the maker's copy of
 * org.apache.axis.components.compiler.Compiler: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its errors are of the maker's CompilerError type.
 */
package com.renmeno.axis.components.compiler;

import java.io.IOException;
import java.util.List;

public interface Compiler extends org.apache.axis.components.compiler.Compiler {

    List<CompilerError> getErrors() throws IOException;
}
