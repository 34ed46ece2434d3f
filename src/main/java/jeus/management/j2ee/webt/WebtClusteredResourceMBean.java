package jeus.management.j2ee.webt;

import java.util.List;

import javax.management.Description;

import jeus.management.j2ee.servlet.WebtConnectionGroupMoMBean;

/**
 * A clustered WebT connection group, whose members are shared connection pools.
 */
public interface WebtClusteredResourceMBean extends WebtConnectionGroupMoMBean {
	@Description("클러스터를 이루는 커넥션 그룹들")
	public List getClusterList();
}
