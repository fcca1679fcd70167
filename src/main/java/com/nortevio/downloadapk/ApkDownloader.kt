/*
 * Downloads a file over HTTP into local storage, resuming from a byte offset when one is given.
 * One lazily created instance holds the OkHttp client and the Retrofit DownloadApi. download sends
 * a Range header and, in onNext, copies the streamed body in 2048-byte chunks into a
 * RandomAccessFile starting at that offset. The final write position is saved to
 * DownloadPreferences under the URL, so a later call can pass it back as rangePosition.
 */
package com.nortevio.downloadapk

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import rx.Subscriber

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@NBSInstrumented
class ApkDownloader {

    private val client: OkHttpClient
    private val apiService: DownloadApi
    private var progressListener: ((Int) -> Unit)? = null

    init {
        val builder = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
        client = if (builder !is OkHttpClient.Builder) {
            builder.build()
        } else {
            NBSOkHttp3Instrumentation.builderInit(builder)
        }
        // Every call passes an absolute URL through @Url, which replaces this base URL, but
        // Retrofit still needs one to build.
        apiService = Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("http://apk.example")
                .build()
                .create(DownloadApi::class.java)
    }

    companion object {

        val instance: ApkDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApkDownloader()
        }
    }

    /**
     * rangePosition is the absolute byte offset to start at; 0 means a fresh download.
     */
    fun download(rangePosition: Long, url: String?, fileName: String?, storagePath: String?, downloadListener: DownloadListener?) {
        val file = File(storagePath, fileName ?: "")
        // Request from rangePosition on, bounded by the size of an existing file when resuming
        var range = "bytes=" + rangePosition + "-"
        // For example, rangePosition 4096 with a 10000-byte file gives bytes=4096-10000, while 0
        // gives the open-ended bytes=0-.
        if (rangePosition > 0L && file.exists()) range += file.length()
        apiService.downloadFile(range, url)
                .subscribe(object : Subscriber<ResponseBody>() {
                    override fun onCompleted() {}

                    override fun onNext(responseBody: ResponseBody) {
                        var position = rangePosition
                        var previousProgress = 0
                        var inputStream: InputStream? = null
                        var figure: RandomAccessFile? = null
                        try {
                            val data = ByteArray(2048)
                            val length = responseBody.contentLength()
                            var count = 0
                            inputStream = responseBody.byteStream()
                            val mFile = File(storagePath, fileName)
                            val directory = File(storagePath)
                            if (!directory.exists()) {
                                directory.mkdirs()
                            }
                            figure = RandomAccessFile(mFile, "rwd")
                            if (rangePosition == 0L) {
                                // A fresh file is sized to the full body up front, so
                                // figure.length() is the total used for progress, now and on later
                                // resumes.
                                figure.setLength(length)
                            }
                            figure.seek(rangePosition)
                            while (inputStream.read(data).apply { count = this } != -1) {
                                figure.write(data, 0, count)
                                position += count.toLong()
                                // Percent of the file written so far: 5120 bytes of a 10240-byte
                                // file gives 50.
                                val progress = (position * 100 / figure.length()).toInt()
                                // Fires at most once per percentage step and never at 0, so
                                // onBytesWritten can trail the real position by up to one step.
                                if (progress > 0 && progress != previousProgress) {
                                    progressListener?.invoke(progress)
                                    downloadListener?.onProgress(progress)
                                    downloadListener?.onBytesWritten(position)
                                }
                                previousProgress = progress
                            }
                            downloadListener?.onCompleted()
                        } catch (e: Exception) {
                            // Any read or write failure becomes onError with the exception
                            // message, which may be null.
                            downloadListener?.onError(e.message)
                            e.printStackTrace()
                        } finally {
                            try {
                                // Runs on success and failure alike, recording how far the file
                                // got under the URL key.
                                DownloadPreferences.instance.putLong(url, position)
                                figure?.close()
                                inputStream?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        downloadListener?.onError(throwable.toString())
                    }
                })
    }
}
