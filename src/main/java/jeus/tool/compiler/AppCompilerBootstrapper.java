/*
 * Starts the application compiler through the shared bootstrapper by naming the compiler's main
 * class, and widens the class path: jar files found in the Ant library directory come first,
 * followed by the source URLs the parent bootstrapper supplies.
 */
package jeus.tool.compiler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jeus.server.Bootstrapper;

/**
 * JEUS Application Compiler bootstrapper class.<br>
 */

public class AppCompilerBootstrapper extends Bootstrapper {

  public static void main(String[] args) {

    Bootstrapper bootstrapper = new AppCompilerBootstrapper();

    bootstrapper.main("jeus.tool.compiler.AppCompiler", args, 0);
  }

  /**
   * find source URLs
   */
  protected URL[] findSourceURL() throws MalformedURLException {

    String ANT_LIB_HOME = LIB_HOME + fs + "etc" + fs + "ant" + fs + "lib";

    List<URL> urlList = new ArrayList<URL>();

    addJarFilesInDirectory(ANT_LIB_HOME, urlList, null);

    // Parent URLs are appended, so the returned array lists the Ant jars ahead of them.
    urlList.addAll(Arrays.asList(super.findSourceURL()));

    return urlList.toArray(new URL[urlList.size()]);
  }
    
}
