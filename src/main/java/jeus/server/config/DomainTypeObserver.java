/*
 * Reacts to a replaced domain root by comparing old and new DomainType over the property names in
 * QueryFactory.DOMAIN_SUBS and handling each one that changed. update finds or builds the domain
 * ConfigurationChange. For each changed property it gets a child change, then either applies the
 * value to the running server and the live descriptor and marks it activated, or only records it
 * as pending. The web-admin and JSON-command switches go through a proxy to the
 * WebContainerService MBean on the local MBean server. Domain backup fields are pushed into
 * DomainBackupService; clustering-framework fields and unlisted properties stay pending.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.Server;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.server.service.internal.DomainBackupService;
import jeus.util.XmlUtils;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainBackupType;
import jeus.xml.binding.jeusDD.DomainType;

public class DomainTypeObserver extends AbstractModifyObserver implements Observer<DomainType> {
	private static final String WEBADMIN_CONTEXT_PATH = "/webadmin";
	private static final String JSON_COMMAND_CONTEXT_PATH = "/jsonCommand";

	public DomainTypeObserver() {
		// The empty query addresses the root element itself, which is why update can cast the
		// result of reading it to DomainType.
		query = "";	/* absolute query of DomainType */
		queries = QueryFactory.DOMAIN_SUBS;
	}

	@Override
	public String getQuery() {
		return "";	/* absolute query of DomainType */
	}

	@Override
	public void update(Observable observable, DomainType oldValue, DomainType newValue) {
		// Only properties whose values differ get an entry; update treats a missing key as
		// unchanged and skips it.
		Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
		// resultJaxb is the live descriptor that the setters below change; oldValue and newValue
		// only supply values.
		DomainType resultJaxb = (DomainType) Utils.read(observable.getRootObject(), this.getQuery());

		ConfigurationChange rootChange = observable.getChange();
		ConfigurationChange domainChange = rootChange.getChildChange(this.query);
		// A domain change already registered under the root query is reused; only when none exists
		// is one built from the old, new and live values.
		if (domainChange == null) {
			domainChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
		}

		// Looping over the query array rather than the map handles changes in the fixed order of
		// DOMAIN_SUBS.
		for (String query : getQueries()) {
			Modify modify = changes.get(query);
			if (modify != null) {
				if (logger.isLoggable(_401_LEVEL))
					logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), modify);

				ConfigurationChange childChange = getObserverChildConfigurationChange(domainChange, query);
				// A description has nothing to apply at runtime, so it is only marked activated.
				if (query.equals("description")) {
					childChange.setActivated();
				} else if (query.equals("applicationRepositories")) {
					ApplicationRepositoryModifyHandler appRepositoryObserver = new ApplicationRepositoryModifyHandler(childChange);

					/* call sub-rule handler */

					if (oldValue.getApplicationRepositories() == null) {
						appRepositoryObserver.update(observable, null, newValue.getApplicationRepositories().getApplicationRepository());
					} else if (newValue.getApplicationRepositories() == null) {
						appRepositoryObserver.update(observable, oldValue.getApplicationRepositories().getApplicationRepository(), null);
					} else {
						appRepositoryObserver.update(observable, oldValue.getApplicationRepositories().getApplicationRepository(),
						                             newValue.getApplicationRepositories().getApplicationRepository());
					}
					childChange.setActivated();
				} else if (query.equals("enableWebadmin")) {
					Boolean enableWebadmin = newValue.getEnableWebadmin();
					// A null flag means the attribute is absent in the new XML, so the schema
					// default is used instead of treating it as false.
					if (enableWebadmin == null) {
						enableWebadmin = XmlUtils.getDefaultValue(newValue.getClass(), "enableWebadmin", Boolean.class);
					}

					try {
						MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance()
						                                                                     .getLocalMBeanServer();

						ObjectName objectName = null;
						// A failed lookup is ignored here; any failure in the MBean calls below
						// falls to the outer catch, which marks the change pending.
						try {
							objectName = queryWebContainerService(localMBeanServer);
						} catch (JeusManagementException e) {
							// ignore possible exception
						}

						WebContainerServiceMBean webContainerServiceMBean = MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, objectName,
						                                                                                                                              WebContainerServiceMBean.class,
						                                                                                                                              false);

						// Only a server that uses a web engine switches the context; enabling also
						// starts web admin through Server. Otherwise the value is only logged and
						// then written to the descriptor below.
						if (Server.getInstance().isUseWebEngine()) {
							if (enableWebadmin) {
								webContainerServiceMBean.enableAdminPurposeWebContext(WEBADMIN_CONTEXT_PATH);
								Server.getInstance().startupWebAdmin();
							} else {
								webContainerServiceMBean.disableAdminPurposeWebContext(WEBADMIN_CONTEXT_PATH);
							}
						} else {
							if (logger.isLoggable(_60_LEVEL))
								logger.log(_60_LEVEL, _60, query, enableWebadmin, "Current server is not allowed to use web engine. So [{0}={1}] is only reflected on XML file.");
						}

						// The descriptor is updated and the change activated only after the MBean
						// calls return; an exception skips both, leaving the live flag as it was
						// and the change pending.
						resultJaxb.setEnableWebadmin(enableWebadmin);
						childChange.setActivated();
					} catch (Exception e) {
						if (logger.isLoggable(_400_LEVEL))
							logger.log(_400_LEVEL, _400, query, "Shutting down WebAdmin failed because it is running.", e);
						childChange.setPending();
					}
				} else if (query.equals("enableJsonCommand")) {
					// Same steps as enableWebadmin, applied to the JSON command context and
					// started through startupJsonCommand.
					Boolean enableJsonCommand = newValue.getEnableJsonCommand();
					if (enableJsonCommand == null) {
						enableJsonCommand = XmlUtils.getDefaultValue(newValue.getClass(), "enableJsonCommand", Boolean.class);
					}

					try {
						MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance()
						                                                                     .getLocalMBeanServer();

						ObjectName objectName = null;
						try {
							objectName = queryWebContainerService(localMBeanServer);
						} catch (JeusManagementException e) {
							// ignore possible exception
						}

						WebContainerServiceMBean webContainerServiceMBean = MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, objectName,
						                                                                                                                              WebContainerServiceMBean.class,
						                                                                                                                              false);

						if (Server.getInstance().isUseWebEngine()) {
							if (enableJsonCommand) {
								webContainerServiceMBean.enableAdminPurposeWebContext(JSON_COMMAND_CONTEXT_PATH);
								Server.getInstance().startupJsonCommand();
							} else {
								webContainerServiceMBean.disableAdminPurposeWebContext(JSON_COMMAND_CONTEXT_PATH);
							}
						} else {
							if (logger.isLoggable(_60_LEVEL))
								logger.log(_60_LEVEL, _60, query, enableJsonCommand, "Current server is not allowed to use web engine. So [{0}={1}] is only reflected on XML file.");
						}

						resultJaxb.setEnableJsonCommand(enableJsonCommand);
						childChange.setActivated();
					} catch (Exception e) {
						if (logger.isLoggable(_400_LEVEL))
							logger.log(_400_LEVEL, _400, query, "Shutting down WebAdmin failed because it is running.", e);
						childChange.setPending();
					}
				} else if (query.equals("systemClusteringFramework")) {
					processSystemClusteringFramework(observable, resultJaxb, modify, childChange);
				} else if (query.equals("enableToResynchronizeApplications")) {
					Boolean enableToResynchronizeApplications = newValue.getEnableToResynchronizeApplications();
					if (enableToResynchronizeApplications == null) {
						// There is no runtime call for this flag, so writing the value (or its
						// schema default) to the descriptor is enough to activate it.
						enableToResynchronizeApplications = XmlUtils.getDefaultValue(newValue.getClass(), "enableToResynchronizeApplications", Boolean.class);
					}
					resultJaxb.setEnableToResynchronizeApplications(enableToResynchronizeApplications);
					childChange.setActivated();
				} else if (query.equals("domainBackup")) {
					processDomainBackup(observable, resultJaxb, modify, childChange);
				} else {
					// Any other changed property is not applied at runtime: the log notes it is
					// not dynamic, and the change becomes pending. The result recorded is whatever
					// the live descriptor holds for that query, which this branch does not modify.
					if (logger.isLoggable(_400_LEVEL))
						logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");

					Object resultValue = Utils.read(observable.getRootObject(), query);
					childChange.setPending(modify.getOldValue(), modify.getNewValue(), resultValue);
				}
			}

		}
	}

	/**
	 * Compares old and new backup settings over DOMAIN_BACKUP_SUBS. Each changed field among
	 * backupOnBoot, backupDir and nodeName is pushed into DomainBackupService and into the live
	 * descriptor's backup element, then activated; any other changed field stays pending.
	 */
	private void processDomainBackup(Observable observable, DomainType resultJaxb, Modify parentModify, ConfigurationChange childChange) {
		Map<String, Modify> subChanges = trackingChanges(parentModify.getOldValue(), parentModify.getNewValue(),
		                                                 QueryFactory.DOMAIN_BACKUP_SUBS);

		for (String subQuery : QueryFactory.DOMAIN_BACKUP_SUBS) {
			Modify sub = subChanges.get(subQuery);
			if (sub != null) {
				ConfigurationChange subChange = getObserverChildConfigurationChange(childChange, sub.getQuery());

				DomainBackupService domainBackupService = DomainBackupService.getInstance();

				DomainBackupType domainBackupType = (DomainBackupType) Utils.read(observable.getRootObject(),
				                                                                  QueryFactory.getDomainBackup());
				// If the live descriptor has no backup element yet, one is created and attached so
				// the setters below have a target; later iterations read it back from the
				// descriptor.
				if (domainBackupType == null) {
					domainBackupType = objectFactory.createDomainBackupType();
					resultJaxb.setDomainBackup(domainBackupType);
				}

				if (subQuery.equals("backupOnBoot")) {
					Boolean backupOnBoot = (Boolean) sub.getNewValue();
					domainBackupService.setBackupOnBoot(backupOnBoot);
					domainBackupType.setBackupOnBoot(backupOnBoot);
					subChange.setActivated();
				} else if (subQuery.equals("backupDir")) {
					String backupDir = (String) sub.getNewValue();
					domainBackupService.setBackupFile(backupDir);
					domainBackupType.setBackupDir(backupDir);
					subChange.setActivated();
				} else if (subQuery.equals("nodeName")) {
					String backupNode = (String) sub.getNewValue();
					domainBackupService.setBackupNode(backupNode);
					domainBackupType.setNodeName(backupNode);
					subChange.setActivated();
				} else {
					subChange.setPending();
				}
			}
		}
	}

	/**
	 * Each changed clustering sub-field is recorded as pending, with the new value as its result;
	 * neither the runtime nor the descriptor is touched.
	 */
	private void processSystemClusteringFramework(Observable observable, DomainType resultJaxb, Modify parentModify, ConfigurationChange childChange) {
		Map<String, Modify> subChanges = trackingChanges(parentModify.getOldValue(), parentModify.getNewValue(),
				QueryFactory.SYSTEM_CLUSTERING_FRAMEWORK_SUBS);

		for (String subQuery : QueryFactory.SYSTEM_CLUSTERING_FRAMEWORK_SUBS) {
			Modify sub = subChanges.get(subQuery);
			if (sub != null) {
				ConfigurationChange subChange = getObserverChildConfigurationChange(childChange, sub.getQuery());
				subChange.setPending(sub.getOldValue(), sub.getNewValue(), sub.getNewValue());
			}
		}
	}

	/**
	 * Finds the WebContainerService MBean by matching the two key properties j2eeType=JeusService
	 * and jeusType=WebContainerService on the given connection.
	 */
	private ObjectName queryWebContainerService(MBeanServerConnection connection) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "WebContainerService");
		return JMXUtility.queryObjectNameWithTable(connection, table);
	}
}
