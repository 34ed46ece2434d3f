package jeus.management.j2ee;

import javax.management.Description;
import javax.management.ObjectName;

/**
 * Attributes every managed object offers (JSR-77 J2EEManagedObject), plus the permission name
 * that child objects extend to build their own.
 */
public interface J2EEManagedObjectMBean {

	@Description("이 MBean의 ObjectName String")
	public String getobjectName();

	@Description("이 MBean의 ObjectName")
	public ObjectName getObjectName();

	@Description("상태 관리 기능을 제공하는지 여부")
	public boolean isstateManageable();

	@Description("통계 정보를 제공하는지 여부")
	public boolean isstatisticsProvider();

	@Description("이벤트를 제공하는지 여부")
	public boolean iseventProvider();

	@Description("이 MBean의 권한 이름")
	public String getPermissionName();
}
