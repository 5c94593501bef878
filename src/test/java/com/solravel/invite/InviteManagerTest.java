/*
 * Checks that getInviteUrl emits hasFacebookInviteUrl with the link the app was opened with, which
 * is runBundle's second argument, and emits nothing when there is none.
 */
package com.solravel.invite;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteManagerTest {

    @Test
    public void getInviteUrlSendsTheLinkTheAppOpenedWith() throws Exception {
        String out = AppHost.runBundle("InviteManagerAndroid.getInviteUrl()\n", "solravel://invite/abc?from=fb");
        assertTrue(out, out.contains("event hasFacebookInviteUrl {\"inviteUrl\":\"solravel://invite/abc?from=fb\"}\n"));
    }

    @Test
    public void getInviteUrlSendsNothingWithoutALink() throws Exception {
        Invite.getInstance().setInviteUrl(null); // an earlier run in this JVM may have set it
        String out = AppHost.runBundle("InviteManagerAndroid.getInviteUrl()\n", null);
        assertFalse(out, out.contains("hasFacebookInviteUrl"));
        // With no link the call still runs without an error line.
        assertFalse(out, out.contains("error line"));
    }
}
