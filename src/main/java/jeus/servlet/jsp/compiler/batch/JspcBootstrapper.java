/*
 * Entry point that hands BatchCompiler and its arguments to Bootstrapper under JEUS_CLIENT.
 */
package jeus.servlet.jsp.compiler.batch;

import jeus.server.Bootstrapper;

public class JspcBootstrapper extends Bootstrapper {

	public static void main(String[] args) {
		main("jeus.servlet.jsp.compiler.batch.BatchCompiler", "JEUS_CLIENT", args, 0);
	}
}
