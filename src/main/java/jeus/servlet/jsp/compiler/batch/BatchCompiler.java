package jeus.servlet.jsp.compiler.batch;

import jeus.servlet.jsp2.JspC;

/**
 * The jspc command (started by JspcBootstrapper): compiles the pages of an exploded web module,
 * given as the last argument or with -ctxroot, taking the options of jeus.servlet.jsp2.JspC.
 */
public class BatchCompiler {

	public static void main(String[] args) throws CompileFailedException {
		JspC.main(args);
	}
}
