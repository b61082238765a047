/*
 * Checks a list named words with limit 2: it keeps the two entries nearest the front, and every
 * change is already on disk, which a freshly made list reads back.
 */
package com.alsania.base.common.storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersistentListTest
{
    private PersistentList<String> load()
    {
        return new PersistentList<>(RuntimeEnvironment.getApplication(), "words", 2);
    }

    @Test
    public void keepsNewestUpToLimitAndSavesEachChange()
    {
        PersistentList<String> list = load();
        list.add(0, "a");
        list.add(0, "b");
        list.add(0, "c");
        // Inserting c, b, a at index 0 gives c, b, a, which is trimmed to c, b.
        assertEquals(Arrays.asList("c", "b"), list);
        assertEquals(list, load());

        list.remove("c");
        list.remove(0);
        list.add(0, "d");
        // After c and b are removed and d is inserted, the file holds only d.
        assertEquals(Arrays.asList("d"), load());
        list.clear();
        assertEquals(0, load().size());
    }
}
