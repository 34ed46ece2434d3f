/*
 * Converts a WebLogic EJB descriptor, plus any WebLogic RDBMS descriptors in the same directory,
 * into a JEUS EJB descriptor object tree and writes it as XML. constructJaxbObject first reads the
 * bean descriptor. It then loads and merges the RDBMS descriptors into wlResourceDes, builds the
 * bean list and, only when RDBMS data exists, the relation maps, and finally marshals the result
 * to a file. Schema info for each bean needs data source vendors, which are read from the JEUS
 * main descriptor into DB_VENDOR_INFO and kept for later calls on the same instance. These steps
 * share state through instance fields, so calls on one instance must not overlap.
 */
package jeus.tool.converter.weblogic.desctojaxb;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.descriptor.ejb.JNDIInfo;
import jeus.tool.converter.common.ModuleConversion;
import jeus.tool.converter.weblogic.descriptor.ColumnMap;
import jeus.tool.converter.weblogic.descriptor.FieldMap;
import jeus.tool.converter.weblogic.descriptor.WLBeanDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLJarDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLMethod;
import jeus.tool.converter.weblogic.descriptor.WLQuery;
import jeus.tool.converter.weblogic.descriptor.WLRelationDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLRelationRoleDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLResourceBeanDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLResourceDescriptor;
import jeus.tool.converter.weblogic.xmltowldesc.WLJarConverter;
import jeus.tool.converter.weblogic.xmltowldesc.WLResourceConverter;
import jeus.util.JeusException;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.BeanlistType;
import jeus.xml.binding.jeusDD.CmFieldType;
import jeus.xml.binding.jeusDD.ColumnMapType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DbVendorType;
import jeus.xml.binding.jeusDD.EjbModuleInfoType;
import jeus.xml.binding.jeusDD.EjbRelationMapType;
import jeus.xml.binding.jeusDD.FindMethodType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.JeusRelationshipRoleType;
import jeus.xml.binding.jeusDD.JeusSystem;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SchemaInfoType;
import jeus.xml.binding.jeusDD.TypePropertyType;

public class EJBDDJaxbConverter {
	private String FS = System.getProperty("file.separator");

	private String WEBLOGIC_RDBMS_POSTFIX = "-rdbms-jar.xml";

	/**
	 * Maps a data source export name from the JEUS main descriptor to a vendor name;
	 * getJeusMainInfo fills it and fillSchemaInfo reads it.
	 */
	private Hashtable DB_VENDOR_INFO = new Hashtable();;

	/**
	 * Becomes true only after the vendor table loads fully, so later lookups reuse it; it stays
	 * false when loading throws or the database list is null, and the next lookup tries again.
	 */
	private boolean is_jeus_main_info = false;

	/**
	 * Parsed WebLogic bean descriptor for the current conversion, replaced on each
	 * constructJaxbObject call.
	 */
	private WLJarDescriptor wlEjbDdInfo = null;
	/**
	 * Merged contents of every RDBMS descriptor found, or null when none exist; fillBeanList and
	 * constructJaxbObject test it to decide whether schema info and relation maps are built.
	 */
	private WLResourceDescriptor wlResourceDes = null;
	
	private ObjectFactory ejbDDfactory = new ObjectFactory();

	/* entry method. */
	public String constructJaxbObject(String sourcePath, String targetDir,
			String moduleName, boolean ejbDDOnly) 
	throws JAXBException, IOException {

		// Returns null without writing any file when the WebLogic descriptor cannot be read.
		wlEjbDdInfo = (WLJarDescriptor) WLJarConverter
				.readConfigureValue(sourcePath);
		if (wlEjbDdInfo == null) {
			return null;
		}
		
		String [] dirAndFilName = FileUtils.separateDirAndFile(sourcePath);
		// RDBMS descriptors are searched for in the directory that holds the source descriptor.
		String metaInfPath = dirAndFilName[0];
		try {
			// Must run before fillBeanList, which reads wlResourceDes; a JeusException is rethrown
			// as an IOException so callers only deal with the declared exception types.
			getWLResourceDescriptor(metaInfPath);
		} catch (JeusException e) {
			throw new IOException(e.getMessage(), e);
		}

		JeusEjbDd ejbDD = ejbDDfactory.createJeusEjbDd();
		EjbModuleInfoType moduleInfo = ejbDDfactory.createEjbModuleInfoType();
		ejbDD.setModuleInfo(moduleInfo);
		ejbDD.setBeanlist(fillBeanList());
		// Relation maps come only from RDBMS descriptors, so none are written when no such file
		// was found.
		if(wlResourceDes != null) {
			fillEjbRelationMap(ejbDD);
		}	
		
		// marshalling (ejbDDfactory, ejbDD, ..) and return path by saving xml
		return saveDD(ejbDD, moduleName, targetDir, ejbDDOnly);
	}
	
