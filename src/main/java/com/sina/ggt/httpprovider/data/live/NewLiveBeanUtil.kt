/*
 * Recognises and splits case posts in chat text, where a title wrapped in ¥* and *¥ sits at the
 * very start and a note wrapped in !* and *! sits at the very end. The two index parsers find
 * where the markers are. isCaseStock uses those positions to decide whether the message counts as
 * a case post. parseCaseStock runs both parsers again and cuts the message into a label, an
 * optional stock, the note and the body, which it stores in a CaseStockBean.
 */
package com.sina.ggt.httpprovider.data.live

import com.sina.ggt.httpprovider.data.CaseStockBean
import com.sina.ggt.httpprovider.data.CaseStockBeanIndex
import com.sina.ggt.httpprovider.data.CaseStockBeanTitleIndex
import java.util.regex.Pattern

class NewLiveBeanUtil {
    companion object {

        /**
         * 判断是否是案例贴
         * 案例标题以¥*开头、以*¥结尾，备注以!*开头、以*!结尾
         */
        @JvmStatic
        fun isCaseStock(messageType: String?, userType: Int, content: String?): Boolean {
            try {
                if (messageType != "text" || userType != 0) return false
                if (content == null || content.isEmpty()) return false
                val parseCaseStockTitleIndex = parseCaseStockTitleIndex(content)
                val parseCaseStockIndex = parseCaseStockIndex(content)
                // Either marker alone is enough. When both are present, the title's closing *¥
                // must come before the note's opening !*. For ¥*A*¥x!*n*! those positions are 3
                // and 6, so it passes; otherwise the method falls through to false.
                if (parseCaseStockTitleIndex.haveCase == true || parseCaseStockIndex.haveNote == true) {
                    if (parseCaseStockTitleIndex.haveCase == true && parseCaseStockTitleIndex.rightIndex != null && parseCaseStockIndex.haveNote == true && parseCaseStockIndex.leftIndex != null) {
                        if (parseCaseStockTitleIndex.rightIndex!! < parseCaseStockIndex.leftIndex!!) {
                            return true
                        }
                    } else {
                        return true
                    }
                }
            } catch (e: Exception) {
                // An exception while reading the markers counts as not a case post.
                return false
            }
            return false
        }

        /**
         * 处理案例贴
         * 案例标题以¥*开头、以*¥结尾，备注以!*开头、以*!结尾
         */
        @JvmStatic
        fun parseCaseStock(messageType: String?, userType: Int, content: String?): CaseStockBean {
            val caseStockBean = CaseStockBean()
            try {
                // This checks again with isCaseStock, so a message that doesn't qualify returns an
                // empty bean. Exceptions below are swallowed and leave whatever fields were
                // already set.
                if (isCaseStock(messageType, userType, content)) {
                    val parseCaseStockTitleIndex = parseCaseStockTitleIndex(content)
                    val parseCaseStockIndex = parseCaseStockIndex(content)
                    if (parseCaseStockTitleIndex.haveCase == true && parseCaseStockTitleIndex.rightIndex != null) {
                        // rightIndex is the position in content of the closing *¥, so this takes
                        // the title between the two markers; for ¥*A*¥ it is A.
                        val caseStr = content!!.substring(2, parseCaseStockTitleIndex.rightIndex!!)
                        // Matches a $-delimited token: name text without $, a market prefix, up to
                        // two capital letters, six digits, an optional ) and a closing $.
                        val pattern = Pattern.compile("\\$[^$]+?(sh|SH|sz|SZ|gn|hy|dy)[A-Z]?[A-Z]?[0-9]{6}\\)?\\$")
                        val matcher = pattern.matcher(caseStr)
                        if (matcher.find()) {
                            val start = matcher.start()
                            val end = matcher.end()
                            val group = caseStr.subSequence(start, end)
                            val caseName = caseStr.substring(0, start)
                            caseStockBean.caseLabel = caseName
                            // If the match has no '(' or no ')', there is no stock part, so only
                            // caseLabel is kept.
                            val openIndex = group.indexOf('(')
                            val closeIndex = group.indexOf(')')
                            val hasBrackets = openIndex > 0 && closeIndex > openIndex
                            val stockName = if (hasBrackets) group.subSequence(1, openIndex).toString() else ""
                            val stockCode = if (hasBrackets) group.subSequence(openIndex + 1, closeIndex).toString() else ""
                            // Only codes starting with sh or sz, in any case, fill the stock
                            // fields, so gn, hy and dy matches keep just the label. For
                            // Label$Foo(sh123456)$ the group has open 4 and close 13, which gives
                            // stockName Foo, market sh and code 123456.
                            if (stockCode.toLowerCase().startsWith("sh") || stockCode.toLowerCase().startsWith("sz")) {
                                caseStockBean.stockName = stockName
                                val market = stockCode.substring(0, 2)
                                caseStockBean.stockMarket = market
                                val code = stockCode.substring(2)
                                caseStockBean.stockCode = code
                            }
                        } else {
                            // With no token, the whole title becomes the label. It is cut at its
                            // first $ only when it ends in $ and that $ is neither the first nor
                            // the last character, so Label$x$ becomes Label but Label$ stays.
                            caseStockBean.caseLabel = caseStr
                            if (caseStockBean.caseLabel!!.endsWith("$")) {
                                if (caseStockBean.caseLabel!!.indexOf("$") < caseStockBean.caseLabel!!.length - 1 && caseStockBean.caseLabel!!.indexOf("$") > 0) {
                                    caseStockBean.caseLabel = caseStockBean.caseLabel!!.substring(0, caseStockBean.caseLabel!!.indexOf("$"))
                                }
                            }
                        }
                    }
                    if (parseCaseStockIndex.haveNote == true && parseCaseStockIndex.leftIndex != null) {
                        // The note lies between the opening !* and the trailing *! that
                        // parseCaseStockIndex required at the end.
                        val noteStr = content!!.substring(parseCaseStockIndex.leftIndex!! + 2, content.length - 2)
                        caseStockBean.note = noteStr
                    }
                    // The body starts after the title's closing *¥, or at 0, and stops at the
                    // note's opening !*, or at the end. For ¥*A*¥x!*n*! that is 5 to 6, giving x.
                    var fromIndex = 0
                    if (parseCaseStockTitleIndex.haveCase == true && parseCaseStockTitleIndex.rightIndex != null) {
                        fromIndex = parseCaseStockTitleIndex.rightIndex!! + 2
                    }
                    var endIndex = content!!.length
                    if (parseCaseStockIndex.haveNote == true && parseCaseStockIndex.leftIndex != null) {
                        endIndex = parseCaseStockIndex.leftIndex!!
                    }
                    val staticContent = content.substring(fromIndex, endIndex)
                    caseStockBean.content = staticContent
                    // Only one leading and one trailing newline are dropped, so further blank
                    // lines at the edges stay.
                    if (caseStockBean.content?.startsWith("\n") == true) {
                        caseStockBean.content = caseStockBean.content!!.substring(1)
                    }
                    if (caseStockBean.content?.endsWith("\n") == true) {
                        caseStockBean.content = caseStockBean.content!!.substring(0, caseStockBean.content!!.length - 1)
                    }
                }
            } catch (e: Exception) {
            }
            return caseStockBean
        }

        /**
         * Content must end with *!, and leftIndex is the last !* before that end, so earlier !*
         * pairs stay in the body. Content that is only *!, or has no !*, leaves the index at the
         * bean's defaults.
         */
        @JvmStatic
        fun parseCaseStockIndex(content: String?): CaseStockBeanIndex {
            val caseStockBeanIndex = CaseStockBeanIndex()
            try {
                if (content.isNullOrEmpty()) {
                    return caseStockBeanIndex
                }
                if (content.endsWith("*!")) {
                    val text = content.substring(0, content.length - 2)
                    if (text.isEmpty()) {
                        return caseStockBeanIndex
                    }
                    if (text.contains("!*")) {
                        caseStockBeanIndex.leftIndex = text.lastIndexOf("!*")
                        caseStockBeanIndex.haveNote = true
                    }
                }
            } catch (e: Exception) {
            }
            return caseStockBeanIndex
        }

        /**
         * Content must start with ¥*, and rightIndex is the first *¥ after it, shifted by 2 back
         * to a position in content, so it points at the closing '*'. An empty remainder or no *¥
         * leaves the bean's defaults.
         */
        @JvmStatic
        fun parseCaseStockTitleIndex(content: String?): CaseStockBeanTitleIndex {
            val caseStockTitleBeanIndex = CaseStockBeanTitleIndex()
            try {
                if (content.isNullOrEmpty()) {
                    return caseStockTitleBeanIndex
                }
                if (content.startsWith("¥*")) {
                    val text = content.substring(2)
                    if (text.isEmpty()) {
                        return caseStockTitleBeanIndex
                    }
                    if (text.contains("*¥")) {
                        caseStockTitleBeanIndex.rightIndex = text.indexOf("*¥") + 2
                        caseStockTitleBeanIndex.haveCase = true
                    }
                }
            } catch (e: Exception) {
            }
            return caseStockTitleBeanIndex
        }

    }
}
