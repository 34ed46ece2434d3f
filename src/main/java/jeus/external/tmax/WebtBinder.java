/*
 * Publishes WebT connection factories in JNDI by rebinding a WebtPoolReference for a single Tmax
 * descriptor, or a WebtClusterReference for a cluster descriptor, under each descriptor's export
 * name. Both methods set the jeus.jndi.jns replicatebindings property to false and forcedbindings
 * to true, and they log failures instead of throwing them.
 */
package jeus.external.tmax;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.Referenceable;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.external.ExternalResourceBinder;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebT;

public class WebtBinder extends ExternalResourceBinder {
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webt");
	
	public static void bind(TmaxDescriptor desc) {
		try {
			Referenceable resource = new WebtPoolReference(desc.getTmaxType());
			Hashtable envs = new Hashtable();
			envs.put("jeus.jndi.jns.replicatebindings", "false");
			envs.put("jeus.jndi.jns.forcedbindings", "true");
			InitialContext ctx = new InitialContext(envs);
			// rebind replaces any object already bound under the export name.
			ctx.rebind(desc.getTmaxType().getExportName(), resource);
		} catch (Throwable t) {
			logger.log(JeusMessage_WebT._1101_LEVEL, JeusMessage_WebT._1101, desc.getTmaxType().getExportName(), t);
		}
	}
	
	public static void clusterBind(TmaxClusterDescriptor desc) {
		try {
			Referenceable resource = new WebtClusterReference(desc.getTmaxClusterType());
			Hashtable envs = new Hashtable();
			envs.put("jeus.jndi.jns.replicatebindings", "false");
			envs.put("jeus.jndi.jns.forcedbindings", "true");
			InitialContext ctx = new InitialContext(envs);
			ctx.rebind(desc.getExportName(), resource);
		} catch (Throwable t) {
			logger.log(JeusMessage_WebT._1102_LEVEL, JeusMessage_WebT._1102, desc.getExportName(), t);
		}
	}
}
