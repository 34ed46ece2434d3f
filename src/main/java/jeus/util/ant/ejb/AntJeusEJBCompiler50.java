package jeus.util.ant.ejb;

import java.io.File;

import jeus.util.ant.JeusTaskBase;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that runs the JEUS application compiler bootstrapper in a forked JVM whose class path is
 * lib/system/bootstrap.jar under jeus home and the task's own class path.
 */
public class AntJeusEJBCompiler50 extends Task {
	private String taskClassName = "jeus.tool.compiler.AppCompilerBootstrapper";
	private File jeusHome;

	private boolean keepGenerated;

	private boolean ear;

	private File ejbJar;

	private File jeusEjbDD;

	private File targetFile;

	private String classpath;
	private String classpathRef;
	private Reference reference;

	public void execute() {
		// An explicit jeusHome attribute wins; otherwise the jeus.home system property of the Ant
		// JVM is used, and the build fails if neither is set.
		if (jeusHome == null) {
			String jeusHome = System.getProperty("jeus.home");
			if (jeusHome == null)
				throw new BuildException("Jeushome : " + jeusHome + " is not valid directory.");
			this.jeusHome = new File(jeusHome);
		}
		if (!jeusHome.isDirectory())
			throw new BuildException("Jeushome : " + jeusHome.getPath() + " is not valid directory.");

		String jvmArgs = "-Djeus.home=" + jeusHome.getAbsolutePath();

		String classpathToSet = null;
		if (classpath != null)
			classpathToSet = classpath;

		if (classpathRef != null) {
			// The reference is looked up by id and its string form is used. The two sources are
			// joined attribute first, e.g. "a.jar" and "b.jar" give "a.jar:b.jar" on Unix.
			classpathToSet = (classpathToSet != null ? classpathToSet + File.pathSeparator : "") + reference.getProject().getReferences().get(classpathRef);
		}

		Java task = (Java) getProject().createTask("java");
		task.setTaskName(getTaskName());
		// Forking is required because Ant applies jvmarg settings only to a separate JVM.
		task.setFork(true);
		task.setClassname(taskClassName);
		task.createJvmarg().setValue(jvmArgs);
		// the bootstrapper appends this class path to the compiler's
		if (classpathToSet != null)
			task.createJvmarg().setValue("-Djeus.classloader.append.class.path=" + classpathToSet);
		if (keepGenerated)
			task.createArg().setValue("-keep");
		if (ear)
			task.createArg().setValue("-ear");
		if (ejbJar != null) {
			task.createArg().setValue("-ejb-jar");
			task.createArg().setValue(ejbJar.getAbsolutePath());
		}
		if (jeusEjbDD != null) {
			task.createArg().setValue("-jeus-ejb-dd");
			task.createArg().setValue(jeusEjbDD.getAbsolutePath());
		}
		// The target path always comes last, after every option.
		task.createArg().setValue(targetFile.getAbsolutePath());

		task.setClasspath(JeusTaskBase.compilerClassPath(getProject(), jeusHome, this));
		// A nonzero exit code from the forked compiler fails the build.
		if (task.executeJava() != 0)
			throw new BuildException("Error Occured");
	}

	public void setJeusHome(File jeusHome) {
		this.jeusHome = jeusHome;
	}

	public void setKeep(boolean keepGenerated) {
		this.keepGenerated = keepGenerated;
	}

	public void setEar(boolean ear) {
		this.ear = ear;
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

	public void setClasspathRef(String refid) {
		this.classpathRef = refid;
		this.reference = new Reference(getProject(), refid);
	}
}
