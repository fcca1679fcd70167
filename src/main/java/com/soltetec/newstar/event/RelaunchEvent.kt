/*
 * Carries an Android Intent, relaunchIntent, fixed when the event is created.
 */
package com.soltetec.newstar.event

import android.content.Intent

class RelaunchEvent(val relaunchIntent: Intent)
