/*
 * EventBus event holding a single loading flag, received by the fund-flow activity.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow

class FundFlowShowLoadingEvent(private var loading: Boolean)
