package jeus.util.ant;

import java.io.File;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * The base class of all Ant tasks.
 */
public abstract class JeusTaskBase extends Task
{
    /**
     * A jeus.home system property takes precedence. The project property is copied in only when
     * that is unset, and if both are missing the task still runs.
     */
    public void execute() throws BuildException
    {
        if (System.getProperty("jeus.home") == null)
        {
            String jeusHomeProjectProperty = getProject().getProperty("jeus.home");
            if (jeusHomeProjectProperty == null)
                System.out.println("'jeus.home' project property is missing.");
            else
                System.setProperty("jeus.home", jeusHomeProjectProperty);
        }

        ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
        // The task's own class loader is the context loader during doExecute. The finally block
        // restores the caller's loader even when doExecute throws.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try
        {
            doExecute();
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(oldClassLoader);
        }
    }

    /**
     * The class path of a forked compiler: the home's bootstrap.jar, and the class path the task
     * runs with, which holds the compiler where the home has no bootstrap.jar.
     */
    public static Path compilerClassPath(Project project, File jeusHome, Task task)
    {
        Path classPath = new Path(project);
        classPath.setLocation(new File(jeusHome, "lib" + File.separator + "system" + File.separator + "bootstrap.jar"));
        ClassLoader loader = task.getClass().getClassLoader();
        classPath.append(new Path(project, loader instanceof AntClassLoader ? ((AntClassLoader) loader).getClasspath()
                : System.getProperty("java.class.path")));
        return classPath;
    }

    /**
     * The main method intended to be overridden by the real tasks.
     */
    protected abstract void doExecute();
}
