/*
 * Empty class that declares no properties, methods or constructor parameters.
 */
package com.soltetec.newstar.module.quote.optional

class OptionalTabs
