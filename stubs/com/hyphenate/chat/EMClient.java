// Stand-in for the Easemob IM SDK (com.hyphenate; the served io.hyphenate:hyphenate-chat needs
// EMClient.init and native code that nothing in the app sets up). Written from the callers in
// src/main/java: there is no IM session, so nothing is sent or received.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
