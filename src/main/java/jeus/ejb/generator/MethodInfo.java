/*
 * Holds a snapshot of a reflected method's modifiers, name, return type, parameter types and
 * exception types, so the generators can describe, sort and combine methods. It renders two text
 * forms: a signature that includes the return type, and a declaration string built from the name
 * and parameters that is cached once computed. mergeWith combines the throws clauses of two
 * methods into the exceptions both allow, and returns a copy that carries only those. Ordering
 * compares names alone.
 */
package jeus.ejb.generator;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import jeus.util.codegen.CodeUtil;

public class MethodInfo implements Comparable<MethodInfo> {
	
	private Method originalMethod;
	/**
	 * Null until the first getMethodDeclaration call, which computes the string and keeps it.
	 */
	private String declaration;
	private int modifiers;
	private Class returnType;
	private String name;
	private Class[] parameterTypes;
	private Class[] exceptionTypes;
	
	/**
	 * Used only by clone, which fills the fields directly.
	 */
	private MethodInfo() {}
	
	public MethodInfo(Method method){
		this.originalMethod = method;
		this.modifiers = method.getModifiers();
		this.returnType = method.getReturnType();
		this.name = method.getName();
		this.parameterTypes = method.getParameterTypes();
		
		// The getters hand out these arrays directly, so changes a caller makes to them show up in
		// this object.
		this.exceptionTypes = method.getExceptionTypes();
	}
	
	public boolean isSameReturnType(Method m){
		return getReturnType().equals(m.getReturnType());
	}
	
	public Class[] getExceptionTypes() {
		return exceptionTypes;
	}

	public Method getOriginalMethod() {
		return originalMethod;
	}

	public int getModifiers() {
		return modifiers;
	}

	public Class getReturnType() {
		return returnType;
	}

	public String getName() {
		return name;
	}

	public Class[] getParameterTypes() {
		return parameterTypes;
	}

	/**
	 * Puts the return type first and separates parameters with ", ", unlike getMethodDeclaration,
	 * which omits the return type and uses a bare ",".
	 */
	public String getSignature(){
		Class[] parameters = getParameterTypes();
		
		String sig = CodeUtil.getClassName(getReturnType())  
			+ " " + getName() + "(";
		
		for(int i=0; i < parameters.length; i++){
			if(i > 0)
				sig = sig + ", ";
			sig = sig + CodeUtil.getClassName(parameters[i]);
		}
		
		sig = sig + ")";
		
		return sig;
	}
	
	/**
	 * For foo(int[][], String) this yields "foo(int[][],java.lang.String)".
	 */
	public String getMethodDeclaration(){
		if(declaration == null){
			String name = getName() + "(";
			Class[] args = getParameterTypes();
			for(int i=0; i < args.length; i++){
				if(i != 0)
					name = name + ",";
				
				name = name + getString(args[i]);
			}
			declaration = name + ")";
		}
		
		return declaration;
	}
	
	private static String getString(Class cl){
		String st = "";
		
		// Peels off one array level per pass: int[][] gives "[][]" and leaves int for the branch
		// below.
		while(cl.isArray()){
			st = st + "[]";
			cl = cl.getComponentType();
		}
		
		if(cl.isPrimitive()){
			if(cl == boolean.class)
				st = "boolean"+st;
			else if(cl == byte.class)
				st = "byte"+st;
			else if(cl == char.class)
				st = "char"+st;
			else if(cl == short.class)
				st = "short"+st;
			else if(cl == int.class)
				st = "int"+st;
			else if(cl == long.class)
				st = "long"+st;
			else if(cl == float.class)
				st = "float"+st;
			else if(cl == double.class)
				st = "double"+st;
		}else{
			// Class.getName is used, so a nested class appears with '$', as in Outer$Inner.
			st = cl.getName() + st;
		}
		
		return st;
	}
	
	/**
	 * Keeps, from each side, exceptions assignable to some exception on the other side. If this
	 * throws IOException and other throws FileNotFoundException, only FileNotFoundException
	 * survives. Other's survivors come first, and an empty throws clause on either side leaves
	 * none.
	 */
	public MethodInfo mergeWith(MethodInfo other){
		Vector<Class> legalExceptions = new Vector<Class>();
		
		collectCompatibleExceptions(other.getExceptionTypes(), getExceptionTypes(), legalExceptions);
		collectCompatibleExceptions(getExceptionTypes(), other.getExceptionTypes(), legalExceptions);
		
		MethodInfo merged = (MethodInfo) clone();
		merged.exceptionTypes = legalExceptions.toArray(new Class[legalExceptions.size()]);
		
		return merged;
	}
	
	private void collectCompatibleExceptions(Class[] from, Class[] with, List<Class> list){
		for(Class fromException : from){
			// Skips an exception that is already collected, so a type found on both sides appears
			// once.
			if(list.contains(fromException))
				continue;
			
			for(Class withException : with){
				// One compatible match is enough; break stops the same exception from being added
				// twice.
				if(withException.isAssignableFrom(fromException)){
					list.add(fromException);
					break;
				}
			}
		}
	}

	/**
	 * The copy shares the parameter and exception arrays; mergeWith only replaces the
	 * exceptionTypes reference, so the source stays unchanged.
	 */
	public Object clone(){
		MethodInfo m = new MethodInfo();
		m.modifiers = modifiers;
		m.name = name;
		m.returnType = returnType;
		m.parameterTypes = parameterTypes;
		m.exceptionTypes = exceptionTypes;
		return m;
	}
	
	public String toString(){
		// Uses Class.toString for the return type, so a String return prints as "class
		// java.lang.String foo()" and an int return as "int foo()".
		return returnType + " " + getMethodDeclaration();
	}
	
	/**
	 * Overloads share a name, so they compare as 0 and their relative order after sorting depends
	 * on the sort.
	 */
	public int compareTo(MethodInfo o){
		return getName().compareTo(o.getName());
	}
}
