/*
 * AdOptions keeps defaults apart from overrides, and reads return an override when one exists.
 * Successive applyOverrides calls merge, so the age override leaves the earlier placement override
 * in place. put writes count as overrides too, so invalidateOverrides undoes them and brings back
 * every default. Empty options read as a null placement, 0 and not testing.
 */
package com.solravel.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdModuleTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdOptionsTest {

    @Test
    public void overridesWinOverDefaultsUntilInvalidated() throws Exception {
        AdOptions options = new AdOptions();
        assertNull(options.getPlacement());
        assertEquals(0, options.getInt("age"));
        assertFalse(options.isTesting());

        options.setDefaults(map("{\"placement\": \"d\", \"age\": 30, \"autoShow\": true, \"zipCode\": \"z\"}"));
        options.applyOverrides(map("{\"placement\": \"o\", \"showTestAds\": true}"));
        options.applyOverrides(map("{\"age\": 40}"));
        options.putBoolean("autoShow", false);
        assertEquals("o", options.getPlacement());
        assertEquals(40, options.getInt("age"));
        assertTrue(options.isTesting());
        assertFalse(options.autoShow());
        assertEquals("z", options.getString("zipCode"));

        options.invalidateOverrides();
        assertEquals("d", options.getPlacement());
        assertEquals(30, options.getInt("age"));
        assertFalse(options.isTesting());
        assertTrue(options.autoShow());
        options.putString("placement", "p");
        assertEquals("p", options.getPlacement());
        assertEquals(30, options.getInt("age"));
    }
}
