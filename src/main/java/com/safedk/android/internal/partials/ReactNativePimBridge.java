/*
 * Guards three ContentResolver calls made for "com.facebook.react". Each call first reports the
 * URI and call name through PimBridge.reportUserDataAccess. It then feeds the String that call
 * returns into PimBridge.isPIMEnabled and performs the real call only when the answer is yes. A
 * refusal is shaped like a normal platform failure: a null cursor for query, and
 * FileNotFoundException for the two open calls.
 */
package com.safedk.android.internal.partials;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ReactNativePimBridge {
    private static final String RN_PACKAGE = "com.facebook.react";
    public static Cursor contentResolverQuery(ContentResolver contentResolverInstance, Uri providerUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.d("ReactNativePim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/ReactNativePimBridge;->contentResolverQuery(Landroid/content/ContentResolver;Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        // The report must run before the check because its return value is the rule that
        // isPIMEnabled judges, so the verdict can differ per URI.
        boolean enabled = PimBridge.isPIMEnabled(RN_PACKAGE,PimBridge.reportUserDataAccess(RN_PACKAGE,providerUri, "android.content.ContentResolver.query"));
        // Null on refusal matches what ContentResolver.query may already return, so callers'
        // existing null handling covers it.
        return enabled ? contentResolverInstance.query(providerUri,projection, selection, selectionArgs, sortOrder) : null;
    }

    public static AssetFileDescriptor contentResolverOpenAssetFileDescriptor(ContentResolver contentResolverInstance, Uri uri, String mode) throws FileNotFoundException {
        Logger.d("ReactNativePim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/ReactNativePimBridge;->contentResolverOpenAssetFileDescriptor(Landroid/content/ContentResolver;Landroid/net/Uri;Ljava/lang/String;)Landroid/content/res/AssetFileDescriptor;");
        String rule = PimBridge.reportUserDataAccess(RN_PACKAGE,uri, "android.content.ContentResolver.openAssetFileDescriptor");
        AssetFileDescriptor assetFileDescriptor;
        boolean enabled = PimBridge.isPIMEnabled(RN_PACKAGE, rule);
        if (enabled) {
            assetFileDescriptor = contentResolverInstance.openAssetFileDescriptor(uri, mode);
        } else {
            // Thrown with no message. It fits the declared throws clause, so callers treat a
            // refused URI like a missing one.
            throw new FileNotFoundException();
        }
        return assetFileDescriptor;
    }

    public static InputStream contentResolverOpenInputStream(ContentResolver contentResolverInstance, Uri uri) throws FileNotFoundException {
        Logger.d("ReactNativePim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/ReactNativePimBridge;->contentResolverOpenInputStream(Landroid/content/ContentResolver;Landroid/net/Uri;)Ljava/io/InputStream;");
        InputStream inputStream;
        // Same report-then-check order as query, with the report's result used as the rule.
        boolean enabled = PimBridge.isPIMEnabled(RN_PACKAGE, PimBridge.reportUserDataAccess(RN_PACKAGE,uri, "android.content.ContentResolver.openInputStream"));
        if (enabled) {
            inputStream = contentResolverInstance.openInputStream(uri);
        } else {
            throw new FileNotFoundException();
        }
        return inputStream;
    }
}
