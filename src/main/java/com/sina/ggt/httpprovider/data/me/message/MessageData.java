package com.sina.ggt.httpprovider.data.me.message;

/**
 * One IM message of a chat or group. Nothing in the app reads its fields yet.
 */
public class MessageData {
}
