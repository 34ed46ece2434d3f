/*
 * Converts a tool-side EJB module model into the runtime EJBModDescriptor and its EJBDescriptor
 * entries. The toEJBModDescriptor variants check the bean count, build the bean list through the
 * fill methods, and copy relations, security roles and container transactions. Each bean passes
 * through toEJBDescriptor and then fillEJBDescriptor. Local EJB references are queued in
 * uncompletedLocalLinkTable while beans are filled. setUncompletedLink resolves that queue once
 * the whole bean list exists, so the table must be created before any bean is filled and read only
 * after the last one.
 */
package jeus.descriptor.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import jeus.descriptor.ejb.EJBDBInfo;
import jeus.descriptor.ejb.EJBDescriptor;
import jeus.descriptor.ejb.EJBEntityDescriptor;
import jeus.descriptor.ejb.EJBMessageDrivenDescriptor;
import jeus.descriptor.ejb.EJBMethodInfo;
import jeus.descriptor.ejb.EJBModDescriptor;
import jeus.descriptor.ejb.EJBRelationshipDescriptor;
import jeus.descriptor.ejb.EJBSessionDescriptor;
import jeus.descriptor.ejb.JNDIInfo;
import jeus.descriptor.ejb.RoleInfo;
import jeus.descriptor.ejb.TransactionInfo;
import jeus.tool.deployment.EJBModule;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusException;

/**
 * Holds the parsed module: one array per bean kind, an ordered BeanDescriptor list used by the New
 * fill methods, and optional dependents, relationships and assembly parts.
 */
public class EJBModuleDescriptor extends Descriptor implements Serializable {

	/**
	 * getBeanDescriptor, getTrimmedBeanDescriptor and both toEJBModDescriptor variants read the
	 * length of all three arrays. Those arrays must therefore be set, even if empty, before such
	 * calls. The Old fill methods skip a null array.
	 */
	private SessionDescriptor[] sessionDescriptors = null;
	private EntityDescriptor[] entityDescriptors = null;
	private MessageDrivenDescriptor[] messageDrivenDescriptors = null;

	/**
	 * Elements are cast to BeanDescriptor by the New fill methods, and their order is the order of
	 * the produced bean list. fillDescriptorNew skips a null list.
	 */
	private Vector descriptorList = new Vector();

	private DependentsDescriptor dependentsDescriptor = null;
	private RelationshipsDescriptor relationshipsDescriptor = null;
	private AssemblyDescriptor assemblyDescriptor = null;

	/**
	 * Copied to the module descriptor's client jar name, with null becoming an empty string.
	 */
	private String ejbClientJar = null;

	public void setDescriptorList(Vector list) {
		descriptorList = list;
	}

	public Vector getDescriptorList() {
		return descriptorList;
	}

	public void setSessionDescriptors(SessionDescriptor[] paramSessions) {
		sessionDescriptors = paramSessions;
	}

	public void setEntityDescriptors(EntityDescriptor[] paramEntities) {
		entityDescriptors = paramEntities;
	}

	public void setMessageDrivenDescriptors(MessageDrivenDescriptor[] messageDrivenDescriptors) {
		this.messageDrivenDescriptors = messageDrivenDescriptors;
	}

	public void setDependentsDescriptor(DependentsDescriptor dependentsDescriptor) {
		this.dependentsDescriptor = dependentsDescriptor;
	}

	public void setRelationshipsDescriptor(RelationshipsDescriptor relationshipsDescriptor) {
		this.relationshipsDescriptor = relationshipsDescriptor;
	}

	public void setAssemblyDescriptor(AssemblyDescriptor paramAssembly) {
		assemblyDescriptor = paramAssembly;
	}

	public void setEJBClientJar(String paramClient) {
		ejbClientJar = paramClient;
	}

	public AssemblyDescriptor getAssemblyDescriptor() {
		return assemblyDescriptor;
	}

	public SessionDescriptor[] getSessionDescriptors() {
		return sessionDescriptors;
	}

	public EntityDescriptor[] getEntityDescriptors() {
		return entityDescriptors;
	}

	public MessageDrivenDescriptor[] getMessageDrivenDescriptors() {
		return this.messageDrivenDescriptors;
	}

	public DependentsDescriptor getDependentsDescriptor() {
		return dependentsDescriptor;
	}

	public RelationshipsDescriptor getRelationshipsDescriptor() {
		return relationshipsDescriptor;
	}

	public String getEJBClientJar() {
		return ejbClientJar;
	}

	/**
	 * Searches sessions, then entities, then message-driven beans, and returns the first exact,
	 * untrimmed name match. A name used by two kinds therefore resolves to the earlier kind.
	 * Returns null when nothing matches, and beanName must not be null because equals is called on
	 * it.
	 */
	public BeanDescriptor getBeanDescriptor(String beanName) {
		for (int i = 0; i < sessionDescriptors.length; ++i) {
			if (beanName.equals(sessionDescriptors[i].getEJBName()))
				return sessionDescriptors[i];
		}

		for (int i = 0; i < entityDescriptors.length; ++i) {
			if (beanName.equals(entityDescriptors[i].getEJBName()))
				return entityDescriptors[i];
		}

		for (int i = 0; i < messageDrivenDescriptors.length; ++i) {
			if (beanName.equals(messageDrivenDescriptors[i].getEJBName()))
				return messageDrivenDescriptors[i];
		}
		return null;
	}

	/*
	 * Converts a 'EJBModuleDescriptor' into an 'EJBModDescriptor' and returns the
	 * 'EJBModDescriptor'.
	 */

	public EJBModDescriptor toEJBModDescriptor(String moduleName) throws Exception {
		EJBModDescriptor desc;
		try {
			// Passing null makes the two-argument version build a fresh EJBModDescriptor. Any
			// exception reaches the caller unchanged.
			desc = toEJBModDescriptor(null, moduleName);
		} catch (Exception e) {
			throw e;
		}

		return desc;

	}

