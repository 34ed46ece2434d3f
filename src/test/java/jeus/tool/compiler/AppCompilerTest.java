/*
 * Builds small EJB jars and a WAR in a temporary folder and runs the app compiler on them. It runs
 * either in a child JVM through AppCompilerBootstrapper or through its two Ant tasks. Afterwards
 * the test lists the same archive file, to check that generated classes were written back into it.
 * The jar helper assembles archives from text descriptors, classes on the test class path, and
 * class files compiled into tmp/classes; EJBTestEngine supplies the EJB descriptors. The refused
 * case checks the exit code, the error text and that the jar keeps only its original entries.
 */
package jeus.tool.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.ejb.testbeans.TickBean;
import jeus.util.ChildJvm;
import jeus.util.ant.AntJeusAppCompiler;
import jeus.util.ant.ejb.AntJeusEJBCompiler50;

import org.apache.tools.ant.Project;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Appcompiler from its main adds the generated EJB classes to an EJB jar and the compiled
 * JSP servlets to a WAR, and refuses a jar whose bean class lacks a method of its interface.
 * The two Ant tasks fork a JVM that runs it.
 */
public class AppCompilerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ChildJvm appcompiler(File archive) throws Exception {
        // jeus.home for the child is the absolute path of "home" under the working directory. The
        // returned ChildJvm holds the exit code and captured output.
        return ChildJvm.run(new String[] {"-Djeus.home=" + new File("home").getAbsolutePath()},
                AppCompilerBootstrapper.class.getName(), archive.getPath());
    }

    private File ejbJar(String name, Class bean) throws Exception {
        // A module with one stateless bean named "hello", its class given by bean, and the
        // Hello/HelloHome interfaces. That makes five entries: two descriptors and three classes.
        return jar(name, "META-INF/ejb-jar.xml", EJBTestEngine.ejbJar("hello", HelloHome.class, Hello.class, bean, "Stateless", ""),
                "META-INF/jeus-ejb-dd.xml", EJBTestEngine.jeusEjbDd("hello", "hello", ""), Hello.class, HelloHome.class, bean);
    }

    /** A jar of the given entries: pairs of name and text, classes, and class files under tmp/classes. */
    private File jar(String name, Object... entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            // A String entry is a name followed by its text, so the index moves past both; a File
            // or Class entry takes one slot.
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] instanceof File) {
                    File classFile = (File) entries[i];
                    // The entry name is the path relative to tmp/classes, so
                    // tmp/classes/extlib/Base.class becomes extlib/Base.class.
                    out.putNextEntry(new ZipEntry(new File(tmp.getRoot(), "classes").toPath().relativize(classFile.toPath()).toString()));
                    out.write(java.nio.file.Files.readAllBytes(classFile.toPath()));
                } else if (entries[i] instanceof Class) {
                    // The class's bytes are read by resource name from the test class loader, e.g.
                    // jeus.ejb.testbeans.Hello becomes jeus/ejb/testbeans/Hello.class.
                    String entry = ((Class) entries[i]).getName().replace('.', '/') + ".class";
                    out.putNextEntry(new ZipEntry(entry));
                    try (InputStream in = getClass().getClassLoader().getResourceAsStream(entry)) {
                        in.transferTo(out);
                    }
                } else {
                    out.putNextEntry(new ZipEntry((String) entries[i]));
                    out.write(((String) entries[++i]).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return file;
    }

    /**
     * Reads the entry names after the compiler has rewritten the archive in place.
     */
    private static List<String> entries(File file) throws Exception {
        try (JarFile jar = new JarFile(file)) {
            List<String> names = new ArrayList<String>();
            for (ZipEntry e : Collections.list(jar.entries()))
                names.add(e.getName());
            return names;
        }
    }

    @Test
    public void compilesAnEjbJarAndAWar() throws Exception {
        File ejb = ejbJar("hello.jar", HelloBean.class);
        ChildJvm r = appcompiler(ejb);
        // The child's output is the assertion message, so a failure shows what the compiler
        // printed.
        assertEquals(r.out + r.err, 0, r.exitCode);
        List<String> names = entries(ejb);
        // Generated classes are named bean name, then the jar's base name, in the bean's package.
        // hello.jar gives hello_hello; one.jar below gives hello_one.
        assertTrue(names.toString(), names.contains("jeus/ejb/testbeans/hello_hello_HomeImpl.class")
                && names.contains("jeus/ejb/testbeans/hello_hello_ObjectImpl.class"));

        // The JSP is compiled into WEB-INF/classes under org/apache/jsp, and a jeus-web-dd.xml is
        // added to the WAR.
        File war = jar("hello.war", "WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>",
                "index.jsp", "<%@ page contentType=\"text/plain\" %>hello <%= 1 + 2 %>");
        r = appcompiler(war);
        assertEquals(r.out + r.err, 0, r.exitCode);
        names = entries(war);
        assertTrue(names.toString(), names.contains("WEB-INF/classes/org/apache/jsp/index_jsp.class")
                && names.contains("WEB-INF/jeus-web-dd.xml"));
    }

    @Test
    public void antTasksRunTheCompiler() throws Exception {
        // The tasks get an initialized Ant project and run directly through execute, with no build
        // file.
        Project project = new Project();
        project.init();
        AntJeusAppCompiler appCompiler = new AntJeusAppCompiler();
        appCompiler.setProject(project);
        appCompiler.setJeusHome(new File("home"));
        File one = ejbJar("one.jar", HelloBean.class);
        appCompiler.setTarget(one);
        appCompiler.execute();
        AntJeusEJBCompiler50 ejbCompiler = new AntJeusEJBCompiler50();
        ejbCompiler.setProject(project);
        ejbCompiler.setJeusHome(new File("home"));
        File two = ejbJar("two.jar", HelloBean.class);
        ejbCompiler.setTarget(two);
        ejbCompiler.execute();
        // Each jar holds classes named after its own file, which shows that each task processed
        // its own target.
        assertTrue(entries(one).contains("jeus/ejb/testbeans/hello_one_ObjectImpl.class"));
        assertTrue(entries(two).contains("jeus/ejb/testbeans/hello_two_ObjectImpl.class"));
    }

    /**
     * The tasks' attributes reach the compiler as what they name: the descriptors outside the
     * module, the class path of its bean's base class, and (AntJeusEJBCompiler50) a folder as an EAR.
     */
    @Test
    public void antTaskAttributesReachTheCompiler() throws Exception {
        File src = tmp.newFolder("src"), classes = tmp.newFolder("classes");
        // Base is in a separate package and, after the delete below, exists only in lib.jar, so
        // the compiler can reach it only through the classpath attribute.
        java.nio.file.Files.writeString(new File(src, "Base.java").toPath(), "package extlib; public class Base {}");
        java.nio.file.Files.writeString(new File(src, "GreeterBean.java").toPath(), "package extbean; public class GreeterBean"
                + " extends extlib.Base implements javax.ejb.SessionBean { public void ejbCreate() {} public String hello(String n)"
                + " { return n; } public int count() { return 0; } public String caller() { return \"\"; } public void"
                + " setSessionContext(javax.ejb.SessionContext c) {} public void ejbRemove() {} public void ejbActivate() {}"
                + " public void ejbPassivate() {} }");
        // Compiles with the JDK's system compiler; a result of 0 means both sources compiled.
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
                new File(src, "Base.java").getPath(), new File(src, "GreeterBean.java").getPath()));
        File lib = jar("lib.jar", new File(classes, "extlib/Base.class"));
        new File(classes, "extlib/Base.class").delete();
        File ejbJarXml = new File(tmp.getRoot(), "ejb-jar.xml"), jeusEjbDd = new File(tmp.getRoot(), "jeus-ejb-dd.xml");
        // HelloBean's descriptor with its class name replaced by extbean.GreeterBean. It is
        // written outside any jar, so it reaches the compiler only through setEjbJar and
        // setJeusEjbDD.
        java.nio.file.Files.writeString(ejbJarXml.toPath(), EJBTestEngine.ejbJar("hello", HelloHome.class, Hello.class,
                HelloBean.class, "Stateless", "").replace(HelloBean.class.getName(), "extbean.GreeterBean"));
        java.nio.file.Files.writeString(jeusEjbDd.toPath(), EJBTestEngine.jeusEjbDd("hello", "hello", ""));

        Project project = new Project();
        project.init();
        AntJeusAppCompiler appCompiler = new AntJeusAppCompiler();
        appCompiler.setProject(project);
        appCompiler.setJeusHome(new File("home"));
        // one.jar holds only classes, with no META-INF descriptors.
        File one = jar("one.jar", Hello.class, HelloHome.class, new File(classes, "extbean/GreeterBean.class"));
        appCompiler.setTarget(one);
        appCompiler.setEjbJar(ejbJarXml);
        appCompiler.setJeusEjbDD(jeusEjbDd);
        appCompiler.setClasspath(lib.getPath());
        appCompiler.execute();
        // The generated class lands in the bean's own package, extbean.
        assertTrue(entries(one).toString(), entries(one).contains("extbean/hello_one_ObjectImpl.class"));

        AntJeusEJBCompiler50 ejbCompiler = new AntJeusEJBCompiler50();
        ejbCompiler.setProject(project);
        ejbCompiler.setJeusHome(new File("home"));
        File app = tmp.newFolder("app");
        // The jar is written inside the app folder; the task is pointed at the folder with ear set
        // and must find the jar there.
        File two = jar("app/two.jar", Hello.class, HelloHome.class, new File(classes, "extbean/GreeterBean.class"));
        ejbCompiler.setTarget(app);
        ejbCompiler.setEar(true);
        ejbCompiler.setEjbJar(ejbJarXml);
        ejbCompiler.setJeusEjbDD(jeusEjbDd);
        ejbCompiler.setClasspath(lib.getPath());
        ejbCompiler.execute();
        assertTrue(entries(two).toString(), entries(two).contains("extbean/hello_two_ObjectImpl.class"));
    }

    @Test
    public void refusesABeanThatLacksAMethod() throws Exception {
        // TickBean lacks a method that the Hello interface declares, which the expected message
        // names.
        File bad = ejbJar("bad.jar", TickBean.class);
        ChildJvm r = appcompiler(bad);
        assertEquals(1, r.exitCode);
        assertTrue(r.err, r.err.contains("The bean class " + TickBean.class.getName() + " of the bean hello has no method"));
        // Five is what ejbJar wrote, so nothing generated was added to the refused jar.
        assertEquals(5, entries(bad).size());
    }
}
