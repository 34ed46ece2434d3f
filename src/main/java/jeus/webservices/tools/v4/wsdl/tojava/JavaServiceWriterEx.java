package jeus.webservices.tools.v4.wsdl.tojava;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.JavaServiceWriter;

import java.io.IOException;

import javax.wsdl.Service;

/**
 * JavaServiceWriterEx is responsible for Java service generation auxiliary tasks. 
 */
public class JavaServiceWriterEx extends JavaServiceWriter {
	protected Wsdl2JavaEmitter emitter;

	/**
     * <code>JavaServiceWriterEx</code> constructor with three
     * arguments. Main functionality still depends on
     * the JavaServiceWriter class. With these arguments,
     * the JavaServiceWriterEx is able to provide
     * auxiliary service generation functionality.
     *
     * @param emitter
     * @param service service to be generated
     * @param symbolTable Symbol table
     */
	public JavaServiceWriterEx (Emitter emitter, Service service, SymbolTable symbolTable) {
		super(emitter, service, symbolTable);
		this.emitter = (Wsdl2JavaEmitter) emitter;
	}

	/**
	 * Generate the main files here.  
	 */
	public void generate() throws IOException {
		if (serviceIfaceWriter != null) {
			serviceIfaceWriter.generate();
		}
		if (!emitter.isPortableOnly() && serviceImplWriter != null) {
			serviceImplWriter.generate();
		}
	}
}
