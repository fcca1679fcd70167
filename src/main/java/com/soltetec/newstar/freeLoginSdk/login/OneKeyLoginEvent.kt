/*
 * Marker event with no data; the login page only records that it arrived.
 */
package com.soltetec.newstar.freeLoginSdk.login

class OneKeyLoginEvent
