/*
 * Serializable description of one schema element, keyed by a string id and linked to other
 * elements through parent and child ids rather than object references. XMLSchemaResource stores
 * these by id, and getAncestors resolves the parent chain through it. Allowed values are collected
 * through addDefinedValue unless the overridden flag is set, and both the defined values and the
 * children are handed out as unmodifiable views. Equality and toString rest on the id alone.
 */
package jeus.tool.resource.xsd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ElementDocument implements Serializable {

	private String id;
	private String displayId;
	private String name;
	private String label;
	private String description;
	private String valueType;
	private String defaultValue;
	private List definedValues = new ArrayList();
	private String example;
	private String performanceRecommentation;
	private boolean deprecated;
	/**
	 * Being transient, the key is not serialized and is null after deserialization.
	 */
	private transient String key;
	private String valueTypeDescription;
	private String valueDescription;
	/**
	 * Defaults to ONE, whose symbol is the empty string.
	 */
	private OccurrenceType occurrence = OccurrenceType.ONE;
	/**
	 * Parent id, not a reference; null marks the top of the chain that getAncestors walks.
	 */
	private String parent;
	/**
	 * When true, addDefinedValue drops new values; values added before the flag was set stay in
	 * the list.
	 */
	private boolean definedValueOverrided;
	private boolean hidden;
	private String complexId;
	private String dynamic;
	private String nondynamic;
	private String basic;
	private String advanced;
	/**
	 * Child ids as strings, in the order addChild was called; duplicates are not rejected.
	 */
	private List children = new ArrayList();
	
	/**
	 * Shared placeholder with id "0" that XMLSchemaResource returns for a null or unknown id
	 * instead of null.
	 */
	public final static ElementDocument SHARED_NULL = new ElementDocument("0");
	/**
	 * Id under which XMLSchemaResource looks up the root element.
	 */
	public final static String ROOT_ID = "1";

	public ElementDocument(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public List getDefinedValues() {
		return Collections.unmodifiableList(definedValues);
	}

	public boolean isDefinedValueOverrided() {
		return definedValueOverrided;
	}

	public void setDefinedValueOverrided(boolean definedValueOverrided) {
		this.definedValueOverrided = definedValueOverrided;
	}

	public void addDefinedValue(String value, String description,
			boolean display) {
		// Once the override flag is set, later calls are ignored silently.
		if (definedValueOverrided) {
			return;
		}

		definedValues.add(new DefinedValue(value, description, display));
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defualtValue) {
		this.defaultValue = defualtValue;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPerformanceRecommendation() {
		return performanceRecommentation;
	}

	public void setPerformanceRecommentation(String performanceRecommentation) {
		this.performanceRecommentation = performanceRecommentation;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getValueTypeDescription() {
		return valueTypeDescription;
	}

	public void setValueTypeDescription(String valueTypeDescription) {
		this.valueTypeDescription = valueTypeDescription;
	}

	public List getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void addChild(String id) {
		children.add(id);
	}

	public String getValueDescription() {
		return valueDescription;
	}

	public void setValueDescription(String valueDescription) {
		this.valueDescription = valueDescription;
	}

	public OccurrenceType getOccurrence() {
		return occurrence;
	}

	public void setOccurrence(OccurrenceType occurrence) {
		this.occurrence = occurrence;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Walks parent ids upward, prepending each resolved element so the list runs root-first and
	 * excludes this element. For example, if C has parent B and B has parent A with no parent, the
	 * result is [A, B]. An element without a parent gives an empty list. An unknown parent id
	 * resolves to SHARED_NULL, which has no parent, so it becomes the first entry and ends the
	 * walk.
	 */
	public List getAncestors(XMLSchemaResource resource) {
		LinkedList path = new LinkedList();

		ElementDocument elemDoc = this;

		while (elemDoc.getParent() != null) {
			elemDoc = resource.getElementDocument(elemDoc.getParent());

			// If a lookup yields null, an empty list is returned rather than a partial path.
			if (elemDoc == null) {
				return Collections.EMPTY_LIST;
			}

			path.addFirst(elemDoc);
		}

		return path;
	}
	
	/**
	 * Equal when the other object is an ElementDocument whose toString, its id, matches this id;
	 * every other field is ignored.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ElementDocument && obj.toString().equals(id)) {
			return true;
		}
		return false;
	}	

	public String toString() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getComplexId() {
		return complexId;
	}
	
	public void setComplexId(String complexId) {
		this.complexId = complexId;
	}

	public String getDynamic() {
		return dynamic;
	}

	public void setDynamic(String dynamic) {
		this.dynamic = dynamic;
	}

	public String getNondynamic() {
		return nondynamic;
	}

	public void setNondynamic(String nondynamic) {
		this.nondynamic = nondynamic;
	}

	public String getBasic() {
		return basic;
	}

	public void setBasic(String basic) {
		this.basic = basic;
	}

	public String getAdvanced() {
		return advanced;
	}

	public void setAdvanced(String advanced) {
		this.advanced = advanced;
	}
}
