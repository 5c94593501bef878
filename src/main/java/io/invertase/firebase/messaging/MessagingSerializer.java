/*
 * Converts a Firebase RemoteMessage into a React Native WritableMap that can be passed across the
 * bridge. parseRemoteMessage does not call the library methods directly but goes through the
 * static wrappers below. Each wrapper writes a debug log line and returns a fallback when its
 * library is reported disabled. Otherwise it times the one library call between startMeasure and
 * stopMeasure on the shared StartTimeStats instance. String fields are copied only when non-null,
 * the data payload is always attached as a nested map, and sentTime and ttl are always written as
 * doubles.
 */
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

/**
 * Has no fields; every method is static, so callers never create an instance.
 */
public class MessagingSerializer {

  /**
   * Builds a new map with keys collapseKey, data, from, messageId, messageType, sentTime, to and
   * ttl, leaving out a string key rather than setting it to null when its getter returns null.
   * Each present string field calls its getter twice, once for the check and once for the value,
   * so it produces two log lines and two timed measurements.
   */
  public static WritableMap parseRemoteMessage(RemoteMessage message) {
    // With the React library disabled, createMap returns null here, and every put wrapper then
    // returns before touching its map, so the method hands back null without dereferencing it.
    WritableMap messageMap = safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235();
    WritableMap messageData = safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235();

    if (safedk_RemoteMessage_getCollapseKey_147dbc42533325bf2771e137ce0cb449(message) != null) {
      safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageMap, "collapseKey",
          safedk_RemoteMessage_getCollapseKey_147dbc42533325bf2771e137ce0cb449(message));
    }

