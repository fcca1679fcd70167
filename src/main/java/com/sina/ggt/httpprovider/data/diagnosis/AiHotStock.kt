/*
 * Gives a named list type for AiHotStockItem entries. Every override here only forwards to
 * ArrayList, so the list behaves exactly like a plain ArrayList.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class AiHotStock : ArrayList<AiHotStockItem>() {

    override val size: Int
        get() = super.size

    override fun contains(element: AiHotStockItem): Boolean {
        return super.contains(element)
    }

    /**
     * Returns -1 when no entry is equal, where equality compares all five data-class fields.
     */
    override fun indexOf(element: AiHotStockItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AiHotStockItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): AiHotStockItem {
        return super.removeAt(index)
    }

    override fun remove(element: AiHotStockItem): Boolean {
        return super.remove(element)
    }
}