	/**
	 * Walks descriptorList in order. Every reference entry whose name equals the trimmed module
	 * bean name is converted and appended, and an unmatched module bean is converted from its own
	 * data. Example: module beans A and B with references [B] yield A from the module, then B from
	 * the reference. Two references named B append B twice. No bean-kind check is made here.
	 */
	public void fillDescriptorWithRefNew(Vector refBeanList, Vector beanList, String moduleName) {
		EJBDescriptor descriptor;
		Vector allDescList = getDescriptorList();
		if ((refBeanList == null) || (refBeanList.size() == 0)) {
			// This must use above DescriptorList
			for (int i = 0; i < allDescList.size(); i++) {
				BeanDescriptor myDesc = (BeanDescriptor) allDescList.get(i);
				beanList.addElement(toEJBDescriptor(myDesc, moduleName));
			}
		} else {
			boolean found = false;
			if (allDescList != null)
			{
				for (int i = 0; i < allDescList.size(); ++i) {
					BeanDescriptor myDesc = (BeanDescriptor) allDescList.get(i);
					found = false;
					for (Enumeration e = refBeanList.elements(); e.hasMoreElements();) {
						descriptor = (EJBDescriptor) e.nextElement();
						// The module name is trimmed and the reference name is not, so a module
						// bean " B " matches reference "B", but a reference " B" matches nothing.
						if (myDesc.getEJBName().trim().compareTo(descriptor.getBeanName()) == 0) {
							beanList.addElement(toEJBDescriptor(descriptor, moduleName));
							found = true;
						}
					}
					if (!found) {
						beanList.addElement(toEJBDescriptor(myDesc, moduleName));
					}
				}
			}
		}
	}

	/**
	 * Same merge as fillDescriptorWithRefNew, except that output is grouped as sessions, then
	 * entities, then message-driven beans. A reference also matches only if its class fits the
	 * bean kind. Example: session A with a reference EJBEntityDescriptor named A is not matched,
	 * so A is built from the module alone.
	 */
	public void fillDescriptorWithRefOld(Vector refBeanList, Vector beanList, String moduleName) {
		SessionDescriptor[] sessions;
		EntityDescriptor[] entities;
		MessageDrivenDescriptor[] messageDrivens;
		EJBDescriptor descriptor;

		// With no references, every module bean is converted in kind order.
		if ((refBeanList == null) || (refBeanList.size() == 0)) {
			sessions = getSessionDescriptors();
			if (sessions != null) {
				for (int i = 0; i < sessions.length; ++i) {
					beanList.addElement(toEJBDescriptor(sessions[i], moduleName));
				}
			}
			entities = getEntityDescriptors();
			if (entities != null) {
				for (int i = 0; i < entities.length; ++i) {
					beanList.addElement(toEJBDescriptor(entities[i], moduleName));
				}
			}

			messageDrivens = getMessageDrivenDescriptors();
			if (messageDrivens != null) {
				for (int i = 0; i < messageDrivens.length; ++i) {
					beanList.addElement(toEJBDescriptor(messageDrivens[i], moduleName));
				}
			}

		} else {
			sessions = getSessionDescriptors();
			boolean found = false;
			if (sessions != null) {
				for (int i = 0; i < sessions.length; ++i) {
					found = false;
					for (Enumeration e = refBeanList.elements(); e.hasMoreElements();) {
						descriptor = (EJBDescriptor) e.nextElement();
						// Besides the name, the reference must be an EJBSessionDescriptor. The
						// entity and message-driven loops below apply the matching class test.
						if ((sessions[i].getEJBName().trim().compareTo(descriptor.getBeanName()) == 0)
								&& (descriptor instanceof EJBSessionDescriptor)) {
							beanList.addElement(toEJBDescriptor(descriptor, moduleName));
							found = true;
						}
					}
					if (!found) {
						beanList.addElement(toEJBDescriptor(sessions[i], moduleName));
					}
				}
			}
			entities = getEntityDescriptors();
			if (entities != null) {
				for (int i = 0; i < entities.length; ++i) {
					found = false;
					for (Enumeration e = refBeanList.elements(); e.hasMoreElements();) {
						descriptor = (EJBDescriptor) e.nextElement();
						if ((entities[i].getEJBName().trim().compareTo(descriptor.getBeanName()) == 0)
								&& (descriptor instanceof EJBEntityDescriptor)) {
							beanList.addElement(toEJBDescriptor(descriptor, moduleName));
							found = true;
						}
					}
					if (!found) {
						beanList.addElement(toEJBDescriptor(entities[i], moduleName));
					}
				}
			}

			messageDrivens = getMessageDrivenDescriptors();
			if (messageDrivens != null) {
				for (int i = 0; i < messageDrivens.length; ++i) {
					found = false;
					for (Enumeration e = refBeanList.elements(); e.hasMoreElements();) {
						descriptor = (EJBDescriptor) e.nextElement();
						if ((messageDrivens[i].getEJBName().trim().compareTo(descriptor.getBeanName()) == 0)
								&& (descriptor instanceof EJBMessageDrivenDescriptor)) {
							beanList.addElement(toEJBDescriptor(descriptor, moduleName));
							found = true;
						}
					}
					if (!found) {
						beanList.addElement(toEJBDescriptor(messageDrivens[i], moduleName));
					}
				}
			}
		}
	}

