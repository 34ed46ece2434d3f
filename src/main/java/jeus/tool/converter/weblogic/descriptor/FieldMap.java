package jeus.tool.converter.weblogic.descriptor;

/**
 * A field-map of an RDBMS bean: a CMP field, its column and the column's type.
 */
public class FieldMap {
    private String cmpField;
    private String dbmsColumn;
    private String dbmsColumnType;

    public FieldMap(String cmpField, String dbmsColumn, String dbmsColumnType) {
        this.cmpField = cmpField;
        this.dbmsColumn = dbmsColumn;
        this.dbmsColumnType = dbmsColumnType;
    }

    public String getCMPField() {
        return cmpField;
    }

    public String getDBMSColumn() {
        return dbmsColumn;
    }

    public String getDBMSColumnType() {
        return dbmsColumnType;
    }
}
