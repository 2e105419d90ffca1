/*
 * Checks DatabaseAdapter on the Robolectric application. The location type list starts empty and
 * an insert returns a positive value. Names come back in the order they were inserted, not sorted
 * by the number given with them: Godown with 3 comes before Branch with 1.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** DatabaseAdapter: stores location types and lists their names back in order. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
    @Test
    public void storesLocationTypesAndListsThemInOrder() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        assertTrue(db.getLocationTypeList().isEmpty());
        assertTrue(db.insertLocationTypes(new LocationTypeBean("Godown", 3)) > 0);
        db.insertLocationTypes(new LocationTypeBean("Branch", 1));
        assertEquals(Arrays.asList("Godown", "Branch"), db.getLocationTypeList());
        db.close();
    }
}
