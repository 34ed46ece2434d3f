package jeus.webservices.tools.v4.wsdl.tojava;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.TypeEntry;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.JavaBeanWriter;
import com.renmeno.axis.wsdl.toJava.JavaTypeWriter;
import com.renmeno.axis.wsdl.toJava.JavaWriter;

import java.util.Vector;

/**
 * JavaTypeWriterEx is responsible for Java type generation auxiliary tasks. 
 */
public class JavaTypeWriterEx extends JavaTypeWriter {
	Wsdl2JavaEmitter w2jEmitter = null; 
	
	/**
     * <code>JavaTypeWriterEx</code> constructor with three
     * arguments. Main functionality still depends on
     * the JavaTypeWriter class. With these arguments,
     * the JavaTypeWriterEx is able to provide
     * auxiliary bean generation functionality.
     *
     * @param emitter
     * @param type type to be generated
     * @param symbolTable Symbol table
     */
	public JavaTypeWriterEx (Emitter emitter, TypeEntry type, SymbolTable symbolTable) {
		super(emitter, type, symbolTable);
		w2jEmitter = (Wsdl2JavaEmitter)emitter;
	}
	
	/**
	 * The superclass decides which writer fits the type. Only a JavaBeanWriter result is replaced
	 * with a JavaBeanWriterEx built from the same elements, attributes and base, plus a helper
	 * writer. Any other writer is returned unchanged.
	 */
	protected JavaWriter getBeanWriter(Emitter emitter, TypeEntry type, TypeEntry base) {
		Vector elements = type.getContainedElements();
        Vector attributes = type.getContainedAttributes();
        JavaWriter writer = super.getBeanWriter(emitter, type, base);
        if (writer instanceof JavaBeanWriter) {
        	JavaWriter helperWriter = 
        		getBeanHelperWriter(emitter, type, elements, base, attributes);
        	return new JavaBeanWriterEx(emitter, type, elements,
                                      base, attributes, helperWriter);
        } else {
        	return writer;
        }
	}
}
