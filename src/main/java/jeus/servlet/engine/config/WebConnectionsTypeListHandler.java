/*
 * Reacts to web listeners and connectors being added to or removed from the server's
 * web-connections list. add fills defaults and builds a ConnectionDescriptor and matching
 * Connector for the listener's type. It then registers the descriptor, initializes, registers and
 * starts the connector, adds a per-listener modify observer and appends the listener to the stored
 * configuration. A failure during these steps is logged and the change is recorded as pending
 * instead of activated. remove records the removal as pending and unregisters the listener's
 * modify observer.
 */
package jeus.servlet.engine.config;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.AbstractModifyObserver;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Observable;
import jeus.server.config.Utils;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.Connector;
import jeus.servlet.connection.ConnectorFactory;
import jeus.servlet.connection.TmaxConnector;
import jeus.servlet.connection.WebtoBConnector;
import jeus.servlet.connection.unified.AJP13UnifiedConnector;
import jeus.servlet.connection.unified.HTTPUnifiedConnector;
import jeus.servlet.connection.unified.TCPUnifiedConnector;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.XmlUtils;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebListenerType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

public class WebConnectionsTypeListHandler extends AbstractModifyObserver implements ListHandler<Object>
{
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.web");

	public WebConnectionsTypeListHandler()
	{
		query = QueryFactory.getWebConnectionQuery();
	}

	@Override
	public String getId()
	{
		// Entries of the watched list are matched by their name attribute.
		return "name";
	}

	@Override
	public void add(Observable observable, String id, Object target)
	{
		// Defaults are filled into target before any descriptor is built from it.
		XmlUtils.fillDefault(target);
		WebContainerManager webContainerManager = WebContainer.getInstance().getContainerManager();
		WebContainerDescriptor webContainerDescriptor = webContainerManager.getWebContainerDescriptor();
		// The stored web-connections element under this server. target is appended to it only
		// after the connector has started.
		WebConnectionsType resultJaxb = (WebConnectionsType) Utils.read(observable.getRootObject(), getServerQuery() + "." + QueryFactory.getWebConnectionsQuery());
		try
		{
			ServerType serverType = JEUSConfigurationRoot.getInstance().getServerDescriptor().getServerType();

			ConnectionDescriptor connectionDescriptor;
			Connector connector;
			if (target instanceof HttpListenerType)
			{
				// HTTP, AJP and TCP descriptors are also given the server's listener list; WebtoB
				// and Tmax descriptors are built from the target alone.
				connectionDescriptor = WebContainerJaxbHelper.makeHttpListenerDescriptor((HttpListenerType) target, serverType.getListeners());
				connector = new HTTPUnifiedConnector(webContainerManager, connectionDescriptor);
			}
			else if (target instanceof Ajp13ListenerType)
			{
				connectionDescriptor = WebContainerJaxbHelper.makeAjpListenerDescriptor((Ajp13ListenerType) target, serverType.getListeners());
				connector = new AJP13UnifiedConnector(webContainerManager, connectionDescriptor);
			}
			else if (target instanceof WebtobConnectorType)
			{
				connectionDescriptor = WebContainerJaxbHelper.makeWebtoBConnectionDescriptor((WebtobConnectorType) target);
				connector = new WebtoBConnector(webContainerManager, connectionDescriptor);
			}
			else if (target instanceof TcpListenerType)
			{
				TcpListenerType tcpListenerType = (TcpListenerType) target;
				try
				{
					// The dispatcher config class must load through the root class loader. If it
					// does not, the failure is logged, the change is pending, and the method
					// returns before any connector or descriptor is created.
					RootClassLoaderHelper.loader.loadClass(tcpListenerType.getDispatcherConfigClass());
				}
				catch (Throwable th)
				{
					if (logger.isLoggable(JeusMessage_WebContainer0._1039_LEVEL))
						logger.log(JeusMessage_WebContainer0._1039_LEVEL, JeusMessage_WebContainer0._1039, tcpListenerType.getName(), th);

					ConfigurationChange configurationChange = getObserverConfigurationChange(observable, null, target, target);
					configurationChange.setPending();
					return;
				}
				connectionDescriptor = WebContainerJaxbHelper.makeTcpListenerDescriptor(tcpListenerType, serverType.getListeners());
				connector = new TCPUnifiedConnector(webContainerManager, connectionDescriptor);
			}
			else if (target instanceof TmaxConnectorType)
			{
				TmaxConnectorType tmaxConnectorType = (TmaxConnectorType) target;
				try
				{
					RootClassLoaderHelper.loader.loadClass(tmaxConnectorType.getDispatcherConfigClass());
				}
				catch (Throwable th)
				{
					if (logger.isLoggable(JeusMessage_WebContainer0._1040_LEVEL))
						logger.log(JeusMessage_WebContainer0._1040_LEVEL, JeusMessage_WebContainer0._1040, tmaxConnectorType.getName(), th);

					ConfigurationChange configurationChange = getObserverConfigurationChange(observable, null, target, target);
					configurationChange.setPending();
					return;
				}
				connectionDescriptor = WebContainerJaxbHelper.makeTmaxConnectorDescriptor(tmaxConnectorType);
				connector = new TmaxConnector(webContainerManager, connectionDescriptor);
			}
			else
			{
				// A target of any other type returns without creating a connector or recording any
				// change.
				return;
			}

			webContainerDescriptor.addConnectionDescriptor(connectionDescriptor.getListenerId(), connectionDescriptor);

			ConnectorFactory.initConnector(webContainerManager, connector);
			webContainerManager.addConnector(connector);

			connector.startConnector();

			WebContainer.getInstance().getContainerManager().addCommonWebListenerTypeModifyObserver(connectionDescriptor.getListenerId(), connectionDescriptor.getListenerType());

			// Marked activated only after startConnector has returned normally.
			ConfigurationChange configurationChange = getObserverConfigurationChange(observable, null, target, target);
			configurationChange.setActivated();

			resultJaxb.getWebtobConnectorOrTmaxConnectorOrAjp13Listener().add((CommonWebListenerType) target);
		}
		catch (Throwable th)
		{
			// The listener's name identifies it in the failure log.
			CommonWebListenerType commonWebListenerType = (CommonWebListenerType) target;
			if (logger.isLoggable(JeusMessage_WebContainer0._1033_LEVEL))
				logger.log(JeusMessage_WebContainer0._1033_LEVEL, JeusMessage_WebContainer0._1033, commonWebListenerType.getName(), th);

			ConfigurationChange configurationChange = getObserverConfigurationChange(observable, null, target, target);
			configurationChange.setPending();
		}
	}

	@Override
	public void remove(Observable observable, String id, Object target)
	{
		String targetName = ((CommonWebListenerType) target).getName();

		// The removal is recorded with target as the old value and null as the new value and
		// result, and it is marked pending.
		ConfigurationChange configurationChange = getObserverConfigurationChange(observable, target, null, null);
		configurationChange.setPending();

		WebContainer.getInstance().getContainerManager().removeCommonWebListenerTypeModifyObserver(targetName);

		// Nothing is logged when the listener has no name.
		if (targetName != null && logger.isLoggable(JeusMessage_WebContainer0._1034_LEVEL))
			logger.log(JeusMessage_WebContainer0._1034_LEVEL, JeusMessage_WebContainer0._1034, targetName);
	}
}
