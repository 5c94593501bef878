/*
 * Checks the JSON that MessagingSerializer.parseRemoteMessage builds from a RemoteMessage,
 * comparing whole strings. The tests cover every field of a full message, the fields left out when
 * unset, and the result when the safedk.disabled system property names the messaging or React
 * Native package. The restore hook clears that property around every test, so test order does not
 * matter.
 */
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.JsonConvert;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessagingSerializerTest {

    /**
     * Cleared both before and after, so a value left by any earlier test in this JVM cannot gate
     * the serializer.
     */
    @Before
    @After
    public void restore() {
        System.clearProperty("safedk.disabled");
    }

    private static String parse(RemoteMessage message) {
        return JsonConvert.toJson(MessagingSerializer.parseRemoteMessage(message));
    }

    @Test
    public void aFullMessageKeepsEveryField() {
        // Insertion order puts offer before kind, matching the order in the expected string.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("offer", "7");
        data.put("kind", "bonus");
        assertEquals("{\"collapseKey\":\"ck\",\"data\":{\"offer\":\"7\",\"kind\":\"bonus\"},\"from\":\"sender\","
                        + "\"messageId\":\"m1\",\"messageType\":\"t\",\"sentTime\":1700000000123,\"to\":\"me\",\"ttl\":3600}",
                parse(new RemoteMessage("ck", data, "sender", "m1", "t", 1700000000123L, "me", 3600)));
    }

    @Test
    public void optionalFieldsOnlyWhenSet() {
        // With null strings and null data, only data (as an empty object), sentTime and ttl
        // appear; the null string fields are dropped rather than written as null.
        assertEquals("{\"data\":{},\"sentTime\":0,\"ttl\":0}",
                parse(new RemoteMessage(null, null, null, null, null, 0, null, 0)));
        // Setting just from adds that one key, placed between data and sentTime.
        assertEquals("{\"data\":{},\"from\":\"f\",\"sentTime\":5,\"ttl\":1}",
                parse(new RemoteMessage(null, Collections.emptyMap(), "f", null, null, 5, null, 1)));
    }

    @Test
    public void theGateDropsTheMessage() {
        RemoteMessage message = new RemoteMessage("ck", Collections.singletonMap("a", "b"), "f", "m", "t", 9, "to", 2);
        // The messaging SDK off: its getters give empty values, the numbers 0.
        System.setProperty("safedk.disabled", "com.google.firebase.messaging");
        // Empty strings are kept where nulls were dropped, so all eight keys appear.
        assertEquals("{\"collapseKey\":\"\",\"data\":{},\"from\":\"\",\"messageId\":\"\",\"messageType\":\"\","
                + "\"sentTime\":0,\"to\":\"\",\"ttl\":0}", parse(message));
        // React Native off: no map at all.
        System.setProperty("safedk.disabled", "com.facebook.react");
        // This replaces the earlier value, so only com.facebook.react is named now.
        assertNull(MessagingSerializer.parseRemoteMessage(message));
    }
}
