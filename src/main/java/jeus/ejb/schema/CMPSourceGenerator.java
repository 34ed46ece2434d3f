/*
 * For a CMP 2.x bean, and only when the deploy is not a fast deploy, writes the source of the
 * concrete bean class after the client classes. The class extends the bean class and, for each
 * persistent field of the schema in order, adds a private field with a getter and setter. The
 * source lines are then handed to writeSource with the server's EJB compiler.
 */
package jeus.ejb.schema;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.compiler.EJBSourceGenerator;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.util.MethodConvertor;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.BeanPair;

/**
 * The source generator of a container-managed entity bean: besides the client classes, for a CMP
 * 2.x bean it writes the concrete bean class, which keeps each persistent field of the abstract
 * accessors in a field of its own.
 */
public class CMPSourceGenerator extends EJBSourceGenerator {
	private final BeanSchema schema;

	CMPSourceGenerator(FileArchive jarArchive, FileArchive tempArchive, String moduleName,
			ArchiveArrayClassLoader loader, BeanSchema schema) {
		super(jarArchive, tempArchive, moduleName, loader);
		this.schema = schema;
	}

	public void generateCode(String moduleDomain, BeanPair beanPair, boolean fastDeploy, Map transactionInfo)
			throws Exception {
		super.generateCode(moduleDomain, beanPair, fastDeploy, transactionInfo);
		// A CMP 1.x bean is instantiated as it is, so it needs no concrete class.
		if (fastDeploy || schema.getCMPVersion() != 2)
			return;
		String className = schema.getConcreteBeanClassName();
		// Splits "x.y.Z" into package "x.y" and class "Z"; with no dot, dot is -1 and no package
		// line is written.
		int dot = className.lastIndexOf('.');
		Class beanClass = loader.loadClass(schema.getBeanClassName());
		List<String> lines = new ArrayList<String>();
		lines.add("// This is generated source. DO NOT MODIFY THIS.");
		if (dot > 0)
			lines.add("package " + className.substring(0, dot) + ";");
		lines.add("");
		lines.add("public final class " + className.substring(dot + 1) + " extends "
				+ MethodConvertor.getTypeName(beanClass) + " {");
		for (String field : schema.getFieldNames()) {
			// Field "price" gives getPrice and setPrice. getMethod throws if the bean class has no
			// public getter with no parameters, and the generation then fails.
			String cap = Character.toUpperCase(field.charAt(0)) + field.substring(1);
			Method getter = beanClass.getMethod("get" + cap);
			// getTypeName gives source form, such as "byte[]".
			String type = MethodConvertor.getTypeName(getter.getReturnType());
			lines.add("    private " + type + " " + field + ";");
			lines.add("");
			lines.add("    public " + type + " get" + cap + "() {");
			lines.add("        return " + field + ";");
			lines.add("    }");
			lines.add("");
			lines.add("    public void set" + cap + "(" + type + " value) {");
			lines.add("        " + field + " = value;");
			lines.add("    }");
			lines.add("");
		}
		lines.add("}");
		writeSource(EJBServer.getServer().getEJBCompiler(), className, lines);
	}
}
