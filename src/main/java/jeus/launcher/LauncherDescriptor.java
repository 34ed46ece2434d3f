/*
 * Reads the launcher's start settings from the parsed domain configuration. The domain-wide values
 * (production mode, admin server name and domain log home) come straight from the domain. The
 * server getters read the server that setServerInfo picked, so that call must come first or they
 * fail on a null server. The interceptor getters return null when the server has no user
 * interceptor.
 */
package jeus.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.UserInterceptorType;

/**
 * The domain configuration as the launcher reads it: the admin server's name, the production
 * mode, and, once setServerInfo has chosen a server, that server's start settings.
 */
public class LauncherDescriptor implements ServerOptionReader {
	private final DomainType domainType;

	/**
	 * Null until setServerInfo finds a match; every server getter dereferences it.
	 */
	private ServerType serverType;

	public LauncherDescriptor(DomainType domainType) {
		this.domainType = domainType;
	}

	/**
	 * production-mode; true when it is not set.
	 */
	public boolean isProductionMode() {
		// An unset Boolean counts as production; the second read is reached only when the value is
		// non-null, so unboxing it is safe.
		return domainType.getProductionMode() == null || domainType.getProductionMode();
	}

	public String getAdminServerName() {
		return domainType.getAdminServerName();
	}

	/**
	 * Chooses the server whose settings the other getters read.
	 *
	 * @throws JeusRuntimeException when the domain has no server of that name
	 */
	public void setServerInfo(String serverName) {
		if (domainType.getServers() != null) {
			for (ServerType server : domainType.getServers().getServer()) {
				// Names compare case-sensitively, and the first server with the name is taken.
				if (server.getName().equals(serverName)) {
					this.serverType = server;
					return;
				}
			}
		}
		// Reached both when the domain lists no servers and when none has the name; the message
		// names the server and the current domain.
		throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server._226, serverName,
				JeusEnvironment.currentDomain().getName()));
	}

	public String getServerName() {
		return serverType.getName();
	}

	public String getPrecedingCommand() {
		UserInterceptorType interceptor = serverType.getUserInterceptor();
		return interceptor == null ? null : interceptor.getPrecedingCommand();
	}

	public List<String> getJvmOptionList() {
		// A new list on each call, so callers may add to it without changing the configuration; it
		// is empty when there is no jvm-config.
		List<String> options = new ArrayList<String>();
		JvmConfigType jvmConfig = serverType.getJvmConfig();
		if (jvmConfig != null) {
			options.addAll(jvmConfig.getJvmOption());
		}
		return options;
	}

	public String getBootClassloaderAppendClassPath() {
		UserInterceptorType interceptor = serverType.getUserInterceptor();
		return interceptor == null ? null : interceptor.getBootClassloaderAppendClassPath();
	}

	public String getJeusClassloaderAppendClassPath() {
		UserInterceptorType interceptor = serverType.getUserInterceptor();
		return interceptor == null ? null : interceptor.getJeusClassloaderAppendClassPath();
	}

	public String getJeusClassloaderAppendDirs() {
		UserInterceptorType interceptor = serverType.getUserInterceptor();
		return interceptor == null ? null : interceptor.getJeusClassloaderAppendDirs();
	}

	public String getProfileClassOptionName() {
		UserInterceptorType interceptor = serverType.getUserInterceptor();
		return interceptor == null ? null : interceptor.getProfileClassOptionName();
	}

	public String getServerLogHome() {
		return serverType.getLogHome();
	}

	public String getDomainLogHome() {
		return domainType.getDomainLogHome();
	}

	public String getDefaultLogHome() {
		// Built from the current domain's root path, not from domainType; for server1 in a domain
		// rooted at /d it gives /d/servers/server1/logs on Unix.
		return JeusEnvironment.currentDomain().getRootPath() + File.separator + "servers" + File.separator
				+ serverType.getName() + File.separator + "logs";
	}
}
