/*
 * Map-based facade over the ExecutionContext thread stack; pop hands back the popped context's
 * backing map.
 */
package jeus.util;

import java.util.Map;

public class ExecutionContextStack {

	public static void push(Map context) {
		ExecutionContext.push(context);
	}

	public static Map pop() {
		ExecutionContext ec = ExecutionContext.pop();
		return ec.context;
	}

}
