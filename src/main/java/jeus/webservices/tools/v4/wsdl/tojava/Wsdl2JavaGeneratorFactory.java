package jeus.webservices.tools.v4.wsdl.tojava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.BindingEntry;
import com.renmeno.axis.wsdl.symbolTable.ServiceEntry;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.TypeEntry;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.JavaGeneratorFactory;

import javax.wsdl.Binding;
import javax.wsdl.Service;

/**
 * Wsdl2JavaGeneratorFactory supplies the extended writers
 *		so that the Wsdl2JavaEmitter is able to provide
 *		auxiliary bean generation functionality.  
 */
public class Wsdl2JavaGeneratorFactory extends JavaGeneratorFactory {
	Wsdl2JavaEmitter w2jEmitter = null;
	
	/**
	 * <code>Wsdl2JavaGeneratorFactory</code> empty constructor.
	 */
    public Wsdl2JavaGeneratorFactory () {
    }
    
	/**
     * <code>Wsdl2JavaGeneratorFactory</code> constructor with the
     * passed-in emitter.
     * 
     * @param emitter the Wsdl2JavaEmitter using this factory.
     */
	public Wsdl2JavaGeneratorFactory (Emitter emitter) {
		// The getGenerator methods read w2jEmitter, so they need this constructor. The no-arg one
		// leaves w2jEmitter null.
		super(emitter);
		w2jEmitter = (Wsdl2JavaEmitter)emitter;
	}
	
	static Class definitionClass;
	static Class definitionWriterClass;
	/**
	 * Add a new writer to generate definition related java code.
	 */
	protected void addDefinitionGenerators() {
		// Both classes are resolved on first use and cached in static fields. A missing class
		// surfaces as NoClassDefFoundError.
		addGenerator((definitionClass == null ?
							((definitionClass = classForName("javax.wsdl.Definition"))) :
							definitionClass),
					(definitionWriterClass == null ?
							((definitionWriterClass = classForName("com.renmeno.axis.wsdl.toJava.JavaDefinitionWriter"))) :
							definitionWriterClass));
	}
	
	/**
	 * Get a generator for service related java code.
	 */
	public Generator getGenerator(Service service, SymbolTable symbolTable) {
		// On the server side no service generator is returned, so no service interface or
		// implementation is written.
		if (!w2jEmitter.isServerSide()) {
			//WSDL2Java does not consider SKEL
			//service interface
			Generator writer = new JavaServiceWriterEx(emitter, service, symbolTable);
			ServiceEntry sEntry = symbolTable.getServiceEntry(service.getQName());
			// Each call adds to the shared serviceWriters collection and returns the whole
			// collection.
			serviceWriters.addStuff(writer, sEntry, symbolTable);
			return serviceWriters;
		}
		return null;
	}

	/**
	 * Get a generator for binding related java code.
	 */
	public Generator getGenerator(Binding binding, SymbolTable symbolTable) {
		// In type-only mode, bindings produce no generator.
		if (!w2jEmitter.isGenerateTypeOnly()) {
			Generator writer = new JavaBindingWriterEx(emitter, binding, symbolTable);
			BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());
			bindingWriters.addStuff(writer, bEntry, symbolTable);	
			return bindingWriters;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a generator for bean related java code.
	 */
	public Generator getGenerator(TypeEntry type, SymbolTable symbolTable) {
		// Types are always generated, whatever the server-side and type-only settings.
		Generator writer = new JavaTypeWriterEx(emitter, type, symbolTable);
		typeWriters.addStuff(writer, type, symbolTable);
		return typeWriters;
	}
	
	/**
     * Get a class reference given the name 
     */
	static Class classForName (String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked error, keeping the original
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }    
}
