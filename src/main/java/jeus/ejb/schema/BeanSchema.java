package jeus.ejb.schema;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.ejb.compiler.EJBSourceGenerator;
import jeus.xml.binding.ejbHelper.CMEntityBeanPair;
import jeus.xml.binding.j2ee.CmpFieldType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.jeusDD.AutoKeyGeneratorType;
import jeus.xml.binding.jeusDD.CmFieldType;
import jeus.xml.binding.jeusDD.FindMethodType;
import jeus.xml.binding.jeusDD.SchemaInfoType;

/**
 * The persistence schema of one container-managed entity bean: its table and data source (from
 * schema-info of jeus-ejb-dd.xml), the column of each persistent field, the key columns, the
 * key generator, and the WHERE clauses of its finders. The SQL statements the container runs are
 * built from it, with every value as a parameter.
 */
public class BeanSchema {
	/** The generator of the bean's classes, the concrete bean class included. */
	public EJBSourceGenerator sourceGen;

	private final CMEntityBeanPair pair;
	private final int cmpVersion;
	private final String beanClassName;
	private final String tableName;
	private final String dataSourceName;
	private final Map<String, String> columns = new LinkedHashMap<String, String>();
	private final List<String> keyFields;
	/** The column of a generated key that no field holds, or null. */
	private final String hiddenKeyColumn;
	private final String keyGeneratorType;
	private final String keyGeneratorName;
	private final String keyGeneratorColumn;
	private final Map<String, String> finders = new HashMap<String, String>();

	public BeanSchema(CMEntityBeanPair pair, ClassLoader loader) throws EJBSQLGeneratorException {
		this.pair = pair;
		this.cmpVersion = pair.getCMPVersion();
		EntityBeanType std = pair.getStdDD();
		this.beanClassName = std.getEjbClass().getValue().trim();
		SchemaInfoType info = pair.getExtDD() == null ? null : pair.getExtDD().getSchemaInfo();
		if (info == null || info.getDataSourceName() == null)
			throw new EJBSQLGeneratorException("the CMP bean " + pair.getBeanName()
					+ " needs schema-info with data-source-name in jeus-ejb-dd.xml");
		this.dataSourceName = info.getDataSourceName();
		String table = info.getTableName();
		if (table == null && std.getAbstractSchemaName() != null)
			table = std.getAbstractSchemaName().getValue();
		this.tableName = table != null ? table.trim() : pair.getBeanName().replace('/', '_');

		Map<String, CmFieldType> mapped = new HashMap<String, CmFieldType>();
		for (CmFieldType f : info.getCmField())
			mapped.put(f.getField(), f);
		for (CmpFieldType f : std.getCmpField()) {
			String name = f.getFieldName().getValue().trim();
			CmFieldType m = mapped.get(name);
			if (m != null && Boolean.TRUE.equals(m.getExcludeField()))
				continue;
			columns.put(name, m != null && m.getColumnName() != null ? m.getColumnName() : name);
		}
		if (columns.isEmpty())
			throw new EJBSQLGeneratorException("the CMP bean " + pair.getBeanName() + " has no persistent field");

		AutoKeyGeneratorType gen = info.getAutoKeyGenerator();
		keyGeneratorType = gen == null ? null : gen.getGeneratorType();
		keyGeneratorName = gen == null ? null : gen.getGeneratorName();
		keyGeneratorColumn = gen == null ? null : gen.getSequenceColumn();
		if (gen != null && !"USER_KEY_TABLE".equalsIgnoreCase(keyGeneratorType)
				&& !"DBIDENTITY".equalsIgnoreCase(keyGeneratorType))
			throw new EJBSQLGeneratorException("the key generator type " + keyGeneratorType + " of " + pair.getBeanName()
					+ " is not supported; use USER_KEY_TABLE or DBIDENTITY");

		List<String> keys = new ArrayList<String>(pair.getCMPkeyFields());
		String hidden = null;
		if (keys.isEmpty()) {
			if (gen != null) {
				hidden = keyGeneratorColumn != null && "DBIDENTITY".equalsIgnoreCase(keyGeneratorType) ? keyGeneratorColumn : "ID";
			} else {
				try {
					Class keyClass = Class.forName(pair.getPkeyClassName(), false, loader);
					for (Field f : keyClass.getFields())
						if (!Modifier.isStatic(f.getModifiers()) && columns.containsKey(f.getName()))
							keys.add(f.getName());
				} catch (ClassNotFoundException e) {
					throw new EJBSQLGeneratorException("the primary key class " + pair.getPkeyClassName() + " is not found");
				}
			}
		}
		for (String k : keys)
			if (!columns.containsKey(k))
				throw new EJBSQLGeneratorException("the key field " + k + " of " + pair.getBeanName()
						+ " is not a persistent field");
		if (keys.isEmpty() && hidden == null)
			throw new EJBSQLGeneratorException("the CMP bean " + pair.getBeanName() + " has no primary key field");
		this.keyFields = Collections.unmodifiableList(keys);
		this.hiddenKeyColumn = hidden;

		for (FindMethodType f : info.getFindMethod()) {
			StringBuilder decl = new StringBuilder(f.getQueryMethod().getMethodName()).append('(');
			if (f.getQueryMethod().getMethodParams() != null) {
				List<String> params = f.getQueryMethod().getMethodParams().getMethodParam();
				for (int i = 0; i < params.size(); i++)
					decl.append(i > 0 ? "," : "").append(params.get(i).trim());
			}
			finders.put(decl.append(')').toString(), f.getSql());
		}
		checkBeanClass(loader);
	}

