package jeus.ejb.compiler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.bean.objectbase.EJBEntityObjectImpl;
import jeus.ejb.bean.objectbase.EJBHomeImpl;
import jeus.ejb.bean.objectbase.EJBLocalHomeImpl;
import jeus.ejb.bean.objectbase.EJBLocalObjectImpl;
import jeus.ejb.bean.objectbase.EJBStatefulSessionObjectImpl;
import jeus.ejb.bean.objectbase.EJBStatelessSessionObjectImpl;
import jeus.ejb.bean.objectbase.IIOPObjectImpl;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.ejb.util.CodeWriter;
import jeus.ejb.util.EJBCompiler;
import jeus.ejb.util.MethodConvertor;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.StringUtil;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.EntityBeanPair;
import jeus.xml.binding.ejbHelper.SessionBeanPair;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.SessionBeanType;

/**
 * Writes, at deploy time, the Java sources of the classes through which clients reach a session or
 * entity bean: the remote home, the EJB object, the local home and the local object, and the IIOP
 * export class of a bean exported over IIOP. Every generated method hands its call, named by the
 * method's declaration, to its base class, which runs it through the bean's container. The sources
 * go to the engine's compiler, which compiles the module's classes in one pass into the client view
 * folder.
 */
public class EJBSourceGenerator {
	public static final String HOME = "HomeImpl";
	public static final String OBJECT = "ObjectImpl";
	public static final String LOCAL_HOME = "LocalHomeImpl";
	public static final String LOCAL_OBJECT = "LocalObjectImpl";
	public static final String IIOP = "ObjectImpl_IIOP";

	protected final FileArchive jarArchive;
	protected final FileArchive tempArchive;
	protected final String moduleName;
	protected final ArchiveArrayClassLoader loader;

	public EJBSourceGenerator(FileArchive jarArchive, FileArchive tempArchive, String moduleName,
			ArchiveArrayClassLoader loader) {
		this.jarArchive = jarArchive;
		this.tempArchive = tempArchive;
		this.moduleName = moduleName;
		this.loader = loader;
	}

	/**
	 * The name of a class generated for the bean: in the package of the bean class, named after the
	 * bean and its module, for example "shop.Order_orders_HomeImpl".
	 */
	public static String getImplClassName(BeanPair pair, String kind) {
		String beanClass = getEjbClassName(pair);
		int dot = beanClass.lastIndexOf('.');
		String pkg = dot > 0 ? beanClass.substring(0, dot + 1) : "";
		return pkg + StringUtil.replaceToValidClassName(MethodConvertor.removeSlash(pair.getBeanName()) + "_"
				+ pair.getModuleName()) + "_" + kind;
	}

	private static String getEjbClassName(BeanPair pair) {
		if (pair instanceof SessionBeanPair)
			return ((SessionBeanPair) pair).getStdDD().getEjbClass().getValue().trim();
		return ((EntityBeanPair) pair).getStdDD().getEjbClass().getValue().trim();
	}

