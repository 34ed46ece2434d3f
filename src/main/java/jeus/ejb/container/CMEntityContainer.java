/*
 * Loads, stores, inserts, deletes and finds instances of one container-managed entity bean through
 * plain JDBC. preStartService builds the BeanSchema and loads the concrete bean class and the
 * primary key class, and startService then looks up the data source that the schema names, so the
 * two must run in that order. Each persistence method opens its own connection from that data
 * source, binds the key values in the order of the schema's key fields, and closes result set,
 * statement and connection in nested finally blocks. The key helpers turn a primary key into
 * column values and back, and the field helpers read and write the bean.
 */
package jeus.ejb.container;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EntityContextImpl;
import jeus.ejb.ejbserver.containerinfo.CMEntityContainerInfo;
import jeus.ejb.schema.BeanSchema;
import jeus.ejb.schema.EJBSQLGeneratorException;
import jeus.ejb.util.MethodConvertor;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.CMEntityBeanPair;

/**
 * The container of an entity bean with container-managed persistence: it reads and writes the
 * persistent fields of the instance (the accessors of the generated concrete class for CMP 2.x,
 * the public fields for CMP 1.x) in the bean's table through the bean's data source, and runs
 * findByPrimaryKey and the finders whose conditions jeus-ejb-dd.xml gives. Every value goes to the
 * database as a statement parameter.
 */
public class CMEntityContainer extends EntityContainer {
	/**
	 * Null until preStartService runs; it supplies the SQL texts, field and key field names, CMP
	 * version, key generator and data source name.
	 */
	private BeanSchema schema;
	private Class concreteClass;
	private Class primaryKeyClass;
	private DataSource dataSource;

	public CMEntityContainer(CMEntityBeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader,
			String securityDomain) {
		super(DD, transactionInfo, loader, securityDomain);
	}

