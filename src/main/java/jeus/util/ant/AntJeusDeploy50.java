package jeus.util.ant;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.ProgressObject;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.TargetImpl;
import jeus.deploy.status.ProgressHandler;

import org.apache.tools.ant.BuildException;

/**
 * Ant task that deploys one module file through JeusDeploymentManager. Unless onlyDistribute is
 * set to false, the module is only distributed.
 */
public class AntJeusDeploy50 extends JeusTaskBase {
  /**
   * Targets to be deployed app
   */
  private String targetName;
  
  /**
   * Path of the app file to be deployed
   */
  private String srcPath;
  
  /**
   * Path of the dd file
   */
  private String planPath;
  
  /**
   * URI of the DeploymentManager
   */
  private String serverUri;
  
  /**
   * User name to access the server
   */
  private String userName;
  
  /**
   * Password of server id
   */
  private String passwd;
  
  /**
   * Whether only distributed or not
   */
  private boolean onlyDistribute = true; // default is onlyDistribute
  
  /**
   * Whether fast deployed or not
   */
  private boolean fastDeploy;
  
  /**
   * Whether the source is distributed automatically
   */
	private boolean autoSourceDistribute;
	

	
  /**
   * Whether it is Two phase distribute
   */
	private boolean twoPhaseDistribute;
	

  
  /**
   * Sets URI of the DeploymentManager
   * @param su URI of the DeploymentManager
   */
  public void setDeployURI(String su) {
    this.serverUri = su;
  }
  
  /**
   * Sets user name to access JeusServer
   * @param user User name to access to Server
   */
  public void setUser(String user) {
    this.userName = user;
  }
  
  /**
   * Sets passwd to access JeusServer
   * @param pass Passwd to log on to Jeus Server
   */
  public void setPassword(String pass) {
    this.passwd = pass;
  }
  
  /**
   * Sets source file path
   * @param sp Filepath of application
   */
  public void setModulePath(String sp) {
    this.srcPath = sp;
  }
  
  /**
   * Sets target names to deploy
   * @param tn Name of target which is deployed application
   */
  public void setTargetNames(String tn) {
    this.targetName = tn;
  }
  
  /**
   * Deployment formation to deploy
   * @param path deploy-plan
   */
  public void setPlanPath(String path) {
    this.planPath = path;
  }
  
  /**
   * Only distribute app module to target
   * @param onlyDistribute
   */
  public void setOnlyDistribute(boolean onlyDistribute) {
    this.onlyDistribute = onlyDistribute;
  }
  
  /**
   * Sets whether fast deployment is used
   */
  public void setFastDeploy(boolean fastDeploy) {
    this.fastDeploy = fastDeploy;
  }

  /**
   * Sets whether the source is distributed automatically
   */
	public void setAutoSourceDistribute(boolean autoSourceDistribute) {
		this.autoSourceDistribute = autoSourceDistribute;
	}

  /**
   * Two phase transfer application to target
   * @param twoPhase
   */
	public void setTwoPhase(boolean twoPhase) {
		this.twoPhaseDistribute = twoPhase;
	}

	
  /**
   * Executes the deployment
   */
  protected void doExecute() throws BuildException {
    try {
      try {
        // These are JVM-wide system properties, so they stay set for later tasks in the same Ant
        // JVM. If the jeus.home project property is missing, setProperty throws
        // NullPointerException, which is wrapped in a BuildException.
        System.setProperty("jeus.home", this.getProject().getProperty("jeus.home"));
        System.setProperty("java.naming.factory.initial", "jeus.jndi.JNSContextFactory");
        System.setProperty("java.naming.factory.url.pkgs", "jeus.jndi.jns.url");
        String[] decomposedUri = JeusDeploymentManager.decomposeUri(serverUri);
        // Only the first element of the decomposed URI is used as the naming provider URL.
        System.setProperty("java.naming.provider.url", decomposedUri[0]);
      }
      catch (Exception e) {
        throw new BuildException(e);
      }
      
      /* 
       * Create JeusDeploymentManager using parameter
       */
      JeusDeploymentManager jdm = null;
      try {
        jdm = new JeusDeploymentManager(serverUri, userName, passwd);
      }
      catch (Exception e) {
        throw new BuildException(e);
      }
      
      /*
       * Check target list
       */
      Target[] targetList = jdm.getTargets();
      if (targetList == null || targetList.length == 0) {
        throw new BuildException("Unable to find available targets.");
      }
      
      // If no target names are given, the module is deployed to every target the manager returns.
      if (targetName != null && !targetName.trim().equals("")) {
        Vector severalTargets = new Vector();
        Set givenTargetNames = this.getParsedTargets(targetName);
        
        for (int i = 0; i < targetList.length; i++) {
          TargetImpl targetImpl = (TargetImpl)targetList[i];
          // Targets are matched by container name. Names that match nothing are dropped, and the
          // task fails only when none match.
          if (givenTargetNames.contains(targetImpl.getContainerName())) {
            severalTargets.add(targetImpl);
          }
        }
        
        if (severalTargets.size() == 0) {
          throw new BuildException("Sorry, specified Target is not available..");
        }
        
        targetList = (TargetImpl[])severalTargets.toArray(new TargetImpl[severalTargets.size()]);
      }
      
      /*
       * creates ProgressHandler by which distribute state is known 
       * and starts distribution
       */
      ProgressHandler progressHandler = new ProgressHandler();
      File planFile = null;
      if (planPath != null) {
        planFile = new File(planPath);
      }
      
      // srcPath is required, because new File(null) throws NullPointerException. A null planFile
      // means no plan is used.
      ProgressObject progress = jdm.deploy(targetList, new File(srcPath), planFile, fastDeploy, onlyDistribute, twoPhaseDistribute, autoSourceDistribute);
      progress.addProgressListener(progressHandler);
      
      /*
       * Wait end of the distribution.
       */
      try {
        // An interrupted wait is ignored, and the state is checked anyway.
        progressHandler.join();
      }
      catch (Exception e) {
        //do nothing...
      }
      
      /*
       * Check final distribution state
       */
      StateType completionState = progressHandler.getCompletionState();
      
      // Any state other than COMPLETED fails the build, including one that is still running.
      if (completionState.getValue() != StateType.COMPLETED.getValue()) {
        throw new BuildException("[ERROR] Distribution Failed.");
      }
    }
    catch (Exception ex) {
      // Every failure is rewrapped here, including BuildExceptions thrown above, so the original
      // message arrives nested.
      throw new BuildException(ex);
    }
  }

  /**
   * Entries are split on commas and trimmed, and duplicates collapse. For example, " s1 , s2,s1"
   * gives {"s1", "s2"}.
   */
  private Set getParsedTargets(String targetString) {
    //target split
    String[] targets = targetString.split(",");
    //target trim()
    for (int i = 0; i < targets.length; i++) {
      targets[i] = targets[i].trim();
    }
    
    //makes HashSet using String array.
    Set set = new HashSet();
    set.addAll(Arrays.asList(targets));
    
    return set;
  }
}
