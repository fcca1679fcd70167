/*
 * Shows a dialog that lists five playback speeds and marks the current one. When a speed is
 * picked, the dialog reports its SpeedType to a callback, logs it and closes. The caller sets
 * landscape, which also reapplies the wrapper, and fills the rows through updateSpeeds. onCreate
 * builds the list and the click handling. onStart sizes and places the window, on the right in
 * landscape and at the bottom in portrait, then rebuilds the wrapper. Styling comes from
 * SpeedConfigFactory, based on landscape and fullscreen.
 */
package com.soltetec.newstar.liveroom.support.widget.speed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.support.SpeedConfigFactory
import com.sina.ggt.httpprovider.data.live.SpeedConfig
import com.sina.ggt.sensorsdata.track

class SpeedSelectDialog(
    context: Context,
    themeResId: Int,
    private val fullscreen: Boolean
) : Dialog(context, themeResId) {
    private var wrapper: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SpeedSelectAdapter? = null
    /**
     * Refilled in place by initList; this same list object is handed to the adapter in
     * initRecyclerView.
     */
    private val items = mutableListOf<SpeedItem>()
    /**
     * Null until setLandscape is called; null counts as portrait because only true is checked.
     */
    private var landscape:Boolean? = null
    private var listener: ((SpeedType) -> Unit)? = null
    private var config: SpeedConfig? = null

    /**
     * Builds one item per option, in options order. A row is selected only when speed equals its
     * value exactly, so a null or unlisted speed such as 1.75f selects no row.
     */
    private fun initList(speed: Float?) {
        items.clear()
        options.forEachIndexed { index, _ ->
            items.add(SpeedItem(options[index].tagName, speed == options[index].value, options[index]))

        }
    }

    /**
     * Must run after initRecyclerView has created the adapter; otherwise no click handler is
     * attached.
     */
    private fun initListener() {
        adapter?.setOnItemClickListener { baseAdapter, _, position ->
            val selectItem = baseAdapter.data[position] as SpeedItem
            listener?.invoke(selectItem.type)
            trackSpeed(selectItem.type)
            dismiss()
        }
    }

    /**
     * Called from setLandscape and again from onStart. It recomputes the config each time, so the
     * background and tap behaviour follow the latest landscape value.
     */
    private fun initWrapper() {
        if (context == null) {
            return
        }
        wrapper = findViewById(R.id.ll_wrapper)
        // initRecyclerView reads this field during onCreate, so the rows and title are styled only
        // if setLandscape ran before onCreate.
        config = SpeedConfigFactory.createSpeedConfig(landscape == true,fullscreen)
        config?.let { config->
            wrapper?.let {
                it.setBackgroundResource(config.background)
            }
        }
        // Tapping the wrapper closes the dialog only in landscape.
        wrapper?.setOnClickListener {
            if (landscape == true) {
                dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        val tvSpeedTitle = findViewById<TextView>(R.id.tv_speed_title)
        config?.let { config ->
            tvSpeedTitle?.setTextColor(context.colorOf(config.textSelectedColor))
        }
        recyclerView = findViewById(R.id.rv_speed)
        adapter = SpeedSelectAdapter(context, items)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // Row styling follows the inflated layout rather than the landscape field: a layout
        // without tv_speed_title gets landscape styling.
        if (tvSpeedTitle == null) {
            adapter?.setLandscape(true)
        } else {
            adapter?.setLandscape(false)
        }
        adapter?.setSpeedConfig(config)
    }

    private fun initView() {
        initRecyclerView()
    }

    private fun trackSpeed(type: SpeedType) {
        // Maps each type to the label sent with the tracking event; the when covers all five
        // SpeedType values.
        val title = when (type) {
            SpeedType.TYPE_TIMES2 -> "2.0"
            SpeedType.TYPE_TIMES15 -> "1.5"
            SpeedType.TYPE_TIMES125 -> "1.25"
            SpeedType.TYPE_TIMES1 -> "1.0"
            SpeedType.TYPE_TIMES05 -> "0.5"
        }
        track("click_broadcast_video_speed", "title" to title)
    }

    fun setOnSpeedSelectListener(listener: (SpeedType) -> Unit) {
        this.listener = listener
    }

    /**
     * Refills the rows and redraws them. Before onCreate the adapter is null, so only the list is
     * filled, and the adapter uses it once it is created.
     */
    fun updateSpeeds(speed: Float?) {
        initList(speed)
        adapter?.notifyDataSetChanged()
    }

    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
        initWrapper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen flag must be added before super.onCreate, and it is added only if
        // setLandscape(true) ran first.
        if (landscape == true) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.live_room_pop_speed_select, null))
        setCanceledOnTouchOutside(true)
        initView()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        // A fresh config from the factory, separate from the config field, supplies the landscape
        // window size.
        val config = SpeedConfigFactory.createSpeedConfig(landscape == true,fullscreen)
        window?.let {
            val lp = window?.attributes
            // Landscape slides in from the right side, portrait sits at the bottom
            lp?.let { layoutParams ->
                if (landscape == true) {
                    layoutParams.width = config.width
                    layoutParams.height = config.height
                    layoutParams.gravity = Gravity.RIGHT
                    layoutParams.windowAnimations = R.style.rightLeftAnimation
                } else {
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.windowAnimations = R.style.CalendarAnimation
                }
            }
            it.attributes = lp
        }
        // Removes the decor view's padding so the content fills the sized window.
        window?.decorView?.apply {
            setPadding(0,0,0,0)
        }
        // Re-run here so the wrapper lookup and background happen after setContentView has
        // installed the layout.
        initWrapper()
    }

    companion object {
        /**
         * Display order of the list, fastest first; initList builds its rows from this array.
         */
        private val options = arrayOf(
            SpeedType.TYPE_TIMES2,
            SpeedType.TYPE_TIMES15,
            SpeedType.TYPE_TIMES125,
            SpeedType.TYPE_TIMES1,
            SpeedType.TYPE_TIMES05
        )
    }
}