	protected void preStartService() throws ContainerException {
		super.preStartService();
		try {
			schema = new BeanSchema((CMEntityBeanPair) deployD, getClassLoader());
			concreteClass = loader.loadClass(schema.getConcreteBeanClassName());
			primaryKeyClass = loader.loadClass(entityPair().getPkeyClassName());
		} catch (EJBSQLGeneratorException e) {
			throw new ContainerException(e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new ContainerException("a class of " + moduledBeanName + " is not found; was the module compiled?", e);
		}
	}

	/**
	 * The data source is looked up before the base start runs, so a wrong data source name stops
	 * the start with a ContainerException. The naming context is closed even when the lookup
	 * fails.
	 */
	protected void startService() throws ContainerException {
		try {
			InitialContext ctx = new InitialContext();
			try {
				dataSource = (DataSource) ctx.lookup(schema.getDataSourceName());
			} finally {
				ctx.close();
			}
		} catch (Exception e) {
			throw new ContainerException("the data source " + schema.getDataSourceName() + " of " + moduledBeanName
					+ " is not found", e);
		}
		super.startService();
	}

	/**
	 * Answers true for every finder method, whatever its name, so every finder goes to find below.
	 */
	protected boolean isContainerFinder(Method finder) {
		return true;
	}

	/**
	 * The generated concrete class, not the declared bean class, is instantiated, because only it
	 * has the CMP 2.x accessors that getField and setField call.
	 */
	protected EntityBean newBeanInstance() throws Exception {
		return (EntityBean) concreteClass.newInstance();
	}

	// ============================================================
	// fields and keys
	// ============================================================

	private Class fieldType(String field) throws Exception {
		// For CMP 2.x the type is the return type of the getter, for example getName for the field
		// "name"; for CMP 1.x it is the type of the public field.
		if (schema.getCMPVersion() == 2)
			return concreteClass.getMethod("get" + cap(field)).getReturnType();
		return concreteClass.getField(field).getType();
	}

	private Object getField(Object bean, String field) throws Exception {
		if (schema.getCMPVersion() == 2)
			return concreteClass.getMethod("get" + cap(field)).invoke(bean);
		return concreteClass.getField(field).get(bean);
	}

	/**
	 * The setter is looked up with the getter's return type as its parameter type, so the two
	 * accessors must agree on the type.
	 */
	private void setField(Object bean, String field, Object value) throws Exception {
		if (schema.getCMPVersion() == 2)
			concreteClass.getMethod("set" + cap(field), fieldType(field)).invoke(bean, value);
		else
			concreteClass.getField(field).set(bean, value);
	}

	/**
	 * Upper-cases only the first character, for example "orderId" becomes "OrderId"; an empty name
	 * throws StringIndexOutOfBoundsException.
	 */
	private static String cap(String s) {
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Whether the key is the value of one field rather than an object with a field for each key
	 * field.
	 */
	private boolean isSimpleKey() throws Exception {
		// With no key fields the key lives in a hidden column and counts as simple. With two or
		// more it is always compound. With exactly one, an int field and an Integer key class give
		// true, while a key class holding that field gives false.
		List<String> keys = schema.getKeyFields();
		if (keys.isEmpty())
			return true;
		if (keys.size() != 1)
			return false;
		Class t = fieldType(keys.get(0));
		return primaryKeyClass.isAssignableFrom(t.isPrimitive() ? wrapper(t) : t);
	}

	private Object keyOf(Object bean) throws Exception {
		List<String> keys = schema.getKeyFields();
		if (isSimpleKey())
			return getField(bean, keys.get(0));
		// A compound key is built with the key class's no-argument constructor and filled through
		// its public fields, which must carry the same names as the bean's key fields.
		Object key = primaryKeyClass.newInstance();
		for (String k : keys)
			primaryKeyClass.getField(k).set(key, getField(bean, k));
		return key;
	}

	private List<Object> keyValues(Object primaryKey) throws Exception {
		List<Object> values = new ArrayList<Object>();
		// The values come in key field order, which is the order of the key parameters in every
		// SQL text bound through bindKey.
		if (isSimpleKey()) {
			values.add(primaryKey);
		} else {
			for (String k : schema.getKeyFields())
				values.add(primaryKeyClass.getField(k).get(primaryKey));
		}
		return values;
	}

	private Object keyFromRow(ResultSet rs) throws Exception {
		List<String> keys = schema.getKeyFields();
		// Without key fields the first column is the hidden key and is read as an Integer.
		// Otherwise the columns 1 to n hold the key fields in order.
		if (keys.isEmpty())
			return read(rs, 1, Integer.class);
		if (isSimpleKey())
			return read(rs, 1, wrapperOf(fieldType(keys.get(0))));
		Object key = primaryKeyClass.newInstance();
		for (int i = 0; i < keys.size(); i++) {
			Field f = primaryKeyClass.getField(keys.get(i));
			f.set(key, read(rs, i + 1, f.getType()));
		}
		return key;
	}

	private static Object read(ResultSet rs, int index, Class type) throws SQLException {
		Class t = wrapperOf(type);
		// A char field is read as a string and keeps its first character. An SQL NULL bound for a
		// primitive field becomes zero, false or '\0', since a primitive setter or field cannot
		// take null; a NULL int column gives Integer 0.
		Object value = t == Character.class ? stringToChar(rs.getString(index)) : rs.getObject(index, t);
		if (value == null && type.isPrimitive())
			return type == boolean.class ? Boolean.FALSE : type == char.class ? Character.valueOf('\0') : convertZero(t);
		return value;
	}

	private static Object stringToChar(String s) {
		return s == null || s.length() == 0 ? null : Character.valueOf(s.charAt(0));
	}

	private static Object convertZero(Class wrapper) {
		if (wrapper == Integer.class)
			return Integer.valueOf(0);
		if (wrapper == Long.class)
			return Long.valueOf(0);
		if (wrapper == Short.class)
			return Short.valueOf((short) 0);
		if (wrapper == Byte.class)
			return Byte.valueOf((byte) 0);
		if (wrapper == Float.class)
			return Float.valueOf(0);
		// Only Double is left among the primitive wrappers that read hands over here.
		return Double.valueOf(0);
	}

	private static Class wrapperOf(Class type) {
		return type.isPrimitive() ? wrapper(type) : type;
	}

	private static Class wrapper(Class primitive) {
		if (primitive == int.class)
			return Integer.class;
		if (primitive == long.class)
			return Long.class;
		if (primitive == boolean.class)
			return Boolean.class;
		if (primitive == char.class)
			return Character.class;
		if (primitive == byte.class)
			return Byte.class;
		if (primitive == short.class)
			return Short.class;
		if (primitive == float.class)
			return Float.class;
		// Only double is left once the seven other primitive types are checked.
		return Double.class;
	}

	private static void bind(PreparedStatement ps, int index, Object value) throws SQLException {
		// A Character is bound as a one-character string, which read turns back into a char.
		ps.setObject(index, value instanceof Character ? value.toString() : value);
	}

	/**
	 * Returns the next free parameter index, so a caller can bind more parameters after the key.
	 */
	private int bindKey(PreparedStatement ps, int index, Object primaryKey) throws Exception {
		for (Object v : keyValues(primaryKey))
			bind(ps, index++, v);
		return index;
	}

	// ============================================================
	// persistence
	// ============================================================

	protected void loadState(EntityContextImpl context, Object primaryKey) throws Exception {
		// Columns of the select are matched to fields by position, in getFieldNames order; a key
		// with no row raises NoSuchEntityException.
		Connection con = dataSource.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement(schema.getSelectSql());
			try {
				bindKey(ps, 1, primaryKey);
				ResultSet rs = ps.executeQuery();
				try {
					if (!rs.next())
						throw new NoSuchEntityException("no entity " + primaryKey + " of " + moduledBeanName);
					List<String> fields = schema.getFieldNames();
					for (int i = 0; i < fields.size(); i++)
						setField(context.ejbBean, fields.get(i), read(rs, i + 1, fieldType(fields.get(i))));
				} finally {
					rs.close();
				}
			} finally {
				ps.close();
			}
		} finally {
			con.close();
		}
	}

	protected void storeState(EntityContextImpl context, Object primaryKey) throws Exception {
		// With no update SQL from the schema nothing is written. The updated fields come first as
		// parameters and the key after them; an update that touches no row raises
		// NoSuchEntityException.
		String sql = schema.getUpdateSql();
		if (sql == null)
			return;
		Connection con = dataSource.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			try {
				int index = 1;
				for (String f : schema.getUpdateFields())
					bind(ps, index++, getField(context.ejbBean, f));
				bindKey(ps, index, primaryKey);
				if (ps.executeUpdate() == 0)
					throw new NoSuchEntityException("no entity " + primaryKey + " of " + moduledBeanName);
			} finally {
				ps.close();
			}
		} finally {
			con.close();
		}
	}

