package com.sina.ggt.httpprovider.data.me.message;

/**
 * Status of an IM chat group, with its members when asked for. Nothing in the app reads its fields yet.
 */
public class ChatGroupStatusResult extends com.sina.ggt.httpprovider.data.Result<Object> {
}
