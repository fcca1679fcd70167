/*
 * Pairs a TextView and a label with a sort state that callers step through a three-value cycle or
 * reset to DEFAULT; neither method changes the TextView itself, only rankType.
 */
package com.sina.ggt.httpprovider.data.dragon

import android.widget.TextView
import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType.ASC
import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType.DEFAULT
import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType.DES

class DragonDetailTextView(val textView: TextView,
                                var rankType: DragonDetailRankType,
                                val rankName:String){
    // Cycles the sort order: DEFAULT -> ASC -> DES -> DEFAULT
    fun nextRanKTextView(){
        when(rankType){
            DEFAULT->{
                rankType = ASC
            }
            ASC->{
                rankType = DES
            }
            DES->{
                rankType = DEFAULT
            }
        }
    }
    /**
     * This works from any state, so the following nextRanKTextView call moves to ASC.
     */
    fun resetRanKTextView(){
        rankType = DEFAULT
    }
}