	/**
	 * Builds the bean list with fillDescriptorWithRefOld, which keeps every module bean and merges
	 * matching references, and then resolves local links. Roles, the RU table, the transaction
	 * table, relations and the client jar name follow. Without an assembly descriptor it returns
	 * straight after the bean list. In that case roles, transaction table, relations and client
	 * jar name stay as they were on the passed descriptor.
	 */
	public EJBModDescriptor toEJBModDescriptor(EJBModDescriptor modDescriptor, String moduleName, boolean refFile)
			throws Exception {
		// check the error of session,entity,messageddriven
		if (modDescriptor == null)
			modDescriptor = new EJBModDescriptor();

		modDescriptor.setModuleName(moduleName);

		Vector refBeanList = modDescriptor.getBeanList();
		Vector beanList = new Vector();

		// check the validatity of jeus-ejb-jar.xml
		int moduleBeanSize = sessionDescriptors.length + entityDescriptors.length
				+ messageDrivenDescriptors.length;
		// Fails when the reference descriptor lists more beans than the module has. Example: 2
		// sessions + 1 entity + 0 message-driven beans = 3, so 4 reference entries throw with the
		// localized message for that number.
		if (moduleBeanSize < refBeanList.size()) {
			String message = ErrorMsgManager.getLocalizedString(12084);
			throw new Exception(message);
		}

		// fillEJBDescriptor writes pending local links into this table and setUncompletedLink
		// reads them. A new table per conversion keeps links from an earlier conversion from
		// leaking in.
		uncompletedLocalLinkTable = new HashMap();
		fillDescriptorWithRefOld(refBeanList, beanList, moduleName);
		// Run after all beans are listed, so that a reference to a bean converted later still
		// finds its target.
		setUncompletedLink(beanList);
		modDescriptor.setBeanList(beanList);

		if (getAssemblyDescriptor() == null) {
			return modDescriptor;
		}

		// One RoleInfo per security role, built from the role name and its description.
		Vector roles = new Vector();
		SecurityRole[] securityRoles = getAssemblyDescriptor().getSecurityRoles();
		RoleInfo roleInfo;
		if (securityRoles != null) {
			for (int i = 0; i < securityRoles.length; ++i) {
				roleInfo = new RoleInfo(securityRoles[i].getRoleName(), securityRoles[i].getDescription());
				roles.addElement(roleInfo);
			}
		}
		modDescriptor.setRoles(roles);

		Vector ruTable = new Vector();
		Vector txTable = new Vector();

		// initialize RUTable
		ruTable = modDescriptor.getRUTable();
		// An existing RU table is kept. Each security role not yet in it by exact name is added
		// with an empty Vector, and entries already present are left untouched.
		if (ruTable == null) {
			ruTable = new Vector();
			modDescriptor.setRUTable(ruTable);
		}

		securityRoles = getAssemblyDescriptor().getSecurityRoles();
		if (securityRoles != null) {
			for (int i = 0; i < securityRoles.length; ++i) {
				SecurityRole securityRole = securityRoles[i];
				roleInfo = getRoleInfo(ruTable, securityRole.getRoleName());
				if (roleInfo == null) {
					roleInfo = new RoleInfo(securityRole.getRoleName(), new Vector());
					ruTable.addElement(roleInfo);
				}
			}
		}

		ContainerTransaction[] containerTransactions = getAssemblyDescriptor().getContainerTransaction();
		int type = 0;
		Method methods[];
		Method method;
		// ContainerTransaction에서 설정된 method별 transaction 정보를 TXTable에
		// 설정한다.
		TransactionInfo transactionInfo;
		if (containerTransactions != null) {
			for (int i = 0; i < containerTransactions.length; ++i) {
				ContainerTransaction containerTransaction = containerTransactions[i];
				// Reset for every container-transaction, so an unrecognised attribute string gets
				// 0 rather than the previous entry's code.
				type = 0;
				String transAttr = containerTransaction.getTransAttribute();
				// Mapping used here: NotSupported 0, Required 1, Supports 2, RequiresNew 3,
				// Mandatory 4, Never 5.
				if (transAttr.equals("NotSupported")) {
					type = 0;
				} else if (transAttr.equals("Supports")) {
					type = 2;
				} else if (transAttr.equals("Required")) {
					type = 1;
				} else if (transAttr.equals("RequiresNew")) {
					type = 3;
				} else if (transAttr.equals("Mandatory")) {
					type = 4;
				} else if (transAttr.equals("Never")) {
					type = 5;
				}
				methods = containerTransaction.getMethods();
				for (int methodCount = 0; methodCount < methods.length; ++methodCount) {
					method = methods[methodCount];
					// Each method of the container-transaction gets its own entry with the same
					// type code.
					transactionInfo = new TransactionInfo(makeEJBMethodInfo(method), type);
					// skip duplicated transaction entries
					if (!txTable.contains(transactionInfo)) {
						txTable.addElement(transactionInfo);
					}
				}
			}
		}
		// The transaction table is built fresh here, so it replaces any table the passed
		// descriptor had.
		modDescriptor.setTxTable(txTable);

		// relationship part
		Vector relationList = new Vector();
		RelationshipsDescriptor relationDesc = getRelationshipsDescriptor();
		if (relationDesc != null) {
			Enumeration e;
			Vector ejbRelations = relationDesc.getEJBRelations();
			for (e = ejbRelations.elements(); e.hasMoreElements();) {
				EJBRelation ejbRelation = (EJBRelation) e.nextElement();
				Vector relationRoles = ejbRelation.getEJBRelationshipRoles();

				Vector relationRoleList = new Vector();
				// Only the first two roles of a relation are taken, and any further roles are
				// dropped.
				for (int i = 0; ((i < relationRoles.size()) && (i < 2)); i++) {
					EJBRelationshipRole relationRole = (EJBRelationshipRole) relationRoles.get(i);
					EJBRelationshipDescriptor desc = relationRole.toEJBRelationshipDescriptor();
					relationRoleList.add(desc);
				}

				// a relationship is made even if only one cmr role is given

				relationList.add(relationRoleList);

			}
		}
		// Replaces any relations already on the passed descriptor. No check of role count or EJB
		// names is made on this path.
		modDescriptor.setRelations(relationList);

		// set client jar name
		if (ejbClientJar == null)
			modDescriptor.setClientJarName("");
		else
			modDescriptor.setClientJarName(ejbClientJar);

		return modDescriptor;

	}

	/**
	 * Opens the jar to obtain the parsed module model and deletes the deployed files. It then
	 * converts the model already held in memory, using modDescriptor, which may be null, as the
	 * reference.
	 */
	public static EJBModDescriptor toEJBModDescriptorFromJar(EJBModDescriptor modDescriptor, String ejbJarPath,
			String moduleName) throws Exception {
		// 1) build EJBModulePackage
		EJBModule ejbJarModule = new EJBModule(ejbJarPath);

		// 2) open the package and load the descriptor
		ejbJarModule.openPackage();
		EJBModuleDescriptor desc = (EJBModuleDescriptor) ejbJarModule.getDescriptor();

		ejbJarModule.deleteDeployedFiles();

		return desc.toEJBModDescriptor(modDescriptor, moduleName);
	}

	public static EJBModDescriptor toEJBModDescriptorFromJarWithDD(String ejbJarPath) throws Exception {
		// 1) build EJBModulePackage
		EJBModule ejbJarModule = new EJBModule(ejbJarPath);

		// 2) load the descriptors from the package
		EJBModuleDescriptor desc = ejbJarModule.getEJBDescriptorFromZip();
		// The JEUS descriptor read from the same archive serves as both reference and target. Its
		// bean entries select which beans are converted, and its module name is required.
		EJBModDescriptor jeusDD = ejbJarModule.getJeusDescriptoFromZip();
		String moduleName = jeusDD.getModuleName();
		if (moduleName == null)
			throw new Exception("Module Name is not set");

		return desc.toEJBModDescriptor(jeusDD, moduleName);
	}

	/**
	 * Ignores refBeanList and converts descriptorList in order. It neither creates
	 * uncompletedLocalLinkTable nor resolves links, so the caller must do both around it.
	 */
	public void fillDescriptorNew(Vector refBeanList, Vector beanList, String moduleName) {
		Vector allDescList = getDescriptorList();
		if (allDescList != null)
		{
			for (int i = 0; i < allDescList.size(); i++) {
				BeanDescriptor myDesc = (BeanDescriptor) allDescList.get(i);
				beanList.addElement(toEJBDescriptor(myDesc, moduleName));
			}
		}
	}

	/**
	 * Maps an ejb-link target name to a list of Object pairs. Each pair holds a local reference
	 * name and the referring bean's ejbRefs Vector. fillEJBDescriptor fills it, setUncompletedLink
	 * consumes it, and each conversion recreates it.
	 */
	private HashMap uncompletedLocalLinkTable;

