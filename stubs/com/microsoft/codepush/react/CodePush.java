// Stand-in for CodePush: the downloaded update is the bundle the start command names in the
// system property "codepush.bundle"; without it there is none.
package com.microsoft.codepush.react;

public class CodePush {
    public static String getJSBundleFile() {
        return System.getProperty("codepush.bundle");
    }
}
