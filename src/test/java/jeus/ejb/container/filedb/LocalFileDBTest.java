package jeus.ejb.container.filedb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/**
 * The rules of the passivation store: a stored entry is read once, a key is stored once, and
 * packing moves the live entries to the other file without losing them.
 */
public class LocalFileDBTest {
	@Test
	public void entryIsLoadedOnceAndSurvivesPacking() throws Exception {
		File dir = new File("target/filedb-test");
		LocalFileDB db = new LocalFileDB(getClass().getClassLoader(), dir.getPath(), "t", 10);
		db.setMinHole(1);
		db.setPackingRate(0.5f);
		try {
			db.store(1, new int[] { 1, 2, 3 });
			db.store(2, "two");
			db.store(3, "three");
			try {
				db.store(2, "again");
				fail("a key was stored twice");
			} catch (FileDBException expected) {
			}
			assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) db.load(1));
			try {
				db.load(1);
				fail("an entry was loaded twice");
			} catch (FileDBException expected) {
			}
			db.remove(3);
			// two holes against one live entry: the next store packs into the second file
			db.store(4, "four");
			assertEquals(2, db.size());
			assertEquals("two", db.load(2));
			assertEquals("four", db.load(4));
		} finally {
			db.clear();
		}
	}
}
