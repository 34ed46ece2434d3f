package jeus.security.util;

/**
 * Builds the text of one SQL statement step by step: init...SQL starts a statement, the begin,
 * add and finish calls fill its clauses in order, and getSQL gives the text. Names are written as
 * given. Values given to addValueList(int, String[]), addSetColumn(String, String) and
 * addWhereQuestion(String[], String[]) are written as SQL string literals, with quotes doubled; a
 * null value is written as null. Everywhere else a "?" parameter marker stands for the value.
 */
public class SQLBuilder {
    private final StringBuilder sql = new StringBuilder();
    /**
     * true until the first item of the current list is written
     */
    private boolean first = true;

    public SQLBuilder() {
    }

    /**
     * @param vendor the database vendor ("oracle", "mysql", "mariadb", "postgresql", ...)
     */
    public static SQLBuilder createSQLBuilder(String vendor) throws SQLGeneratorException {
        if (vendor == null || vendor.trim().length() == 0)
            throw new SQLGeneratorException("No database vendor is given for the security repository");
        return new SQLBuilder();
    }

    private void start(String text) {
        sql.setLength(0);
        sql.append(text);
        first = true;
    }

    private void item(String text) {
        if (!first)
            sql.append(", ");
        sql.append(text);
        first = false;
    }

    static String literal(String value) {
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    public String getSQL() {
        return sql.toString().trim();
    }

    public void setTableName(String table) {
        sql.append(table).append(' ');
    }

    public void addString(String text) {
        sql.append(' ').append(text);
    }

    public void addColumnName(String column) {
        item(column);
    }

    public void addColumnName(String[] columns) {
        for (String c : columns)
            item(c);
    }

    // create table NAME (c1 t1 not null, c2 t2, primary key (c1))

    public void initCreateTableSQL() {
        start("create table ");
    }

    public void beginColumnDeclaration() {
        sql.append('(');
        first = true;
    }

    public void addColumnDeclaration(String column, String type) {
        item(column + " " + type);
    }

    public void addNotNullConstraint() {
        sql.append(" not null");
    }

    public void beginPrimaryKeyConstraint() {
        sql.append(", primary key (");
        first = true;
    }

    public void finishPrimaryKeyConstraint() {
        sql.append(')');
    }

    public void finishColumnDeclaration() {
        sql.append(')');
    }

    // drop table NAME

    public void initDeleteTableSQL() {
        start("drop table ");
    }

    // insert into NAME (c1, c2) values (?, ?)

    public void initInsertSQL() {
        start("insert into ");
    }

    public void beginColumnName() {
        sql.append('(');
        first = true;
    }

    public void finishColumnName() {
        sql.append(')');
    }

    public void beginValues() {
        sql.append(" values (");
        first = true;
    }

    /**
     * Writes the given text count times, such as "?" markers.
     */
    public void addValueList(int count, String text) {
        for (int i = 0; i < count; i++)
            item(text.trim());
    }

    /**
     * Writes the first count values as literals.
     */
    public void addValueList(int count, String[] values) {
        for (int i = 0; i < count; i++)
            item(literal(values[i]));
    }

    public void finishValues() {
        sql.append(')');
    }

    // select c1, c2 from NAME where c1 = ?

    public void initSelectSQL() {
        start("select ");
    }

    public void beginFromClause() {
        sql.append(" from ");
    }

    public void finishFromClause() {
    }

    public void beginWhereClause() {
        sql.append(" where ");
        first = true;
    }

    private void condition(String text) {
        if (!first)
            sql.append(" and ");
        sql.append(text);
        first = false;
    }

    public void addWhereQuestion(String[] columns) {
        for (String c : columns)
            condition(c + " = ?");
    }

    public void addWhereQuestion(String[] columns, String[] values) {
        for (int i = 0; i < columns.length; i++)
            condition(columns[i] + " = " + literal(values[i]));
    }

    public void finishWhereClause() {
    }

    // update NAME set c1 = ?, c2 = ? where ...

    public void initUpdateSQL() {
        start("update ");
    }

    public void beginSetClause() {
        sql.append("set ");
        first = true;
    }

    public void addSetColumn(String column) {
        item(column + " = ?");
    }

    public void addSetColumn(String column, String value) {
        item(column + " = " + literal(value));
    }

    public void finishSetClause() {
    }

    // delete from NAME

    public void initDeleteSQL() {
        start("delete from ");
    }
}
