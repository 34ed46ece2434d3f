package jeus.store.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Level;

import jeus.util.logging.JeusLevel;

/**
 * What the stores need to know about one database product: the column type for each Java type,
 * whether batch updates work, the largest row that goes into a batch, and how the database stores
 * unquoted table names. init reads the last two from a connection.
 */
public class DatabasePlatform {
    private final String name;
    private final Map<Class<?>, String> columnTypes;
    private final int maxRowSize;
    private boolean batchUpdates;
    private boolean upperCaseIdentifiers;
    private boolean lowerCaseIdentifiers;

    private volatile boolean debug;
    private volatile Level debugLevel = Level.INFO;

    public DatabasePlatform(String name, Map<Class<?>, String> columnTypes, boolean batchUpdates, int maxRowSize) {
        this.name = name;
        this.columnTypes = columnTypes;
        this.batchUpdates = batchUpdates;
        this.maxRowSize = maxRowSize;
    }

    public void init(Connection connection) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        batchUpdates = batchUpdates && metaData.supportsBatchUpdates();
        upperCaseIdentifiers = metaData.storesUpperCaseIdentifiers();
        lowerCaseIdentifiers = metaData.storesLowerCaseIdentifiers();
    }

    public String getName() {
        return name;
    }

    /**
     * The SQL type of a column holding values of the given Java type.
     */
    public String getColumnType(Class<?> type) {
        String columnType = columnTypes.get(type);
        if (columnType == null)
            throw new IllegalArgumentException("no column type for " + type.getName() + " on " + name);
        return columnType;
    }

    /**
     * An unquoted table name as the database keeps it in its catalog.
     */
    public String toStoredIdentifier(String identifier) {
        if (lowerCaseIdentifiers)
            return identifier.toLowerCase();
        if (upperCaseIdentifiers)
            return identifier.toUpperCase();
        return identifier;
    }

    public boolean supportsBatchUpdates() {
        return batchUpdates;
    }

    public int getMaxRowSize() {
        return maxRowSize;
    }

    /**
     * Turns the logging of every statement the stores run on or off, at the given level name.
     */
    public void setDebug(boolean enable, String level) {
        if (level != null)
            debugLevel = JeusLevel.parse(level.toUpperCase());
        debug = enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public Level getDebugLevel() {
        return debugLevel;
    }

    public String toString() {
        return "DatabasePlatform[" + name + "]";
    }
}
