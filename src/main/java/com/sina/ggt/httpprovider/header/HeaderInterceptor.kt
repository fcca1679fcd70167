/*
 * Signs and decorates each outgoing OkHttp request. It reads the body as text, picks a signing
 * scheme by method and body type, may rebuild the body, then adds fixed headers and proceeds. The
 * "signature" header is an MD5 of signKey, a derived value string and the timestamp sent in the
 * "timestamp" header. A second "sign" header comes from HttpUtil over the original path and body.
 * An expired token in the response is reported through EventBus, and the response is still
 * returned to the caller.
 */
package com.sina.ggt.httpprovider.header

import android.text.TextUtils
import com.nortevio.logutil.Logger
import com.sina.ggt.httpprovider.ParameterGetter
import com.sina.ggt.httpprovider.data.event.TokenExpireEvent
import com.sina.ggt.httpprovider.utils.HttpUtil
import java.io.IOException
import java.net.URLDecoder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 网络请求的head拦截器
 */
class HeaderInterceptor(private val parameterGetter: ParameterGetter) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The same timestamp goes into both the hash and the "timestamp" header, so the server can
        // recompute the hash from what it receives.
        val timestamp = System.currentTimeMillis().toString()
        val urlBuild = request.url().newBuilder()

        //检查 body 对象是否有效，无效则利用 url 属性计算 sign，否则使用 body 内容计算 sign
        val builder = request.newBuilder()
        // A null body reads as "", so a POST without a body takes the URL branch below.
        val body = chain.request().body()
        //取出body内容json字符串 计算sign时使用到
        val urlEncoderByString = bodyToString(body)

        // Stays empty if JSON parsing fails or the body type is not handled, and the "signature"
        // header is then sent empty.
        var sign = ""
        //如果是get或则delete请求不四body,取url字段处理
        if (request.method().equals("GET", ignoreCase = true) || request.method().equals("DELETE", ignoreCase = true)
                || TextUtils.isEmpty(urlEncoderByString)) {
            // For a query of "?b=2&a=1", the pairs sort to a=1 and b=2, which gives md5(signKey +
            // "12" + timestamp). A URL without a query gives md5(signKey + timestamp).
            val encodedPath = urlBuild.toString()
            sign = getSign(timestamp, "", encodedPath)
        } else if (body != null && !TextUtils.isEmpty(urlEncoderByString)) {
            // Only this exact content-type string takes the JSON path.
            if ("application/json; charset=UTF-8" == body.contentType().toString()) { //处理json的body
                var afterReplace = urlEncoderByString
                try {
                    val jsonObject = JSONObject(urlEncoderByString)
                    afterReplace = jsonObject.toString()

                    // The hash covers the text as re-serialized by JSONObject, and the body is
                    // replaced with that same text below. On a parse error the original text is
                    // kept.
                    sign = HttpUtil.md5(signKey + afterReplace + timestamp)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }

                builder.method(request.method(), RequestBody.create(body.contentType(), afterReplace))
            } else {
                when (body) {
                    is MultipartBody -> { //处理Multipart的body
                        // The body is rebuilt part by part with FORM type, and its contents take
                        // no part in the signature. With an empty body and URL, getSign hashes
                        // only signKey + timestamp.
                        val multipartBuilder = MultipartBody.Builder()
                        multipartBuilder.setType(MultipartBody.FORM) //设置表单格式
                        for (i in 0 until body.size()) {
                            multipartBuilder.addPart(body.part(i))
                        }
                        builder.method(request.method(), multipartBuilder.build())
                        sign = getSign(timestamp, "", "")
                    }
                    is FormBody -> { //处理表单的Body
                        val nameList = ArrayList<String>()
                        val encodedMap   = mutableMapOf<String, String>()
                        // With a repeated name, the map keeps the last value but nameList holds
                        // the name twice, so that value is appended twice.
                        for (i in 0 until body.size()) {
                            val name = body.encodedName(i)
                            val value = body.encodedValue(i)

                            encodedMap[name] = value
                            nameList.add(body.encodedName(i))
                        }

                        // Values are joined in name order, so b=2 and a=1 give "12", which is
                        // URL-decoded before hashing.
                        nameList.sortWith(Comparator { o1, o2 -> o1.compareTo(o2) })

                        val stringBuilder = StringBuilder()
                        for (name in nameList) {
                            stringBuilder.append(encodedMap[name.trim()])
                        }

                        val decode = URLDecoder.decode(stringBuilder.toString(), "UTF-8")
                        sign = HttpUtil.md5(signKey + decode + timestamp)

                        val formBodyBuilder = FormBody.Builder()
                        val bodyString = "$urlEncoderByString${if (urlEncoderByString.isNotEmpty()) "&" else ""}${bodyToString(formBodyBuilder.build())}"
                        builder.method(request.method(), RequestBody.create(body.contentType(), bodyString))
                    }
                    else -> {
                        sign = ""
                    }
                }
            }
        }

        val url = request.url()
        val encodedPath = if (url == null) null else request.url().encodedPath()
        // Path and body text come from the original request, not the rebuilt body, and feed only
        // the separate "sign" header.
        val bodyData: String? = request.body()?.let { HttpUtil.getRequestBodyData(it) }
        builder.url(urlBuild.build())
        // A non-empty token fills both "token" and "authorization". Otherwise "token" is sent
        // empty and "authorization" is left off.
        if (parameterGetter.token != null && !TextUtils.isEmpty(parameterGetter.token)) {
            builder.header("token", parameterGetter.token)
            builder.header("authorization", parameterGetter.token)
        }else{
            builder.header("token", "")
        }
        builder.header("timestamp", timestamp)
        builder.header("signature", sign)
        builder.header("clienttype", "android")
        builder.header("marketType", parameterGetter.marketType)
        builder.header("appVersion", parameterGetter.appVersion)
        builder.header("deviceToken", parameterGetter.deviceToken)
        builder.header("appcode", parameterGetter.appId)
        builder.header("appalias", parameterGetter.appId)
        builder.header("utype", parameterGetter.userType)
        builder.header("serverId", 200L.toString())
        val imei = parameterGetter.imei
        val imsi = parameterGetter.imsi
        val oaid = parameterGetter.oaid
        // Device identifiers are sent only when non-empty.
        if (!TextUtils.isEmpty(imei)) {
            builder.header("imei", imei)
        }
        if (!TextUtils.isEmpty(imsi)) {
            builder.header("imsi", imsi)
        }
        if (!TextUtils.isEmpty(oaid)) {
            builder.header("oaid", oaid)
        }

        val appToken = APP_TOKEN
        // The "sign" header is only added when HttpUtil returns a non-empty value.
        val headSign = HttpUtil.getSign(appToken, encodedPath, bodyData)
        if(!TextUtils.isEmpty(headSign)) {
            builder.header("sign", headSign)
        }

        val response = chain.proceed(builder.build())
        if (HttpUtil.isTokenExpired(response)) {
            EventBus.getDefault().post(TokenExpireEvent())
        }

        return response
    }

    companion object {
        private const val APP_TOKEN = "YOUR_APP_TOKEN"
        private const val signKey = "YOUR_SIGN_KEY"

        /**
         *
         * 注:---------------------------------------sign签名算法---------------------------------------
         * get:
         * 1. 只对 ? 后面的参数进行签名
         * 2. 对键值对进行排序  //例如 key 为 {“a”:”你好”, “b”:”你好呀”}
         * 3. 排序之后去除 key，将 value 重新组成一个字符串, 例如 你好你好呀
         * 4. URL 解码后与 signKey、timestamp 拼接计算 md5
         *
         * post:
         * 1. 对 FormBody 进行签名
         *                      按 key 排序后拼接 value 进行签名
         * 2. 对application/json; charset=UTF-8进行签名
         *                      对 json 字符串进行签名
         * 3. multipart/form-data 只对 timestamp 进行签名
         * --------------------------------------------------------------------------------------------
         *
         */

        private fun getSign(timestamp: String, body: String, url: String): String = run {
            // Values come from body when it is non-empty, else from the segment after the first
            // "?" in url. They are URL-decoded and hashed as md5(signKey + values + timestamp).
            val stringBuilder: StringBuilder

            if (!TextUtils.isEmpty(body)) {
                stringBuilder = splitString(body)
            } else {
                stringBuilder = StringBuilder()
                url.split("[?]".toRegex()).let {
                    if (it.size > 1) {
                        splitString(it[1]).also {
                            stringBuilder.append(it)
                        }
                    }
                }
            }
            val decode = URLDecoder.decode(stringBuilder.toString(), "UTF-8")
            HttpUtil.md5(signKey + decode + timestamp)
        }

        //取签名需要的字段
        private fun splitString(split: String): StringBuilder = run {
            val stringBuilder = StringBuilder()
            val splitToList = split.split("&").toMutableList()
            // Whole "key=value" texts are compared, so pairs with equal keys are ordered by value.
            splitToList.sortWith(Comparator { o1, o2 -> o1.compareTo(o2) })

            for (i in 0 until splitToList.size) {
                // A pair without "=" adds nothing, and for "a=1=2" only "1" is taken.
                val splitValue = splitToList[i].split("=")
                if (splitValue.size > 1) {
                    stringBuilder.append(splitValue[1])
                }
            }
            stringBuilder
        }


        fun bodyToString(request: RequestBody?): String {
            return try {
                // Reads the whole body into memory. A null body gives "", and an IOException gives
                // "did not work", which callers then see as non-empty content.
                if (request == null) return ""
                val buffer = Buffer()
                request!!.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                "did not work"
            }
        }

    }
}
