/*
 * Holds one stored object's byte offset and length within the database file.
 */
package jeus.ejb.container.filedb;

public class FileDBEntry {
    public long startAdd;
    public long length;

    public FileDBEntry(long add, long len) {
        startAdd = add;
        length = len;
    }
}
