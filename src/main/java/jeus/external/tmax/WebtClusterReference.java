/*
 * Holds the settings for a clustered WebT connection group: an export name and a comma-joined list
 * of member JNDI names. It builds these from a cluster descriptor or reads them back from a JNDI
 * Reference, and getReference writes them in the order that the Reference constructor reads.
 * setupConnectionGroup looks each member up in JNDI and assembles a ClusteredWebtConnectionGroup.
 */
package jeus.external.tmax;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.management.JMXUtility;
import jeus.management.j2ee.servlet.WebtConnectionGroupMo;
import jeus.xml.binding.jeusDD.TmaxClusterType;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.io.ClusteredWebtConnectionGroup;
import tmax.webt.jeus.WebtDataSource;

/**
 * WebtConnectionGroup를 생성하기 위해서 필요한 정보를 저장하여지고,
 * setting되어진 정보대로 WebtConnectionGroup을 생성한다.
 */
public class WebtClusterReference implements WebtConnectionGroupFactory {
	private Hashtable env;
	private String exportName;
	// "TS1,TS2,TS3" style string
	private String backupDelegate; 
	
	public WebtClusterReference(TmaxClusterType info) {
		this.exportName = info.getExportName();
		List list = info.getTmaxDelegationSource();
		
		Iterator it;
		backupDelegate = "";
		// Joins the sources with commas and no trailing separator; for example ["TS1","TS2"]
		// becomes "TS1,TS2", and an empty list leaves "".
		for (it = list.iterator(); it.hasNext();) {
			backupDelegate += (String)it.next();
			if (it.hasNext())
				backupDelegate += ",";
		}
	}
	
	public WebtClusterReference(Reference ref, Hashtable env) {
		// Address indexes 1 and 2 match getReference; index 0 holds the cluster flag and is not
		// read here.
		this.exportName = (String) ref.get(1).getContent();
		this.backupDelegate = (String) ref.get(2).getContent();
		this.env = env;
	}
	
	public WebtConnectionGroup setupConnectionGroup() throws Exception {
		// env is null when built from a descriptor, which gives InitialContext its default
		// environment.
		InitialContext ctx = new InitialContext(env);
		ClusteredWebtConnectionGroup group = new ClusteredWebtConnectionGroup(exportName);
		// StringTokenizer skips empty tokens, so an empty list yields a group with no members.
		StringTokenizer tokenizer = new StringTokenizer(backupDelegate, ",");
		while (tokenizer.hasMoreTokens()) {
			String targetName = tokenizer.nextToken();
			WebtConnectionGroup target = (WebtConnectionGroup)ctx.lookup(targetName);
			// A member whose lookup returns null is skipped, while a name that is not bound makes
			// lookup throw and aborts setup.
			if (target != null)
				group.addConnectionGroup(targetName, target);
		}
		if (JMXUtility.nodeObjectName != null)
			WebtConnectionGroupMo.createMBean(exportName, JMXUtility.nodeObjectName, group);
		return group;
	}
	
	public Reference getReference() throws NamingException {
		Reference ref = new Reference(WebtDataSource.class.getName(),
				WebtDataSourceFactory.class.getName(), null);
		ref.add(0, new SerializableRefAddr("CLUSTER_TYPE", Boolean.TRUE));
		ref.add(1, new StringRefAddr("EXPORTNAME", exportName));
		ref.add(2, new StringRefAddr("BACKUPLIST", backupDelegate));
		return ref;
	}
}
