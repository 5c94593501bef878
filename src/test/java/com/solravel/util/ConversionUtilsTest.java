/*
 * Checks ConversionUtils' translation of React Native bridge values into plain Java maps and
 * lists, with bridge values built from JSON by JsonConvert, and its search for a string among a
 * list's top-level elements.
 */
package com.solravel.util;

import com.facebook.react.bridge.JsonConvert;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversionUtilsTest {

    @Test
    public void bridgeValuesBecomeJavaValues() throws Exception {
        // The input covers each JSON kind, a nested map holding an array, an empty map and an
        // explicit null.
        ReadableMap map = (ReadableMap) JsonConvert.fromJson(new JSONObject(
                "{\"i\": 3, \"d\": 2.5, \"big\": 1e10, \"b\": true, \"s\": \"x\", \"empty\": {}, \"z\": null,"
                        + " \"m\": {\"k\": [1, 1.5, \"y\", false, [2], {\"n\": 4}, null]}}"));
        Map<String, Object> inner = new HashMap<>();
        inner.put("n", 4);
        Map<String, Object> m = new HashMap<>();
        m.put("k", Arrays.asList(1, 1.5, "y", false, Arrays.asList(2), inner, null));
        Map<String, Object> expected = new HashMap<>();
        // Map equality compares boxed types: 3 and the list's 1 must come back as Integer, while
        // 2.5 and 1e10, though whole, come back as Double.
        expected.put("i", 3);
        expected.put("d", 2.5);
        expected.put("big", 1e10);
        expected.put("b", true);
        expected.put("s", "x");
        // An empty nested map becomes null, the same as an explicit null.
        expected.put("empty", null);
        expected.put("z", null);
        expected.put("m", m);
        assertEquals(expected, ConversionUtils.toMap(map));

        // Null input gives null, not an empty collection, for all three calls.
        assertNull(ConversionUtils.toMap(null));
        assertNull(ConversionUtils.toList(null));
        assertNull(ConversionUtils.toObject(null, "k"));
    }

    @Test
    public void containsStringLooksAtTopLevelStringsOnly() throws Exception {
        List<Object> list = ConversionUtils.toList((ReadableArray) JsonConvert.fromJson(
                new JSONArray("[\"com.a\", 7, [\"com.b\"]]")));
        // Only top-level string elements match: the nested "com.b" and the number 7 do not.
        assertTrue(ConversionUtils.containsString(list, "com.a"));
        assertFalse(ConversionUtils.containsString(list, "com.b"));
        assertFalse(ConversionUtils.containsString(list, "7"));
    }
}
