package jeus.ejb.compiler;

import jeus.deploy.archivist.FileArchive;
import jeus.ejb.schema.EJBSQLGeneratorException;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.CMEntityBeanPair;
import jeus.xml.binding.j2ee.EntityBeanType;

/**
 * Sets up the primary key of a container-managed entity bean whose keys the container generates
 * and that has no key field: the key is a java.lang.Integer kept in a column of its own, so no key
 * class is written; the homes must take such a key in findByPrimaryKey.
 */
public class EJBPkeyGenerator {
	private final ArchiveArrayClassLoader loader;

	public EJBPkeyGenerator(String moduleName, FileArchive jarArchive, FileArchive clientViewArchive,
			ArchiveArrayClassLoader loader) {
		this.loader = loader;
	}

	public void generate(CMEntityBeanPair pair, boolean fastDeploy) throws Exception {
		EntityBeanType std = pair.getStdDD();
		for (jeus.xml.binding.j2ee.String home : new jeus.xml.binding.j2ee.String[] { std.getHome(), std.getLocalHome() }) {
			if (home == null || home.getValue() == null)
				continue;
			Class homeClass = loader.loadClass(home.getValue().trim());
			boolean found = false;
			for (java.lang.reflect.Method m : homeClass.getMethods()) {
				if (m.getName().equals("findByPrimaryKey") && m.getParameterTypes().length == 1) {
					found = true;
					if (!m.getParameterTypes()[0].isAssignableFrom(Integer.class))
						throw new EJBSQLGeneratorException("findByPrimaryKey of " + homeClass.getName()
								+ " must take a java.lang.Integer, the generated key of " + pair.getBeanName());
				}
			}
			if (!found)
				throw new EJBSQLGeneratorException("the home " + homeClass.getName() + " has no findByPrimaryKey");
		}
	}
}