	private String saveDD(JeusEjbDd webDD, String moduleName,
			String targetDir, boolean DDOnly)
	throws JAXBException, IOException {
		/* file generate */
		File targetFile = null;
		// With DDOnly true, moduleName "orders" and targetDir "/out", the file is
		// "/out/jeus-ejb-dd_orders.xml"; otherwise it is "/out/jeus-ejb-dd.xml", so each call
		// overwrites the last.
		if(DDOnly) {
			targetFile = new File(targetDir + FS + "jeus-ejb-dd_"
					+moduleName+".xml");
		} else {
			targetFile = new File(targetDir + FS + "jeus-ejb-dd.xml");
		}
		ModuleConversion.marshalDescriptor(webDD,
				"jeus.xml.binding.jeusDD", targetFile);
		// final output file
		return targetFile.getAbsolutePath();
	}

	private BeanlistType fillBeanList() 
	throws JAXBException {
		BeanlistType beanList = ejbDDfactory.createBeanlistType();
		// Produces one JEUS bean per WebLogic bean, in the order of the beans vector.
		for (Enumeration beanEnum = wlEjbDdInfo.getBeans().elements(); beanEnum
				.hasMoreElements();) {
			WLBeanDescriptor wlBean = (WLBeanDescriptor) beanEnum
					.nextElement();

			JeusBeanType jeusBean = ejbDDfactory.createJeusBeanType();

			jeusBean.setEjbName(wlBean.getEJBName());
			jeusBean.setExportName(wlBean.getJNDIName());
			jeusBean.setLocalExportName(wlBean.getLocalJNDIName());

			// fillRef builds a new object on every call, so the object stored is the one from the
			// second call; a bean with no references gets an empty list.
			if (fillRef(wlBean.getEJBRefs()) != null)
				jeusBean.setEjbRef(fillRef(wlBean.getEJBRefs()));
			if (fillRef(wlBean.getResourceRefs()) != null)
				jeusBean.setResRef(fillRef(wlBean.getResourceRefs()));
			if (fillRef(wlBean.getResourceEnvRefs()) != null)
				jeusBean.setResEnvRef(fillRef(wlBean.getResourceEnvRefs()));

			// A failure while building schema info is logged, and the bean is still added without
			// it.
			if (this.wlResourceDes != null) {
				SchemaInfoType schemaInfo = null;
				
				try {
					schemaInfo = fillSchemaInfo(wlBean.getEJBName());
					// fillSchemaInfo returns null when no RDBMS bean carries this EJB name, and
					// the bean is left without schema info.
					if (schemaInfo != null) {
						jeusBean.setSchemaInfo(schemaInfo);
					}
				} catch (JeusException e) {
					JeusLogger.getLogger("jeus.converter").log(
									Level.SEVERE, "Fail to convert <schema-info> element", e);
				}
			}

			// The connection factory name is copied only together with a destination JNDI name.
			if (wlBean.getDestinationJndiName() != null) {
				jeusBean.setDestination(wlBean.getDestinationJndiName());
				jeusBean.setConnectionFactoryName(wlBean.getConnectionFacJndiName());
			}
			
			beanList.getJeusBean().add(jeusBean);
		}
		
		return beanList;
	}

