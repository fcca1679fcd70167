package com.sina.ggt.httpprovider.data.me.message;

/**
 * One IM conversation of the user's chat list. Nothing in the app reads its fields yet.
 */
public class ConversationData {
}
