/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.soltetec.newstar.module.strategy.model

class IndexSettingHost