	private void fillEjbRelationMap(JeusEjbDd ejbDD) 
	throws JAXBException {
		for (Enumeration relations = wlResourceDes.getRelations().elements(); relations
				.hasMoreElements();) {
			WLRelationDescriptor relationDesc = (WLRelationDescriptor) relations
					.nextElement();
			EjbRelationMapType ejbRelationMap = ejbDDfactory.createEjbRelationMapType();
			
			ejbRelationMap.setRelationName(relationDesc.getRelationName());
			ejbRelationMap.setTableName(relationDesc.getTableName());

			// One role becomes one JEUS role with its own name and column maps; two roles are
			// crossed by fillJoinColumnMap; for any other count, the relation map is added with
			// only its name and table.
			Vector roles = relationDesc.getRelationRoles();
			WLRelationRoleDescriptor role;
			if (roles.size() == 1) {
				
				role = (WLRelationRoleDescriptor) roles.get(0);
				JeusRelationshipRoleType jeusRelationshipRole = ejbDDfactory.createJeusRelationshipRoleType();
				
				jeusRelationshipRole.setRelationshipRoleName(role.getRoleName());
				
				for (Enumeration colMaps = role.getColMaps().elements(); colMaps
						.hasMoreElements();) {
					ColumnMap colMap = (ColumnMap) colMaps.nextElement();
					ColumnMapType columnMap = ejbDDfactory.createColumnMapType();
					
					columnMap.setForeignKeyColumn(colMap.getForeignKey());
					columnMap.setTargetPrimaryKeyColumn(colMap.getKey());
					jeusRelationshipRole.getColumnMap().add(columnMap);
				}
				
				ejbRelationMap.getJeusRelationshipRole().add(jeusRelationshipRole);
				
			} else if (roles.size() == 2) {
				
				// JeusRelationshipRole
				WLRelationRoleDescriptor role1 = (WLRelationRoleDescriptor) roles.get(0);
				WLRelationRoleDescriptor role2 = (WLRelationRoleDescriptor) roles.get(1);
				
				JeusRelationshipRoleType jeusRelationshipRole1 = ejbDDfactory.createJeusRelationshipRoleType();
				JeusRelationshipRoleType jeusRelationshipRole2 = ejbDDfactory.createJeusRelationshipRoleType();
				
				// The first JEUS role takes the second WebLogic role's name with the first role's
				// column maps, and the second JEUS role gets the reverse.
				fillJoinColumnMap(jeusRelationshipRole1,role2,role1,ejbRelationMap);
				fillJoinColumnMap(jeusRelationshipRole2,role1,role2,ejbRelationMap);

			}
			ejbDD.getEjbRelationMap().add(ejbRelationMap);
		}
	}

	/**
	 * Names the JEUS role after the role2 argument, copies the column maps of the role1 argument,
	 * and appends the role to the relation map, so swapping the arguments changes which name goes
	 * with which columns.
	 */
	private void fillJoinColumnMap(JeusRelationshipRoleType jeusRelationshipRole1,
			WLRelationRoleDescriptor role2, WLRelationRoleDescriptor role1, EjbRelationMapType ejbRelationMap) 
	throws JAXBException {
		jeusRelationshipRole1.setRelationshipRoleName(role2.getRoleName());
		for (Enumeration colMaps = role1.getColMaps().elements(); colMaps
				.hasMoreElements();) {
			ColumnMap colMap = (ColumnMap) colMaps.nextElement();
			
			ColumnMapType columnMap = ejbDDfactory.createColumnMapType();
			columnMap.setForeignKeyColumn(colMap.getForeignKey());
			columnMap.setTargetPrimaryKeyColumn(colMap.getKey());
			
			jeusRelationshipRole1.getColumnMap().add(columnMap);
		}
		ejbRelationMap.getJeusRelationshipRole().add(jeusRelationshipRole1);
	}