	/**
	 * The key comes from the fields ejbCreate set, or from the key generator; a key already in the
	 * table is refused with DuplicateKeyException.
	 */
	protected Object insertState(EntityContextImpl context, Object ejbCreateResult) throws Exception {
		// Three cases: USER_KEY_TABLE takes the next number from the key table and writes it into
		// the bean first; DBIDENTITY lets the database pick the key during the insert and skips
		// the duplicate check; any other setting builds the key from the fields ejbCreate set.
		Object bean = context.ejbBean;
		String generator = schema.getKeyGeneratorType();
		boolean identity = "DBIDENTITY".equalsIgnoreCase(generator);
		Connection con = dataSource.getConnection();
		try {
			Object key = null;
			if ("USER_KEY_TABLE".equalsIgnoreCase(generator)) {
				key = nextKeyFromTable(con);
				setGeneratedKey(bean, key);
			}
			if (key == null && !identity)
				key = keyOf(bean);
			if (!identity && exists(con, key))
				throw new DuplicateKeyException("the entity " + key + " of " + moduledBeanName + " exists");

			PreparedStatement ps = identity ? con.prepareStatement(schema.getInsertSql(), Statement.RETURN_GENERATED_KEYS)
					: con.prepareStatement(schema.getInsertSql());
			try {
				int index = 1;
				// A hidden key column, when the schema has one, is the first insert parameter,
				// ahead of the persistent fields; with DBIDENTITY the database fills it instead.
				if (schema.getHiddenKeyColumn() != null && !identity)
					bind(ps, index++, key);
				for (String f : schema.getFieldNames())
					bind(ps, index++, getField(bean, f));
				ps.executeUpdate();
				if (identity) {
					ResultSet rs = ps.getGeneratedKeys();
					try {
						if (!rs.next())
							throw new CreateException("the database generated no key for " + moduledBeanName);
						key = Integer.valueOf(rs.getInt(1));
					} finally {
						rs.close();
					}
					setGeneratedKey(bean, key);
					// When the bean has key fields, the returned key is rebuilt from them after
					// the generated number was set, so it has the primary key class's form; with a
					// hidden column the Integer itself is the key.
					if (schema.getHiddenKeyColumn() == null)
						key = keyOf(bean);
				}
			} finally {
				ps.close();
			}
			return key;
		} finally {
			con.close();
		}
	}

