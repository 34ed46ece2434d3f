/*
 * Implements the deployment and logging console commands on top of ConsoleUtil. Each command
 * method gets the tokenized command line, where the first token is not an argument, and reads its
 * option flags. It then finds the target modules or servers through JMX queries on the given
 * MBeanServerConnection and calls proxies of the matching MBeans. The list, start, stop and
 * undeploy commands all find their modules through getJ2EEDeployedObjects. Deployment builds or
 * loads an ApplicationType, turns the chosen servers into Target objects and drives the shared
 * static DeploymentCommander through distribute and then start, undeploying what was distributed
 * if either step does not succeed on every target. doReload chains undeployApp with the
 * descriptor-based deployApp overload, and setLoggingLevel reads or changes logger and handler
 * levels through the log service MBean.
 */
package jeus.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.TargetImpl;
import jeus.deploy.command.DeploymentCommander;
import jeus.deploy.io.ApplicationDeploymentDescriptorFile;
import jeus.deploy.io.runtime.ApplicationRuntimeDDFile;
import jeus.deploy.status.DeploymentStatusImpl;
import jeus.deploy.status.JeusProgressObject;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.management.j2ee.StateManageable;
import jeus.server.manager.JeusCommanderException;
import jeus.server.service.JeusLogServiceMBean;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.logging.JeusLevel;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_Manager;
import jeus.xml.binding.jeusDD.AllTargetsType;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.AutoDeployType;
import jeus.xml.binding.jeusDD.DeploymentTargetType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.WebContextGroupType;
import jeus.xml.binding.util.JeusBinding;

public abstract class DeployConsole extends ConsoleUtil
{
	/**
	 * Indexed by the int that StateManageable.getstate() returns, so 0 prints starting and 4
	 * prints failed; a state outside 0 to 4 would raise ArrayIndexOutOfBoundsException in
	 * doAppList.
	 */
	protected static final String[] moduleStates = {"starting", "running", "stopping", "stopped", "failed"};
	
	/**
	 * Static, so one commander is shared by every console instance; both deployApp overloads send
	 * distribute, start and the rollback undeploy through it.
	 */
	private static DeploymentCommander commander = new DeploymentCommander();

	/**
	 * Lists the deployed modules that the arguments select, printing the name, j2eeType,
	 * J2EEServer key, JeusManager key and state text of each one. A second token without a leading
	 * dash is the module name and is taken out of the array, so getJ2EEDeployedObjects sees only
	 * options; e.g. {"applist","myapp","-con","c1"} leaves moduleName myapp and the options -con
	 * c1.
	 */
	protected void doAppList(String[] cmds, MBeanServerConnection utility, String node) throws IOException
	{
		// The first token alone is not enough; a name or an option must follow it.
		if(cmds.length < 2)
		{
			throw new JeusImproperCommanderException("more arguments are required");
		}
		
		String moduleName = null;

		if(!cmds[1].startsWith("-"))
		{
			moduleName = cmds[1];
			cmds = removeElements(cmds, new int[]{1});
		}

		ObjectName[] moduleObjectNames;

		// Command-format errors are rethrown unchanged so their text reaches the user as is; any
		// other failure, including the JeusRuntimeException raised when nothing matches, is
		// rewrapped keeping only its message.
		try
		{
			moduleObjectNames = getJ2EEDeployedObjects(cmds, false, utility, node, moduleName);
		}
		catch(JeusImproperCommanderException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			throw new JeusImproperCommanderException(ex.getMessage());
		}
		
		for(int i=0; i<moduleObjectNames.length; i++)
		{
			ObjectName moduleObjectName = moduleObjectNames[i];

			// The state comes from a StateManageable proxy and is turned into text through
			// moduleStates.
			StateManageable stateManageble = (StateManageable)JMXUtility.getProxy(utility, moduleObjectName, StateManageable.class, false);
			// Logged at SEVERE, the level this class uses for all of its plain console output.
			logger.log(Level.SEVERE, "name : {0}\n\ttype : {1}\tEngineContainer : {2}\tnode : {3}\tstate : {4}\t\tname : {5}", new Object[]{moduleObjectName.getKeyProperty("name"), moduleObjectName.getKeyProperty("j2eeType"), moduleObjectName.getKeyProperty("J2EEServer"), moduleObjectName.getKeyProperty("JeusManager"), moduleStates[stateManageble.getstate()], moduleObjectName.getKeyProperty("JeusManager")});
		}
	}

