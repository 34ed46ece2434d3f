/*
 * Maps a driver's product name to a platform with that database's column types. The name is
 * lowercased and searched for substrings, so "MySQL" and "PostgreSQL" both match. Each platform
 * made here starts with batch updates allowed and the same row-size limit, and types fills each
 * one for the same seven Java types.
 */
package jeus.store.jdbc;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the platform from the product name a driver reports (DatabaseMetaData
 * getDatabaseProductName): MariaDB and MySQL, PostgreSQL, Oracle, and a SQL-standard one for any
 * other.
 */
public class DatabasePlatformFactory {
    /**
     * 1024 * 1024 = 1,048,576 bytes, the row-size limit shared by every platform here.
     */
    private static final int DEFAULT_MAX_ROW_SIZE = 1024 * 1024;

    public static DatabasePlatform findPlatform(String vendorName) {
        // A null name becomes "", which matches no vendor and falls through to the standard
        // platform. The platform itself keeps the name exactly as given, even if null.
        String vendor = vendorName == null ? "" : vendorName.toLowerCase();
        // MariaDB and MySQL share one set of types. For example, "MySQL" lowercases to "mysql" and
        // takes this branch.
        if (vendor.contains("mariadb") || vendor.contains("mysql"))
            return new DatabasePlatform(vendorName, types("BIGINT", "INTEGER", "SMALLINT", "TINYINT", "BOOLEAN",
                    "VARCHAR(1024)", "LONGBLOB"), true, DEFAULT_MAX_ROW_SIZE);
        // Here Byte maps to SMALLINT, the same type as Short.
        if (vendor.contains("postgres"))
            return new DatabasePlatform(vendorName, types("BIGINT", "INTEGER", "SMALLINT", "SMALLINT", "BOOLEAN",
                    "VARCHAR(1024)", "BYTEA"), true, DEFAULT_MAX_ROW_SIZE);
        if (vendor.contains("oracle"))
            return new DatabasePlatform(vendorName, types("NUMBER(19)", "NUMBER(10)", "NUMBER(5)", "NUMBER(3)",
                    "NUMBER(1)", "VARCHAR2(1024)", "BLOB"), true, DEFAULT_MAX_ROW_SIZE);
        return new DatabasePlatform(vendorName, types("BIGINT", "INTEGER", "SMALLINT", "SMALLINT", "BOOLEAN",
                "VARCHAR(1024)", "BLOB"), true, DEFAULT_MAX_ROW_SIZE);
    }

    /**
     * The arguments are positional and must come in the order long, int, short, byte, boolean,
     * String, byte[]. Swapping two of them would silently give a Java type the wrong column type.
     */
    private static Map<Class<?>, String> types(String longType, String intType, String shortType, String byteType,
                                               String booleanType, String stringType, String bytesType) {
        Map<Class<?>, String> types = new HashMap<Class<?>, String>();
        types.put(Long.class, longType);
        types.put(Integer.class, intType);
        types.put(Short.class, shortType);
        types.put(Byte.class, byteType);
        types.put(Boolean.class, booleanType);
        types.put(String.class, stringType);
        types.put(byte[].class, bytesType);
        return types;
    }
}
