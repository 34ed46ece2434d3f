/*
 * Generates Java source for a public final class that extends BusinessObjectHandler and implements
 * the interfaces from getToBeImplementedInterfaces, which here is only java.rmi.Remote. The
 * constructor fixes the package from the bean class, builds the class name from the bean name, the
 * bean's simple class name and "BizImpl", and loads each interface through the deployment class
 * loader. generate then hands every method from collectMethods to SessionImplHelper with a running
 * index and writes the source through makeFileOf. generate relies on the names and classes that
 * the constructor set.
 */
package jeus.ejb.generator;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.MethodInterfaceType;
import jeus.ejb.baseimpl.BusinessObjectHandler;
import jeus.ejb.metadata.SessionBeanInfo;
import jeus.util.codegen.ClassWriter;
import jeus.util.codegen.CodeUtil;

public class BusinessObjectImplGenerator extends EJBClassGenerator {
	protected SessionBeanInfo beanInfo;
	protected SessionImplHelper sessionImplHelper;
	/**
	 * Interface names in the order the generated class declares them; interfaceClasses holds the
	 * loaded class for the name at the same index.
	 */
	protected String[] interfaces;
	protected Class[] interfaceClasses; 

	public BusinessObjectImplGenerator(FileArchive fileArchive, ClassLoader loader, SessionBeanInfo beanInfo) throws CodeGenerationException {
		
		super(fileArchive, loader, beanInfo);
		this.beanInfo = beanInfo;
		
		sessionImplHelper = new SessionImplHelper(fileArchive, loader, beanInfo);
		
		try{
			packageName = CodeUtil.getPackageName(beanClassName);
			
			baseClassName = BusinessObjectHandler.class.getName();
			
			String beanName = beanInfo.getBeanName();
			String prefix = CodeUtil.getSimpleClassName(beanClassName);
			String postfix = "BizImpl";
			implClassName = constructClassName(packageName, beanName, prefix, postfix);
			fullImplClassName = CodeUtil.getFullClassName(packageName, implClassName);
			
			// Protected so a subclass can supply a different interface list; the loop below loads
			// whatever names it returns.
			interfaces = getToBeImplementedInterfaces();
			
			
			interfaceClasses = new Class[interfaces.length];
			for(int i=0; i<interfaces.length; i++){
				// Any name the deployment loader cannot resolve stops construction with a
				// CodeGenerationException wrapping the ClassNotFoundException.
				interfaceClasses[i] = loader.loadClass(interfaces[i]);
			}
		}catch(ClassNotFoundException cne){
			throw new CodeGenerationException(cne);
		}
	}

	public void generate() throws CodeGenerationException, IOException {
		// '1' is a mark for ACC_PUBLIC.
		int modifiers = 1 | Modifier.FINAL;
		
		ClassWriter classWriter = new ClassWriter(packageName, modifiers, 
				implClassName, baseClassName, interfaces);
		
		classWriter.addHeadComment("// This is generated source. DO NOT MODIFY THIS.");
		classWriter.addDefaultConstructor();

		// collect & generate all methods.
		MethodInfo[] methods = collectMethods(interfaceClasses);
		// The index gives each generated business method a distinct number within this class, in
		// the order collectMethods returned them.
		int count=0;
		for(MethodInfo method : methods){
			// Every method is written as a Remote interface method, and EJBException is the
			// wrapper for exceptions the method does not declare.
			MethodInterfaceType mIntfType = MethodInterfaceType.Remote;
			
			sessionImplHelper.writeBusinessMethod(
					classWriter, method, count, mIntfType, EJBException.class);
			count++;
		}
		
		// write generated class file
		OutputStream output = null;
		try {
			output = makeFileOf(fullImplClassName);
			classWriter.writeCode(output);
			output.flush();
		} finally {
			// output is null only when makeFileOf failed, so the stream is closed whenever it was
			// opened, even if writeCode or flush throws.
			if (output != null)
				output.close();
		}
	}
	
	protected String[] getToBeImplementedInterfaces(){
		List<String> interfaces = new Vector<String>();
		
		interfaces.add("java.rmi.Remote");

		return interfaces.toArray(new String[0]);
	}
}
