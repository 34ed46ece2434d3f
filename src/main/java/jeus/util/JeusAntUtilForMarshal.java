/*
 * Command-line tool that rewrites the domain XML named by a system property, using overrides also
 * taken from system properties. It unmarshals the file with JAXB, sets the node name on every
 * server and fills in the system clustering framework settings, then marshals the result back over
 * the same file. Any property that is absent or begins with "$" counts as not set. The file is
 * written only when at least one override applies.
 */
package jeus.util;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;
import jeus.xml.binding.jeusDD.SystemClusteringFrameworkType;

public class JeusAntUtilForMarshal {
	
	public static void main( String args[] ){
		String realDomainConfigPath = System.getProperty("jeus.domain.xml.filepath");
		System.getProperty("jeus.server.name");
		String nodeName = System.getProperty("jeus.node.name");
		boolean isSetNodeName = false;
		if (nodeName != null) {
			if (nodeName.startsWith("$") == true) {
			} else {
				isSetNodeName = true;
			}			
		}
		
		String useVirtualMulticast = System.getProperty("jeus.scf.usevirtualmulticast");
		boolean isSetUseVirtualMulticast = false;
		if (useVirtualMulticast != null) {
			if (useVirtualMulticast.startsWith("$") == true) {
			} else {
				isSetUseVirtualMulticast = true;
			}
		}
		if (isSetUseVirtualMulticast == true) {
			// The flag is replaced by the parsed value, so any value other than "true" in some
			// letter case counts as not set and lets the heartbeat settings apply.
			isSetUseVirtualMulticast = Boolean.valueOf(useVirtualMulticast);
		}
		
		String heartbeatAddress = System.getProperty("jeus.scf.heartbeataddress");
		boolean isSetHeartBeatAddress = false;
		if (heartbeatAddress != null) {
			if (heartbeatAddress.startsWith("$") == true) {
			} else {
				isSetHeartBeatAddress = true;
			}
		}
		
		String heartbeatPort = System.getProperty("jeus.scf.heartbeatport");
		boolean isSetHeartBeatPort = false;
		if (heartbeatPort != null) {
			if (heartbeatPort.startsWith("$") == true) {
			} else {
				isSetHeartBeatPort = true;
			}
		}
		
		try {
			File domainConfigFile = new File(realDomainConfigPath);
			JAXBContext jc = JAXBContext.newInstance( "jeus.xml.binding.jeusDD");
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			JAXBElement jaxb = (JAXBElement)unmarshaller.unmarshal(domainConfigFile);		
			DomainType domainType = (DomainType) jaxb.getValue();
			
			// NodeName
			if(isSetNodeName == true) {
				ServersType serversType = domainType.getServers();
				List<ServerType> serverTypeList = serversType.getServer();
				Iterator<ServerType> serverTypeIterator = serverTypeList.iterator();
				while(serverTypeIterator.hasNext() == true) { 
					ServerType serverType = serverTypeIterator.next();
					serverType.setNodeName(nodeName);
				}			
			}
			
			// System Clustering Framework
			boolean isSetSCFConfig = false;
			if (isSetUseVirtualMulticast == true || isSetHeartBeatAddress == true || isSetHeartBeatPort == true) {			
				isSetSCFConfig = true;
				
				// The clustering element is created only when absent, so any settings it already
				// has are kept.
				if(domainType.isSetSystemClusteringFramework() == false) {
					domainType.setSystemClusteringFramework(new SystemClusteringFrameworkType());
				}
								
				if(isSetUseVirtualMulticast == true) {
					// Virtual multicast wins over the heartbeat address and port, which are then
					// left untouched.
					domainType.getSystemClusteringFramework().setUseVirtualMulticast(true);
				} else {
					// it is exclusive
					if(isSetHeartBeatAddress == true) {
						domainType.getSystemClusteringFramework().setHeartbeatAddress(heartbeatAddress);							
					}
					
					if(isSetHeartBeatPort == true) {
						// A non-numeric port throws here and reaches the outer catch before
						// anything is written.
						domainType.getSystemClusteringFramework().setHeartbeatPort(Integer.parseInt(heartbeatPort));							
					}
				}
			}
			
			if(isSetNodeName == true || isSetSCFConfig == true) {
				// Writing domain xml
				Marshaller marshaller = jc.createMarshaller();
				marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				
				FileWriter writer = new FileWriter(domainConfigFile, StandardCharsets.UTF_8);
				try {
				// DomainType is passed as a plain value, so it is wrapped with the root element
				// name "domain" in the namespace given here.
				marshaller.marshal(
		        		new JAXBElement<DomainType>(
		                        new QName("http://www.tmaxsoft.com/xml/ns/jeus", "domain"),
		                        DomainType.class,
		                        domainType),
		                        writer);
				} finally {
					writer.close();
				}
				
			}
									
		} catch (Exception e) {
			// Every failure, including a missing path property, is only printed, and main then
			// returns normally.
			e.printStackTrace();
		}
		
	}
	
}
