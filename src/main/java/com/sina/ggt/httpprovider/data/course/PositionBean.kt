/*
 * Mutable pair of group and child indices, both defaulting to zero.
 */
package com.sina.ggt.httpprovider.data.course

class PositionBean constructor(var groupPosition: Int = 0, var childPosition: Int = 0)