	/**
	 * Writes the sources of the bean's classes. With fast deploy the classes of an earlier deploy
	 * are used and nothing is written.
	 */
	public void generateCode(String moduleDomain, BeanPair beanPair, boolean fastDeploy, Map transactionInfo)
			throws Exception {
		if (fastDeploy)
			return;
		EJBCompiler compiler = EJBServer.getServer().getEJBCompiler();

		String home, remote, localHome, local;
		Class objectBase;
		if (beanPair instanceof SessionBeanPair) {
			SessionBeanType s = ((SessionBeanPair) beanPair).getStdDD();
			home = name(s.getHome());
			remote = name(s.getRemote());
			localHome = name(s.getLocalHome());
			local = name(s.getLocal());
			boolean stateless = s.getSessionType() != null && "Stateless".equalsIgnoreCase(s.getSessionType().getValue());
			objectBase = stateless ? EJBStatelessSessionObjectImpl.class : EJBStatefulSessionObjectImpl.class;
		} else {
			EntityBeanType e = ((EntityBeanPair) beanPair).getStdDD();
			home = name(e.getHome());
			remote = name(e.getRemote());
			localHome = name(e.getLocalHome());
			local = name(e.getLocal());
			objectBase = EJBEntityObjectImpl.class;
		}

		String objectImpl = getImplClassName(beanPair, OBJECT);
		Class beanClass;
		try {
			beanClass = loader.loadClass(getEjbClassName(beanPair));
		} catch (ClassNotFoundException e) {
			// a missing bean class is the container's to report when the bean is put in service
			beanClass = null;
		}
		if (home != null) {
			Class homeClass = loader.loadClass(home);
			Class remoteClass = loader.loadClass(remote);
			checkBusinessMethods(beanPair, beanClass, remoteClass, EJBObject.class);
			writeClass(compiler, getImplClassName(beanPair, HOME), EJBHomeImpl.class, homeClass, EJBHome.class,
					"__invoke(\"%s\", %s)", false);
			writeClass(compiler, objectImpl, objectBase, remoteClass, EJBObject.class, "__invoke(\"%s\", %s, false)",
					false);
			if (beanPair.getExtDD() != null && beanPair.getExtDD().getExportIiop() != null)
				writeIIOPClass(compiler, getImplClassName(beanPair, IIOP), objectImpl, remote);
		}
		if (localHome != null) {
			checkBusinessMethods(beanPair, beanClass, loader.loadClass(local), EJBLocalObject.class);
			writeClass(compiler, getImplClassName(beanPair, LOCAL_HOME), EJBLocalHomeImpl.class,
					loader.loadClass(localHome), EJBLocalHome.class, "__invoke(\"%s\", %s)", true);
			writeClass(compiler, getImplClassName(beanPair, LOCAL_OBJECT), EJBLocalObjectImpl.class,
					loader.loadClass(local), EJBLocalObject.class, "__invoke(\"%s\", %s)", true);
			if (home == null)
				writeClass(compiler, objectImpl, objectBase, null, null, null, false);
		}
	}

	/**
	 * The bean class has each business method of the component interface (the methods its base
	 * interface does not declare), which the generated class hands the calls to.
	 */
	private static void checkBusinessMethods(BeanPair beanPair, Class beanClass, Class intf, Class baseIntf)
			throws EJBServerException {
		if (beanClass == null)
			return;
		for (Method m : intf.getMethods()) {
			if (m.getDeclaringClass() == baseIntf || m.getDeclaringClass() == Object.class
					|| Modifier.isStatic(m.getModifiers()))
				continue;
			try {
				beanClass.getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
				throw new EJBServerException("The bean class " + beanClass.getName() + " of the bean "
						+ beanPair.getBeanName() + " has no method " + MethodConvertor.getMethodDeclaration(m)
						+ " of its interface " + intf.getName());
			}
		}
	}

	private static String name(jeus.xml.binding.j2ee.String s) {
		return (s == null || s.getValue() == null) ? null : s.getValue().trim();
	}

	/**
	 * Writes a class that extends the base class and implements the interface: a public
	 * constructor and, for each method of the interface that its base interface does not declare,
	 * a method that calls the base class with the method's declaration and arguments.
	 */
	protected void writeClass(EJBCompiler compiler, String className, Class base, Class intf, Class baseIntf,
			String call, boolean local) throws IOException {
		int dot = className.lastIndexOf('.');
		List<String> lines = new ArrayList<String>();
		lines.add("// This is generated source. DO NOT MODIFY THIS.");
		if (dot > 0)
			lines.add("package " + className.substring(0, dot) + ";");
		lines.add("");
		lines.add("public final class " + className.substring(dot + 1) + " extends " + base.getName()
				+ (intf == null ? "" : " implements " + MethodConvertor.getTypeName(intf)) + " {");
		lines.add("    public " + className.substring(dot + 1) + "() throws java.rmi.RemoteException {");
		lines.add("    }");
		if (intf != null) {
			for (Method m : intf.getMethods()) {
				if (m.getDeclaringClass() == baseIntf || m.getDeclaringClass() == Object.class
						|| Modifier.isStatic(m.getModifiers()))
					continue;
				lines.add("");
				writeMethod(lines, m, call, local);
			}
		}
		lines.add("}");
		writeSource(compiler, className, lines);
	}