	/**
	 * Puts a generated key in the key field, when the bean has one.
	 */
	private void setGeneratedKey(Object bean, Object key) throws Exception {
		List<String> keys = schema.getKeyFields();
		// Works only for a single key field and converts the number to that field's type; 42 into
		// a String field gives "42", and any other type gets the number as it is.
		if (keys.size() != 1)
			return;
		Class t = wrapperOf(fieldType(keys.get(0)));
		Number n = (Number) key;
		Object value = t == Long.class ? Long.valueOf(n.longValue()) : t == Integer.class ? Integer.valueOf(n.intValue())
				: t == Short.class ? Short.valueOf(n.shortValue()) : t == String.class ? n.toString() : key;
		setField(bean, keys.get(0), value);
	}

	private Integer nextKeyFromTable(Connection con) throws SQLException {
		// The first statement, an update, runs before the second, a query, and the key is the
		// first column of the first row that the query returns.
		String[] sql = schema.getKeyTableSql();
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql[0]);
			ResultSet rs = st.executeQuery(sql[1]);
			try {
				if (!rs.next())
					throw new SQLException("the key table of " + moduledBeanName + " is empty");
				return Integer.valueOf(rs.getInt(1));
			} finally {
				rs.close();
			}
		} finally {
			st.close();
		}
	}

	private boolean exists(Connection con, Object primaryKey) throws Exception {
		// The finder SQL with no condition selects by key; it serves both the duplicate check of
		// insertState and findByPrimaryKey.
		PreparedStatement ps = con.prepareStatement(schema.getFinderSql(null));
		try {
			bindKey(ps, 1, primaryKey);
			ResultSet rs = ps.executeQuery();
			try {
				return rs.next();
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * The number of deleted rows is not checked, so a missing row raises nothing here.
	 */
	protected void deleteState(EntityContextImpl context, Object primaryKey) throws Exception {
		Connection con = dataSource.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement(schema.getDeleteSql());
			try {
				bindKey(ps, 1, primaryKey);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} finally {
			con.close();
		}
	}

	/**
	 * findByPrimaryKey looks the key up; another finder selects the keys its condition matches,
	 * with its arguments as the parameters of the condition.
	 */
	protected Object find(RemoteRequest request, MethodEntry entry, Object[] args) throws Throwable {
		Method finder = entry.method;
		Connection con = dataSource.getConnection();
		try {
			// findByPrimaryKey hands back its own argument when a row with that key exists, and
			// null when none does.
			if (finder.getName().equals("findByPrimaryKey"))
				return exists(con, args[0]) ? args[0] : null;
			String condition = schema.getFinderCondition(MethodConvertor.getMethodDeclaration(finder));
			if (condition == null)
				throw new FinderException("jeus-ejb-dd.xml gives no SQL for the finder " + finder.getName() + " of "
						+ moduledBeanName);
			PreparedStatement ps = con.prepareStatement(schema.getFinderSql(condition));
			try {
				// The arguments become parameters 1 to n in declaration order, so the placeholders
				// of the condition must follow the order of the finder's parameters.
				for (int i = 0; i < args.length; i++)
					bind(ps, i + 1, args[i]);
				ResultSet rs = ps.executeQuery();
				try {
					List<Object> keys = new ArrayList<Object>();
					while (rs.next())
						keys.add(keyFromRow(rs));
					Class type = finder.getReturnType();
					// A Collection or Enumeration return type gets the whole list of keys, which
					// may be empty. A single-object finder gets the first key, or null when no row
					// matched.
					if (Collection.class.isAssignableFrom(type) || type == Enumeration.class)
						return keys;
					return keys.isEmpty() ? null : keys.get(0);
				} finally {
					rs.close();
				}
			} finally {
				ps.close();
			}
		} finally {
			con.close();
		}
	}

	public void getContainerInfo(CMEntityContainerInfo conInfo) {
		super.getContainerInfo(conInfo);
	}
}
