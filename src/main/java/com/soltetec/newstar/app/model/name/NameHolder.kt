/*
 * Holds one mutable, non-null String name that can be reassigned.
 */
package com.soltetec.newstar.app.model.name

class NameHolder(var name: String)
