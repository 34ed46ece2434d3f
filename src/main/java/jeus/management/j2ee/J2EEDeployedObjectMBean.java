/*
 * Management interface for a deployed application or module. It exposes the module's JSR-77 type,
 * its descriptors and the server it runs on, plus its JEUS deployment identity and state, and it
 * offers undeploy and shutdown operations. Under standard MBean naming, lowercase getters such as
 * getdeploymentDescriptor and getserver give the attributes deploymentDescriptor and server.
 */
package jeus.management.j2ee;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.Description;

import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * A deployed application or module (JSR-77 J2EEDeployedObject).
 */
public interface J2EEDeployedObjectMBean extends J2EEManagedObjectMBean, StateManageable {

	@Description("J2EE 타입 (J2EEApplication, EJBModule, WebModule, AppClientModule, ResourceAdapterModule)")
	public String getJ2EEType();

	@Description("표준 디플로이먼트 디스크립터")
	public String getdeploymentDescriptor() throws Exception;

	@Description("이 모듈이 디플로이된 서버의 ObjectName String")
	public String getserver() throws Exception;

	@Description("JEUS 디플로이먼트 디스크립터")
	public String getjeusDeploymentPlan() throws Exception;

	public TargetModuleID getTargetModuleID();

	public JeusModuleType getModuleType();

	public ApplicationType getApplicationType();

	/**
	 * Returns the deployment's ApplicationState object. As a parameterless getter it appears as
	 * the attribute State, apart from any int state of the JSR-77 model.
	 */
	public ApplicationState getState();

	public boolean isSystemApp();

	public boolean isIsolatedClassloading();

	public boolean isUndeployed();

	@Description("언디플로이한다.")
	public void undeploy() throws Exception;

	@Description("진행중인 요청을 주어진 시간(초)까지 기다린 후 언디플로이한다.")
	public void undeploy(int gracefulTimeSec) throws Exception;

	@Description("언디플로이한다. 강제 여부를 지정한다.")
	public void undeploy(boolean isForce) throws Exception;

	public void shutdown() throws Exception;
}