	/**
	 * Ignores references and converts every module bean in kind order, with its own new link
	 * table. It resolves links itself, so a second setUncompletedLink call would append each
	 * resolved entry again.
	 */
	public void fillDescriptorOld(Vector refBeanList, Vector beanList, String moduleName) {
		SessionDescriptor[] sessions;
		EntityDescriptor[] entities;
		MessageDrivenDescriptor[] messageDrivens;

		uncompletedLocalLinkTable = new HashMap();
		sessions = getSessionDescriptors();
		if (sessions != null) {
			for (int i = 0; i < sessions.length; ++i) {
				beanList.addElement(toEJBDescriptor(sessions[i], moduleName));
			}
		}
		entities = getEntityDescriptors();
		if (entities != null) {
			for (int i = 0; i < entities.length; ++i) {
				beanList.addElement(toEJBDescriptor(entities[i], moduleName));
			}
		}
		messageDrivens = getMessageDrivenDescriptors();
		if (messageDrivens != null) {
			for (int i = 0; i < messageDrivens.length; ++i) {
				beanList.addElement(toEJBDescriptor(messageDrivens[i], moduleName));
			}
		}
		setUncompletedLink(beanList);
	}

	/**
	 * For each listed bean, looks up pending local references keyed by its exact bean name. Each
	 * one adds JNDIInfo(refName, that bean's local export name) to the referring bean's own
	 * ejbRefs Vector. Example: A has local reference "ejb/B" linked to "B". When B is reached, A's
	 * ejbRefs gains ("ejb/B", B's local export name). A link naming no listed bean is never added.
	 */
	private void setUncompletedLink(Vector beanList) {
		for (int i = 0; i < beanList.size(); i++) {
			EJBDescriptor ejbDesc = (EJBDescriptor) beanList.get(i);
			ArrayList linkList = (ArrayList) uncompletedLocalLinkTable.get(ejbDesc.getBeanName());
			if (linkList != null) {
				for (int j = 0; j < linkList.size(); j++) {
					Object[] refName_refVector = (Object[]) linkList.get(j);
					String refName = (String) refName_refVector[0];
					Vector jndiVector = (Vector) refName_refVector[1];
					JNDIInfo jndiInfo = new JNDIInfo(refName, ejbDesc.getLocalExportName());
					jndiVector.addElement(jndiInfo);
				}
			} else {
				// An empty class name here means fillEJBDescriptor found no local interface. This
				// clearing applies only to beans that no local reference links to.
				if (ejbDesc.getEJBLocalObjectClassName().equals("")) {
					// When there is not a localExportName between the other bean and the
					// reference, JNDIName has to be removed
					ejbDesc.setLocalExportName("");
				}
			}

		}
	}

	/**
	 * Validates the bean count, builds the bean list and sets the client jar name. It then merges
	 * relations into those already present and checks them, and finally, when an assembly
	 * descriptor exists, sets roles and the transaction table.
	 */
	public EJBModDescriptor toEJBModDescriptor(EJBModDescriptor modDescriptor, String moduleName) throws Exception {
		// check the error of session,entity,messageddriven
		if (modDescriptor == null) {
			modDescriptor = new EJBModDescriptor();
		}
		modDescriptor.setModuleName(moduleName);

		Vector refBeanList = modDescriptor.getBeanList();
		Vector beanList = new Vector();

		// check the validatity of jeus-ejb-jar.xml
		int moduleBeanSize =
				sessionDescriptors.length + entityDescriptors.length + messageDrivenDescriptors.length;
		if (moduleBeanSize < refBeanList.size()) {
			String message = ErrorMsgManager.getLocalizedString(12084);
			throw new Exception(message);
		}

		if ((refBeanList == null) || (refBeanList.size() == 0)) {
			// fillDescriptorOld creates the link table and resolves links itself.
			fillDescriptorOld(refBeanList, beanList, moduleName);
			modDescriptor.setBeanList(beanList);
		} else {
			// With reference entries present, only the beans they name are converted, in their
			// order. Module beans not named there are left out of the bean list, and an entry
			// whose name matches no module bean is skipped.
			uncompletedLocalLinkTable = new HashMap();
			for (int i = 0; i < refBeanList.size(); i++) {
				EJBDescriptor descriptor = (EJBDescriptor) refBeanList.get(i);
				EJBDescriptor converted = toEJBDescriptor(descriptor, moduleName);
				if (converted != null)
					beanList.addElement(converted);
			}
			modDescriptor.setBeanList(beanList);
			// The list was handed over already, and resolution changes ejbRefs Vectors inside
			// descriptors that are in it, so the stored list sees the result.
			setUncompletedLink(beanList);
		}

		// set client jar name
		if (ejbClientJar == null)
			modDescriptor.setClientJarName("");
		else
			modDescriptor.setClientJarName(ejbClientJar);

		// relationship part
		Vector relationRoleList;

		// Starts from the relations already on the passed descriptor, so those are kept and new
		// ones are appended after them.
		Vector relationList = modDescriptor.getRelations();
		if (relationList == null) {
			relationList = new Vector();
		}

		RelationshipsDescriptor relationDesc = getRelationshipsDescriptor();
		if (relationDesc != null) {
			Vector relationRoles;

			Enumeration e;
			Vector ejbRelations = relationDesc.getEJBRelations();
			for (e = ejbRelations.elements(); e.hasMoreElements();) {
				EJBRelation ejbRelation = (EJBRelation) e.nextElement();

				ejbRelation.getEJBRelationName();
				relationRoles = ejbRelation.getEJBRelationshipRoles();

				// When fillRelationList returns true, this relation is not paired below.
				if (ejbRelation.fillRelationList(relationList))
					continue;

				if (relationRoles != null) {
					// A relation with fewer than two roles adds nothing here, and only the first
					// two roles are paired.
					if (relationRoles.size() < 2)
						continue;
					relationRoleList = new Vector();
					EJBRelationshipRole firstRole = (EJBRelationshipRole) relationRoles.get(0);
					EJBRelationshipRole secondRole = (EJBRelationshipRole) relationRoles.get(1);

					EJBRelationshipDescriptor desc1 = firstRole.toEJBRelationshipDescriptor();
					EJBRelationshipDescriptor desc2 = secondRole.toEJBRelationshipDescriptor();

					relationRoleList.add(desc1);
					relationRoleList.add(desc2);

					relationList.add(relationRoleList);
				}
			}
		}

		String msg = null;

		// Every relation, including those already on the passed descriptor, must hold exactly two
		// role descriptors, each with a non-blank EJB name. Otherwise a JeusException with code
		// 12510 is thrown before roles or transactions are set.
		for (Enumeration re = relationList.elements(); re.hasMoreElements();) {
			Vector relationItem = (Vector) re.nextElement();
			if ((relationItem == null) || (relationItem.size() != 2)) {
				msg = "No more than 2 jeus-relationship-roles exist for one ejb-relation-map";
				throw new JeusException(12510, msg);
			}
			for (Enumeration reEnum = relationItem.elements(); reEnum.hasMoreElements();) {
				EJBRelationshipDescriptor redesc = (EJBRelationshipDescriptor) reEnum.nextElement();
				if ((redesc.getEJBName() == null) || (redesc.getEJBName().trim().equals(""))) {
					String relationName = redesc.getRelationName();
					String roleName = redesc.getRelationshipRoleName();
					msg =
							"Can't find  ejb-relation with ejb-relation-name = " + relationName
									+ ", ejb-relationship-role-name" + roleName;
					throw new JeusException(12510, msg);
				}
			}
		}

		modDescriptor.setRelations(relationList);

		// Without an assembly descriptor, roles and the transaction table are left as they were on
		// the passed descriptor.
		if (getAssemblyDescriptor() == null) {
			return modDescriptor;
		}

		RoleInfo roleInfo;

		// Role part
		Vector roles = new Vector();
		SecurityRole[] securityRoles = getAssemblyDescriptor().getSecurityRoles();
		if (securityRoles != null) {
			for (int i = 0; i < securityRoles.length; ++i) {
				roleInfo = new RoleInfo(securityRoles[i].getRoleName(), securityRoles[i].getDescription());
				roles.addElement(roleInfo);
			}
		}
		modDescriptor.setRoles(roles);

		/************** TX part *****************/

		Vector ruTable = new Vector();
		// Built fresh, so it replaces any earlier transaction table.
		Vector txTable = new Vector();

		ContainerTransaction[] containerTransactions = getAssemblyDescriptor().getContainerTransaction();
		int type = 0;
		Method methods[];
		Method method;
		// ContainerTransaction에서 설정된 method별 transaction 정보를 TXTable에
		// 설정한다.
		TransactionInfo transactionInfo;
		if (containerTransactions != null) {
			for (int i = 0; i < containerTransactions.length; ++i) {
				ContainerTransaction containerTransaction = containerTransactions[i];
				type = 0;
				String transAttr = containerTransaction.getTransAttribute();
				if (transAttr.equals("NotSupported")) {
					type = 0;
				} else if (transAttr.equals("Supports")) {
					type = 2;
				} else if (transAttr.equals("Required")) {
					type = 1;
				} else if (transAttr.equals("RequiresNew")) {
					type = 3;
				} else if (transAttr.equals("Mandatory")) {
					type = 4;
				} else if (transAttr.equals("Never")) {
					type = 5;
				}
				methods = containerTransaction.getMethods();
				for (int methodCount = 0; methodCount < methods.length; ++methodCount) {
					method = methods[methodCount];
					transactionInfo = new TransactionInfo(makeEJBMethodInfo(method), type);
					// skip duplicated transaction entries
					if (!txTable.contains(transactionInfo))
						txTable.addElement(transactionInfo);
				}
			}
		}
		modDescriptor.setTxTable(txTable);

		return modDescriptor;

	}

