/*
 * Runs the application compiler in a forked JVM and maps this task's attributes onto that
 * program's command-line options. The setters only store fields, and `doExecute` reads them all in
 * one pass. It first resolves the JEUS home directory, then passes it as a system property and
 * adds the options in a fixed order: flags, the target path, and an optional `-clp` class path. It
 * sets the forked JVM's class path through `JeusTaskBase.compilerClassPath`, and any non-zero exit
 * code fails the build.
 */
package jeus.util.ant;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that compiles an application by running jeus.tool.compiler.AppCompilerBootstrapper in a
 * separate JVM with bootstrap.jar and the task's own class path on its classpath.
 */
public class AntJeusAppCompiler extends JeusTaskBase {
	private String taskClassName = "jeus.tool.compiler.AppCompilerBootstrapper";

	private boolean keepGenerated;
	private boolean jspmap;
	private String clienViewJar;
	private File ejbJar;
	private File jeusEjbDD;
	private File targetFile;
	private String classpath;
	private String classpathRef;
	private Reference reference;
	private File jeusHome;

	@Override
    public void doExecute() {
		// An explicit `jeusHome` attribute wins; the `jeus.home` system property is read only as a
		// fallback, and if neither exists the build fails.
		if (jeusHome == null) {
			String jeusHomePath = System.getProperty("jeus.home");
			if (jeusHomePath == null)
				throw new BuildException("Jeushome : "+jeusHomePath+" is not valid directory.");
			jeusHome = new File(jeusHomePath);
		}

		// This check covers both sources, so a property that names a missing path or a plain file
		// also fails the build.
		if (!jeusHome.isDirectory()) {
			throw new BuildException("Jeushome : "+jeusHome.getPath()+" is not valid directory.");
		}
		
		String jvmArgs = "-Djeus.home=" + jeusHome.getAbsolutePath();
		
		// The `java` task comes from the project, so it takes part in the build's logging and
		// references the same way a task declared in the build file would.
		Java task = (Java)getProject().createTask("java");
		task.setTaskName(getTaskName());

		// Forking is what makes the JVM argument below take effect; `Java` applies jvmargs only to
		// a forked process.
		task.setFork(true);
		task.setClassname(taskClassName);
		// setValue passes its text as a single JVM argument.
		task.createJvmarg().setValue(jvmArgs);

		if (keepGenerated) {
			task.createArg().setValue("-keep");
		}

		if (jspmap) {
			task.createArg().setValue("-jspmap");
		}

		if (clienViewJar != null) {
			task.createArg().setValue("-client");
			task.createArg().setValue(clienViewJar);
		}

		if (ejbJar != null) {
			task.createArg().setValue("-ejbjar");
			task.createArg().setValue(ejbJar.getAbsolutePath());
		}

		if (jeusEjbDD != null) {
			task.createArg().setValue("-jeusejbdd");
			task.createArg().setValue(jeusEjbDD.getAbsolutePath());
		}

		// The target is a positional argument that follows every flag option.
		task.createArg().setValue(targetFile.getAbsolutePath());
		
		
		String classpathToSet = null;
		if(classpath != null)
			classpathToSet = classpath;
		
		// Both sources can be combined. For example, `classpath` "a.jar" and a reference whose
		// text is "b.jar:c.jar" give "a.jar:b.jar:c.jar" on Unix. The referenced object is turned
		// into text by string concatenation.
		if(classpathRef != null) {
			classpathToSet = ((classpathToSet!=null) ? classpathToSet+File.pathSeparator:"") + reference.getProject().getReferences().get(classpathRef);
		}
		
		if(classpathToSet != null) {
			task.createArg().setValue("-clp");
			task.createArg().setValue(classpathToSet);
		}
		
		task.setClasspath(JeusTaskBase.compilerClassPath(getProject(), jeusHome, this));

		// `executeJava` returns the forked process's exit code, and only 0 counts as success.
		if (task.executeJava() != 0) {
			throw new BuildException("Error Occured");
		}
	}
	
	public void setJeusHome(File jeusHome) { this.jeusHome = jeusHome; }

	public void setKeep(boolean keepGenerated) {
		this.keepGenerated = keepGenerated;
	}

	public void setJspmap(boolean jspmap) {
		this.jspmap = jspmap;
	}

	public void setClient(String clientViewJar) {
		this.clienViewJar = clientViewJar;
	}

	public void setEjbJar(File ejbJar) {
		this.ejbJar = ejbJar;
	}

	public void setJeusEjbDD(File jeusEjbDD) {
		this.jeusEjbDD = jeusEjbDD;
	}

	public void setTarget(File target) {
		this.targetFile = target;
	}
	
	public void setClasspath(String classpath) {
        this.classpath = classpath;
	}

	public void setClasspathRef(String ref) {
        this.classpathRef = ref;
        // The `Reference` is built from the project that is current when the attribute is set, and
        // `doExecute` later uses its project's reference table to resolve the id.
        reference = new Reference(getProject(), ref);
	}
}
