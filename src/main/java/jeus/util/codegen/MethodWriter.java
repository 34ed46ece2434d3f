package jeus.util.codegen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The body of one method of a generated class, written line by line. The parameters are named as
 * CodeUtil.nameParameters names them.
 */
public class MethodWriter {
	private final StringBuilder body = new StringBuilder();
	private final String signature;
	private int depth = 2;

	MethodWriter(int modifiers, Method method) {
		StringBuilder sb = new StringBuilder();
		sb.append(Modifier.toString(modifiers & ~Modifier.ABSTRACT));
		sb.append(' ').append(CodeUtil.getClassName(method.getReturnType())).append(' ').append(method.getName()).append('(');
		Class[] types = method.getParameterTypes();
		String[] names = CodeUtil.nameParameters(types);
		for (int i = 0; i < types.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(CodeUtil.getClassName(types[i])).append(' ').append(names[i]);
		}
		sb.append(')');
		Class[] exceptions = method.getExceptionTypes();
		for (int i = 0; i < exceptions.length; i++)
			sb.append(i == 0 ? " throws " : ", ").append(CodeUtil.getClassName(exceptions[i]));
		signature = sb.toString();
	}

	/**
	 * Writes one line.
	 */
	public void wln(String line) {
		indent();
		body.append(line).append('\n');
	}

	public void wtry() {
		wln("try {");
		depth++;
	}

	/**
	 * Closes the try block and opens a catch of the given declaration, e.g. "Exception ex".
	 */
	public void wcatch(String declaration) {
		depth--;
		wln("} catch (" + declaration + ") {");
		depth++;
	}

	public void wtryend() {
		depth--;
		wln("}");
	}

	private void indent() {
		for (int i = 0; i < depth; i++)
			body.append('\t');
	}

	String getCode() {
		return "\t" + signature + " {\n" + body + "\t}\n";
	}
}
