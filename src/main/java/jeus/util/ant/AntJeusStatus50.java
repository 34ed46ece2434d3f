package jeus.util.ant;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.TargetModuleIDImpl;
import jeus.deploy.status.ProgressHandler;
import jeus.management.JMXUtility;

import org.apache.tools.ant.BuildException;

/**
 * Ant task that runs start, stop or undeploy on an already deployed module.
 */
public class AntJeusStatus50 extends JeusTaskBase {
  /**
   * Start/Stop/Undeploy command
   */
  private String command;

  /**
   * Name of the module
   */
  private String moduleName;

  /**
   * Target of app to be started, stopped, undeployed
   */
  private String targetName;

  /**
   * Server URI
   */
  private String serverUri;

  /**
   * id to access server
   */
  private String userName;

  /**
   * Password of server id
   */
  private String passwd;

  /**
   * source type of application
   */
  private String moduleType;

  /**
   * This is kept as a field because the query helpers use it. doExecute sets it before they are
   * called.
   */
  JeusDeploymentManager jdm = null;

  /**
   * Sets URI of DeploymentManager
   */
  public void setDeployURI(String su) {
    this.serverUri = su;
  }

  /**
   * Sets user name for access to Server
   */
  public void setUser(String user) {
    this.userName = user;
  }

  /**
   * Sets passwd for access to Server
   */
  public void setPassword(String pass) {
    this.passwd = pass;
  }

  /**
   * Sets target names for the task
   * 
   * @param tn
   */
  public void setTargetNames(String tn) {
    this.targetName = tn;
  }

  /**
   * Sets application name for the task
   * 
   * @param mn
   */
  public void setModuleName(String mn) {
    this.moduleName = mn;
  }

  /**
   * Sets command which is used to task
   * 
   * @param cmd
   *          (Start/Stop/Undeploy)
   */
  public void setCommand(String cmd) {
    this.command = cmd;
  }

  /**
   * Sets moduletype
   */
  public void setModuleType(String mt) {
    moduleType = mt;
  }

  /**
   * Task execution
   */
  protected void doExecute() throws BuildException {
    try {
      System.setProperty("jeus.home", this.getProject().getProperty(
          "jeus.home"));
      System.setProperty("java.naming.factory.initial",
          "jeus.jndi.JNSContextFactory");
      System.setProperty("java.naming.factory.url.pkgs", "jeus.jndi.jns.url");
      String[] decomposedUri = JeusDeploymentManager
          .decomposeUri(this.serverUri);
      System.setProperty("java.naming.provider.url", decomposedUri[0]);
    } catch (Exception e) {
      throw new BuildException(e);
    }

    /*
     * Create JeusDeploymentManager using parameter
     */

    try {
      jdm = new JeusDeploymentManager(this.serverUri, this.userName,
          this.passwd);
    } catch (Exception e) {
      throw new BuildException(e);
    }

    try {
    /*
     * Check JMXUtility
     */

    if (jdm.getJMXUtility() == null) {
      throw new BuildException("JMXUtility is not available..");
    }

    // Prepare TargetModuleID
    TargetModuleID[] resultModuleIDs = null;

    try {
      if (moduleType != null) {
        // The first four types are compared case-sensitively, but ResourceAdapterModule ignores
        // case. A null moduleType skips this check.
        if (!(moduleType.equals("J2EEApplication")
            || moduleType.equals("EJBModule")
            || moduleType.equals("WebModule")
            || moduleType.equals("AppClientModule") || moduleType
            .equalsIgnoreCase("ResourceAdapterModule"))) {
          // The catch below also receives this exception, prints its stack trace and rethrows it
          // with the TargetModuleID message.
          throw new BuildException("module type : " + moduleType
              + " is not correct!");
        }
      }

      Vector tmpStore = fillTargetModule(targetName, moduleName);
      resultModuleIDs = (TargetModuleID[]) tmpStore.toArray(new TargetModuleID[0]);

    } catch (Exception e) {
      e.printStackTrace();
      // ObjectName might not exist
      throw new BuildException("TargetModuleID is not accessible for "
          + this.moduleName);
    }

    /*
     * creates ProgressHandler by which the command state is known and starts
     * the command
     */

    ProgressHandler progressHandler = new ProgressHandler();
    ProgressObject progress = null;

    // command must be start, stop or undeploy, in any case. No other value starts an operation.
    if ("start".equalsIgnoreCase(command)) {
      progress = jdm.start(resultModuleIDs);
    } else if ("stop".equalsIgnoreCase(command)) {
      progress = jdm.stop(resultModuleIDs);
    } else if ("undeploy".equalsIgnoreCase(command)) {
      progress = jdm.undeploy(resultModuleIDs);
    } else {
      throw new BuildException("command : " + command
          + " is not correct! (start, stop or undeploy)");
    }

    progress.addProgressListener(progressHandler);
    /*
     * Wait end of the command.
     */
    try {
      // An interrupted wait is ignored, and the state is checked anyway.
      progressHandler.join();
    } catch (Exception e) {
      // do nothing
    }
    /*
     * Checks final command state
     */

    StateType completionState = progressHandler.getCompletionState();

    // Any state other than COMPLETED fails the build.
    if (completionState.getValue() != StateType.COMPLETED.getValue()) {
      throw new BuildException("[ERROR] Module " + this.command
          + " not completed.");
    }
    } finally {
      jdm.release();
    }
  }

