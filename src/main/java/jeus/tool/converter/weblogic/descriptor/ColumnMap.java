package jeus.tool.converter.weblogic.descriptor;

/**
 * A column-map of a relationship role: the foreign key column and the key column it refers to.
 */
public class ColumnMap {
    private String foreignKey;
    private String key;

    public ColumnMap(String foreignKey, String key) {
        this.foreignKey = foreignKey;
        this.key = key;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public String getKey() {
        return key;
    }
}
