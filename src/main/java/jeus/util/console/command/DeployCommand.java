/*
 * Deploys an archive through a deployment manager opened for the console's node and domain, using
 * the credentials of the current login subject. It picks the targets, distributes the archive with
 * an optional plan, and polls the progress until it stops running. Unless it is built to only
 * distribute, it then starts the module IDs that the distribution produced. Once the manager
 * exists it is released on every path. Subclasses choose the command name and the distribute-only
 * mode through the protected constructor.
 */
package jeus.util.console.command;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.TargetImpl;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.util.SecurityUtil;
import jeus.util.VirtualDNS;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.JeusImproperCommanderException;

/**
 * deploy: distributes an application or module archive to engine containers and starts it,
 * through the deployment manager of the node, as the user logged in.
 */
public class DeployCommand extends JeusMBeanCommand {
	private final String container;
	/**
	 * When true, run stops after a completed distribution; DistributeCommand sets it.
	 */
	private final boolean onlyDistribute;
	private final ArgumentedOption containerOption;
	private final ArgumentedOption planOption;
	private final Argument archiveArg;

	public DeployCommand() {
		this(null, null, null);
	}

	public DeployCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public DeployCommand(MBeanServerConnection utility, String nodeName, String container) {
		this("deploy", "deploy an application or module and start it", utility, nodeName, container, false);
	}

	protected DeployCommand(String name, String comment, MBeanServerConnection utility, String nodeName,
			String container, boolean onlyDistribute) {
		super(name, comment, utility);
		this.nodeName = nodeName;
		this.container = container;
		this.onlyDistribute = onlyDistribute;
		// -con takes a comma-separated list of containers; when it is left out, every target the
		// manager reports is used.
		containerOption = new ArgumentedOption("con", "container_names", "the engine containers, separated by commas",
				"all engine containers", true, false);
		registerArgument(containerOption);
		planOption = new ArgumentedOption("plan", "deployment_plan", "the deployment plan file");
		registerArgument(planOption);
		archiveArg = new Argument("archive", "the application or module file or directory");
		registerArgument(archiveArg);
	}

	public void run(PrintStream out) throws Exception {
		File archive = new File(archiveArg.getValue());
		// The archive is checked locally before any login or deployment manager is involved.
		if (!archive.exists())
			throw new JeusImproperCommanderException("no such file: " + archive);
		File plan = planOption.isSet() ? new File(planOption.getValue()) : null;

		Subject subject = LoginService.getCurrentSubject();
		// The URI joins the name VirtualDNS gives for the console's node with the subject's
		// domain; for example, node name h in domain d gives deployer:Jeus:h::d.
		String uri = "deployer:Jeus:" + VirtualDNS.getRealNodeName(nodeName) + "::" + subject.getDomainName();
		JeusDeploymentManager manager = new JeusDeploymentManager(uri, subject.getPrincipal().getName(),
				SecurityUtil.getPlainPassword(subject));
		try {
			Target[] targets = getTargets(manager.getTargets());
			ProgressObject progress = manager.distribute(targets, archive.getAbsoluteFile(), plan);
			// A distribution that failed or was interrupted ends the command without a start, and
			// distribute-only mode also ends here after a success.
			if (!waitFor(out, "distribute", progress) || onlyDistribute)
				return;
			// Starts the target module IDs that the distribution reported; the outcome of the
			// start is printed, not returned.
			waitFor(out, "start", manager.start(progress.getResultTargetModuleIDs()));
		} finally {
			// The manager is released even when distribution or start throws.
			manager.release();
		}
	}

	/**
	 * The targets of the containers of -con (or of the console), else all.
	 */
	private Target[] getTargets(Target[] all) {
		// -con takes precedence over the container the command was built with; if both are absent,
		// all targets are used.
		String names = containerOption.isSet() ? containerOption.getValue() : container;
		if (names == null)
			return all;
		// Names are compared exactly as split, with no trimming; for example, "c1,c2" keeps the
		// targets whose container is c1 or c2.
		List<String> wanted = Arrays.asList(names.split(","));
		List<Target> targets = new ArrayList<Target>();
		for (int i = 0; i < all.length; i++) {
			// Only TargetImpl targets carry a container name, so any other kind of target is
			// dropped when filtering.
			if (all[i] instanceof TargetImpl && wanted.contains(((TargetImpl) all[i]).getContainerName()))
				targets.add(all[i]);
		}
		// Only a filter that matches nothing is rejected; when some names match, the names that
		// did not match are dropped without notice.
		if (targets.isEmpty())
			throw new JeusImproperCommanderException("no such engine container: " + names);
		return targets.toArray(new Target[targets.size()]);
	}

	/**
	 * Waits for the operation and prints how it ended.
	 *
	 * @return true when it completed
	 */
	private boolean waitFor(PrintStream out, String operation, ProgressObject progress) {
		DeploymentStatus status = progress.getDeploymentStatus();
		// Polls every 200 ms with no time limit, for as long as the operation reports that it is
		// running.
		while (status.isRunning()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// On interrupt the interrupt flag is restored and polling stops, and the status
				// last read then decides the outcome.
				Thread.currentThread().interrupt();
				break;
			}
			status = progress.getDeploymentStatus();
		}
		// An absent message adds nothing; a present message is appended after a colon.
		String message = status.getMessage() == null ? "" : ": " + status.getMessage();
		// Anything other than completed, including a status still running after an interrupt, is
		// reported as failed.
		if (status.isCompleted()) {
			out.println(operation + " " + archiveArg.getValue() + " completed" + message);
			return true;
		}
		out.println(operation + " " + archiveArg.getValue() + " failed" + message);
		return false;
	}
}
