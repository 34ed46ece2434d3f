/*
 * Stand-in for com.renmeno.axis.components.compiler.CompilerError, the maker's copy of
 * org.apache.axis.components.compiler.CompilerError: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.components.compiler;

public class CompilerError extends org.apache.axis.components.compiler.CompilerError {

    public CompilerError(String file, boolean error, int startline, int startcolumn, int endline,
            int endcolumn, String message) {
        super(file, error, startline, startcolumn, endline, endcolumn, message);
    }
}
