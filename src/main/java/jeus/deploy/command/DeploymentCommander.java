package jeus.deploy.command;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.management.MBeanServerConnection;

import jeus.deploy.TargetImpl;
import jeus.deploy.status.DeploymentStatusImpl;
import jeus.deploy.status.JeusProgressObject;
import jeus.management.JMXUtility;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * Runs deployment commands of the console on the servers' MBeans, one target after another, and
 * reports each target's outcome to the progress object: a completed event with the module of
 * each target that succeeded, a failed event with the exception of each that did not.
 */
public class DeploymentCommander {
	/**
	 * Deploys the application on each target server.
	 *
	 * @param onlyDistribute whether the application is left distributed, not started; the
	 *            console starts it afterwards
	 */
	public void distribute(Target[] targets, ApplicationType appType, MBeanServerConnection connection,
			JeusProgressObject progressObject, boolean onlyDistribute) {
		for (Target target : targets) {
			try {
				TargetModuleID moduleId = (TargetModuleID) connection.invoke(((TargetImpl) target).getObjectName(), "deploy",
						new Object[] { appType }, new String[] { ApplicationType.class.getName() });
				completed(progressObject, CommandType.DISTRIBUTE, moduleId);
			} catch (Exception e) {
				failed(progressObject, CommandType.DISTRIBUTE, e);
			}
		}
	}

	public void start(TargetModuleID[] moduleIds, MBeanServerConnection connection, JeusProgressObject progressObject) {
		run(moduleIds, connection, progressObject, CommandType.START, "start");
	}

	public void undeploy(TargetModuleID[] moduleIds, MBeanServerConnection connection, JeusProgressObject progressObject) {
		run(moduleIds, connection, progressObject, CommandType.UNDEPLOY, "undeploy");
	}

	private void run(TargetModuleID[] moduleIds, MBeanServerConnection connection, JeusProgressObject progressObject,
			CommandType command, String operation) {
		if (moduleIds == null) {
			return;
		}
		for (TargetModuleID moduleId : moduleIds) {
			try {
				JMXUtility.invokeWithTargetModuleID(connection, moduleId, operation, null, null);
				completed(progressObject, command, moduleId);
			} catch (Exception e) {
				failed(progressObject, command, e);
			}
		}
	}

	private void completed(JeusProgressObject progressObject, CommandType command, TargetModuleID moduleId) {
		progressObject.fireProgressEvent(new ProgressEvent(this, moduleId, new DeploymentStatusImpl(StateType.COMPLETED, command)));
	}

	private void failed(JeusProgressObject progressObject, CommandType command, Exception e) {
		DeploymentStatusImpl status = new DeploymentStatusImpl(StateType.FAILED, command, e.getMessage());
		status.setFailException(e);
		progressObject.fireProgressEvent(new ProgressEvent(this, null, status));
	}
}