	/**
	 * A CMP 2.x bean may have abstract methods only for its persistent fields: container-managed
	 * relationships and ejbSelect methods are not supported.
	 */
	private void checkBeanClass(ClassLoader loader) throws EJBSQLGeneratorException {
		Class beanClass;
		try {
			beanClass = Class.forName(beanClassName, false, loader);
		} catch (ClassNotFoundException e) {
			throw new EJBSQLGeneratorException("the bean class " + beanClassName + " is not found");
		}
		for (Method m : beanClass.getMethods()) {
			if (!Modifier.isAbstract(m.getModifiers()) || m.getDeclaringClass().isInterface())
				continue;
			String name = m.getName();
			boolean accessor = (name.startsWith("get") || name.startsWith("set")) && name.length() > 3
					&& columns.containsKey(Character.toLowerCase(name.charAt(3)) + name.substring(4));
			if (cmpVersion != 2 || !accessor)
				throw new EJBSQLGeneratorException("the abstract method " + m + " of the CMP bean " + pair.getBeanName()
						+ " is not supported (only persistent field accessors are)");
		}
	}

	public int getCMPVersion() {
		return cmpVersion;
	}

	public String getBeanClassName() {
		return beanClassName;
	}

	/**
	 * The class the container instantiates: the generated concrete class of a CMP 2.x bean, the
	 * bean class itself for CMP 1.x.
	 */
	public String getConcreteBeanClassName() {
		return cmpVersion == 2 ? EJBSourceGenerator.getImplClassName(pair, "CMPBean") : beanClassName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public List<String> getFieldNames() {
		return new ArrayList<String>(columns.keySet());
	}

	public List<String> getKeyFields() {
		return keyFields;
	}

	public String getHiddenKeyColumn() {
		return hiddenKeyColumn;
	}

	public String getKeyGeneratorType() {
		return keyGeneratorType;
	}

	/**
	 * The SQL WHERE clause of the finder, or null.
	 */
	public String getFinderCondition(String declaration) {
		return finders.get(declaration);
	}

	private List<String> keyColumns() {
		List<String> cols = new ArrayList<String>();
		if (hiddenKeyColumn != null)
			cols.add(hiddenKeyColumn);
		for (String k : keyFields)
			cols.add(columns.get(k));
		return cols;
	}

	private List<String> nonKeyFields() {
		List<String> fields = new ArrayList<String>(columns.keySet());
		fields.removeAll(keyFields);
		return fields;
	}

	private String keyCondition() {
		StringBuilder sb = new StringBuilder();
		for (String c : keyColumns())
			sb.append(sb.length() > 0 ? " AND " : "").append(c).append(" = ?");
		return sb.toString();
	}

	/**
	 * SELECT of every field, in getFieldNames order, by the key.
	 */
	public String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		int i = 0;
		for (String c : columns.values())
			sb.append(i++ > 0 ? ", " : "").append(c);
		return sb.append(" FROM ").append(tableName).append(" WHERE ").append(keyCondition()).toString();
	}

	/**
	 * INSERT of the fields in getFieldNames order, after the hidden key when there is one and it
	 * is not generated by the database.
	 */
	public String getInsertSql() {
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		if (hiddenKeyColumn != null && !"DBIDENTITY".equalsIgnoreCase(keyGeneratorType)) {
			cols.append(hiddenKeyColumn);
			marks.append('?');
		}
		for (String c : columns.values()) {
			cols.append(cols.length() > 0 ? ", " : "").append(c);
			marks.append(marks.length() > 0 ? ", ?" : "?");
		}
		return "INSERT INTO " + tableName + " (" + cols + ") VALUES (" + marks + ")";
	}

	/**
	 * UPDATE of the non-key fields by the key; null when every field is a key field.
	 */
	public String getUpdateSql() {
		List<String> fields = nonKeyFields();
		if (fields.isEmpty())
			return null;
		StringBuilder sb = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
		for (int i = 0; i < fields.size(); i++)
			sb.append(i > 0 ? ", " : "").append(columns.get(fields.get(i))).append(" = ?");
		return sb.append(" WHERE ").append(keyCondition()).toString();
	}

	public List<String> getUpdateFields() {
		return nonKeyFields();
	}

	public String getDeleteSql() {
		return "DELETE FROM " + tableName + " WHERE " + keyCondition();
	}

	/**
	 * SELECT of the key columns, with the finder's condition, or by the key.
	 */
	public String getFinderSql(String condition) {
		StringBuilder sb = new StringBuilder("SELECT ");
		List<String> cols = keyColumns();
		for (int i = 0; i < cols.size(); i++)
			sb.append(i > 0 ? ", " : "").append(cols.get(i));
		sb.append(" FROM ").append(tableName).append(" WHERE ");
		return sb.append(condition == null ? keyCondition() : condition).toString();
	}

	/**
	 * The statements of a key table generator: the increment and the read of the next key.
	 */
	public String[] getKeyTableSql() {
		return new String[] {
				"UPDATE " + keyGeneratorName + " SET " + keyGeneratorColumn + " = " + keyGeneratorColumn + " + 1",
				"SELECT " + keyGeneratorColumn + " FROM " + keyGeneratorName };
	}
}
