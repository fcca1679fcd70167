/*
 * Groups up to six PanKouData values into one object; every slot is mutable and starts as null.
 */
package com.sina.ggt.httpprovider.data.quote

data class PanKouDialogItemData(
    var panKouBean1: PanKouData? = null,
    var panKouBean2: PanKouData? = null,
    var panKouBean3: PanKouData? = null,
    var panKouBean4: PanKouData? = null,
    var panKouBean5: PanKouData? = null,
    var panKouBean6: PanKouData? = null
)
