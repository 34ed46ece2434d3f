/*
 * Builds a JEUS JMS server configuration object from parsed WebLogic domain settings. It makes one
 * service endpoint, copies destinations from the WebLogic JMS server, copies connection factories
 * and adds two fixed default ones, and sets database storage when a JMS JDBC store can be traced
 * to a transactional data source. constructJaxbObject is static and keeps no state; it returns
 * null when the domain or its JMS server descriptor is null.
 */
package jeus.tool.converter.weblogic.desctojaxb;

import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.descriptor.jms.ConnectionFactoryDescriptor;
import jeus.descriptor.jms.DestinationDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDBConnPoolDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDataSourceDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLJMSServerDescriptor;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DbStorageType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DestinationTypeType;
import jeus.xml.binding.jeusDD.JmsServer;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServiceConfig;
import jeus.xml.binding.jeusDD.StorageType;

public class JMSMainJaxbConverter {
	public static JmsServer constructJaxbObject(WLDomainConfigDescriptor wlDomainInfo)
	throws JAXBException {
	
		ObjectFactory jmsMainFactory = new ObjectFactory();
		JmsServer jmsServer = jmsMainFactory.createJmsServer();
		
		if (wlDomainInfo == null) {
			return null;
		}

		WLJMSServerDescriptor wljmsDesc = wlDomainInfo.getJMSServerDesc();
		if (wljmsDesc == null) {
			return null;
		}

		ServiceConfig service = jmsMainFactory.createServiceConfig();
		service.setServerUrl("tcp://127.0.0.1:" + (9000 + WLDomainConfigDescriptor.count));
		service.setName("JEUSMQ");
		jmsServer.getServiceConfig().add(service);
		
		for (int i = 0; i < wljmsDesc.getDestinations().size(); i++) {
			
			DestinationDescriptor dc = (DestinationDescriptor) wljmsDesc.getDestinations().get(i);
			DestinationType destination = jmsMainFactory.createDestinationType();
			
			// Destinations of any type other than queue or topic are added with no type set.
			if(dc.getType() == DestinationDescriptor.QUEUE) destination.setType(DestinationTypeType.QUEUE);
			else if (dc.getType() == DestinationDescriptor.TOPIC) destination.setType(DestinationTypeType.TOPIC);
			
			String name = dc.getName();
			if (name != null) {
				destination.setName(name);
			}
			String exportName = dc.getJNDIName();
			if (exportName != null) {
				destination.setExportName(exportName);
			}
			jmsServer.getDestination().add(destination);
		}
	
		Vector cfList = wlDomainInfo.getJMSConnectionFactories();
		for (int i = 0; i < cfList.size(); i++) {
			ConnectionFactoryDescriptor cfDes = (ConnectionFactoryDescriptor) cfList
					.get(i);
			
			ConnectionFactoryType cfType = jmsMainFactory.createConnectionFactoryType();
			// Every copied WebLogic factory is typed "topic", whatever kind it was.
			cfType.setType("topic");
			
			String name = cfDes.getName();
			if (name != null) {
				cfType.setName(name);
			}
			
			String exportName = cfDes.getJNDIName();
			if (exportName != null) {
				cfType.setExportName(exportName);
			}
			
			jmsServer.getConnectionFactory().add(cfType);
		}
		
		// The two default factories are appended after the copied ones, so a copied factory with
		// the same name comes earlier in the list.
		ConnectionFactoryType topicConnectionFactory = jmsMainFactory.createConnectionFactoryType();
		topicConnectionFactory.setType("topic");
		topicConnectionFactory.setName("TopicConnectionFactory");
		jmsServer.getConnectionFactory().add(topicConnectionFactory);
		
		ConnectionFactoryType queueConnectionFactory = jmsMainFactory.createConnectionFactoryType();
		queueConnectionFactory.setType("queue");
		queueConnectionFactory.setName("QueueConnectionFactory");
		jmsServer.getConnectionFactory().add(queueConnectionFactory);

		StorageType storage = jmsMainFactory.createStorageType();
		
		Vector jmsJDBCList = wlDomainInfo.getJmsJDBCStoreList();
		// Only the first JMS JDBC store is used. Its pool is matched by name against the
		// transactional data sources, and the first match supplies the storage data source.
		// Without a match, no storage is set.
		if (jmsJDBCList.size() > 0) {
			WLDataSourceDescriptor jmsJDBCStore = (WLDataSourceDescriptor) jmsJDBCList
					.elementAt(0);
			WLDBConnPoolDescriptor wlpoolInfo = wlDomainInfo
					.getPoolInfoWithName(jmsJDBCStore.getConnectionPool());

			Vector txDataSource = wlDomainInfo.getTxDataSourceList();
			for (int i = 0; i < txDataSource.size(); i++) {
				WLDataSourceDescriptor dataSource = (WLDataSourceDescriptor) txDataSource
						.elementAt(i);
				if (dataSource.getPoolName().equals(wlpoolInfo.getName())) {
					
					DbStorageType storageType = jmsMainFactory.createDbStorageType();
					storageType.setDataSourceName(dataSource.getJNDIName());
					storage.setDbStorage(storageType);
					jmsServer.setStorage(storage);
					break;
				}
			}
		}
		return jmsServer;	
	}
}
