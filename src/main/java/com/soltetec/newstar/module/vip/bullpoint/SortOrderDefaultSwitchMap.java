/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.soltetec.newstar.module.vip.bullpoint;

public final class SortOrderDefaultSwitchMap {
}