	private static void writeMethod(List<String> lines, Method m, String call, boolean local) {
		Class[] params = m.getParameterTypes();
		StringBuilder sig = new StringBuilder("    public ").append(MethodConvertor.getTypeName(m.getReturnType()))
				.append(' ').append(m.getName()).append('(');
		StringBuilder args = new StringBuilder("new Object[] {");
		for (int i = 0; i < params.length; i++) {
			if (i > 0) {
				sig.append(", ");
				args.append(", ");
			}
			sig.append(MethodConvertor.getTypeName(params[i])).append(" p").append(i);
			args.append('p').append(i);
		}
		sig.append(')');
		args.append('}');
		Class[] exceptions = sortExceptions(m.getExceptionTypes());
		if (exceptions.length > 0) {
			sig.append(" throws ");
			for (int i = 0; i < exceptions.length; i++)
				sig.append(i > 0 ? ", " : "").append(exceptions[i].getName());
		}
		lines.add(sig.append(" {").toString());
		lines.add("        try {");
		String invocation = String.format(call, MethodConvertor.getMethodDeclaration(m), args);
		Class ret = m.getReturnType();
		if (ret == void.class)
			lines.add("            " + invocation + ";");
		else if (ret.isPrimitive())
			lines.add("            return ((" + wrapper(ret) + ") " + invocation + ")." + ret.getName() + "Value();");
		else
			lines.add("            return (" + MethodConvertor.getTypeName(ret) + ") " + invocation + ";");
		lines.add("        } catch (RuntimeException e) {");
		lines.add("            throw e;");
		lines.add("        } catch (Error e) {");
		lines.add("            throw e;");
		boolean throwable = false;
		for (Class ex : exceptions) {
			if (RuntimeException.class.isAssignableFrom(ex) || Error.class.isAssignableFrom(ex))
				continue;
			throwable |= ex == Throwable.class;
			lines.add("        } catch (" + ex.getName() + " e) {");
			lines.add("            throw e;");
		}
		if (!throwable) {
			lines.add("        } catch (Throwable e) {");
			lines.add(local ? "            throw new javax.ejb.EJBException(e instanceof Exception ? (Exception) e : new Exception(e));"
					: "            throw new java.rmi.RemoteException(\"unexpected exception\", e);");
		}
		lines.add("        }");
		lines.add("    }");
	}

	/**
	 * The declared exceptions without repeats, each before its superclasses, so that the generated
	 * catch clauses are all reachable.
	 */
	private static Class[] sortExceptions(Class[] declared) {
		List<Class> list = new ArrayList<Class>();
		for (Class c : declared)
			if (!list.contains(c))
				list.add(c);
		Class[] sorted = list.toArray(new Class[list.size()]);
		Arrays.sort(sorted, new Comparator<Class>() {
			public int compare(Class a, Class b) {
				return depth(b) - depth(a);
			}
		});
		return sorted;
	}

	private static int depth(Class c) {
		int d = 0;
		for (Class s = c; s != null; s = s.getSuperclass())
			d++;
		return d;
	}

	private static String wrapper(Class primitive) {
		if (primitive == int.class)
			return "Integer";
		if (primitive == char.class)
			return "Character";
		String n = primitive.getName();
		return Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	/**
	 * The class that exports the bean's EJB objects over IIOP.
	 */
	private void writeIIOPClass(EJBCompiler compiler, String className, String objectImpl, String remote)
			throws IOException {
		int dot = className.lastIndexOf('.');
		List<String> lines = new ArrayList<String>();
		lines.add("// This is generated source. DO NOT MODIFY THIS.");
		if (dot > 0)
			lines.add("package " + className.substring(0, dot) + ";");
		lines.add("");
		lines.add("public final class " + className.substring(dot + 1) + " extends " + IIOPObjectImpl.class.getName()
				+ " {");
		lines.add("    public " + className.substring(dot + 1) + "(" + objectImpl + " obj) {");
		lines.add("        super(obj, (jeus.ejb.container.InterfaceContainer) obj.getContainer(), " + remote + ".class);");
		lines.add("    }");
		lines.add("}");
		writeSource(compiler, className, lines);
	}

	protected static void writeSource(EJBCompiler compiler, String className, List<String> lines) throws IOException {
		File file = compiler.addSource(className);
		OutputStream out = new FileOutputStream(file);
		try {
			CodeWriter writer = new CodeWriter(out);
			for (String line : lines)
				writer.write(line);
			if (writer.checkError())
				throw new IOException("writing " + file + " failed");
		} finally {
			out.close();
		}
	}
}
