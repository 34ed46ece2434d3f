package jeus.util.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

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
     * The main method intended to be overridden by the real tasks.
     */
    protected abstract void doExecute();
}
