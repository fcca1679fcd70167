/*
 * Holds a mini program's original ID, page path and URL; TEST is its only entry.
 */
package com.soltetec.newstar.provider.sharesdk

enum class MiniProgramConfig(val originalID: String, val pagePath: String, val url: String) {
    TEST(
        originalID = "YOUR_MINI_PROGRAM_ORIGINAL_ID",
        pagePath = "pages/topLine/index",
        url = "pages/topLine/index"
    )
}
