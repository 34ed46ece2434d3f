/*
 * Checks FindBusinessByKeyRefGroupQuery.isSubset on one-element vectors of general-keywords
 * references. A null key name in the first vector matches an empty key name but not the key name
 * city, and the value shop matches SHOP.
 */
package jeus.uddi.judy.datastore.jdbc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import com.renmeno.juddi.datatype.KeyedReference;

import org.junit.Test;

public class FindBusinessByKeyRefGroupQueryTest {
    private static final String GENERAL_KEYWORDS = "uddi:uddi.org:categorization:general_keywords";

    /**
     * Builds a Vector holding one reference under the general keywords tModel key with the given
     * name and value.
     */
    private static Vector refs(String keyName, String keyValue) {
        KeyedReference ref = new KeyedReference();
        ref.setTModelKey(GENERAL_KEYWORDS);
        ref.setKeyName(keyName);
        ref.setKeyValue(keyValue);
        Vector v = new Vector();
        v.add(ref);
        return v;
    }

    @Test
    public void aGeneralKeywordWithoutAKeyNameMatchesOnlyAnEmptyKeyName() {
        assertTrue(FindBusinessByKeyRefGroupQuery.isSubset(refs(null, "shop"), refs("", "SHOP")));
        assertFalse(FindBusinessByKeyRefGroupQuery.isSubset(refs(null, "shop"), refs("city", "shop")));
    }
}
