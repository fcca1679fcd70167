package com.soltetec.newstar.module.strategy.model

/**
 * EventBus event: a strategy's stock pool was adjusted, so the strategy detail reloads.
 */
class ModelHolder