	private SchemaInfoType fillSchemaInfo(String myName) 
	throws JAXBException, JeusException {
			// Loads the vendor table before any lookup; a load failure ends this method with a
			// JeusException.
			getJeusMainInfo();

		SchemaInfoType schemaInfo = ejbDDfactory.createSchemaInfoType();;

		for (Enumeration rscBeanEnum = this.wlResourceDes.getRscBeans()
				.elements(); rscBeanEnum.hasMoreElements();) {
			WLResourceBeanDescriptor rscBeanDesc = (WLResourceBeanDescriptor) rscBeanEnum
					.nextElement();
			// Only the first RDBMS bean with a matching EJB name is used; later duplicates are
			// ignored.
			if (myName.equals(rscBeanDesc.getEJBName())) {
				String dbSourceName = rscBeanDesc.getDataSourceName();
				schemaInfo.setDataSourceName(dbSourceName);
				String vendorName = (String) DB_VENDOR_INFO.get(dbSourceName);

				// A data source missing from the JEUS main descriptor, or one whose vendor
				// resolved to "undefined", falls back to oracle; any other value goes through
				// DbVendorType.fromValue.
				if (vendorName == null) {
					System.out.println("[NOTE] can't find vendor info for '"
							+ dbSourceName + "' : setting 'oracle' by default.");
					schemaInfo.setDbVendor(DbVendorType.fromValue("oracle"));
				} else if (vendorName.equals("undefined")) {
					System.out
							.println("[NOTE] there is a vendor for "
									+ dbSourceName
									+ " which EJB does not support in Jeus : setting 'oracle' by default.");
					schemaInfo.setDbVendor(DbVendorType.fromValue("oracle"));
				} else {
					System.out.println("[NOTE] setting vendor as '"
							+ vendorName + "' for '" + dbSourceName + "'");
					schemaInfo.setDbVendor(DbVendorType.fromValue(vendorName));
				}

				schemaInfo.setTableName(rscBeanDesc.getTableName());

				if (rscBeanDesc.getFieldMaps() != null) {
					for (Enumeration fmenum = rscBeanDesc.getFieldMaps()
							.elements(); fmenum.hasMoreElements();) {

						FieldMap fm = (FieldMap) fmenum.nextElement();
	
						CmFieldType cmField = ejbDDfactory.createCmFieldType();
						cmField.setField(fm.getCMPField());
						cmField.setColumnName(fm.getDBMSColumn());
						cmField.setType(fm.getDBMSColumnType());
						
						schemaInfo.getCmField().add(cmField);
					}
				}

				if (rscBeanDesc.getQuerys() != null) {
					for (Enumeration quenum = rscBeanDesc.getQuerys()
							.elements(); quenum.hasMoreElements();) {

						WLQuery wlQuery = (WLQuery) quenum.nextElement();

						FindMethodType jeusQuery = ejbDDfactory.createFindMethodType();

						WLMethod wlQueryMethod = wlQuery.getMethod();

						/* MethodParams. start */
						MethodParamType jeusQueyMethod = ejbDDfactory.createMethodParamType();
						jeusQueyMethod.setMethodName(wlQueryMethod.getMethodName());
						
						MethodParamsType jeusQueyMethodParams = ejbDDfactory.createMethodParamsType();
						// Parameter type names are copied in their original order, so the finder
						// signature is kept.
						for (int i = 0; i < wlQueryMethod.getMethodParams()
								.size(); i++) {
							String wlMethodParam = (String) wlQueryMethod
									.getMethodParams().elementAt(i);
							jeusQueyMethodParams.getMethodParam().add(wlMethodParam);
						}
						/* end */
						
						jeusQueyMethod.setMethodParams(jeusQueyMethodParams);
						jeusQuery.setQueryMethod(jeusQueyMethod);
						jeusQuery.setSql(wlQuery.getQuery());

						schemaInfo.getFindMethod().add(jeusQuery);
					}
				}
				return schemaInfo;
			}
		}
		// Reached when no RDBMS bean matches; the caller treats null as "no schema info".
		return null;
	}

	/**
	 * Copies each JNDIInfo's target and reference name into a new JndiRefType; an empty vector
	 * yields an empty list.
	 */
	private JndiRefType fillRef(Vector wlRefs) 
	throws JAXBException {
		Enumeration wlRefEnum = wlRefs.elements();
		
		JndiRefType jeusRef = ejbDDfactory.createJndiRefType();
		
		for (; wlRefEnum.hasMoreElements();) {
			JNDIInfo wlJndi = (JNDIInfo) wlRefEnum.nextElement();
			JndiInfoType jeusJndi = ejbDDfactory.createJndiInfoType();
			jeusJndi.setExportName((String)wlJndi.getTarget());
			jeusJndi.setRefName(wlJndi.getRefName());

			jeusRef.getJndiInfo().add(jeusJndi);
		}
		
		return jeusRef;
	}
	
	/**
	 * Returns null when the path is not a readable directory or has no entries, and an empty
	 * vector when entries exist but none match.
	 */
	private Vector getWLRscXMLList(String absPath) {
		File absFile = new File(absPath);
		File[] listFiles = absFile.listFiles();

		if (listFiles == null)
			return null;

		if (listFiles.length == 0) {
			return null;
		}

		Vector rscXMLList = new Vector();

		for (int i = 0; i < listFiles.length; i++) {
			File oneFile = listFiles[i];
			String fileName = oneFile.getName();
			// For example, "weblogic-cmp-rdbms-jar.xml" matches, while "weblogic-ejb-jar.xml" and
			// directories do not.
			if (oneFile.isFile() && fileName != null 
					&& fileName.startsWith("weblogic")
					&& fileName.endsWith(WEBLOGIC_RDBMS_POSTFIX)) {
				rscXMLList.add(oneFile);
			}
		}

		return rscXMLList;
	}
	
