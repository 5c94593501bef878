package com.solravel.invite;

/**
 * Holds the link the app was opened with, if any.
 */
public class Invite {

    private static Invite sInstance;

    private String mInviteUrl;

    public static synchronized Invite getInstance() {
        if (sInstance == null) {
            sInstance = new Invite();
        }
        return sInstance;
    }

    public String getInviteUrl() {
        return mInviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        mInviteUrl = inviteUrl;
    }
}