    // The null guard covers whatever the disabled-library fallback yields; an empty payload still
    // passes the check and simply leaves messageData empty.
    if (safedk_RemoteMessage_getData_9d251b7910efb1204077739c0aa86d5d(message) != null) {
      // The wrapper is declared with a raw Map, so this cast gives back String keys and values;
      // keys cannot repeat because the source is a map, so each entry lands under its own key.
      for (Map.Entry<String, String> entry : ((Map<String, String>) safedk_RemoteMessage_getData_9d251b7910efb1204077739c0aa86d5d(message)).entrySet()) {
        safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageData, entry.getKey(), entry.getValue());
      }
    }

    // data is attached even when the payload was empty, so consumers always find the key;
    // messageData is fully filled before this call and nothing writes to it afterwards.
    safedk_WritableMap_putMap_48928688af4f07fa805fd257c27f7f97(messageMap, "data", messageData);

    if (safedk_RemoteMessage_getFrom_baf59d4097f45f4b2b6e0a636062b5d7(message) != null) {
      safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageMap, "from",
          safedk_RemoteMessage_getFrom_baf59d4097f45f4b2b6e0a636062b5d7(message));
    }

    if (safedk_RemoteMessage_getMessageId_d89b727fcb28a64eacdeb26ab11525ac(message) != null) {
      safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageMap, "messageId",
          safedk_RemoteMessage_getMessageId_d89b727fcb28a64eacdeb26ab11525ac(message));
    }

    if (safedk_RemoteMessage_getMessageType_c5484842b835d4765d39782bf4b6a9d0(message) != null) {
      safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageMap, "messageType",
          safedk_RemoteMessage_getMessageType_c5484842b835d4765d39782bf4b6a9d0(message));
    }

    // getSentTime yields a long that is widened to double for the JS side; a millisecond value
    // such as 1234567890123 lies far below 2^53 and converts exactly. The key is written
    // unconditionally, so it reads 0 when the messaging library is disabled.
    safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(messageMap, "sentTime",
        safedk_RemoteMessage_getSentTime_c9a2cd487db7bf0575e5202037df1768(message));

    if (safedk_RemoteMessage_getTo_004680260041f294f8cab181ccf5708c(message) != null) {
      safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(messageMap, "to",
          safedk_RemoteMessage_getTo_004680260041f294f8cab181ccf5708c(message));
    }

    // ttl is an int, so the double holds it exactly, for example 3600 becomes 3600.0; like
    // sentTime it is always present and is 0 when the messaging library is disabled.
    safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(messageMap, "ttl",
        safedk_RemoteMessage_getTtl_4df4faac9253e452332d2ce74385b0b7(message));

    // The map is created fresh for every call and nothing here keeps a reference, so the caller
    // owns it.
    return messageMap;
  }

  // Call wrappers below log and time each SDK call, and skip it when that SDK is disabled.

  public static WritableMap safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235() {
    // The log line names the call in JVM descriptor form and is written before the enabled check,
    // so even a skipped call leaves a log entry.
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
    // Disabled React yields null instead of a map; parseRemoteMessage passes that null on to put
    // wrappers that are skipped for the same reason.
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    // startMeasure takes the package and the descriptor, while stopMeasure takes only the
    // descriptor, so the descriptor text is kept identical in both calls.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
    WritableMap map = Arguments.createMap();
    instance.stopMeasure("Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
    return map;
  }

  /**
   * With messaging disabled this returns the generateEmptyObject fallback for the String
   * descriptor; parseRemoteMessage treats any non-null result as a present collapse key.
   */
  public static String safedk_RemoteMessage_getCollapseKey_147dbc42533325bf2771e137ce0cb449(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getCollapseKey()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getCollapseKey()Ljava/lang/String;");
    String collapseKey = message.getCollapseKey();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getCollapseKey()Ljava/lang/String;");
    return collapseKey;
  }

  /**
   * Returns the payload as a raw Map; the caller alone narrows it to Map<String, String>.
   */
  public static Map safedk_RemoteMessage_getData_9d251b7910efb1204077739c0aa86d5d(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getData()Ljava/util/Map;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (Map) DexBridge.generateEmptyObject("Ljava/util/Map;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getData()Ljava/util/Map;");
    Map<String, String> data = message.getData();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getData()Ljava/util/Map;");
    return data;
  }

  /**
   * Same pattern as the other String getters, with the disabled case falling back to the generated
   * String object.
   */
  public static String safedk_RemoteMessage_getFrom_baf59d4097f45f4b2b6e0a636062b5d7(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getFrom()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getFrom()Ljava/lang/String;");
    String from = message.getFrom();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getFrom()Ljava/lang/String;");
    return from;
  }

  /**
   * The caller writes messageId only when this returns non-null.
   */
  public static String safedk_RemoteMessage_getMessageId_d89b727fcb28a64eacdeb26ab11525ac(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getMessageId()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getMessageId()Ljava/lang/String;");
    String messageId = message.getMessageId();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getMessageId()Ljava/lang/String;");
    return messageId;
  }

  /**
   * The caller writes messageType only when this returns non-null.
   */
  public static String safedk_RemoteMessage_getMessageType_c5484842b835d4765d39782bf4b6a9d0(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getMessageType()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getMessageType()Ljava/lang/String;");
    String messageType = message.getMessageType();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getMessageType()Ljava/lang/String;");
    return messageType;
  }

  /**
   * A primitive return cannot use a generated object, so a disabled library gives 0L, which the
   * caller cannot tell apart from a real zero.
   */
  public static long safedk_RemoteMessage_getSentTime_c9a2cd487db7bf0575e5202037df1768(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getSentTime()J");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return 0L;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getSentTime()J");
    long sentTime = message.getSentTime();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getSentTime()J");
    return sentTime;
  }

  /**
   * The caller writes to only when this returns non-null.
   */
  public static String safedk_RemoteMessage_getTo_004680260041f294f8cab181ccf5708c(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getTo()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getTo()Ljava/lang/String;");
    String to = message.getTo();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getTo()Ljava/lang/String;");
    return to;
  }

  /**
   * Like getSentTime, a disabled library gives 0 here, and the caller writes it as a double
   * regardless.
   */
  public static int safedk_RemoteMessage_getTtl_4df4faac9253e452332d2ce74385b0b7(RemoteMessage message) {
    Logger.d("FirebaseCloudMessaging|SafeDK: Call> Lcom/google/firebase/messaging/RemoteMessage;->getTtl()I");
    if (!DexBridge.isSDKEnabled("com.google.firebase.messaging")) {
      return 0;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.firebase.messaging",
        "Lcom/google/firebase/messaging/RemoteMessage;->getTtl()I");
    int ttl = message.getTtl();
    instance.stopMeasure("Lcom/google/firebase/messaging/RemoteMessage;->getTtl()I");
    return ttl;
  }

  /**
   * The void wrappers simply return when React is disabled, so the value is dropped and the map,
   * which may be null in that case, is never touched.
   */
  public static void safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(WritableMap map, String key, double value) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
    map.putDouble(key, value);
    instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
  }

  /**
   * Used once per message, to nest the data map under its key in the outer map.
   */
  public static void safedk_WritableMap_putMap_48928688af4f07fa805fd257c27f7f97(WritableMap map, String key, WritableMap value) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
    map.putMap(key, value);
    instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
  }

  /**
   * Carries every string field of the result, including each entry of the data payload.
   */
  public static void safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(WritableMap map, String key, String value) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
    // Top-level values arrive here only after a null check in parseRemoteMessage, while data
    // entries are passed exactly as the payload map holds them.
    map.putString(key, value);
    instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
  }
}
