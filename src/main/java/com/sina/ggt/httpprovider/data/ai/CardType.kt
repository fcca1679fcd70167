/*
 * Maps integer card type codes to enum constants and falls back to the default constant for codes
 * it does not know.
 */
package com.sina.ggt.httpprovider.data.ai

enum class CardType(var type: Int) {
    /**
     * 默认类型
     */
    TYPE_DEFAULT(0),

    /**
     * 文本+Image
     */
    TYPE_IMAGE(1),

    /**
     * 热门+订阅专栏
     */
    TYPE_HOT_QUESTION(2);

    companion object {
        /**
         * Scans the constants in order; for example, 2 returns TYPE_HOT_QUESTION, while 7 matches
         * none and returns TYPE_DEFAULT.
         */
        fun getCardType(type: Int): CardType {
            for (value in values()) {
                if (value.type == type) {
                    return value
                }
            }
            return TYPE_DEFAULT
        }
    }
}