	/**
	 * Reloads modules by undeploying them and then deploying each kept ApplicationType again on
	 * the container it was in. The undeploy call gets the tokens without -f and -nf. The redeploy
	 * gets a leading -con pair naming the module's J2EEServer key, followed by the original tokens
	 * from index 1 on with -a left out.
	 */
	protected void doReload(String[] cmds, MBeanServerConnection utility, String jeusMainNode) throws IOException, JAXBException, IllegalJeusSystemNameException
	{
		List filePaths = undeployApp(removeDeployOptions(cmds), utility, jeusMainNode);
		for(int i=0; i<filePaths.size(); i++)
		{
			// Each entry is the two-element array that undeployApp builds: the module's
			// ObjectName, then its ApplicationType.
			Object[] paths = (Object[])filePaths.get(i);
			ObjectName moduleObjectName = (ObjectName)paths[0];
			ApplicationType appType = (ApplicationType)paths[1];
			
			boolean all = false;
			for(int j=1; j<cmds.length; j++)
			{
				if(cmds[j].equals("-a"))
				{
					all = true;
				}
			}

			// Room for the -con pair plus every token after the first, with one slot fewer when a
			// single -a is present; e.g. {"reload","-a"} gives 2 and {"reload","app1"} gives 3,
			// i.e. {"-con", server, "app1"}.
			int newCmdLength;
			if(all)
			{
				newCmdLength = (cmds.length-2+2);
			}
			else
			{
				newCmdLength = (cmds.length-1+2);
			}
			String[] newCmds = null;
			if(newCmdLength > 0)
			{
				newCmds = new String[newCmdLength];

				int count = 0;
				newCmds[count++] = "-con";
				newCmds[count++] = moduleObjectName.getKeyProperty("J2EEServer");
				
				for(int j=1; j<cmds.length; j++)
				{
					if(!cmds[j].equals("-a"))
					{
						newCmds[count++] = cmds[j];
					}
				}
			}

			// A deploy failure reported as a command exception is printed and the loop moves on,
			// so one module failing does not stop the others from being redeployed.
			try
			{
				deployApp(newCmds, appType, utility, jeusMainNode, false);
			}
			catch(JeusImproperCommanderException e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	/**
	 * Returns the tokens without -f and -nf, keeping the order of the rest; e.g.
	 * {"reload","app","-f"} becomes {"reload","app"}.
	 */
	private String[] removeDeployOptions(String[] cmds)
	{
		ArrayList list = new ArrayList();
		for(int i=0; i<cmds.length; i++)
		{
			String cmd = cmds[i];
			if((cmd.equals("-f")) || (cmd.equals("-nf")))
			{
				continue;
			}
			list.add(cmd);
		}

		return (String[])list.toArray(new String[list.size()]);
	}

	/**
	 * Starts every deployed module that the name and options select by calling start on its
	 * J2EEDeployedObjectMBean proxy. A failure on one module is logged with its exception and the
	 * loop goes on, so the method returns normally even if some or all starts fail.
	 */
	protected void doStart(String[] cmds, MBeanServerConnection utility, String node) throws IOException
	{
		String moduleName = null;

		if(cmds.length < 2)
		{
			throw new JeusImproperCommanderException("more arguments are required");
		}

		if(!cmds[1].startsWith("-"))
		{
			moduleName = cmds[1];
			cmds = removeElements(cmds, new int[]{1});
		}

		ObjectName[] moduleObjectNames;

		try
		{
			moduleObjectNames = getJ2EEDeployedObjects(cmds, false, utility, node, moduleName);
		}
		catch(Exception ex)
		{
			// Unlike doAppList, every lookup failure here, a command-format error included, is
			// wrapped whole as the cause.
			throw new JeusImproperCommanderException(ex);
		}
		for(int i=0; i<moduleObjectNames.length; i++)
		{
			ObjectName moduleObjectName = moduleObjectNames[i];

			J2EEDeployedObjectMBean mbean = (J2EEDeployedObjectMBean)JMXUtility.getProxy(utility, moduleObjectName, J2EEDeployedObjectMBean.class, false);

			try
			{
				mbean.start();
				if(logger.isLoggable(JeusMessage_Manager._379_LEVEL))
					logger.log(JeusMessage_Manager._379_LEVEL, JeusMessage_Manager._379, moduleObjectName);
			}
			catch(Exception e)
			{
				if(logger.isLoggable(JeusMessage_Manager._380_LEVEL))
					logger.log(JeusMessage_Manager._380_LEVEL, JeusMessage_Manager._380, moduleObjectName, e);
			}
		}
	}

	/**
	 * Mirror of doStart that calls stop on each selected module; a failure on one module is logged
	 * with its exception and does not end the loop.
	 */
	protected void doStop(String[] cmds, MBeanServerConnection utility, String node) throws IOException
	{
		String moduleName = null;

		if(cmds.length < 2)
		{
			throw new JeusImproperCommanderException("more arguments are required");
		}
		
		if(!cmds[1].startsWith("-"))
		{
			moduleName = cmds[1];
			cmds = removeElements(cmds, new int[]{1});
		}
		
		ObjectName[] moduleObjectNames;
		
		try
		{
			moduleObjectNames = getJ2EEDeployedObjects(cmds, false, utility, node, moduleName);
		}
		catch(Exception ex)
		{
			throw new JeusImproperCommanderException(ex);
		}
		for(int i=0; i<moduleObjectNames.length; i++)
		{
			ObjectName moduleObjectName = moduleObjectNames[i];

			J2EEDeployedObjectMBean mbean = (J2EEDeployedObjectMBean)JMXUtility.getProxy(utility, moduleObjectName, J2EEDeployedObjectMBean.class, false);
			try
			{
				mbean.stop();
				if(logger.isLoggable(JeusMessage_Manager._377_LEVEL))
					logger.log(JeusMessage_Manager._377_LEVEL, JeusMessage_Manager._377, moduleObjectName);
			}
			catch(Exception e)
			{
				if(logger.isLoggable(JeusMessage_Manager._378_LEVEL))
					logger.log(JeusMessage_Manager._378_LEVEL, JeusMessage_Manager._378, moduleObjectName, e);
			}
		}
	}

	/**
	 * Undeploys the selected modules and returns the ones doReload can deploy again, each as an
	 * Object[] of ObjectName and ApplicationType. A module is kept only when it is not a system
	 * application, or -forced was given, and its descriptor has a path. With -per,
	 * removeApplicationType is also called on the JEUSManager MBean with the names of every
	 * selected module.
	 */
	protected List undeployApp(String[] cmds, MBeanServerConnection utility, String jeusMainNode) throws IOException, JAXBException
	{
		boolean permanent = false;
		boolean forced = false;

		String moduleName = null;

		if(cmds.length < 2)
		{
			throw new JeusImproperCommanderException("more arguments are required");
		}
		
		// A bare token after the first is the module name; it may be quoted, and after the
		// quoted-value helper runs, index 0 holds it before it is dropped.
		if(!cmds[1].startsWith("-"))
		{
			cmds = getValueBetweenDoubleQuotationMarks(cmds, 1);
			
			moduleName = cmds[0];
			
			cmds = removeElements(cmds);
		}
		
		for(int i=1; i<cmds.length; i++)
		{
			if(cmds[1].equals("-per"))
			{
				permanent = true;
				cmds = removeElements(cmds, new int[]{1});
			}
			else if(cmds[1].equals("-forced"))
			{
				forced = true;
				cmds = removeElements(cmds, new int[]{1});
			}
		}
		
		ObjectName[] moduleObjectNames;

		try
		{
			moduleObjectNames = getJ2EEDeployedObjects(cmds, false, utility, jeusMainNode, moduleName);
		}
		catch(Exception ex)
		{
			throw new JeusImproperCommanderException(ex);
		}
		List filePaths = new ArrayList();
		ObjectName moduleObjectName;
		for(int i=0; i<moduleObjectNames.length; i++)
		{
			moduleObjectName = moduleObjectNames[i];
			J2EEDeployedObjectMBean mbean = (J2EEDeployedObjectMBean)JMXUtility.getProxy(utility, moduleObjectName, J2EEDeployedObjectMBean.class, false);
			try
			{
				ApplicationType appType = mbean.getApplicationType();
				// System applications are collected for a later redeploy only with -forced; the
				// undeploy call below runs in either case.
				if(forced || !mbean.getSystemApp())
				{
					if(appType != null)
					{
						// Prefers the path recorded at deploy time under absolute-path and copies
						// it back into the descriptor, so a reload deploys from the same place.
						// Without it the module is still kept if the descriptor itself carries a
						// path, and it is left out of the result otherwise.
						String absolutePath = (String)((JeusBinding)appType).getInfoMap().get("absolute-path");
						if(absolutePath != null)
						{
							JeusDeploymentManager.setApplicationPath(appType, absolutePath);
							filePaths.add(new Object[]{moduleObjectName, appType});
						}
						else if(JeusDeploymentManager.getApplicationPath(appType) != null)
						{
							filePaths.add(new Object[]{moduleObjectName, appType});
						} 
					}
				}
				mbean.undeploy(forced);
				if(logger.isLoggable(JeusMessage_Manager._381_LEVEL))
					logger.log(JeusMessage_Manager._381_LEVEL, JeusMessage_Manager._381, moduleObjectName);
			}
			catch(Exception e)
			{
				// A RuntimeMBeanException whose cause is a JeusRuntimeException with JMX message
				// number 83 is logged with message 394 and skipped. Every other failure is logged
				// with the exception. Either way the loop moves on to the next module.
				if(e instanceof RuntimeMBeanException)
				{
					Throwable ex = e.getCause();
	 				if(ex instanceof JeusRuntimeException && ((JeusRuntimeException)ex).getMessageNumber() == JeusMessage_JMX._83)
					{
						if(logger.isLoggable(JeusMessage_Manager._394_LEVEL))
							logger.log(JeusMessage_Manager._394_LEVEL, JeusMessage_Manager._394, moduleObjectName);
	 					continue;
					}
				}
				if(logger.isLoggable(JeusMessage_Manager._382_LEVEL))
					logger.log(JeusMessage_Manager._382_LEVEL, JeusMessage_Manager._382, moduleObjectName, e);
			}
		}

		// Runs after the loop over all selected modules, including any whose undeploy failed.
		if(permanent)
		{
			JEUSManagerMBean jeusManager = getJeusManagerMoMBean(jeusMainNode, utility);
			String[] names = JMXUtility.getNameStringArray(moduleObjectNames);
			jeusManager.removeApplicationType(names);
		}
		
		return filePaths;
	}
	
	/**
	 * Deploys a module named on the command line or, with -n, an application entry from the main
	 * descriptor. Options are read from the head of cmds until an unknown token. Then the servers
	 * are chosen and an ApplicationType is loaded from the module's jeus-application-dd.xml or
	 * generated, with the options written into it. It is distributed to every server and, unless
	 * onlyDistribute is set, started; if either step fails on any target, what was distributed is
	 * undeployed and a command exception is thrown.
	 */
	protected void deployApp(String[] cmds, MBeanServerConnection utility, String jeusMainNode, boolean onlyDistribute) throws IOException, JAXBException, IllegalJeusSystemNameException
	{
		cmds = removeElements(cmds);
		// Three states: -1 leaves the descriptor's fast-deploy setting untouched, 1 turns it on
		// (-f) and 0 turns it off (-nf); isKeepGenerated uses the same scheme for -keep and
		// -nkeep.
		int fastDeploy = -1;
		boolean isIsolatedClassloading = false;
		int isKeepGenerated = -1;
		// Stays 0 without -auto; -auto alone gives 10, and -auto with a value must be positive.
		long autoDeployInterval = 0;
		// Cleared when the server returns no jeus-application-dd.xml, which lets the later
		// -jar-mode and -dir-mode check tell a loaded descriptor from a generated one.
		boolean isUseLocalAppDD = true;
		boolean useAliasNameWhenDeploy = false;
		boolean writeAppDD = false;
		String absolutePath = null;
		String aliaseName = null;
		
		String classFtpUnit = null;

		String container = null;
		boolean isNodeSet = false;
		
		// Starts as the node the console is attached to; -con or -node replaces it.
		String node = jeusMainNode;
		
		String contextGroup = null;
		String virtualHostList = null;

		String ejbDDPath = null;
		String ejbJarPath = null;
		
		String deployName = null;

		boolean isDirMode = false;
		boolean isJarMode = false;
		boolean isEjbDDPath = false;
		boolean isEjbJarPath = false;

		boolean permanent = false;
		
		String moduleName = null;
		
		// A leading token without a dash is the module name, optionally followed by as and a
		// possibly quoted deploy name; any token starting with as counts as that keyword.
		if(cmds.length > 0 && !cmds[0].startsWith("-"))
		{
			moduleName = cmds[0];
			cmds = removeElements(cmds);

			if(cmds.length > 0 && cmds[0].startsWith("as"))
			{
				if(cmds.length < 2)
				{
					throw new JeusCommanderException("as option should follow name");
				}
				cmds = removeElements(cmds);
				cmds = getValueBetweenDoubleQuotationMarks(cmds, 0);
				deployName = cmds[0];
				cmds = removeElements(cmds);
			}
		}

		// Each branch takes its flag and any value, then loops again. The first token that matches
		// no flag ends parsing and stays in cmds, where it is later read as the module name if
		// none was given.
		while(cmds.length > 0)
		{
			// is container specified?
			if(cmds[0].equals("-con"))
			{
				// -con also derives the node from the container name; of -con and -node, whichever
				// comes last decides the node.
				container = cmds[1];
				node = StringUtil.getNodeNameFromContainerName(container);

				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-node"))
			{
				isNodeSet = true;
				
				node = cmds[1];

				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-cg"))
			{
				contextGroup = cmds[1];

				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-vh"))
			{
				virtualHostList = cmds[1];

				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-f"))
			{
				fastDeploy = 1;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-nf"))
			{
				fastDeploy = 0;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-per"))
			{
				permanent = true;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-isolated"))
			{
				isIsolatedClassloading = true;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-keep"))
			{
				isKeepGenerated = 1;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-nkeep"))
			{
				isKeepGenerated = 0;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-absolute-path"))
			{
				if(cmds.length < 2)
				{
					throw new JeusCommanderException("-absolute-path option should follow a module path");
				}
				cmds = removeElements(cmds);
				cmds = getValueBetweenDoubleQuotationMarks(cmds, 0);
				absolutePath = cmds[0];
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-writeAppDD"))
			{
				writeAppDD = true;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-class-ftp-unit"))
			{
				classFtpUnit = cmds[1];
				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-auto"))
			{
				// When hasNoArgument reports no value, the interval defaults to 10. Otherwise,
				// e.g. -auto 30 sets 30, -auto 0 or a negative value is rejected, and a
				// non-numeric value makes Long.parseLong throw NumberFormatException.
				if(hasNoArgument(cmds))
				{
					autoDeployInterval = 10;
					cmds = removeElements(cmds);
				}
				else
				{
					autoDeployInterval = Long.parseLong(cmds[1]);
					if(autoDeployInterval <= 0)
					{
						throw new JeusCommanderException(JeusMessage_Manager._383, cmds[1]);
					}
					cmds = removeElements(cmds, new int[]{0,1});
				}
			}
			else if(cmds[0].equals("-jar-mode"))
			{
				// -jar-mode and -dir-mode reuse absolutePath as the module location, defaulting to
				// JEUS_EJB_HOME, and turn on the EJB descriptor path. -dir-mode also turns on the
				// ejb-jar path, and later forces class FTP unit CLASS and clears each EJB
				// component URI.
				isJarMode = true;
				if(hasNoArgument(cmds))
				{
					absolutePath =JeusProperties.JEUS_EJB_HOME;

					cmds = removeElements(cmds);
				}
				else
				{
					absolutePath = cmds[1];

					cmds = removeElements(cmds, new int[]{0,1});
				}
				isEjbDDPath = true;
			}
			else if(cmds[0].equals("-dir-mode"))
			{
				isDirMode = true;
				if(hasNoArgument(cmds))
				{
					absolutePath =JeusProperties.JEUS_EJB_HOME;
					cmds = removeElements(cmds);
				}
				else
				{
					absolutePath = cmds[1];

					cmds = removeElements(cmds, new int[]{0,1});
				}

				isEjbJarPath = true;
				isEjbDDPath = true;
			}
			else if(cmds[0].equals("-jeus-ejb-dd"))
			{
				isEjbDDPath = true;
				if(hasNoArgument(cmds))
				{
					cmds = removeElements(cmds);
				}
				else
				{
					ejbDDPath = cmds[1];
					// Absolute paths are required because the value is written unchanged into each
					// EJB component of the descriptor.
					if(!StringUtil.isAbsolutePath(ejbDDPath))
					{
						throw new JeusCommanderException("The -jeus-ejb-dd needs an absolute path");
					}
					cmds = removeElements(cmds, new int[]{0,1});
				}
			}
			else if(cmds[0].equals("-mod"))
			{
				// -mod is accepted and skipped here together with any value; only
				// getJ2EEDeployedObjects uses it as a filter.
				if(hasNoArgument(cmds))
				{
					cmds = removeElements(cmds);
				}
				else
				{
					cmds = removeElements(cmds, new int[]{0,1});
				}
			}
			else if(cmds[0].equals("-ejb-jar"))
			{
				isEjbJarPath = true;
				if(hasNoArgument(cmds))
				{
					cmds = removeElements(cmds);
				}
				else
				{
					ejbJarPath = cmds[1];
					if(!StringUtil.isAbsolutePath(ejbJarPath))
					{
						throw new JeusCommanderException("The -ejb-jar needs an absolute path");
					}
					cmds = removeElements(cmds, new int[]{0,1});
				}
			}
			else if(cmds[0].equals("-n"))
			{
				// -n switches to deploying a main-descriptor entry found by name; after parsing it
				// is refused together with -writeAppDD, -absolute-path or -per.
				useAliasNameWhenDeploy = true;

				if(cmds.length < 2)
				{
					throw new JeusCommanderException("-n option should follow name in JeusMain.xml");
				}

				aliaseName = cmds[1];
				cmds = removeElements(cmds, new int[]{0,1});
			}
			else
			{
				break;
			}
		}
		
		J2EEServerMBean[] servers = null;
		ApplicationType appType = null;

		String modulePath = null;

		if(useAliasNameWhenDeploy)
		{
			if(writeAppDD)
			{
				throw new JeusCommanderException("-wirteAppDD option can not use with -n option");
			}
			if(absolutePath != null)
			{
				throw new JeusCommanderException("-absolute-path option can not use with -n option");
			}
			if(permanent)
			{
				throw new JeusCommanderException("-per option can not use with -n option");
			}
			
			// Two passes: first an entry whose configured name equals the alias, then an unnamed
			// entry whose path file name without extension equals it; e.g. an unnamed entry with
			// path /apps/shop.ear matches -n shop.
			List applicationList = JeusMainDescriptorJB.getJeusMainDescriptor().getApplication();
			Iterator iter = applicationList.iterator();
			while(iter.hasNext())
			{
				ApplicationType application = (ApplicationType)iter.next();
				
				if(aliaseName.equals(JeusDeploymentManager.getApplicationName(application)))
				{
					appType = application;
					break;
				}
			}
			
			if(appType == null)
			{
				iter = applicationList.iterator();
				while(iter.hasNext())
				{
					ApplicationType application = (ApplicationType)iter.next();
					if(JeusDeploymentManager.getApplicationName(application) != null)
					{
						continue;
					}
					
					String name = StringUtil.getFileNameFromPathExceptExtension(JeusDeploymentManager.getApplicationPath(application));
					if(aliaseName.equals(name))
					{
						appType = application;
						break;
					}
				}
				
				if(appType == null)
				{
					throw new JeusImproperCommanderException("The given name does not exist in JeusMain.xml : " + aliaseName);
				}
			}

			// modulePath becomes the file name, extension included, of the matched entry's path.
			modulePath = jeus.util.file.FileUtils.getFileNameWithExtension(JeusDeploymentManager.getApplicationPath(appType));
		}
		
		// With -n and neither -con nor -node, the servers come from the entry's own deployment
		// targets. If it lists several, the last one processed decides the servers, node and
		// container, and an entry with no usable target leaves servers null.
		if(useAliasNameWhenDeploy && !isNodeSet && container == null)
		{
			List targets = appType.getDeploymentTarget().getAllTargetsOrTarget();

			for(int j=0; j<targets.size(); j++)
			{
				Object target = targets.get(j);

				if(target instanceof DeploymentTargetType.Target)
				{
					DeploymentTargetType.Target t = (DeploymentTargetType.Target)target;
					
					String containerName = t.getEngineContainerName();
					String nodeName = t.getNodeName();
					
					if(containerName != null)
					{
						container = containerName;
						node = StringUtil.getNodeNameFromContainerName(container);
						
						servers = new J2EEServerMBean[] {getJ2EEServerMBean(container, utility)};
					}
					else
					{
						node = nodeName;
						
						servers = getJ2EEServerMBeans(node, utility);
					}
				}
				else if(target instanceof DeploymentTargetType.AllTargets)
				{
					servers = getJ2EEServerMBeans(null, utility);
				}
			}
		}
		else if(container != null)
		{
			servers = new J2EEServerMBean[] {getJ2EEServerMBean(container, utility)};
		}
		else
		{
			servers = getJ2EEServerMBeans(node, utility);
		}
			
		if(servers == null || servers.length == 0)
		{
			throw new JeusImproperCommanderException("There is no container");
		}
		// The first server is used to resolve the module's real name and type and to read and
		// write its descriptor.
		J2EEServerMBean serverWithAppDD = servers[0];
		if(!useAliasNameWhenDeploy)
		{
			// An absolute path replaces any name from the command line: the module name is taken
			// from the path through separatePath.
			if(absolutePath != null)
			{
				absolutePath = jeus.util.file.FileUtils.getAbsolutePath(absolutePath);
				moduleName = jeus.util.file.FileUtils.separatePath(absolutePath)[1];
			}
			
			if(moduleName == null)
			{
				if(cmds.length == 0)
				{
					throw new JeusImproperCommanderException(JeusMessage_Manager._385);
				}
				moduleName = cmds[0];
				cmds = removeElements(cmds);
			}
			
			// The as keyword is checked again because the name may only now have been taken from
			// the tokens left after option parsing.
			if(cmds.length > 0 && cmds[0].startsWith("as"))
			{
				if(cmds.length < 2)
				{
					throw new JeusCommanderException("as option should follow name");
				}
				cmds = removeElements(cmds);
				cmds = getValueBetweenDoubleQuotationMarks(cmds, 0);
				deployName = cmds[0];
				cmds = removeElements(cmds);
			}

			J2EEServerMBean representiveServer = servers[0];

			// Without an absolute path the name must be known to the first server, which maps it
			// to the real module name; an unknown name ends with the There is no application
			// message.
			if(absolutePath == null)
			{
				String realModuleName = representiveServer.getRealModuleName(moduleName);
				if(realModuleName == null)
				{
					throw new JeusImproperCommanderException("There is no application for the name " + moduleName);
				}
				
				moduleName = realModuleName;
			}

			// -dir-mode always uses CLASS as the class FTP unit. Both modes need -con and cannot
			// be combined with -writeAppDD.
			if(isJarMode || isDirMode)
			{
				if(isDirMode)
				{
					classFtpUnit = "CLASS";
				}
				if(writeAppDD)
				{
					throw new JeusImproperCommanderException("The -jar-mode or -dir-mode cannot be used with -writeAppDD");
				}
				if(container == null)
				{
					throw new JeusImproperCommanderException("The -jar-mode or -dir-mode should be used with -con");
				}
			}

			// When no explicit EJB descriptor path or ejb-jar path was given, each defaults to the
			// EJB engine directory of the container under the config home.
			if(isEjbDDPath)
			{
				if(container == null)
				{
					throw new JeusImproperCommanderException("The -con is mendatory for the given options");
				}
				if(ejbDDPath == null)
				{
					ejbDDPath = getEjbEngineConfigPath(null, utility, container);
				}
			}

			if(isEjbJarPath)
			{
				if(container == null)
				{
					throw new JeusImproperCommanderException("The -con is mendatory for the given options");
				}
				if(ejbJarPath == null)
				{
					ejbJarPath = getEjbEngineConfigPath(null, utility, container);
				}
			}

			modulePath = moduleName;
			ModuleType type;
		
			// -jar-mode and -dir-mode always deploy as an EJB module; otherwise the server works
			// out the type from the path and name.
			if(isJarMode || isDirMode)
			{
				type = ModuleType.EJB;
			}
			else
			{
				type = serverWithAppDD.getModuleType(absolutePath, moduleName);
			}

			// fill appType using deployment plan file
			appType = getAppDDFromServer(serverWithAppDD, modulePath, absolutePath);

			// When the module has no jeus-application-dd.xml, a descriptor is generated from the
			// module type, using META-INF/application.xml for an EAR.
			if(appType == null)
			{
				isUseLocalAppDD = false;
				appType = makeAppForServerDeploy(serverWithAppDD, modulePath, type, moduleName, absolutePath);
			}
			// Because isUseLocalAppDD stays true whenever a descriptor was read from the server,
			// -jar-mode and -dir-mode are allowed only for modules without one.
			if((isJarMode || isDirMode) && (isUseLocalAppDD || writeAppDD))
			{
				throw new JeusImproperCommanderException("The -jar-mode or -dir-mode cannot be used with -localAppDD or -writeAppDD");
			}

			if(deployName != null)
			{
				JeusDeploymentManager.setApplicationName(appType, deployName);
			}
		}

		if(isIsolatedClassloading)
		{
			appType.setClassloading("ISOLATED");
		}

		// An existing auto-deploy element keeps its other settings and only gets the new interval.
		if(autoDeployInterval > 0)
		{
			if(appType.getAutoDeploy() == null)
			{
				ObjectFactory jeusMainFactory = new ObjectFactory();
				AutoDeployType autodeploy = jeusMainFactory.createAutoDeployType();
				autodeploy.setAutoDeployCheckInterval(autoDeployInterval);
				appType.setAutoDeploy(autodeploy);
			}
			else
			{
				appType.getAutoDeploy().setAutoDeployCheckInterval(autoDeployInterval);
			}
		}
		// The path also goes into the binding's info map under absolute-path, which undeployApp
		// reads back so that a reload deploys from the same location.
		if(absolutePath != null)
		{
			JeusDeploymentManager.setApplicationPath(appType, absolutePath);
			((JeusBinding)appType).getInfoMap().put("absolute-path", absolutePath);
		}

		if(classFtpUnit != null)
		{
			appType.setClassFtpUnit(classFtpUnit);
		}
		if(fastDeploy >= 0)
		{
			if(fastDeploy > 0)
			{
				appType.setFastDeploy(true);
			}
			else
			{
				appType.setFastDeploy(false);
			}
		}

		if(isKeepGenerated >= 0)
		{
			if(isKeepGenerated > 0)
			{
				appType.setKeepGenerated(true);
			}
			else
			{
				appType.setKeepGenerated(false);
			}
		}

		// Only EJB component entries get the -dir-mode URI removal and the EJB descriptor and
		// ejb-jar paths.
		List apps = appType.getNameAndPathAndDeploymentType();		
		for(int i=0; i<apps.size(); i++)
		{
			Object obj = apps.get(i); 
			if(obj instanceof ApplicationType.EjbComponent)
			{
				ApplicationType.EjbComponent ejbComponentType = (ApplicationType.EjbComponent)obj;
				if(isDirMode)
				{
					ejbComponentType.unsetUri();
				}
				if(ejbDDPath != null)
				{
					ejbComponentType.setJeusEjbDd(ejbDDPath);
				}
				if(ejbJarPath != null)
				{
					ejbComponentType.setEjbJar(ejbJarPath);
				}
			}
		}

		// The target is rebuilt for a plain deploy, but for -n only when a target or context
		// option was given; otherwise the entry keeps the targets stored in the main descriptor.
		if(!useAliasNameWhenDeploy || (useAliasNameWhenDeploy && (isNodeSet || container != null || contextGroup != null || virtualHostList != null)) )
		{
			ObjectFactory objectFactory = new ObjectFactory();
			DeploymentTargetType deploymentTarget = createDeploymentTargetType(objectFactory, container, node, contextGroup, virtualHostList);

			appType.setDeploymentTarget(deploymentTarget);
		}
		// Stores the final descriptor as the module's jeus-application-dd.xml through the first
		// server, where the next deploy will load it.
		if(writeAppDD)
		{
			writeAppDD(serverWithAppDD, appType, modulePath, absolutePath);
		}
		logger.log(Level.INFO, "using the following application info : " + StringUtil.lineSeparator + appType.strip2());

		Target[] targets = new Target[servers.length];
		for(int i=0; i<servers.length; i++)
		{
			J2EEServerMBean server = servers[i];
			ObjectName objectName = server.getObjectName();
			targets[i] = new TargetImpl(objectName);
		}

		JeusProgressObject po = new JeusProgressObject();
		// Distribute counts as successful only when every target reports a module ID.
		commander.distribute(targets, appType, utility, po, true);
		TargetModuleID[] successIDs = po.getResultTargetModuleIDs();

		// if target and result target is not same, distribute was failed.
		if(successIDs == null || successIDs.length != targets.length)
		{
			Exception message = ((DeploymentStatusImpl)po.getDeploymentStatus()).getFailException();
			if(message != null)
			{
				message.printStackTrace();
			}

			po = new JeusProgressObject();
			// Rolls back a partial distribute by undeploying the IDs that did come back, then
			// throws with the alias or module name and the failure cause.
			commander.undeploy(successIDs, utility, po);

			throw new JeusImproperCommanderException(JeusMessage_Manager._386, useAliasNameWhenDeploy ? aliaseName : moduleName, message);
		}

		if(!onlyDistribute)
		{
			// The new progress object is built from the distribute one. Start counts as successful
			// only when every distributed module starts; otherwise every distributed module is
			// undeployed again.
			po = new JeusProgressObject(po);
			commander.start(successIDs, utility, po);
			TargetModuleID[] startSuccessIDs = po.getResultTargetModuleIDs();

			// if target and result target is not same, start was failed.
			if(startSuccessIDs == null || startSuccessIDs.length != successIDs.length)
			{
				Exception message = ((DeploymentStatusImpl)po.getDeploymentStatus()).getFailException();

				po = new JeusProgressObject();
				commander.undeploy(successIDs, utility, po);
				throw new JeusImproperCommanderException(JeusMessage_Manager._386, useAliasNameWhenDeploy ? aliaseName : moduleName, message);
			}
		}

		// Runs only after distribute and, when requested, start have succeeded; any stored entry
		// under the name taken from the path is removed before the new descriptor is added.
		if(permanent)
		{
			JEUSManagerMBean jeusManager = getJeusManagerMoMBean(node, utility);
			jeusManager.removeApplicationType(JeusDeploymentManager.getNameFromPath(appType));
			jeusManager.addApplicationType(appType);
		}
	}

	/**
	 * Builds an all-targets element when both container and node are null, otherwise a single
	 * target naming the container if there is one, else the node. The optional context group is
	 * attached in both cases.
	 */
	private DeploymentTargetType createDeploymentTargetType(ObjectFactory objectFactory, String container, String node, String contextGroup, String virtualHostList) throws JAXBException
	{
		DeploymentTargetType target = objectFactory.createDeploymentTargetType();

		if(container == null && node == null)
		{
			AllTargetsType allTargetType = objectFactory.createAllTargetsType();

			WebContextGroupType cgType = createContextGroupType(contextGroup, objectFactory, virtualHostList);
			
			allTargetType.setWebContextGroup(cgType);

			target.getAllTargetsOrTarget().add(allTargetType);
		}
		else
		{
			DeploymentTargetType.Target t = objectFactory.createDeploymentTargetTypeTarget(); 
			if(container == null)
			{
				t.setNodeName(node);
			}
			else
			{
				t.setEngineContainerName(container);
			}
			
			WebContextGroupType cgType = createContextGroupType(contextGroup, objectFactory, virtualHostList);
			
			t.setWebContextGroup(cgType);
			
			target.getAllTargetsOrTarget().add(t);
		}
		
		return target;
	}
	
	/**
	 * Returns null when no context group was given, and virtualHostList is then ignored. Hosts are
	 * split on semicolons and empty pieces are skipped, so "vh1;;vh2" adds vh1 and vh2.
	 */
	private WebContextGroupType createContextGroupType(String contextGroup, ObjectFactory objectFactory, String virtualHostList) throws JAXBException
	{
		WebContextGroupType cgType = null;
		
		if(contextGroup != null)
		{
			cgType = objectFactory.createWebContextGroupType();
			cgType.setName(contextGroup);
			
			if(virtualHostList != null)
			{
				StringTokenizer stk = new StringTokenizer(virtualHostList, ";");
				while(stk.hasMoreTokens())
				{
					String virtualHost = stk.nextToken();
					cgType.getVirtualHostName().add(virtualHost);
				}
			}
		}
		
		return cgType;
	}

	/**
	 * Proxy for the JEUSManager MBean that JMXUtility finds for the given node.
	 */
	protected static JEUSManagerMBean getJeusManagerMoMBean(String node, MBeanServerConnection utility) throws IOException
	{
		return (JEUSManagerMBean)JMXUtility.getProxy(utility, JMXUtility.queryJeusManager(utility, node), JEUSManagerMBean.class, false);
	}

	/**
	 * The string argument holds a container name.
	 */
	protected static J2EEServerMBean getJ2EEServerMBean(String cmds, MBeanServerConnection utility) throws IOException, IllegalJeusSystemNameException
	{
		return (J2EEServerMBean)JMXUtility.getProxy(utility, JMXUtility.queryJ2EEServer(utility, cmds), J2EEServerMBean.class, false);
	}

	/**
	 * The string argument holds a node name; the result has one proxy per matching server, and an
	 * empty array makes the callers throw There is no container.
	 */
	protected static J2EEServerMBean[] getJ2EEServerMBeans(String cmds, MBeanServerConnection utility) throws IOException
	{
		return (J2EEServerMBean[])JMXUtility.getProxy(utility, JMXUtility.queryJ2EEServers(utility, cmds), J2EEServerMBean.class, false);
	}

	/**
	 * Redeploys an existing descriptor as it is; doReload uses it. Only -con is parsed, and -mod
	 * is skipped with any value. Distribute, start and rollback follow the command-line deployApp,
	 * with the descriptor's application name in error messages and no -per handling.
	 */
	protected void deployApp(String[] cmds, ApplicationType appType, MBeanServerConnection utility, String node, boolean onlyDistribute) throws IOException, JAXBException, IllegalJeusSystemNameException
	{
		String container = null;

		// A null cmds skips parsing, so the node argument alone picks the servers.
		while(cmds != null && cmds.length > 0)
		{
			// is container specified?
			if(cmds[0].equals("-con"))
			{
				container = cmds[1];
				node = StringUtil.getNodeNameFromContainerName(container);

				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-mod"))
			{
				if(hasNoArgument(cmds))
				{
					cmds = removeElements(cmds);
				}
				else
				{
					cmds = removeElements(cmds, new int[]{0,1});
				}
			}
			else
			{
				break;
			}
		}
		logger.log(Level.INFO, "using the following application info : " + StringUtil.lineSeparator + appType.strip2());
		J2EEServerMBean[] servers;
		if(container != null)
		{
			servers = new J2EEServerMBean[] {getJ2EEServerMBean(container, utility)};
		}
		else
		{
			servers = getJ2EEServerMBeans(node, utility);
		}
		
		if(servers.length == 0)
		{
			throw new JeusImproperCommanderException("There is no container");
		}

		Target[] targets = new Target[servers.length];
		for(int i=0; i<servers.length; i++)
		{
			J2EEServerMBean server = servers[i];
			ObjectName objectName = server.getObjectName();
			targets[i] = new TargetImpl(objectName);
		}

		JeusProgressObject po = new JeusProgressObject();
		commander.distribute(targets, appType, utility, po, true);
		TargetModuleID[] successIDs = po.getResultTargetModuleIDs();

		// if target and result target is not same, distribute was failed.
		if(successIDs == null || successIDs.length != targets.length)
		{
			Exception message = ((DeploymentStatusImpl)po.getDeploymentStatus()).getFailException();
			if(message != null)
			{
				message.printStackTrace();
			}

			po = new JeusProgressObject();
			commander.undeploy(successIDs, utility, po);

			throw new JeusImproperCommanderException(JeusMessage_Manager._386, JeusDeploymentManager.getApplicationName(appType), message);
		}

		if(!onlyDistribute)
		{
			po = new JeusProgressObject(po);
			commander.start(successIDs, utility, po);
			TargetModuleID[] startSuccessIDs = po.getResultTargetModuleIDs();

			// if target and result target is not same, start was failed.
			if(startSuccessIDs == null || startSuccessIDs.length != successIDs.length)
			{
				Exception message = ((DeploymentStatusImpl)po.getDeploymentStatus()).getFailException();

				po = new JeusProgressObject();
				commander.undeploy(successIDs, utility, po);
				throw new JeusImproperCommanderException(JeusMessage_Manager._386, JeusDeploymentManager.getApplicationName(appType), message);

			}
		}
	}

	/**
	 * Builds JEUS_CONFIG_HOME/<local virtual name>/<engine name>; when no engine name is passed,
	 * it is read from the name key of the container's EJB engine MBean, and deployApp always
	 * passes null.
	 */
	private String getEjbEngineConfigPath(String ejbEngineName, MBeanServerConnection utility, String container) throws IOException, IllegalJeusSystemNameException
	{
		if(ejbEngineName == null)
		{
			ObjectName ejbEngine = JMXUtility.queryEJBEngine(utility, container);
			ejbEngineName = ejbEngine.getKeyProperty("name");
		}
		
		return JeusProperties.JEUS_CONFIG_HOME + File.separator + VirtualDNS.LOCAL_VIRTUALNAME + File.separator + ejbEngineName;
	}
	
	/**
	 * Turns options and a module name or pattern into the ObjectNames of deployed modules. -con,
	 * -mod and -r narrow the query by container, module type and regex matching, and -a selects
	 * modules without needing a name. -n takes the targets from the main-descriptor entry of that
	 * name. A flag missing its value ends as requires more argument, and an empty result raises
	 * JeusRuntimeException instead of returning an empty array.
	 */
	private ObjectName[] getJ2EEDeployedObjects(String[] cmds, boolean all, MBeanServerConnection utility, String node, String moduleName) throws IOException, IllegalJeusSystemNameException
	{
		String container = null;
		String moduleMBeanType = null;
		boolean isRegEx = false;
		boolean useAliasNameWhenDeploy = false;
		boolean isAlltarget = false;
		
		cmds = removeElements(cmds);

		try
		{
			while(cmds.length > 0)
			{
				if(cmds[0].equals("-con"))
				{
					container = cmds[1];
					
					cmds = removeElements(cmds, new int[]{0,1});
				}
				else if(cmds[0].equals("-a"))
				{
					all = true;
					
					cmds = removeElements(cmds);
				}
				else if(cmds[0].equals("-mod"))
				{
					moduleMBeanType = cmds[1];
						
					cmds = removeElements(cmds, new int[]{0,1});
				}
				else if(cmds[0].equals("-r"))
				{
					isRegEx = true;
					
					cmds = removeElements(cmds);
				}
				else if(cmds[0].equals("-n"))
				{
					useAliasNameWhenDeploy = true;

					if(cmds.length < 2)
					{
						throw new JeusCommanderException("-n option should follow name in JeusMain.xml");
					}

					moduleName = cmds[1];
					cmds = removeElements(cmds, new int[]{0,1});
				}
				else
				{
					break;
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			throw new JeusImproperCommanderException("requires more argument");
		}
		// -n accepts only an entry whose configured name matches, with no path-based fallback. The
		// last target in its list sets container and node, and any all-targets element switches to
		// a query over all servers.
		if(useAliasNameWhenDeploy)
		{
			if(container != null || all || moduleMBeanType != null || isRegEx)
			{
				throw new JeusCommanderException("-n option can not use with -con, -a, -mode or -r options");
			}
			
			Iterator iter = JeusMainDescriptorJB.getJeusMainDescriptor().getApplication().iterator();
			ApplicationType application = null;
			while(iter.hasNext())
			{
				application = (ApplicationType)iter.next();
				
				if(moduleName.equals(JeusDeploymentManager.getApplicationName(application)))
				{
					break;
				}

				application = null;
			}
			
			if(application == null)
			{
				throw new JeusImproperCommanderException("The given name does not exist in JeusMain.xml : " + moduleName);
			}
			
			List targets = application.getDeploymentTarget().getAllTargetsOrTarget();

			for(int j=0; j<targets.size(); j++)
			{
				Object target = targets.get(j);

				if(target instanceof DeploymentTargetType.Target)
				{
					DeploymentTargetType.Target t = (DeploymentTargetType.Target)target;
					
					String containerName = t.getEngineContainerName();
					String nodeName = t.getNodeName();
					
					if(containerName != null)
					{
						container = containerName;
						node = StringUtil.getNodeNameFromContainerName(container);
					}
					else
					{
						node = nodeName;
					}
				}
				else if(target instanceof DeploymentTargetType.AllTargets)
				{
					isAlltarget = true;
				}
			}
		}
		
		ObjectName[] moduleObjectNames;

		// The all-targets query filters by name only, passing null node, container and type.
		if(isAlltarget)
		{
			moduleObjectNames = JMXUtility.queryJ2EEDeployedApplications(utility, null, null, null, moduleName);
		}
		else
		{
			// Without -a a name is required; it is taken, possibly quoted, from the first
			// remaining token.
			if(moduleName == null && !all)
			{
				if(cmds.length == 0)
				{
					throw new JeusImproperCommanderException(JeusMessage_Manager._385);
				}
				cmds = getValueBetweenDoubleQuotationMarks(cmds, 0);
				
				moduleName = cmds[0];
				
				cmds = removeElements(cmds);
			}
			// Lists every module under the node, container and type filters first. With a
			// non-empty name, those names go through getMatchedString, with isRegEx passed on, and
			// duplicates are dropped; each surviving name is then queried again for its
			// ObjectNames. An empty name string returns the whole first list.
			moduleObjectNames = JMXUtility.queryJ2EEDeployedApplications(utility, node, container, moduleMBeanType, null);
			
			if(moduleName != null && !moduleName.equals(""))
			{
				String[] modules = JMXUtility.getNameStringArray(moduleObjectNames);
				modules = getMatchedString(moduleName, modules, isRegEx);
				modules = deleteDupulicatedStrings(modules);
	
				ArrayList moduleList = new ArrayList();
				for(int i=0; i<modules.length; i++)
				{
					moduleObjectNames = JMXUtility.queryJ2EEDeployedApplications(utility, node, container, moduleMBeanType, modules[i]);
					for(int k=0; k<moduleObjectNames.length; k++)
					{
						moduleList.add(moduleObjectNames[k]);
					}
				}
				moduleObjectNames = (ObjectName[])moduleList.toArray(new ObjectName[0]);
			}
		}
		// Nothing matched is an error, so callers never get an empty array.
		if(moduleObjectNames.length == 0)
		{
			throw new JeusRuntimeException(JeusMessage_Manager._387);
		}

		return moduleObjectNames;
	}

	/**
	 * Keeps the first occurrence of each string, in order, by comparing each element with all
	 * earlier ones; e.g. {a,b,a,c} gives {a,b,c}. Arrays with fewer than two elements come back
	 * unchanged.
	 */
	private String[] deleteDupulicatedStrings(String[] modules)
	{
		if(modules.length < 2)
		{
			return modules;
		}

		ArrayList nameList = new ArrayList();
		nameList.add(modules[0]);
		for(int i=1; i<modules.length; i++)
		{
			String st1 = modules[i];
			for(int j=0; j<i; j++)
			{
				String st2 = modules[j];
				if(st1.equals(st2))
				{
					break;
				}
				else if(j == i-1)
				{
					nameList.add(st1);
					break;
				}
			}
		}

		return (String[])nameList.toArray(new String[nameList.size()]);
	}

	/**
	 * Generates a descriptor for a module without jeus-application-dd.xml. For an EAR the server
	 * must return META-INF/application.xml, which is parsed and passed along; without it an
	 * IOException names the missing file. The full path is the absolute path if one was given,
	 * else moduleName under JEUS_APP_HOME.
	 */
	private ApplicationType makeAppForServerDeploy(J2EEServerMBean server, String modulePath, ModuleType type, String moduleName, String absolutePath) throws IOException, JAXBException
	{
		jeus.xml.binding.j2ee.ApplicationType appType = null;
		if(type.equals(ModuleType.EAR))
		{
			String path;
			if(absolutePath != null)
			{
				path = absolutePath;
			}
			else
			{
				path = modulePath;
			}
			
			String appDD = server.getModuleDescriptor(path, "META-INF/application.xml");
			if(appDD == null)
			{
				throw new IOException("The file " + path + "/META-INF/application.xml does not exist");
			}
			appType = (jeus.xml.binding.j2ee.ApplicationType)new ApplicationDeploymentDescriptorFile().getDeploymentDescriptor(appDD);
		}

		String modulFullPath;
		if(absolutePath != null)
		{
			modulFullPath = absolutePath;
		}
		else
		{
			modulFullPath = JeusProperties.JEUS_APP_HOME + File.separator + moduleName;
		}

		return JeusDeploymentManager.fillApplicationDDFromModuleType(type, modulFullPath, appType, null);
	}

	/**
	 * Returns the parsed jeus-application-dd.xml that the server holds for the module at the
	 * absolute path, or at modulePath when there is none; null when the server returns no content,
	 * which makes deployApp generate a descriptor.
	 */
	private ApplicationType getAppDDFromServer(J2EEServerMBean server, String modulePath, String absolutePath) throws IOException, JAXBException
	{
		String path;
		if(absolutePath != null)
		{
			path = absolutePath;
		}
		else
		{
			path = modulePath;
		}
		
		String appDD = server.getModuleDescriptor(path, "META-INF/jeus-application-dd.xml");
		if(appDD != null)	
		{
			return (ApplicationType)new ApplicationRuntimeDDFile().getDeploymentDescriptor(appDD);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Marshals the descriptor and stores it through the server as
	 * META-INF/jeus-application-dd.xml, at the same path getAppDDFromServer reads.
	 */
	private void writeAppDD(J2EEServerMBean server, ApplicationType appType, String modulePath, String absolutePath) throws IOException, JAXBException
	{
		String path;
		if(absolutePath != null)
		{
			path = absolutePath;
		}
		else
		{
			path = modulePath;
		}
		
		String desc = new ApplicationRuntimeDDFile().marshalDescriptor(appType);
		server.setModuleDescriptor(path, "META-INF/jeus-application-dd.xml", desc);
	}

	/**
	 * Shows or changes log levels through the log service MBean of a node or container. After
	 * -con, -node, -set-handler and -f come the logger name and an optional level, or a handler
	 * and a level. {name} shows levels, {name, level} sets the logger level, and {name, handler,
	 * level} sets only that handler. Showing and setting walk up the parent loggers while
	 * useParentHandler holds, printing each handler.
	 */
	protected void setLoggingLevel(MBeanServerConnection utility, String[] cmds, String node) throws IOException, IllegalJeusSystemNameException
	{
		cmds = removeElements(cmds);

		String container = null;
		boolean forced = false;
		boolean setHandler = false;
		
		while(cmds.length > 0)
		{
			if(cmds[0].equals("-con"))
			{
				container = cmds[1];
				node = StringUtil.getNodeNameFromContainerName(container);
				
				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-node"))
			{
				node = cmds[1];
				cmds = removeElements(cmds, new int[]{0,1});
			}
			else if(cmds[0].equals("-set-handler"))
			{
				setHandler = true;
				cmds = removeElements(cmds);
			}
			else if(cmds[0].equals("-f"))
			{
				forced = true;
				cmds = removeElements(cmds);
			}
			else
			{
				break;
			}
		}
		
		String loggerName;
		String handler = null;
		String level = null;
		
		if(cmds.length == 0)
		{
			
			throw new JeusImproperCommanderException(JeusMessage_Manager.MGR_20);
		}
		
		loggerName = cmds[0];

		// Three or more tokens mean logger, handler and level; any further tokens are ignored.
		if(cmds.length > 2)
		{
			handler = cmds[1];
			level = cmds[2];
		}
		else if(cmds.length > 1)
		{
			level = cmds[1];
		}
		
		ObjectName logServiceName = JMXUtility.queryLogService(utility, node, container);
		JeusLogServiceMBean logService = (JeusLogServiceMBean)JMXUtility.getProxy(utility, logServiceName, JeusLogServiceMBean.class, false);
		
		// A J2EEServer key holding the text null marks the node's own log service; the flag
		// decides whether the walk below may still switch to the node jeus logger.
		boolean isNodeJeusLogger = logServiceName.getKeyProperty("J2EEServer").equals("null");

		if(level == null)
		{
			level = logService.getLogLevel(loggerName);
			logger.log(Level.SEVERE, "logger name : {0}\tlevel : {1}", new Object[]{loggerName, level});

			// Stops at a logger that does not use parent handlers. When getParentLogger returns
			// null, the continue re-tests the loop condition, which then ends the walk.
			while(loggerName != null)
			{
				String[] handlerNames = logService.getHandlerList(loggerName);
				boolean isConsoleHandlerIncluded = false;
				for(int i=0; i<handlerNames.length; i++)
				{
					String handlerName = handlerNames[i];
					String handlerLevel = logService.getHandlerLevel(loggerName, handlerName);
					String handlerType = logService.getHandlerClassName(loggerName, handlerName);
					if(handlerType.equals(jeus.util.logging.ConsoleHandler.class.getName()))
					{
						isConsoleHandlerIncluded = true;
					}
					
					logger.log(Level.SEVERE, "\thandler name : {0}\tclass : {1}\tlevel : {2}", new Object[]{handlerName, handlerType, handlerLevel});
				}

				boolean useParentHandler = logService.isUseParentHandler(loggerName);
				logger.log(Level.SEVERE, "\tuseParentHandler : {0}", Boolean.valueOf(useParentHandler));
	
				// continue with the jeus logger of the node
				if(!isNodeJeusLogger && loggerName.equals("jeus") && isConsoleHandlerIncluded)
				{
					// When a container's jeus logger has a console handler, the walk goes on at
					// the node's jeus logger through the node log service; setting
					// isNodeJeusLogger keeps this switch from happening twice.
					loggerName = "jeus";
					logService = (JeusLogServiceMBean)JMXUtility.getProxy(utility, JMXUtility.queryLogService(utility, node, null), JeusLogServiceMBean.class, false);
					logger.log(Level.SEVERE, "node jeus logger");
					isNodeJeusLogger = true;
	
					continue;
				}
				if(!useParentHandler)
				{
					break;
				}
				loggerName = logService.getParentLogger(loggerName);
	
				if(loggerName == null)
				{
					logger.log(Level.SEVERE, "no parent logger");
					continue;
				}
				else
				{
					logger.log(Level.SEVERE, "parent logger name : {0}", loggerName);
				}
			}
			return;
		}
		else if(handler == null)
		{
			logService.setLogLevel(loggerName, level, forced);
			level = logService.getLogLevel(loggerName);

			logger.log(Level.SEVERE, "logger name : {0}\tlevel : {1}", new Object[]{loggerName, level});

			// The new level is compared with each handler's level by intValue, and a handler with
			// a higher value drops the finer messages the logger now passes. E.g. logger FINE
			// (500) with handler INFO (800): -set-handler lowers the handler to FINE, otherwise a
			// warning is printed.
			Level levelObject = JeusLevel.parse(level);
	
			while(loggerName != null)
			{
				String[] handlerNames = logService.getHandlerList(loggerName);
				boolean isConsoleHandlerIncluded = false;
				for(int i=0; i<handlerNames.length; i++)
				{
					String handlerName = handlerNames[i];
					String handlerLevel = logService.getHandlerLevel(loggerName, handlerName);
					String handlerType = logService.getHandlerClassName(loggerName, handlerName);
					if(handlerType.equals(jeus.util.logging.ConsoleHandler.class.getName()))
					{
						isConsoleHandlerIncluded = true;
					}
					
					if(levelObject.intValue() < JeusLevel.parse(handlerLevel).intValue())
					{
						if(setHandler)
						{
							logService.setHandlerLevel(loggerName, handlerName, levelObject.getName());
							logger.log(Level.SEVERE, "\tThe level of handler {0} is set from {1} to {2} and it will publish all log messages of the logger", new Object[]{handlerName, handlerLevel, levelObject});
						}
						else
						{
							logger.log(Level.SEVERE, "\tThe level of handler {0} is {1} and it will NOT publish finer log messages", new Object[]{handlerName, handlerLevel});
						}
					}
					else
					{
						logger.log(Level.SEVERE, "\tThe level of handler {0} is {1} and it will publish all log messages of the logger", new Object[]{handlerName, handlerLevel});
					}
				}

				boolean useParentHandler = logService.isUseParentHandler(loggerName);
				logger.log(Level.SEVERE, "\tuseParentHandler : {0}", Boolean.valueOf(useParentHandler));
	
				// continue with the jeus logger of the node
				if(!isNodeJeusLogger && loggerName.equals("jeus") && isConsoleHandlerIncluded)
				{
					loggerName = "jeus";
					logService = (JeusLogServiceMBean)JMXUtility.getProxy(utility, JMXUtility.queryLogService(utility, node, null), JeusLogServiceMBean.class, false);
					logger.log(Level.SEVERE, "node jeus logger");
					isNodeJeusLogger = true;
	
					continue;
				}
				if(!useParentHandler)
				{
					break;
				}
				loggerName = logService.getParentLogger(loggerName);
	
				if(loggerName == null)
				{
					logger.log(Level.SEVERE, "no parent logger");
					continue;
				}
				else
				{
					logger.log(Level.SEVERE, "parent logger name : {0}", loggerName);
				}
			}
			return;
		}
		else
		{
			// Only the named handler on this logger changes; -f and -set-handler have no effect on
			// this path.
			logService.setHandlerLevel(loggerName, handler, level);
			return;
		}
	}
}
