/*
 * Wraps one nullable string value, with no other state or behaviour.
 */
package com.soltetec.newstar.module.me.myorder

class OrderTextHolder(val value: String?)
