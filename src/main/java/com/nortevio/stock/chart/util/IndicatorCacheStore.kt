/*
 * Persists indicator strings per line type and chart area as JSON-encoded maps in the
 * "chart_fragment" preferences, one map under "key_hs_index" and another under "key_a_stock". The
 * public methods only delegate to private readers and writers. Every read loads and parses the
 * whole map to fetch one entry, and every write loads the map, replaces one entry, then serializes
 * and stores the entire map again. A stored value that fails to parse is treated as no map: reads
 * return null and the next write starts from an empty map.
 */
package com.nortevio.stock.chart.util

import android.content.Context
import com.nortevio.stock.chart.model.LineType
import com.lorneza.socketprovider.json.PreferenceUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object IndicatorCacheStore {

    fun getHsIndicatorValue(type: LineType, chartType: ChartType, context: Context): String? {
        return readHsValue(type, chartType, context)
    }

    fun getAStockIndicatorValue(type: LineType, chartType: ChartType, context: Context): String? {
        return readAStockValue(type, chartType, context)
    }

    fun saveHsIndicatorValue(type: LineType, chartType: ChartType, value: String, context: Context) {
        writeHsIndicator(type, chartType, value, context)
    }

    fun saveAStockIndicatorValue(type: LineType, chartType: ChartType, value: String, context: Context) {
        writeAStockIndicator(type, chartType, value, context)
    }

    /**
     * The key is the LineType name, an underscore, then chartType.type, so main and sub values for
     * the same line type sit in separate entries.
     */
    private fun buildIndicatorKey(type: LineType, chartType: ChartType): String {
        return type.name + "_" + chartType.type
    }

    private fun readHsValue(type: LineType, chartType: ChartType, context: Context): String? {
        val hschartIndicatorMap = loadHsIndicatorMap(context)
        return hschartIndicatorMap?.let {
            hschartIndicatorMap[buildIndicatorKey(type, chartType)]
        }
    }

    private fun loadHsIndicatorMap(context: Context): HashMap<String, String>? {
        val savedData = PreferenceUtil.getString4(context, "chart_fragment", "key_hs_index")
        // Any Gson exception is printed and converted to null instead of propagating to the
        // caller.
        val data = try {
            Gson().fromJson<AIndexIndicatorData>(savedData, object : TypeToken<AIndexIndicatorData>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return data?.hashMap
    }

    private fun readAStockValue(type: LineType, chartType: ChartType, context: Context): String? {
        val aChartIndicatorMap = loadAStockIndicatorMap(context)
        return aChartIndicatorMap?.let {
            aChartIndicatorMap[buildIndicatorKey(type, chartType)]
        }
    }

    private fun loadAStockIndicatorMap(context: Context): HashMap<String, String>? {
        val savedData = PreferenceUtil.getString4(context, "chart_fragment", "key_a_stock")
        val data = try {
            Gson().fromJson<AStockIndicatorData>(savedData, object : TypeToken<AStockIndicatorData>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return data?.hashMap
    }

    private fun writeHsIndicator(type: LineType, chartType: ChartType, fixedValue: String, context: Context) {
        // An absent or unparseable stored map is replaced by one holding only this entry, so
        // earlier entries in it are not kept.
        val indicatorMap = loadHsIndicatorMap(context) ?: HashMap()
        indicatorMap[buildIndicatorKey(type, chartType)] = fixedValue
        val savedData = AStockIndicatorData(indicatorMap)
        PreferenceUtil.putString3(context, "chart_fragment", "key_hs_index", Gson().toJson(savedData))
    }

    private fun writeAStockIndicator(type: LineType, chartType: ChartType, fixedValue: String, context: Context) {
        val indicatorMap = loadAStockIndicatorMap(context) ?: HashMap()
        indicatorMap[buildIndicatorKey(type, chartType)] = fixedValue
        val savedData = AStockIndicatorData(indicatorMap)
        PreferenceUtil.putString3(context, "chart_fragment", "key_a_stock", Gson().toJson(savedData))
    }
}
