/*
 * Sort orders for a ranking, each carrying an int code; DEFAULT shares DES's 0.
 */
package com.sina.ggt.httpprovider.data.dragon

enum class DragonDetailRankType(var rankType: Int) {
    ASC(1), //升序
    DES(0), //降序
    DEFAULT(0)
}
