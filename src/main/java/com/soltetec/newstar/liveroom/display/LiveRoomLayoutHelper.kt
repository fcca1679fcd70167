/*
 * Repositions live-room views for landscape or portrait, sorts chat comments into numeric types by
 * parsing their JSON content, loads author avatars, toggles the fullscreen window flag and sends a
 * clean-screen tracking event. All methods sit in a companion object and share no state; each
 * reads the orientation or fullscreen state of the activity it is given at the moment of the call.
 * Layout methods cast a view's layoutParams to RelativeLayout.LayoutParams, or to
 * ConstraintLayout.LayoutParams in the constraint variant, so the view's parent must be of that
 * type or the cast throws. Passing a null view skips that view's layout change.
 */
package com.soltetec.newstar.liveroom.display

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.isFullScreen
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.support.widget.like.MagicFlyLinearLayout
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.livemain.LiveTitleBar
import com.soltetec.newstar.liveroom.livemain.TeacherInfoView
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean
import com.sina.ggt.httpprovider.data.live.CommentTextImageTypeBean
import com.sina.ggt.sensorsdata.track
import de.hdodenhof.circleimageview.CircleImageView

class LiveRoomLayoutHelper {
    companion object {
        /**
         * Assigning the params back through layoutParams is what makes the view lay out again. The
         * cast requires the frame's parent to be a RelativeLayout.
         */
        private fun setFrameLayoutMargin(frameLayout: FrameLayout?, marginTop: Int, params_Width: Int) {
            if (frameLayout != null) {
                val params = frameLayout.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = marginTop
                params.width = params_Width
                frameLayout.layoutParams = params
            }
        }

        /**
         * Changes only the start margin and leaves all other params as they are; a null layout is
         * a no-op.
         */
        private fun setConstraintMarginStart(constraintLayout: ConstraintLayout?, marginStart: Int) {
            if (constraintLayout != null) {
                val params = constraintLayout.layoutParams as RelativeLayout.LayoutParams
                params.marginStart = marginStart
                constraintLayout.layoutParams = params
            }
        }

        /**
         * Does nothing unless the activity is a VideoRoomMainActivity, in which case it calls
         * onHistoryClick, as openPreviousVideo does.
         */
        fun resetVideoRoom(mActivity: Activity?) {
            if (null != mActivity) {
                if (mActivity is VideoRoomMainActivity) mActivity.onHistoryClick()
            }
        }

        /**
         * Opens the list of earlier videos; only VideoRoomMainActivity has one.
         */
        fun openPreviousVideo(mActivity: Activity?) {
            if (mActivity is VideoRoomMainActivity) mActivity.onHistoryClick()
        }

        /**
         * 判断评论的类型
         * 0 未知
         * 1 普通
         * 2 视频直播间
         * 3 语音直播间
         * 4 图文
         * 5 视频
         * 6 截屏
         * 10 课程
         */
        fun getCommentType(comment: NewLiveComment?): Int {
            // Any exception thrown while parsing or reading the content is caught, and the method
            // returns 0. A null comment, an unmatched messageType, or a dataType, roomType or type
            // not tested below also return 0. Example: messageType "link_room" with roomType "0"
            // in its content returns 2.
            try {
                if (null != comment) {
                    // Image and text messages both count as plain type 1 without parsing the
                    // content.
                    if ("img" == comment.messageType || "text" == comment.messageType) {
                        return 1
                    } else if ("link_news" == comment.messageType) {//消息类型等于资讯
                        val bean = JSON.parseObject(comment.getContentTxt(), CommentNewsTypeBean::class.java)
                        if ("3" == bean.dataType) {//图文
                            return 4
                        } else if ("4" == bean.dataType) {//视频
                            return 5
                        }
                    } else if ("link_room" == comment.messageType) {//直播间分享
                        val bean = JSON.parseObject(comment.getContentTxt(), CommentLiveTypeBean::class.java)
                        if ("1" == bean.roomType) {//语音直播间
                            return 3
                        } else if ("0" == bean.roomType) {//视频直播间
                            return 2
                        }
                    } else if ("text_json" == comment.messageType) {//截屏
                        val bean = JSON.parseObject(comment.getContentTxt(), CommentTextImageTypeBean::class.java)
                        if ("imgMsg" == bean.type) {
                            return 6
                        }
                    } else if ("link_course" == comment.messageType) {//课程
                        return 10
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        fun loadAuthorAvatar(author: RecommendAuthor, ivAvatar: CircleImageView?, context: Context) {
            if (ivAvatar != null) {
                // The header placeholder shows while loading and also replaces the avatar if
                // loading fails.
                Glide.with(context).load(author.logo).placeholder(R.mipmap.bg_place_holder_header).error(R.mipmap.bg_place_holder_header).into(ivAvatar)
            }
        }

        /**
         * If the activity has no window, the safe-call skips the flag change.
         */
        fun setFullscreenFlag(activity: Activity, fullscreen: Boolean) {
            if (fullscreen) {
                activity.window?.run {
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            } else {
                activity.window?.run {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
        
        fun adjustTeacherInfoMargin(
            teacherInfoView: TeacherInfoView?,
            activity: Activity,
            statusBarHeight: Int
        ) {
            // The margin changes only when the activity is fullscreen; otherwise the view keeps
            // its current margin. Example: statusBarHeight 60 px gives a top margin of 60 px plus
            // 40.dp.
            if (activity.isFullScreen && teacherInfoView != null) {
                val params = teacherInfoView.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = statusBarHeight + 40.dp
                teacherInfoView.layoutParams = params
            }
        }
        
        fun adjustTitleBarMargin(
            liveTitleBar: LiveTitleBar?,
            activity: Activity,
            statusBarHeight: Int
        ) {
            // Landscape makes the status bar transparent and places the title bar a fixed 16dp
            // from the top, ignoring statusBarHeight. Portrait clears immersive flags and places
            // it 7dp below the status bar with no end margin.
            if (activity.isLandscape) {
                StatusBarUtils.setTransparentStatusBar(activity)
                if (liveTitleBar != null) {
                    val params = liveTitleBar.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = 16.dp
                    params.marginEnd = 13.dp
                    liveTitleBar.layoutParams = params
                }
            } else {
                StatusBarUtils.clearImmersiveFlags(activity)
                if (liveTitleBar != null) {
                    val params = liveTitleBar.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = statusBarHeight + 7.dp
                    params.marginEnd = 0.dp
                    liveTitleBar.layoutParams = params
                }
            }
        }
        
        fun adjustLayoutForScreen(mLayoutGroup: FrameLayout?, activity: Activity) {
            val hasNavigationBar = NavigationBarUtils.isNavigationBarShown(activity)
            val navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(activity)
            
            // Landscape is checked first, so navigation bar presence matters only in portrait. In
            // landscape, a 120 px navigation bar gives a top margin of -30 px and a width of
            // 320dp. In portrait with no navigation bar, the result is a 10dp top margin and a
            // 250dp width.
            when {
                activity.isLandscape -> setFrameLayoutMargin(mLayoutGroup, (-navigationBarHeight * 0.25).toInt(), 320.dp)
                hasNavigationBar -> {
                    if (!hasNavigationBar) {
                        val marginTop = (NavigationBarUtils.getScreenHeight(activity).toDouble() - navigationBarHeight * 0.08).toInt()
                        setFrameLayoutMargin(mLayoutGroup, marginTop, 250.dp)
                    } else {
                        // The negative product is truncated toward zero. For example, a 120 px
                        // navigation bar gives -9.6, which becomes -9 px.
                        setFrameLayoutMargin(mLayoutGroup, (-navigationBarHeight * 0.08).toInt(), 250.dp)
                    }
                }
                else -> setFrameLayoutMargin(mLayoutGroup, 10.dp, 250.dp)
            }
        }
        
        /**
         * Landscape shows the vertical-screen icon with no padding, 12dp from the top. Portrait
         * shows the close icon with 10dp padding on every side, 3dp below the status bar. The cast
         * requires a RelativeLayout parent.
         */
        fun adjustCloseButton(btnExit: ImageView?, activity: Activity) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
            
            if (activity.isLandscape) {
                btnExit?.setImageResource(R.mipmap.ic_vertical_screen)
                btnExit?.setPadding(0, 0, 0, 0)
                
                if (btnExit != null) {
                    val params = btnExit.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = 12.dp
                    params.marginEnd = 13.dp
                    btnExit.layoutParams = params
                }
            } else {
                btnExit?.setImageResource(R.mipmap.ic_live_room_close)
                val padding = 10.dp
                btnExit?.setPadding(padding, padding, padding, padding)
                
                if (btnExit != null) {
                    val params = btnExit.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = statusBarHeight + 3.dp
                    params.marginEnd = 2.dp
                    btnExit.layoutParams = params
                }
            }
        }
        
        /**
         * Uses the same icons, padding and margins as adjustCloseButton, but for a button whose
         * parent is a ConstraintLayout.
         */
        fun adjustCloseButtonConstraint(btnExit: ImageView?, activity: Activity) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
            
            if (activity.isLandscape) {
                btnExit?.setImageResource(R.mipmap.ic_vertical_screen)
                btnExit?.setPadding(0, 0, 0, 0)
                
                if (btnExit != null) {
                    val params = btnExit.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = 12.dp
                    params.marginEnd = 13.dp
                    btnExit.layoutParams = params
                }
            } else {
                btnExit?.setImageResource(R.mipmap.ic_live_room_close)
                val padding = 10.dp
                btnExit?.setPadding(padding, padding, padding, padding)
                
                if (btnExit != null) {
                    val params = btnExit.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = statusBarHeight + 3.dp
                    params.marginEnd = 2.dp
                    btnExit.layoutParams = params
                }
            }
        }
        
        /**
         * Negative top margins pull the layout upward. Landscape uses a higher, wider area
         * (-100dp, 140dp wide) than portrait (-50dp, 66dp wide).
         */
        fun adjustMagicFlyLayout(mLayoutMagic: MagicFlyLinearLayout?, activity: Activity) {
            if (activity.isLandscape) {
                if (mLayoutMagic != null) {
                    val params = mLayoutMagic.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = (-100).dp
                    params.marginEnd = 0.dp
                    params.width = 140.dp
                    mLayoutMagic.layoutParams = params
                }
            } else {
                if (mLayoutMagic != null) {
                    val params = mLayoutMagic.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = (-50).dp
                    params.marginEnd = 0.dp
                    params.width = 66.dp
                    mLayoutMagic.layoutParams = params
                }
            }
        }
        
        /**
         * In landscape, the root is shifted by a share of the screen width: 45% when the
         * navigation bar shows, otherwise a quarter using integer division. For example, a width
         * of 2001 px gives 900 px or 500 px. Portrait resets the margin to 0, so the shift does
         * not remain after rotating back.
         */
        fun adjustConstraintLayout(root: ConstraintLayout?, activity: Activity) {
            if (activity.isLandscape) {
                val screenWidth = NavigationBarUtils.getScreenWidth(activity)
                if (NavigationBarUtils.isNavigationBarShown(activity)) {
                    setConstraintMarginStart(root, (screenWidth * 0.45).toInt())
                } else {
                    setConstraintMarginStart(root, screenWidth * 1 / 4)
                }
            } else {
                setConstraintMarginStart(root, 0)
            }
        }
        
        /**
         * Sends the clean-screen event with the publisher id and room id as properties.
         */
        fun trackCleanScreen(publisherId: String, roomId: String) {
            track(
                "roll_broadcast_clean_screen",
                "publisher_id" to publisherId,
                "room_id" to roomId
            )
        }
    }
}