	private void getWLResourceDescriptor(String metaInfPath) 
	throws JeusException {
		// Cleared first, so a descriptor from an earlier conversion never leaks into this one.
		wlResourceDes = null;
		Vector wlRscXMLList = getWLRscXMLList(metaInfPath);

		WLResourceDescriptor tmpDesc;
		if (wlRscXMLList != null && wlRscXMLList.size() > 0) {
			for (int i = 0; i < wlRscXMLList.size(); i++) {
				File wlRscFile = (File) wlRscXMLList.get(i);
				if (wlRscFile.exists()) {
					tmpDesc = (WLResourceDescriptor) WLResourceConverter
							.readToolOption(wlRscFile.getPath());
					
					// merge the contents of all rdbms descriptors into one
					if (wlResourceDes == null) {
						wlResourceDes = new WLResourceDescriptor();
					}
					// Beans and relations from every matching file are appended into one
					// descriptor.
					wlResourceDes.getRscBeans().addAll(tmpDesc.getRscBeans());
					wlResourceDes.getRelations().addAll(tmpDesc.getRelations());
					// The version string ends up being the one from the last file processed, and
					// that order follows File.listFiles.
					wlResourceDes.setVersionString(tmpDesc.getVersionString());
				}
			}
		}
	}
	
	private void getJeusMainInfo() 
	throws JeusException {
		if (is_jeus_main_info) {
			return;
		}

		try {
			// Cleared before refilling, so entries from a failed earlier attempt do not mix with a
			// new load.
			DB_VENDOR_INFO.clear();
			JeusSystem jeusMainJaxb = JeusMainDescriptorJB.getJeusMainDescriptor();
			List databaseList = jeusMainJaxb.getResource().getDataSource().getDatabase();
			
			if (databaseList == null) {
				return;
			}

			for (int i = 0; i < databaseList.size(); i++) {
				DatabaseType database = (DatabaseType) databaseList.get(i);
				// A vendor of "others" is resolved from the data source class name; any other
				// vendor string is stored as it is.
				if (database.getVendor().equals("others")) {
					String vendor = findActualVendor(database);
					DB_VENDOR_INFO.put(database.getExportName(), vendor);
				} else {
					DB_VENDOR_INFO.put(database.getExportName(), database
							.getVendor());
				}
			}			
			is_jeus_main_info = true;
		} catch (Exception e) {
			 // Any exception, including a null along the resource path, is reported as one
			 // JeusException.
			 throw new JeusException("Fail to get db infomation from JEUSMain.xml");
		}
	}

	/**
	 * Matches case-sensitive substrings in a fixed order, and the first hit wins, so a class name
	 * containing both "oracle" and "db2" yields "oracle"; a blackbox class is resolved from its
	 * DriverClassName property, and anything unmatched yields "undefined".
	 */
	private String findActualVendor(DatabaseType database) {

		if (database.getDataSourceClassName().indexOf("oracle") != -1) {
			return "oracle";
		}

		if (database.getDataSourceClassName().indexOf("sybase") != -1) {
			return "sybase";
		}

		if (database.getDataSourceClassName().indexOf("microsoft") != -1) {
			return "mssql";
		}

		if (database.getDataSourceClassName().indexOf("db2") != -1) {
			return "db2";
		}

		if (database.getDataSourceClassName().indexOf("blackbox") != -1) {
			List properties = database.getProperty();

			String driverName = null;
			// If several properties are named DriverClassName, the last one wins.
			for (int i = 0; i < properties.size(); i++) {
				TypePropertyType property = (TypePropertyType) properties.get(i);
				if (property.getName().equals("DriverClassName")) {
					driverName = property.getValue();
				}
			}

			if (driverName == null) {
				return "undefined";
			}

			if (driverName.indexOf("oracle") != -1) {
				return "oracle";
			}

			if (driverName.indexOf("sybase") != -1) {
				return "sybase";
			}

			if (driverName.indexOf("microsoft") != -1) {
				return "mssql";
			}

			if (driverName.indexOf("db2") != -1) {
				return "db2";
			}
		}

		return "undefined";
	}
}
