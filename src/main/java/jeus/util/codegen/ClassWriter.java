package jeus.util.codegen;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The source of one generated class: its head comments, constructor and methods.
 */
public class ClassWriter {
	private final String packageName;
	private final int modifiers;
	private final String className;
	private final String baseClassName;
	private final String[] interfaces;
	private final List<String> headComments = new ArrayList<String>();
	private final List<MethodWriter> methods = new ArrayList<MethodWriter>();
	private boolean defaultConstructor;

	/**
	 * @param baseClassName the class extended, or null
	 * @param interfaces    the interfaces implemented, or null
	 */
	public ClassWriter(String packageName, int modifiers, String className, String baseClassName, String[] interfaces) {
		this.packageName = packageName;
		this.modifiers = modifiers;
		this.className = className;
		this.baseClassName = baseClassName;
		this.interfaces = interfaces;
	}

	/**
	 * Adds a comment line (with its "//") above the class.
	 */
	public void addHeadComment(String comment) {
		headComments.add(comment);
	}

	/**
	 * Adds a public constructor without arguments that calls super().
	 */
	public void addDefaultConstructor() {
		defaultConstructor = true;
	}

	/**
	 * Adds a method with the signature of the given one; its body is written through the
	 * returned writer.
	 */
	public MethodWriter addMethod(int modifiers, Method method) {
		MethodWriter mw = new MethodWriter(modifiers, method);
		methods.add(mw);
		return mw;
	}

	public void writeCode(OutputStream output) throws IOException {
		Writer w = new OutputStreamWriter(output, "UTF-8");
		for (String comment : headComments)
			w.write(comment + "\n");
		if (packageName != null && packageName.length() > 0)
			w.write("package " + packageName + ";\n\n");
		w.write(Modifier.toString(modifiers) + " class " + className);
		if (baseClassName != null)
			w.write(" extends " + baseClassName);
		if (interfaces != null && interfaces.length > 0) {
			w.write(" implements ");
			for (int i = 0; i < interfaces.length; i++)
				w.write((i > 0 ? ", " : "") + interfaces[i].replace('$', '.'));
		}
		w.write(" {\n");
		if (defaultConstructor)
			w.write("\tpublic " + className + "() {\n\t\tsuper();\n\t}\n");
		for (MethodWriter mw : methods)
			w.write("\n" + mw.getCode());
		w.write("}\n");
		w.flush();
	}
}
