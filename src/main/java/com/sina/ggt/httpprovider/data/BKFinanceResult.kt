/*
 * Holds the industry, concept and region plate lists of one result.
 */
package com.sina.ggt.httpprovider.data

data class BKFinanceResult(
    val IndustryPlate: List<BKFinance>,//行业版块
    val ConceptPlate: List<BKFinance>,//概念版块
    val RegionPlate: List<BKFinance>//地域版块
){
    /**
     * Index 0 is industry, 1 is concept and 2 is region.
     */
    fun getList(): ArrayList<List<BKFinance>>{
        return arrayListOf(IndustryPlate, ConceptPlate, RegionPlate)
    }
}
