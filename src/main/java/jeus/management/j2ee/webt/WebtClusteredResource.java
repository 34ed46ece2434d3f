/*
 * Exposes a clustered WebT connection group as a management object whose cluster list is read
 * straight from the group.
 */
package jeus.management.j2ee.webt;

import java.util.List;

import javax.management.ObjectName;

import jeus.management.j2ee.servlet.WebtConnectionGroupMo;

import tmax.webt.io.ClusteredWebtConnectionGroup;

/**
 * The <code>WebtClusteredResource</code> is management implementation class of
 * <code>WebtClusteredResourceMBean</code> MBean.
 */
public class WebtClusteredResource extends WebtConnectionGroupMo
		implements WebtClusteredResourceMBean
{
	private final ClusteredWebtConnectionGroup target;

	public WebtClusteredResource(ClusteredWebtConnectionGroup target, ObjectName parent)
	{
		super(target, parent);
		// Kept as the clustered type so getClusterList can call the group without a cast.
		this.target = target;
	}

	public List getClusterList()
	{
		return target.getClusterList();
	}
}
