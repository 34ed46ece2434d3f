/*
 * Entry point that hands BatchCompiler2 and its arguments to Bootstrapper under JEUS_CLIENT.
 */
package jeus.servlet.jsp.compiler.batch;

import jeus.server.Bootstrapper;

public class Jspc2Bootstrapper extends Bootstrapper {

	public static void main(String[] args) {
		main("jeus.servlet.jsp.compiler.batch.BatchCompiler2", "JEUS_CLIENT", args, 0);
	}

}
