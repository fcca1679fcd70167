/*
 * Sticky EventBus message telling RedDotMsgView instances to show or hide their dot.
 */
package com.sina.ggt.widget

class RedDotEvent(val show: Boolean)
