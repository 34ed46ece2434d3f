package jeus.webservices.tools.v4.wsdl.tojava;

import com.renmeno.axis.wsdl.symbolTable.TypeEntry;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.JavaBeanWriter;
import com.renmeno.axis.wsdl.toJava.JavaWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * JavaBeanWriterEx is responsible for Java Bean generation auxiliary tasks. 
 */
public class JavaBeanWriterEx extends JavaBeanWriter {
	protected Wsdl2JavaEmitter emitter;

	/**
     * <code>JavaBeanWriterEx</code> constructor. Main functionality
     * still depends on the JavaBeanWriter class. With these arguments,
     * the JavaBeanWriterEx is able to provide
     * auxiliary bean generation functionality.
     *
     * @param emitter
     * @param type bean type
     * @param elements set of elements to be generated
     * @param extendType base type for the bean type (can be null)
     * @param attributes associated attributes
     * @param helper JavaWriter encapsulating the bean/class type
     */
	public JavaBeanWriterEx (Emitter emitter, TypeEntry type, Vector elements, 
							 TypeEntry extendType, Vector attributes, JavaWriter helper) 
	{
		super(emitter, type, elements, extendType, attributes, helper);
		this.emitter = (Wsdl2JavaEmitter) emitter;
	}

	/**
	 * The order of these calls fixes the member order in the generated class. That order is
	 * fields, constructors, toString, accessors, then equals and hashCode.
	 */
	protected void writeFileBody(PrintWriter pw) throws IOException {
		this.pw = pw;

		if (enableMemberFields) {
			writeMemberFields();
		}
		if (enableDefaultConstructor) {
			writeDefaultConstructor();
		}
		if (enableFullConstructor) {
			writeFullConstructor();
		}
		if (enableSimpleConstructors) {
			writeSimpleConstructors();
		}
		if (enableToString) {
			writeToStringMethod();
		}
		
		writeAccessMethods();
		
		if (enableEquals) {
			writeEqualsMethod();
		}
		if (enableHashCode) {
			writeHashCodeMethod();
		}
		
		// The helper is written after the bean body and is given this writer's names first. It is
		// skipped in portable-only mode or when there is no helper.
		if (!emitter.isPortableOnly() && helper != null) {
			helper.setNames(names);
			helper.generate();
		}
	}	
	
	/**
	 * Generate .java file here.  
	 */
	public void generate() throws IOException {
		// With no class loader set, the lookup is skipped and the bean is always generated.
		ClassLoader cl = emitter.getClassLoader();
		Class userProvidedClass = null;
		if (cl != null) {
			// Example: packageName "a.b" and className "Foo" give "a.b.Foo".
			String fullClassName = packageName + "." + className;
			try {
				userProvidedClass = cl.loadClass(fullClassName);
			} catch(ClassNotFoundException ignore) {}
		}
		// A class the loader can already provide is not regenerated. Only its helper is written,
		// and not in portable-only mode.
		if (userProvidedClass != null) {
			System.out.println("[INFORMATION] The class '"+ userProvidedClass +
					"' already exists. "+" Only helper class for that class is generated.");
			if (!emitter.isPortableOnly()) {
				helper.generate();
			}
		} else {
			super.generate();
		}
	}
}
