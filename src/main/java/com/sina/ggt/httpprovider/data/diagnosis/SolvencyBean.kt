/*
 * Names a concrete ArrayList subclass holding SolvencyItemBean rows as one type.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class SolvencyBean : ArrayList<SolvencyItemBean>()
