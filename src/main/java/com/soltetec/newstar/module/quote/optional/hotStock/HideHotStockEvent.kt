/*
 * Carries no data; HotStockFragment reacts by notifying its listener and showing a toast.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

class HideHotStockEvent
