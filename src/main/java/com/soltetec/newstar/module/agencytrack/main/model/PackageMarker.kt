/*
 * Declares an empty class with no members and no behaviour.
 */
package com.soltetec.newstar.module.agencytrack.main.model

class PackageMarker
