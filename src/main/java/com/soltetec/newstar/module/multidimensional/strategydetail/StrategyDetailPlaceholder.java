/*
 * Declares an empty public class with no members or behaviour of its own.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail;

public class StrategyDetailPlaceholder {
}
