/*
 * Mutable pair of a startAdd offset and a length.
 */
package jeus.ejb.io.filedb;

public class FileDBEntry {
    public long startAdd;
    public long length;

    public FileDBEntry(long startAdd, long length) {
        this.startAdd = startAdd;
        this.length = length;
    }
}