	/**
	 * Copies only the bean name and the full method name of the assembly method into the runtime
	 * method key.
	 */
	private EJBMethodInfo makeEJBMethodInfo(Method method) {
		EJBMethodInfo methodInfo = new EJBMethodInfo();
		methodInfo.setBeanName(method.getEJBName());
		methodInfo.setMethodName(method.getMethodFullName());
		return methodInfo;
	}

	// Converts a 'BeanDescriptor' into an 'EJBDescriptor' and returns the
	// 'EJBDescriptor'.
	public EJBDescriptor toEJBDescriptor(String beanName, String moduleName) {
		// Returns null for an unknown name. Otherwise it builds a new descriptor of the matching
		// kind.
		BeanDescriptor descriptor = getBeanDescriptor(beanName);
		if (descriptor == null)
			return null;
		else
			return toEJBDescriptor(descriptor, moduleName);
	}

	/**
	 * The bean kind is chosen by instanceof. Anything that is neither session nor entity becomes
	 * message-driven, and fillEJBDescriptor then casts the source as MessageDrivenDescriptor.
	 */
	public EJBDescriptor toEJBDescriptor(BeanDescriptor descriptor, String moduleName) {
		EJBDescriptor ejbDescriptor;
		if (descriptor instanceof SessionDescriptor) {
			ejbDescriptor = new EJBSessionDescriptor();
		} else if (descriptor instanceof EntityDescriptor) {
			ejbDescriptor = new EJBEntityDescriptor();
		} else {
			ejbDescriptor = new EJBMessageDrivenDescriptor();
		}
		fillEJBDescriptor(ejbDescriptor, descriptor, moduleName);
		return ejbDescriptor;
	}

	public EJBDescriptor toEJBDescriptor(EJBDescriptor ejbDescriptor, String moduleName) {
		EJBDescriptor descriptor;
		// Exact lookup first. getTrimmedBeanDescriptor then accepts a module name that differs
		// only by surrounding spaces.
		BeanDescriptor myDesc = getBeanDescriptor(ejbDescriptor.getBeanName());
		if (myDesc == null)
			myDesc = getTrimmedBeanDescriptor(ejbDescriptor.getBeanName());
		// Returns null when the module has no bean of that name, even after trimming the module
		// bean names.
		if (myDesc == null)
			return null;
		// An EJBGeneralDescriptor supplies the concrete descriptor to fill. Any other reference is
		// filled in place, so its values that fillEJBDescriptor leaves alone, such as export names
		// or DB info, survive.
		if (ejbDescriptor instanceof EJBGeneralDescriptor) {
			EJBGeneralDescriptor myDesc1 = (EJBGeneralDescriptor) ejbDescriptor;
			descriptor = myDesc1.getEJBDescriptor(myDesc);
		} else
			descriptor = ejbDescriptor;

		fillEJBDescriptor(descriptor, myDesc, moduleName);
		return descriptor;
	}

	/**
	 * Compares trimmed module names with the untrimmed argument, in session, entity,
	 * message-driven order. Module " A " matches "A", but argument " A" matches nothing.
	 */
	private BeanDescriptor getTrimmedBeanDescriptor(String beanName) {
		BeanDescriptor[][] groups = { sessionDescriptors, entityDescriptors, messageDrivenDescriptors };
		for (int g = 0; g < groups.length; ++g) {
			for (int i = 0; i < groups[g].length; ++i) {
				if (groups[g][i].getEJBName().trim().equals(beanName))
					return groups[g][i];
			}
		}
		return null;
	}

