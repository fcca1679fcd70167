package com.soltetec.newstar.common.event

/**
 * Posted when a web page asks the user to log in; the web screen then starts the login.
 */
class NeedLoginEvent
