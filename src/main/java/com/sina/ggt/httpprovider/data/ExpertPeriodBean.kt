/*
 * Immutable holder for one expert room period: its room, name, number and introduction.
 */
package com.sina.ggt.httpprovider.data

data class ExpertPeriodBean(
        val roomNo: String,         //专家室编号
        val periodName: String,     //期数名称
        val periodNo: String,       //期数编号
        val introduction: String    //期数介绍
)
