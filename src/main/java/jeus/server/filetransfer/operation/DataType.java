package jeus.server.filetransfer.operation;

/**
 * This enum is used to indicate how to handle data for reading.
 */
public enum DataType {
    SHORT,
    INT,
    LONG,
    BOOLEAN,
    UTF,
    BYTEARRAY,
    STRING
}
