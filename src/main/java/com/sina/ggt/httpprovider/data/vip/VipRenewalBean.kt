/*
 * Gives a list of renewal items its own class, adding nothing beyond ArrayList.
 */
package com.sina.ggt.httpprovider.data.vip

class VipRenewalBean : ArrayList<VipRenewalBeanItem>()
