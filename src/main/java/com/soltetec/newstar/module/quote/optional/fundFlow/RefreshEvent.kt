/*
 * Empty marker event posted on EventBus when the fund-flow refresh button is tapped.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow

class RefreshEvent