  // parses string and get target
  private List getParsedTargets(String targetString) {
    // target split
    String[] targets = targetString.split(",");
    // target trim()
    for (int i = 0; i < targets.length; i++) {
      targets[i] = targets[i].trim();
    }

    // Unlike a set, the list keeps order and duplicates, so a target named twice is queried twice
    // and yields two IDs.
    return Arrays.asList(targets);
  }

  // query the target module
  private void fillTargetModuleQuery(ObjectName queryName, Vector tmpStore)
      throws Exception {
    Set targetModuleList = jdm.getJMXUtility().queryNames(queryName, null);

    if (targetModuleList != null && targetModuleList.size() != 0) {
      for (Iterator tmItr = targetModuleList.iterator(); tmItr.hasNext();) {
        ObjectName itemName = (ObjectName) tmItr.next();
        // Every matching name is printed to standard output.
        System.out.println("queried list :" + itemName);
        // Every matching name becomes a TargetModuleID, whereas the per-target path keeps only the
        // first match.
        tmpStore.add(new TargetModuleIDImpl(itemName, null));
      }
    } else {
      throw new BuildException("TargetModuleID is not available for "
          + this.moduleName);
    }
  }

  // fill the target module JMX Objectname
  private Vector fillTargetModule(String targetName, String moduleName)
      throws Exception {
    Vector tmpStore = new Vector();
    // Query for target module
    ObjectName queryName = null;

    // There is one lookup per named target. A single target with no match fails the whole task.
    if (targetName != null && !targetName.trim().equals("")) {
      List targetList = this.getParsedTargets(targetName);

      for (int i = 0; i < targetList.size(); i++) {
        String tgName = (String) targetList.get(i);
        ObjectName[] names = JMXUtility.queryJ2EEDeployedObjects(jdm
            .getJMXUtility(), tgName, moduleType, moduleName);

        if (names == null || names.length == 0) {
          // ObjectName might not exist
          throw new BuildException("TargetModuleID is not available for "
              + this.moduleName);
        }

        // Only the first name returned for each target is used.
        tmpStore.add(new TargetModuleIDImpl(names[0], null));
      }

    } else {
      // The trailing ",*" makes this a pattern that also matches names with extra keys. For
      // example, module "app" of type "WebModule" gives "JEUS:name=app,j2eeType=WebModule,*". A
      // name containing ',', '=' or ':' makes the ObjectName malformed.
      queryName = new ObjectName("JEUS" + ":" + "name" + "="
          + moduleName + "," + "j2eeType" + "=" + moduleType
          + ",*");

      fillTargetModuleQuery(queryName, tmpStore);
    }

    return tmpStore;
  }
}
