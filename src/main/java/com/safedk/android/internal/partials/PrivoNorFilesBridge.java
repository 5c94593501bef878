/*
 * Wraps File.exists for the "io.privonor.protection" package so that the answer also depends on
 * FilesBridge's verdict.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;

public class PrivoNorFilesBridge {


    public static boolean fileExists(File fileInstance) {
        Logger.d("PrivoNorFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/PrivoNorFilesBridge;->fileExists(Ljava/io/File;)Z");
        String privoNor = "io.privonor.protection";
        // Short-circuit: when disabled, exists() is never called and false is returned.
        return FilesBridge.isFilesEnabled(privoNor) && fileInstance.exists();

    }
}
