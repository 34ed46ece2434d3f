/*
 * Records a key with a start value and a length; only startAdd can change after construction.
 */
package jeus.servlet.session2.distributed;

public final class FileDBEntry {
    public final String key;
    public long startAdd;
    public final long length;

    public FileDBEntry(String key, long add, long len) {
        this.key = key;
        this.startAdd = add;
        this.length = len;
    }
}
