/*
 * Live stream player view that sizes and places its video surface from two inputs: the video
 * resolution carried by one play event, and the device size and push type sent inside the stream
 * as a JSON message. Each input is stored in fields, and updateRenderLayout then recomputes the
 * layout from the latest values of all of them. Because of this, the order in which the two events
 * arrive does not change the result. While screenAngle is 0 the values are only logged and the
 * layout is left as it is.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.nortevio.logutil.Logger
import com.soltetec.newstar.liveroom.display.TXVideoLayoutHelper
import com.tencent.liteav.demo.play.SuperPlayerView

import org.json.JSONException
import org.json.JSONObject

class LivePlayerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SuperPlayerView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Video resolution, taken from EVT_PARAM1 and EVT_PARAM2 of the resolution event.
     */
    private var renderX: Int = 0
    private var renderY: Int = 0
    var deviceWidth: Float = 0f
    var deviceHeight: Float = 0f
    var screenAngle = 0
    var pushType = 0


    fun updateRenderLayout() {
        if (screenAngle == 0) {
            Logger.debugWithTag(
                TAG,
                "changeLivePlayerView $renderX $renderY $deviceWidth $deviceHeight $screenAngle"
            )
            return
        }

        val screenWidth = resources?.displayMetrics?.widthPixels ?: return
        val screenHeight = resources?.displayMetrics?.heightPixels ?: return
        // Without a player there is nothing to configure, so the method stops before touching the
        // layout.
        getmTXLivePlayer() ?: return
        // pushType 1 fits the video view using the reported resolution, the device size and the
        // screen size. Any other value centers the view in the screen, including the 0 that optInt
        // gives when the message has no pushType.
        if (pushType == 1) {
            getmTXLivePlayer().setRenderMode(1)
            TXVideoLayoutHelper.setAspectRatio(
                this.getmTXCloudVideoView(), renderX, renderY, deviceWidth, deviceHeight, screenWidth, screenHeight
            )
        } else {
            getmTXLivePlayer().setRenderMode(0)
            TXVideoLayoutHelper.centerInParent(this.getmTXCloudVideoView(), screenWidth, screenHeight)
        }
        Logger.debugWithTag(
            TAG,
            "changeLivePlayerView $renderX $renderY $deviceWidth $deviceHeight $screenAngle"
        )
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        super.onPlayEvent(event, param)
        Logger.debugWithTag(TAG, "event $event")
        // video resolution changed
        if (event == 2009) {
            if (param != null) {
                renderX = param.getInt("EVT_PARAM1")
                renderY = param.getInt("EVT_PARAM2")
                updateRenderLayout()
            }
        }
        // custom message received from the stream
        if (event == 2012) {
            val message = param?.getByteArray("EVT_GET_MSG")?.toString(Charsets.UTF_8)
            if (message != null) {
                try {
                    val videoRender = JSONObject(message)
                    // If deviceHeight or deviceWidth is missing, get throws JSONException, which
                    // is caught and ignored, so no relayout happens. When only deviceWidth is
                    // missing, deviceHeight has already been overwritten.
                    deviceHeight = videoRender.get("deviceHeight").toString().toFloat()
                    deviceWidth = videoRender.get("deviceWidth").toString().toFloat()
                    pushType = videoRender.optInt("pushType")
                    updateRenderLayout()
                } catch (e: JSONException) {
                }
            }
            // Runs whether or not the message was read or parsed, so a null message is logged too.
            Logger.infoWithTag(TAG, "message $message")
        }
    }

    companion object {
        const val TAG = "LivePlayerView"
    }


}