	/**
	 * Overwrites names and interface classes on the target, then sets the bean-kind details.
	 * Environment entries, remote refs, resource refs and resource environment refs are merged so
	 * that an entry already on the target with the same name is kept. Local refs are queued for
	 * later resolution. The role link table is replaced, and the run-as role is set.
	 */
	private void fillEJBDescriptor(EJBDescriptor ejbDescriptor, BeanDescriptor descriptor, String moduleName) {

		EJBEntityDescriptor entityDescriptor;
		EJBMessageDrivenDescriptor messageDrivenDescriptor;

		// setting the ejbClassName, exportName, and jeusEjbName
		// for out session, entity, messagedriven bean.
		ejbDescriptor.setModuleName(moduleName);
		ejbDescriptor.setBeanName(descriptor.getEJBName());
		ejbDescriptor.setEJBBeanClassName(descriptor.getEJBClass());

		// setting classes
		String remoteInterface = descriptor.getRemoteInterface();
		// With no remote interface the export name is cleared. Otherwise the target's export name
		// is left as it was.
		if (remoteInterface == null) {
			remoteInterface = "";
			ejbDescriptor.setExportName("");
		}
		ejbDescriptor.setEJBObjectClassName(remoteInterface);
		String homeInterface = descriptor.getHomeInterface();
		if (homeInterface == null)
			homeInterface = "";
		ejbDescriptor.setEJBHomeClassName(homeInterface);
		String localInterface = descriptor.getLocalInterface();
		// Same rule for the local interface and the local export name. setUncompletedLink later
		// relies on the empty class name set here.
		if (localInterface == null) {
			localInterface = "";
			ejbDescriptor.setLocalExportName("");
		}
		ejbDescriptor.setEJBLocalObjectClassName(localInterface);
		String localHomeInterface = descriptor.getLocalHomeInterface();
		if (localHomeInterface == null)
			localHomeInterface = "";
		ejbDescriptor.setEJBLocalHomeClassName(localHomeInterface);

		// setting specific info for bean type
		if (descriptor instanceof SessionDescriptor) {
			EJBSessionDescriptor sessionDescriptor = (EJBSessionDescriptor) ejbDescriptor;
			// Anything other than exactly "Stateless" counts as stateful.
			if (((SessionDescriptor) descriptor).getSessionType().equals("Stateless"))
				sessionDescriptor.setToStateful(false);
			else
				sessionDescriptor.setToStateful(true);

			// Only the exact string "Container" selects container-managed transactions.
			if (((SessionDescriptor) descriptor).getTransactionType().equals("Container"))
				sessionDescriptor.setContainerManagedTX(true);
			else
				sessionDescriptor.setContainerManagedTX(false);
		} else if (descriptor instanceof EntityDescriptor) {
			entityDescriptor = (EJBEntityDescriptor) ejbDescriptor;
			// Case-insensitive, so "true" and "TRUE" both make the bean reentrant.
			if (((EntityDescriptor) descriptor).getReentrant().equalsIgnoreCase("True"))
				entityDescriptor.setIsReentrant(true);
			else
				entityDescriptor.setIsReentrant(false);

			// Exactly "Bean" means bean-managed persistence. Any other value takes the
			// container-managed branch.
			if (((EntityDescriptor) descriptor).getPersistenceType()
					.equals("Bean")) {
				entityDescriptor.setIsConManaged(false);

				// bmpEngineType set to -1 as default
				entityDescriptor.setSubEngineType(-1);

				// setting pkeyClassName
				String pkeyClass = ((EntityDescriptor) descriptor).getPrimKeyClass();
				// A missing or blank primary key class defaults to java.lang.Object for
				// bean-managed entities.
				if (pkeyClass == null || pkeyClass.trim().equals(""))
					entityDescriptor.setPkeyClassName("java.lang.Object");
				else
					entityDescriptor.setPkeyClassName(pkeyClass);

			} else {
				// CMPVersion int로 변환하여 저장.
				entityDescriptor.setIsConManaged(true);
				entityDescriptor.setCMPVersion(((EntityDescriptor) descriptor).getCmpVersionInt());
				entityDescriptor.setSchemaName(((EntityDescriptor) descriptor).getAbstractSchemaName());

				EJBDBInfo dbInfo = entityDescriptor.getEJBDBInfo();
				// DB info already on the target, for example from the JEUS descriptor, is reused
				// and updated. A new one is created only when none exists.
				if (dbInfo == null) {
					dbInfo = new EJBDBInfo();
					entityDescriptor.setEJBDBInfo(dbInfo);
				}
				// Resolving the JDBC-specific SQL for EJBQL
				if (entityDescriptor.getCMPVersion() == 2) {

					// Rebuilds the three parallel finder lists in ejb-jar order. A matched finder
					// takes the JEUS SQL unless that SQL is null or blank, and takes its update
					// flag. An unmatched finder takes the ejb-jar SQL and "false". JEUS finders
					// absent from ejb-jar are dropped. Example: ejb-jar [findA, findB] with [s1,
					// s2] and JEUS [findB] with SQL " " and flag "true" give SQLs [s1, s2] and
					// flags ["false", "true"].
					ArrayList ejbJarMethods = ((EntityDescriptor) descriptor).getFindMethods();
					ArrayList ejbJarSQLs = ((EntityDescriptor) descriptor).getFindSQLs();

					ArrayList jeusQLMethods = dbInfo.findMethods;
					ArrayList jeusQLSQLs = dbInfo.findSQLs;
					ArrayList jeusUpdates = dbInfo.includeUpdates;

					ArrayList finalMethods = new ArrayList();
					ArrayList finalSQLs = new ArrayList();
					ArrayList finalUpdates = new ArrayList();

					for (int i = 0; i < ejbJarMethods.size(); ++i) {
						String methodString = (String) ejbJarMethods.get(i);
						int foundIndex = -1;
						for (int j = 0; j < jeusQLMethods.size(); ++j) {
							String jeusQLString = (String) jeusQLMethods.get(j);
							if (methodString.equals(jeusQLString)) {
								// The loop does not stop on a match, so when a JEUS finder name
								// repeats, the last index wins.
								foundIndex = j;
							}
						}
						if (foundIndex != -1) {
							finalMethods.add(methodString);
							if (jeusQLSQLs.get(foundIndex) != null
									&& !((String) jeusQLSQLs.get(foundIndex)).trim().equals("")) {
								finalSQLs.add(jeusQLSQLs.get(foundIndex));
							} else {
								finalSQLs.add(ejbJarSQLs.get(i));
							}
							finalUpdates.add(jeusUpdates.get(foundIndex));
						} else {
							finalMethods.add(methodString);
							finalSQLs.add(ejbJarSQLs.get(i));
							finalUpdates.add("false");
						}
					}
					dbInfo.findMethods = finalMethods;
					dbInfo.findSQLs = finalSQLs;
					dbInfo.includeUpdates = finalUpdates;

					dbInfo.setEJBQLReturnTypes(((EntityDescriptor) descriptor).getResultTypes());

				}

				// setting cmFields
				// this fields could be under jeus-ejb-jar.xml.
				CmpField[] cmFields = ((EntityDescriptor) descriptor).getCmpFields();

				String cmField;
				if (cmFields != null) {
					// The three lists stay aligned by index. A new field is appended with an empty
					// column name and type, unless it is excluded or already present. Fields
					// already mapped keep their column and type.
					for (int k = 0; k < cmFields.length; ++k) {
						cmField = cmFields[k].getFieldName();

						// protect if some mapping is omitted,
						// because there are no user values
						// but jeus need its as a document
						if (dbInfo.cmFields == null)
							dbInfo.cmFields = new ArrayList();
						if (dbInfo.cmFieldColNames == null)
							dbInfo.cmFieldColNames = new ArrayList();
						if (dbInfo.cmFieldTypes == null)
							dbInfo.cmFieldTypes = new ArrayList();
						if (!((dbInfo.cmExcludeList != null) && (dbInfo.cmExcludeList
								.contains(cmField)))) {
							if (!dbInfo.cmFields.contains(cmField)) {
								dbInfo.cmFields.add(cmFields[k].getFieldName());
								dbInfo.cmFieldColNames.add("");
								dbInfo.cmFieldTypes.add("");
							}
						}
					}
				}

				String primKeyField = ((EntityDescriptor) descriptor).getPrimKeyField();
				// primKeyField can be null
				if (primKeyField != null) {
					if (dbInfo.cmPkeyFields == null)
						dbInfo.cmPkeyFields = new ArrayList();
					// The primary key field is appended only once, after any already listed.
					if (!dbInfo.cmPkeyFields.contains(primKeyField)) {
						dbInfo.cmPkeyFields.add(primKeyField);
					}
				}

				// Both lists are reset to empty on every fill, whatever the target held before.
				dbInfo.cmNPkeyFields = new ArrayList();

				dbInfo.pkeyClassFields = new ArrayList();

				String pkeyClass = ((EntityDescriptor) descriptor).getPrimKeyClass();
				String pkeyField = ((EntityDescriptor) descriptor).getPrimKeyField();

				// Unlike the bean-managed branch, a null primary key class is stored as is.
				entityDescriptor.setPkeyClassName(pkeyClass);

				// Records whether a single primary key field was declared.
				if (pkeyField == null)
					entityDescriptor.getEJBDBInfo().setIsPkeyField(false);
				else
					entityDescriptor.getEJBDBInfo().setIsPkeyField(true);
			}
		} else {
			messageDrivenDescriptor = (EJBMessageDrivenDescriptor) ejbDescriptor;
			// Only the exact string "Durable" makes the subscription durable.
			if (((MessageDrivenDescriptor) descriptor).getDurability().equals("Durable"))
				messageDrivenDescriptor.setDurable(true);
			else
				messageDrivenDescriptor.setDurable(false);

			if (((MessageDrivenDescriptor) descriptor).getTransactionType().equals("Container"))
				messageDrivenDescriptor.setContainerManagedTX(true);
			else
				messageDrivenDescriptor.setContainerManagedTX(false);

			// get acknowledgeMode. default value is Auto Acknowledge
			String ackMode = ((MessageDrivenDescriptor) descriptor).getAcknowledgeMode();
			// "Dups-ok-acknowledge" gives 3. "Auto-acknowledge" and any other string give 1.
			int ack = 1;
			if (ackMode.equals("Auto-acknowledge"))
				ack = 1;
			else if (ackMode.equals("Dups-ok-acknowledge"))
				ack = 3;
			messageDrivenDescriptor.setAckMode(ack);

			// get messageSelector. default value is empty String.
			String messageSelector = ((MessageDrivenDescriptor) descriptor).getMessageSelector();
			if (messageSelector == null)
				messageSelector = "";
			messageDrivenDescriptor.setMessageSelector(messageSelector);
		}

		// Now, all descriptor must check the BeanReference.

		Vector envs = ejbDescriptor.getEnvs();
		if (envs == null) {
			envs = new Vector();
			ejbDescriptor.setEnvs(envs);
		}

		EnvironEntry[] environs = descriptor.getEnvironEntries();
		if (environs != null) {
			for (int i = 0; i < environs.length; ++i) {
				String name = environs[i].getName();
				String type = environs[i].getType();

				Object value = null;
				// The type string selects the parse. Example: type "Integer" with value "42"
				// stores Integer 42. A bad number throws NumberFormatException out of the
				// conversion. Boolean gives false for anything but "true" in any case. Char takes
				// the first character, so an empty value throws. An unknown type keeps the string.
				if (type.equals("int") || type.equals("Integer") || type.equals("java.lang.Integer")) {
					value = Integer.valueOf(environs[i].getValue());
				} else if (type.equals("long") || type.equals("Long") || type.equals("java.lang.Long")) {
					value = Long.valueOf(environs[i].getValue());
				} else if (type.equals("float") || type.equals("Float") || type.equals("java.lang.Float")) {
					value = Float.valueOf(environs[i].getValue());
				} else if (type.equals("boolean") || type.equals("Boolean") || type.equals("java.lang.Boolean")) {
					value = Boolean.valueOf(environs[i].getValue());
				} else if (type.equals("double") || type.equals("Double") || type.equals("java.lang.Double")) {
					value = Double.valueOf(environs[i].getValue());
				} else if (type.equals("byte") || type.equals("Byte") || type.equals("java.lang.Byte")) {
					value = Byte.valueOf(environs[i].getValue());
				} else if (type.equals("short") || type.equals("Short") || type.equals("java.lang.Short")) {
					value = Short.valueOf(environs[i].getValue());
				} else if (type.equals("char") || type.equals("Char")
						|| type.equals("java.lang.Character")) {
					char[] carray = environs[i].getValue().toCharArray();
					value = new Character(carray[0]);
				} else {
					value = environs[i].getValue();
				}

				// An entry already on the target with the same name wins, and the ejb-jar value is
				// not applied.
				if (!IsExistingJNDIInfo(envs, name)) {
					JNDIInfo jndiInfo = new JNDIInfo(name, value);
					envs.addElement(jndiInfo);
				}
			}
		}

		Vector ejbRefs = ejbDescriptor.getEJBRefs();
		if (ejbRefs == null) {
			ejbRefs = new Vector();
			ejbDescriptor.setEJBRefs(ejbRefs);
		}

		JNDIInfo jndiInfo;
		EJBReference[] ejbReferences = descriptor.getEJBReferences();
		if (ejbReferences != null) {
			for (int i = 0; i < ejbReferences.length; ++i) {
				String name = ejbReferences[i].getName();
				String ejbLink = ejbReferences[i].getEJBLink();
				// A link is stored with a prefix, for example "B" becomes "link : B". A null or
				// empty link is stored unchanged.
				if (ejbLink != null && !ejbLink.equals(""))
					ejbLink = "link : " + ejbLink;
				if (!IsExistingJNDIInfo(ejbRefs, name)) {
					jndiInfo = new JNDIInfo(name, ejbLink);
					ejbRefs.addElement(jndiInfo);
				}
			}
		}

		// local references are resolved later, once the linked bean is known
		EJBReference[] ejbLocalReferences = descriptor.getEJBLocalReferences();
		if (ejbLocalReferences != null) {
			for (int i = 0; i < ejbLocalReferences.length; ++i) {
				String name = ejbLocalReferences[i].getName();
				String ejbLink = ejbLocalReferences[i].getEJBLink();
				// The check uses the same ejbRefs Vector as remote refs, so a local ref whose name
				// already exists there is not queued. The queued pair carries that Vector so that
				// resolution appends into it.
				if (!IsExistingJNDIInfo(ejbRefs, name)) {
					ArrayList linkList = (ArrayList) uncompletedLocalLinkTable.get(ejbLink);
					if (linkList == null) {
						linkList = new ArrayList();
						uncompletedLocalLinkTable.put(ejbLink, linkList);
					}
					linkList.add(new Object[] { name, ejbRefs });
				}
			}
		}

		Vector resRefs = ejbDescriptor.getResourceRefs();
		if (resRefs == null) {
			resRefs = new Vector();
			ejbDescriptor.setResourceRefs(resRefs);
		}

		ResourceReference[] resourceRefs = descriptor.getResourceReferences();
		if (resourceRefs != null) {
			for (int i = 0; i < resourceRefs.length; ++i) {
				String name = resourceRefs[i].getName();

				// A new resource ref has a null value plus authority and sharing scope. For an
				// existing entry, only authority and sharing scope are overwritten and its value
				// is kept.
				if (!IsExistingJNDIInfo(resRefs, name)) {
					jndiInfo = new JNDIInfo(name, null);
					jndiInfo.setResourceAuth(resourceRefs[i].getAuthority());
					jndiInfo.setResourceSharingScope(resourceRefs[i].getSharingScope());
					resRefs.addElement(jndiInfo);
					
				} else {
					JNDIInfo selectedOne = getExistingJNDIInfo(resRefs, name);
					selectedOne.setResourceAuth(resourceRefs[i].getAuthority());
					selectedOne.setResourceSharingScope(resourceRefs[i].getSharingScope());
				}
			}
		}

		Vector resEnvRefs = ejbDescriptor.getResourceEnvRefs();
		if (resEnvRefs == null) {
			resEnvRefs = new Vector();
			ejbDescriptor.setResourceEnvRefs(resEnvRefs);
		}

		ResourceEnvironReference[] resourceEnvRefs = descriptor.getResourceEnvrionReferences();
		if (resourceEnvRefs != null) {
			for (int i = 0; i < resourceEnvRefs.length; ++i) {
				String name = resourceEnvRefs[i].getName();

				// New resource environment refs carry only their name, and existing ones are
				// untouched.
				if (!IsExistingJNDIInfo(resEnvRefs, name)) {
					jndiInfo = new JNDIInfo(name, null);
					resEnvRefs.addElement(jndiInfo);
				}
			}
		}

		// Rebuilt on every fill and stored as RoleInfo(roleLink, roleName), replacing the target's
		// table.
		Vector roleLinkTable = new Vector();

		RoleInfo roleInfo;
		SecurityRoleReference[] securityRefs = descriptor.getSecurityRoleReferences();
		if (securityRefs != null) {
			for (int i = 0; i < securityRefs.length; ++i) {
				SecurityRoleReference securityRef = securityRefs[i];
				roleInfo = new RoleInfo(securityRef.getRoleLink(), securityRef.getRoleName());
				roleLinkTable.addElement(roleInfo);
			}
		}

		ejbDescriptor.setRoleLinkTable(roleLinkTable);

		// Uses the run-as role name when one is specified. Otherwise it stores an empty string.
		SecurityIdentity securityIdentity = descriptor.getSecurityIdentity();
		if (securityIdentity != null) {
			SecurityRole runAsSpecifiedIdentity = securityIdentity.getRunAsSpecifiedIdentity();
			if (runAsSpecifiedIdentity != null) {
				ejbDescriptor.setRunAsRole(runAsSpecifiedIdentity.getRoleName());
			} else
				ejbDescriptor.setRunAsRole("");
		} else
			ejbDescriptor.setRunAsRole("");

	}

