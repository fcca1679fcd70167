/*
 * A list of OperatingCapacityBeanItem entries, adding no members of its own.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class OperatingCapacityBean : ArrayList<OperatingCapacityBeanItem>()
