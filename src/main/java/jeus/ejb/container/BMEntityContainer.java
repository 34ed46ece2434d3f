package jeus.ejb.container;

import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EntityContextImpl;
import jeus.ejb.ejbserver.containerinfo.BMEntityContainerInfo;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.BMEntityBeanPair;

/**
 * The container of an entity bean with bean-managed persistence: the bean reads and writes its
 * state in ejbLoad, ejbStore, ejbCreate and ejbRemove, and runs its own finders.
 */
public class BMEntityContainer extends EntityContainer {
	public BMEntityContainer(BMEntityBeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader,
			String securityDomain) {
		super(DD, transactionInfo, loader, securityDomain);
	}

	protected EntityBean newBeanInstance() throws Exception {
		return (EntityBean) ejbBeanClass.newInstance();
	}

	protected void loadState(EntityContextImpl context, Object primaryKey) {
	}

	protected void storeState(EntityContextImpl context, Object primaryKey) {
	}

	/**
	 * The primary key is what ejbCreate returned.
	 */
	protected Object insertState(EntityContextImpl context, Object ejbCreateResult) throws CreateException {
		if (ejbCreateResult == null)
			throw new CreateException("ejbCreate of " + moduledBeanName + " returned no primary key");
		return ejbCreateResult;
	}

	protected void deleteState(EntityContextImpl context, Object primaryKey) {
	}

	protected Object find(RemoteRequest request, MethodEntry entry, Object[] args) throws Throwable {
		return invokeBean(request, entry.permission, entry.beanMethod, args);
	}

	public void getContainerInfo(BMEntityContainerInfo conInfo) {
		super.getContainerInfo(conInfo);
	}
}
