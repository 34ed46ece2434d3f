/*
 * Computes differences between two configuration object trees by reflection and records them as
 * Add, Delete and Modify entries keyed by dotted query paths. compareAndFillChange compares old
 * against result, marking those child changes activated, and result against new, marking those
 * pending. compareInternal walks the properties reported by XmlUtils.getProps and recurses into
 * XmlType-annotated non-enum fields. It matches list elements by an id field and compares other
 * values with equals.
 */
package jeus.server.config.util;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Utils;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.util.XmlUtils;

public class ConfigurationChangeTracker {
	/**
	 * Candidate id field names, tried in this order against the first list element's class when no
	 * idMap is given.
	 */
	private static String[] predefinedIds = new String[]{"id", "name", "export-name", "class-name"};
	public static void compareAndFillChange(Object oldAs, Object newAs, Object resultAs, String query, Map<String, String> idMap, ConfigurationChange change) {
		change.setValues(oldAs, newAs, resultAs);
		List<Modify> activates = compare(oldAs, resultAs, query, idMap);
		List<Modify> reforms = compare(resultAs, newAs, query, idMap);
		for (Modify modify : activates) {
			ConfigurationChange subcc = new ConfigurationChange(modify.getQuery());
			// Activated differences have already been applied, so their current value is the new
			// value.
			subcc.setValues(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());
			subcc.setActivated();
			change.addChildChange(subcc);
		}
		for (Modify modify : reforms) {
			ConfigurationChange subcc = new ConfigurationChange(modify.getQuery());
			// Pending differences are not yet applied, so their current value is still the old
			// value.
			subcc.setValues(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
			subcc.setPending();
			change.addChildChange(subcc);
		}
	}
	@SuppressWarnings({"rawtypes"})
	public static List<Modify> compare(Object old, Object newObj, String query, Map<String, String> idMap) {
		List<Modify> result = new LinkedList<Modify>();
		// Both null yields no entries. Only one side null yields a single Add or Delete for the
		// whole query, without descending.
		if (old == null) {
			if (newObj == null)
				return result;
			result.add(new Add(query, newObj));
			return result;
		}
		if (newObj == null) {
			result.add(new Delete(query, old));
			return result;
		}
		return compareInternal(old, newObj, result, query, idMap);
	}
	@SuppressWarnings({"rawtypes"})
	private static List<Modify> compareInternal(Object old, Object newObj, List<Modify> result, String query, Map<String, String> idMap) {
		// Fields are looked up on old's class and read from newObj too, so both objects must be of
		// compatible classes.
		List<String> fields = XmlUtils.getProps(old.getClass());
		try {
			for (String fieldName : fields) {
				Field field = getField(old.getClass(), fieldName);
				field.setAccessible(true);
				Object oldField = field.get(old);
				Object newField = field.get(newObj);
				String subQuery = addQuery(query, field.getName());
				if (oldField == null && newField != null) {
					Add add = new Add(subQuery, newField);
					result.add(add);
					continue;
				}
				if (oldField != null && newField == null) {
					Delete delete = new Delete(subQuery, oldField);
					result.add(delete);
					continue;
				}
				if (oldField == null)
					continue;
				// Nested bound types are compared field by field under the extended path, while
				// enums fall through to the equals check.
				if (field.getType().getAnnotation(XmlType.class) != null && field.getType().getAnnotation(XmlEnum.class) == null) {
					result = compareInternal(oldField, newField, result, subQuery, idMap);
					continue;
				}
				// Only fields whose declared type is exactly List take this branch.
				if (field.getType().equals(List.class)) {
					List list = (List) oldField;
					// An empty old list is swapped for the new one just to find a sample element.
					// When both are empty there is nothing to compare.
					if (list.isEmpty())
						list = (List) newField;
					if (list.isEmpty()) {
						continue;
					}
					Object any = list.get(0);
					String id = null;
					if (idMap == null) {
						// use the first predefined id field the element type declares
						for (String str : predefinedIds) {
							try {
								getField(any.getClass(), str);
								id = str;
								break;
							} catch (NoSuchFieldException e) {
							} catch (SecurityException e) {
							}
						}
					} else id = idMap.get(fieldName);
					@SuppressWarnings("unchecked")
					List<String> oldIds = (List<String>) Utils.read(oldField, id);
					@SuppressWarnings("unchecked")
					List<String> newIds = (List<String>) Utils.read(newField, id);
					// Ids only in the old list become Deletes at paths such as `base.servers.{?
					// name == 's1' }`.
					List<String> remains = getRemainder(oldIds, newIds);
					for (String str : remains) {
						Object delete = Utils.read(oldField, getIdQuery(id, str));
						Delete deleteModify = new Delete(addQuery(subQuery, getIdQuery(id, str)), delete);
						result.add(deleteModify);
					}
					// Ids only in the new list become Adds.
					remains = getRemainder(newIds, oldIds);
					for (String str : remains) {
						Object target = Utils.read(newField, getIdQuery(id, str));
						Add addModify = new Add(addQuery(subQuery, getIdQuery(id, str)), target);
						result.add(addModify);
					}
					// Removing the added ids from newIds leaves the ids present in both lists,
					// whose elements are compared recursively.
					remains = getRemainder(newIds, remains);
					for (String str : remains) {
						Object oldValue = Utils.read(oldField, getIdQuery(id, str));
						Object newValue = Utils.read(newField, getIdQuery(id, str));
						result = compareInternal(oldValue, newValue, result, addQuery(subQuery, getIdQuery(id, str)), idMap);
					}
					continue;
				}
				// Plain values are compared with equals, so any inequality becomes one Modify
				// holding both values.
				if (!oldField.equals(newField)) {
					Modify addModify = new Modify(subQuery, oldField, newField);
					result.add(addModify);
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	private static Field getField(@SuppressWarnings("rawtypes") Class clazz, String name) throws NoSuchFieldException {
		Field field = null;
		try {
			// Searches declared fields up the superclass chain and rethrows NoSuchFieldException
			// once the chain runs out.
			field = clazz.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			@SuppressWarnings("rawtypes")
			Class superClass = clazz.getSuperclass();
			if (superClass != null) {
				field = getField(superClass, name);
			} else throw e;
		}
		field.setAccessible(true);
		return field;
	}
	private static String addQuery(String base, String subquery) {
		return base + "." + subquery;
	}
	private static String getIdQuery(String id, String idValue) {
		// For id "name" and value "s1" this produces `{? name == 's1' }`.
		return String.format("{? %1$s == '%2$s' }", id, idValue);
	}
	private static List<String> getRemainder(Collection<String> sources, Collection<String> others) {
		// Returns an order-preserving difference of sources minus others. Null sources give an
		// empty immutable list, and null others give a plain copy.
		if (sources == null)
			return Collections.emptyList();
		List<String> result = new LinkedList<String>(sources);
		if (others != null)
			result.removeAll(others);
		return result;
	}
}
