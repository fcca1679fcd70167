/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail;

public class StrategyDetailHolder {
}
