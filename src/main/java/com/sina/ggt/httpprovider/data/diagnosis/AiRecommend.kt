/*
 * Gives a named list type for AiRecommendItem entries. Every override here only forwards to
 * ArrayList, so the list behaves exactly like a plain ArrayList.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class AiRecommend : ArrayList<AiRecommendItem>() {

    override val size: Int
        get() = super.size

    override fun contains(element: AiRecommendItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: AiRecommendItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AiRecommendItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): AiRecommendItem {
        return super.removeAt(index)
    }

    /**
     * Removes only the first equal entry, and returns false if no entry matches.
     */
    override fun remove(element: AiRecommendItem): Boolean {
        return super.remove(element)
    }
}
