/*
 * Keeps the list of tested host mappings in memory, loading it lazily from the JSON that
 * DomainPrefs stores, and answers which fallback host should replace a given host.
 * DynamicDomainManager parses the decrypted config with parseDomainMap, saves its results and
 * calls setCachedDomains(null), so the next getCachedDomains call reloads from preferences.
 * findValidDomain and replaceHost look hosts up against that list.
 */
package com.soltetec.dynamicdomain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.dynamicdomain.data.DomainData
import java.net.URL

@NBSInstrumented
object DomainCache {
    /**
     * Null or empty both count as not loaded, so preferences are read again.
     */
    private var cachedDomains: List<DomainData>? = null

    /**
     * 获取缓存的域名列表
     * 优先使用内存缓存，缓存不存在或为空时从本地存储读取
     *
     * @return 域名数据列表，如果不存在则返回null
     */
    fun getCachedDomains(): List<DomainData>? {
        //先检查内存缓存
        if (cachedDomains != null && cachedDomains!!.isNotEmpty()) {
            return cachedDomains
        }

        //内存缓存不存在，读取本地存储
        try {
            // Returns null when DomainPrefs.appContext is unset or nothing has been saved. A JSON
            // parse failure also gives null and leaves the memory cache unchanged.
            val jsonStr: String? = DomainPrefs.readSavedDomains(DomainPrefs.appContext)

            if (jsonStr == null || jsonStr.isEmpty()) {
                return null
            }

            val gson = Gson()
            val listType = DomainListType().type
            val domains: List<DomainData> = NBSGsonInstrumentation.fromJson(gson, jsonStr, listType)
            cachedDomains = domains
            return cachedDomains
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 解析域名映射JSON为Map结构
     * 将逗号分隔的域名字符串转换为列表
     *
     * @param decryptedJson 解密后的JSON字符串
     * @return 域名映射Map，key为原始域名，value为备选域名列表
     */
    fun parseDomainMap(decryptedJson: String?): Map<String, List<String>> {
        if (decryptedJson == null || decryptedJson.isEmpty()) {
            return mapOf()
        }

        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        val stringMap = NBSGsonInstrumentation.fromJson(gson, decryptedJson, Map::class.java) as? Map<String, Any?>

        // 将逗号分隔的域名转换为列表
        val domainMap = mutableMapOf<String, List<String>>()

        if (stringMap != null) {
            for (key in stringMap.keys) {
                // Each value is read as a comma-separated string. For example
                // {"a.com":"b.com,c.com"} maps a.com to [b.com, c.com], and a null value gives an
                // empty list.
                val value: String? = stringMap[key] as String?
                val domainList: List<String> = splitToList(value)
                domainMap[key] = domainList
            }
        }

        return domainMap

    }

    /**
     * 分割字符串为列表
     *
     * @param value 逗号分隔的字符串
     * @return 字符串列表
     */
    private fun splitToList(value: String?): List<String> {
        // Pieces are neither trimmed nor filtered: "b.com, ,c.com" gives ["b.com", " ", "c.com"],
        // and each piece is later pinged as it is.
        val parts = value?.split(",")

        if (parts != null) {
            val result = mutableListOf<String>()
            for (part in parts) {
                result.add(part)
            }
            return result
        }

        return emptyList()
    }

    /**
     * 根据原始域名查找替换后的域名
     * 遍历缓存的域名列表，找到原始域名对应的可用域名
     *
     * @param originalDomain 原始域名
     * @return 替换后的域名，如果未找到则返回null
     */
    fun findValidDomain(originalDomain: String): String? {
        val domains = getCachedDomains() ?: return null

        for (item in domains) {
            // The first entry whose keyDomain matches decides the answer. A non-DomainData element
            // ends the search with null.
            val domainData = item as? DomainData ?: return null
            if (domainData.keyDomain == originalDomain) {
                // A key host that answered its ping is kept, so null here means no rewrite.
                // Otherwise the first alternative that answered is returned.
                if (domainData.isKeyDomainValid == true) {
                    return null
                } else {
                    return domainData.firstValidDomain
                }
            }
        }

        return null
    }

    /**
     * 从URL中提取域名
     * 使用URL类解析URL，提取host部分
     *
     * @param url 完整的URL字符串
     * @return 提取的域名，如果解析失败则返回空字符串
     */
    private fun extractHost(url: String): String {
        try {
            // java.net.URL needs a scheme it knows, so "a.com/x" throws and yields an empty host,
            // which replaceHost treats as no match.
            return URL(url).getHost()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 根据完整的URL进行域名替换
     * 使用正则表达式替换URL中的host部分
     *
     * @param originalUrl 原始的完整URL
     * @return 替换后的完整URL，如果未找到替换域名则返回null
     */
    fun replaceHost(originalUrl: String?): String? {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return null
        }

        //提取原始host
        val originalHost = extractHost(originalUrl)

        if (originalHost.isEmpty()) {
            return null
        }

        // 查找替换后的域名
        val newDomain = findValidDomain(originalHost)
        if (newDomain == null || newDomain.isEmpty()) {
            return null
        }

        // 使用正则表达式替换URL中的host部分
        val regex = Regex(Regex.escape(originalHost))
        return regex.replaceFirst(originalUrl, Regex.escapeReplacement(newDomain))
    }

    fun setCachedDomains(list: List<DomainData>?) {
        cachedDomains = list
    }

    private class DomainListType : TypeToken<List<DomainData>>()
}
