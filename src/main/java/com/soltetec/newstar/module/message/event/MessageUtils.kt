/*
 * Declares only the empty class MessageUtils, with no fields or methods.
 */
package com.soltetec.newstar.module.message.event

class MessageUtils {
}
