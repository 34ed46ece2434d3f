package jeus.ejb.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.ejbserver.FailedBeanInfo;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.CMEntityBeanPair;
import jeus.xml.binding.ejbHelper.RelationPair;
import jeus.xml.binding.j2ee.EjbRelationType;
import jeus.xml.binding.j2ee.EjbRelationshipRoleType;

/**
 * The persistence schemas of the container-managed entity beans of a module, CMP 1.x and 2.x
 * apart, each with the generator of its classes.
 */
public class ModuleSchema {
	/** CMP 1.x beans: bean name to BeanSchema. */
	public final Map entitiesCMP1 = new HashMap();
	/** CMP 2.x beans: bean name to BeanSchema. */
	public final Map entitiesCMP2 = new HashMap();

	private final String moduleName;
	private final FileArchive jarArchive;
	private final FileArchive clientViewArchive;
	private final ArchiveArrayClassLoader loader;

	public ModuleSchema(String moduleName, FileArchive jarArchive, FileArchive clientViewArchive,
			ArchiveArrayClassLoader loader) {
		this.moduleName = moduleName;
		this.jarArchive = jarArchive;
		this.clientViewArchive = clientViewArchive;
		this.loader = loader;
	}

	/**
	 * Works out the schema of every CMP bean of the module. Beans in container-managed
	 * relationships are refused, as relationships are not supported. With compileAllBeans a bean
	 * that fails is returned in the failure list and the rest go on; otherwise the first failure
	 * is thrown.
	 *
	 * @return the beans that failed, which the list also finds by bean name
	 */
	public List generateModuleSchema(List beanlist, List relationList, boolean fastDeploy, boolean compileAllBeans,
			boolean isOnlyGenerating) throws EJBSQLGeneratorException {
		Set<String> related = new HashSet<String>();
		if (relationList != null)
			for (Object o : relationList) {
				EjbRelationType relation = ((RelationPair) o).getStdDD();
				for (EjbRelationshipRoleType role : relation.getEjbRelationshipRole())
					related.add(role.getRelationshipRoleSource().getEjbName().getValue());
			}
		FailedBeanList failed = new FailedBeanList();
		for (Object o : beanlist) {
			if (!(o instanceof CMEntityBeanPair))
				continue;
			CMEntityBeanPair pair = (CMEntityBeanPair) o;
			try {
				if (related.contains(pair.getBeanName()))
					throw new EJBSQLGeneratorException("the CMP bean " + pair.getBeanName()
							+ " takes part in a container-managed relationship, which is not supported");
				BeanSchema schema = new BeanSchema(pair, (ClassLoader) loader);
				schema.sourceGen = new CMPSourceGenerator(jarArchive, clientViewArchive, moduleName, loader, schema);
				(schema.getCMPVersion() == 2 ? entitiesCMP2 : entitiesCMP1).put(pair.getBeanName(), schema);
			} catch (EJBSQLGeneratorException e) {
				if (!compileAllBeans)
					throw e;
				failed.add(new FailedBeanInfo(pair.getBeanName(), e));
			}
		}
		return failed;
	}

	/**
	 * The failed beans, which contains also finds by bean name.
	 */
	private static final class FailedBeanList extends ArrayList<FailedBeanInfo> {
		public boolean contains(Object o) {
			if (o instanceof String) {
				for (FailedBeanInfo info : this)
					if (info.getBeanName().equals(o))
						return true;
				return false;
			}
			return super.contains(o);
		}
	}
}
