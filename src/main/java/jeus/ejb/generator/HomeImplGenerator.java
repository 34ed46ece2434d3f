/*
 * Abstract base for generating the source of an EJB home implementation class from a home
 * interface. A subclass calls init to choose remote or local, name the home interface and name the
 * base class; init derives the package and the "Impl" class name and loads the interface, so init
 * must run before generate. generate rejects a home interface that does not extend EJBHome
 * (remote) or EJBLocalHome (local). It then passes each user-defined method to the subclass hook
 * writeUserDefinedMethod with a running index, lets writeOtherMethods add the rest, and writes the
 * file. writeCreateMethod is a shared helper that subclasses can use to emit a create method
 * delegating to _create.
 */
package jeus.ejb.generator;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.metadata.BeanInfo;
import jeus.util.codegen.ClassWriter;
import jeus.util.codegen.CodeUtil;
import jeus.util.codegen.MethodWriter;

public abstract class HomeImplGenerator extends EJBClassGenerator {
	
	/**
	 * Selects the required super-interface in generate: true means EJBHome, false means
	 * EJBLocalHome.
	 */
	protected boolean remote;
	protected String homeClassName;
	protected Class homeClass;
	
	protected HomeImplGenerator(FileArchive fileArchive, ClassLoader loader, BeanInfo beanInfo){
		super(fileArchive, loader, beanInfo);
	}

	/**
	 * The prefix for the generated name is the home interface's simple name, so the generated
	 * class lands in the same package as the home interface.
	 */
	protected void init(boolean remote, String homeClassName, String baseClassName) throws CodeGenerationException {
		this.remote = remote;
		this.homeClassName = homeClassName;
		this.baseClassName = baseClassName;
		
		try {
			packageName = CodeUtil.getPackageName(homeClassName);

			String beanName = beanInfo.getBeanName();
			String prefix = CodeUtil.getSimpleClassName(homeClassName);
			String postfix = "Impl";
			implClassName = constructClassName(packageName, beanName, prefix, postfix);
			fullImplClassName = CodeUtil.getFullClassName(packageName, implClassName);
	
			homeClass = loader.loadClass(homeClassName);
			
		} catch (ClassNotFoundException cnfe) {
			// The trace is printed and the error is rethrown wrapped, so the caller still gets a
			// CodeGenerationException.
			cnfe.printStackTrace();
			
			throw new CodeGenerationException(cnfe);
		}
	}

	public void generate() throws CodeGenerationException, IOException {

		String[] interfaces = getInterfaces();
		// '1' is a mark for ACC_PUBLIC.
		int modifiers = 1 | Modifier.FINAL;

		ClassWriter classWriter = new ClassWriter(packageName, modifiers, implClassName, baseClassName, interfaces);
		classWriter.addHeadComment("// This is generated source. DO NOT MODIFY THIS.");
		classWriter.addDefaultConstructor();

		Class baseIf = remote?EJBHome.class:EJBLocalHome.class; 
		
		// The check runs before any method is written or any file opened, so a mismatched
		// interface produces no output.
		if(!baseIf.isAssignableFrom(homeClass)){
			String errmsg = homeClass.getName() + " should extend " + baseIf.getName();
			throw new CodeGenerationException(errmsg);
		}
		
		//user-defined methods. 
		Method[] methods = getUserDefinedMethods(baseIf, homeClass);
		
		// The index must be unique per method because writeCreateMethod turns it into the name of
		// a generated field.
		int count=0;
		for(Method method : methods){
			writeUserDefinedMethod(classWriter, method, count);
			count++;
		}
		
		//other methods. 
		writeOtherMethods(classWriter);
		
		// write generated class file
		OutputStream output = null;
		try {
			output = makeFileOf(fullImplClassName);
			classWriter.writeCode(output);
			output.flush();
		} finally {
			if (output != null) {
				output.close();
			}
		}
	}

	/**
	 * The generated class implements only the home interface; a subclass can override this to add
	 * more.
	 */
	public String[] getInterfaces() { 
		return new String[]{homeClassName};
	}
	
	protected abstract void writeUserDefinedMethod(ClassWriter cw, Method method, int count) throws CodeGenerationException;
	protected abstract void writeOtherMethods(ClassWriter cw) throws CodeGenerationException;
	
	/**
	 * Accepts only Exception subclasses, so a method declaring throws Throwable or throws some
	 * Error fails generation.
	 */
	protected void validateUserDefinedMethod(Method m) throws CodeGenerationException {
		Class[] exceptions = m.getExceptionTypes();
		for(Class ex : exceptions){
			if(!Exception.class.isAssignableFrom(ex)){
				String error = m + " should only throw Exception or its subclass";
				throw new CodeGenerationException(error);
			}
		}
	}
	
	/**
	 * Emits a public method with the same signature that boxes its arguments into an Object[],
	 * calls super._create with the method's field and casts the result to the declared return
	 * type. Declared exceptions are rethrown unchanged, and anything else is wrapped in
	 * unexpectedException.
	 */
	protected void writeCreateMethod(ClassWriter cw, Method method, int count, Class unexpectedException) throws CodeGenerationException {
		Class[] paramTypes = method.getParameterTypes();
		Class returnType = method.getReturnType();
		String returnClassName = CodeUtil.getClassName(returnType);
		
		// For count 3 the field is "$method_3"; writeMethodField declares it on the generated
		// class from the method's MethodInfo.
		String methodID = "$method_" + count;
		
		writeMethodField(cw, methodID, fullImplClassName, new MethodInfo(method));

		MethodWriter mw = cw.addMethod(Modifier.PUBLIC, method);
		mw.wtry();

			String[] argsDeclaration = CodeUtil.nameParameters(paramTypes);
			String argsDeclarationForObject = "";
	
			// Builds a comma-separated argument list; when getWrapperClassName returns a name W
			// for parameter p, the entry is "new W(p)", otherwise p is used as is.
			for(int i=0;i<argsDeclaration.length;i++){
				String wrapperClassName = CodeUtil.getWrapperClassName(paramTypes[i]);
				// The list is empty only before the first entry, so the comma goes between entries
				// and never leads.
				if ( ! argsDeclarationForObject.equalsIgnoreCase("") )
					argsDeclarationForObject += ",";
				if ( wrapperClassName != null )  {
					argsDeclarationForObject += "new " + wrapperClassName + "(" + argsDeclaration[i] + ")";
				} else {
					argsDeclarationForObject += argsDeclaration[i];
				}
			}
			mw.wln("Object[] $params = new Object[]{"+argsDeclarationForObject+"};");
			mw.wln( "return (" + returnClassName + ") super._create(" 
					+ methodID + ", $params);" );
			
			Vector<Class> catchList = computeUniqueCatchList(method.getExceptionTypes());
			
			// The catch takes every Exception, runtime ones included; the instanceof lines then
			// run in catch-list order and the first match rethrows.
			mw.wcatch("java.lang.Exception" + " ex");

			mw.wln("// rethrow runtime exceptions and any checked exceptions");
			Enumeration enumeration = catchList.elements();
			while(enumeration.hasMoreElements()){
				Class ex = (Class)enumeration.nextElement();
				mw.wln("if(ex instanceof " + ex.getName() + ") " + "throw (" + ex.getName() + ")ex;");
			}

			// Reached only when ex matched none of the listed types, for example a checked
			// exception thrown by _create that the method does not declare.
			mw.wln("throw new " + unexpectedException.getName() + "(\"Unexpected exception\", ex);");
		mw.wtryend();
	}
}
