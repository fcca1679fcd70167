/*
 * Groups a permission, a Stock and nullable lists of OpinionCategory and OpinionBlackList entries;
 * every field starts null.
 */
package com.sina.ggt.httpprovider.data.ai

import com.lorneza.data.Stock
import java.util.ArrayList

class OpinionInfo {

    var permission: OpinionPermission? = null
    var stock: Stock? = null
    var category: ArrayList<OpinionCategory>? = null
    var blacklist: ArrayList<OpinionBlackList>? = null


}
