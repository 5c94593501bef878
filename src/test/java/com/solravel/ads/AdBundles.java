package com.solravel.ads;

import com.solravel.start.AppHost;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Plays bundles through the app for the ad and survey tests and reads what JS got back. */
public final class AdBundles {

    private AdBundles() {
    }

    /** Plays the lines as the app's bundle; returns all that was printed. */
    public static String play(String... lines) throws Exception {
        return AppHost.runBundle(String.join("\n", lines), null);
    }

    /** The token that the given callback answered. */
    public static String token(String out, String callback) {
        Matcher m = Pattern.compile(Pattern.quote(callback + ": [\"") + "(\\w{16})\"\\]").matcher(out);
        assertTrue(callback + " answers a token in:\n" + out, m.find());
        return m.group(1);
    }

    /** The first printed line of the given event. */
    public static String event(String out, String name) {
        for (String line : out.split("\n")) {
            if (line.startsWith("event " + name + " {")) return line;
        }
        throw new AssertionError("no event " + name + " in:\n" + out);
    }

    /** Asserts that the lines were printed in this order. */
    public static void assertLines(String out, String... lines) {
        int from = 0;
        for (String line : lines) {
            from = ("\n" + out).indexOf("\n" + line + "\n", from) + 1;
            assertTrue(line + " in order in:\n" + out, from > 0);
        }
    }

    /**
     * Plays setup, then fetch, hasAdReady and show of placement "p1" on the module; asserts that
     * fetch's token answers hasAdReady with true and show with the token, that the AdEmitter
     * events of that ad came in the given order, and the module's constants (preloading when
     * the ad loads before it is shown). Returns the output.
     */
    public static String playAd(String module, String network, String type, String placement,
                                String[] setup, String... events) throws Exception {
        String[] lines = new String[setup.length + 4];
        System.arraycopy(setup, 0, lines, 0, setup.length);
        lines[setup.length + 3] = module;
        lines[setup.length] = module + ".fetch({\"placement\": \"p1\"})";
        lines[setup.length + 1] = module + ".hasAdReady(\"p1\")";
        lines[setup.length + 2] = module + ".show({\"placement\": \"p1\"})";
        String out = play(lines);
        String token = token(out, module + ".fetch callback 1");
        assertLines(out, module + ".hasAdReady callback 1: [true]",
                module + ".show callback 1: [\"" + token + "\"]");
        String constants = out.substring(out.indexOf(module + " constants "));
        assertThat(constants, startsWith(module + " constants {\"REWARDED\":" + type.equals("rewarded") + ","));
        assertThat(constants, containsString("\"AD_TYPE\":\"" + type + "\",\"AD_NETWORK\":\"" + network + "\","
                + "\"PRELOADABLE\":" + Arrays.asList(events).contains("onAdLoaded") + "}\n"));
        int from = 0;
        for (String name : events) {
            String head = "\nevent " + name + " {";
            int at = out.indexOf(head, from);
            assertTrue(name + " after " + from + " in:\n" + out, at >= 0);
            String line = out.substring(at + 1, out.indexOf('\n', at + 1));
            assertTrue(line, line.contains("\"adNetwork\":\"" + network + "\",\"adEvent\":\"" + name
                    + "\",\"adType\":\"" + type + "\""));
            assertTrue(line, line.contains("\"adPlacement\":\"" + placement + "\",\"adToken\":\"" + token + "\""));
            from = at + 1;
        }
        assertFalse(out, out.contains("\nerror line "));
        return out;
    }
}