	/**
	 * Returns the first entry whose ref name equals name exactly. Returns null for a null Vector
	 * or when nothing matches.
	 */
	private JNDIInfo getExistingJNDIInfo(Vector jndiInfos, String name) {
		if (jndiInfos == null)
			return null;
		for (int i = 0; i < jndiInfos.size(); ++i) {
			JNDIInfo jndiInfo = (JNDIInfo) jndiInfos.get(i);
			if (jndiInfo.getRefName().equals(name))
				return jndiInfo;
		}
		return null;
	}

	/**
	 * True when any entry's ref name equals name exactly. False for a null Vector.
	 */
	private boolean IsExistingJNDIInfo(Vector jndiInfos, String name) {
		if (jndiInfos == null)
			return false;

		for (int i = 0; i < jndiInfos.size(); ++i) {
			JNDIInfo jndiInfo = (JNDIInfo) jndiInfos.get(i);
			if (jndiInfo.getRefName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Gives the same answer as IsExistingJNDIInfo for the same arguments.
	 */
	private boolean getJNDIInfoFromRemote(Vector jndiInfos, String name) {
		if (jndiInfos == null)
			return false;

		for (int i = 0; i < jndiInfos.size(); ++i) {
			JNDIInfo jndiInfo = (JNDIInfo) jndiInfos.get(i);
			if (jndiInfo.getRefName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Returns the first RoleInfo whose role equals name exactly. Returns null when the Vector is
	 * null or nothing matches.
	 */
	private RoleInfo getRoleInfo(Vector roleInfos, String name) {
		if (roleInfos == null) {
			return null;
		}

		for (int i = 0; i < roleInfos.size(); ++i) {
			RoleInfo roleInfo = (RoleInfo) roleInfos.get(i);
			if (roleInfo.getRole().equals(name)) {
				return roleInfo;
			}
		}
		return null;
	}

}
