package jeus.servlet.jsp.compiler.batch;

import jeus.servlet.jsp2.JspC;

/**
 * The JSP 2 variant of the jspc command (started by Jspc2Bootstrapper); the pages are compiled
 * the same way, with the options of jeus.servlet.jsp2.JspC.
 */
public class BatchCompiler2 {

	public static void main(String[] args) throws CompileFailedException {
		JspC.main(args);
	}
}
