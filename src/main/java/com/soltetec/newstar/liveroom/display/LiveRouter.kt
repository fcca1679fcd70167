/*
 * Gives the live room one static entry point to app-level features. Most calls look up a router
 * service through getAppRouterService or getAppFreeLoginRouterService and forward their arguments
 * unchanged, so the room never keeps a service reference itself. Login state, user, service id and
 * channel are read again on every call rather than cached here. The only exceptions are
 * bindActivity, which goes straight to ARouter injection, and startFreeLogin, which goes straight
 * to FreeLoginHelper.
 */
package com.soltetec.newstar.liveroom.display

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.base.router.RouterServices
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.User

class LiveRouter:RouterServices() {

    companion object{
        /** Fills the router-injected fields of a live room activity. */
        fun bindActivity(activity: Activity) {
            ARouter.getInstance().inject(activity)
        }

        /** Looks up the app services once, so that the providers are set up before the room calls them. */
        fun initialize() {
            getAppRouterService()
            getAppFreeLoginRouterService()
        }

        /**
         * Always passes the fixed source tag "other", so every login started from the room carries
         * the same origin.
         */
        fun startFreeLogin(activity: Activity){
            FreeLoginHelper.getInstance().startLoginFrom(activity,"other");
        }

        fun getServiceId():Long{
            return getAppFreeLoginRouterService().service;
        }

        fun isLogin(): Boolean {
            return getAppRouterService().isLogin;
        }

        fun trackEvent(eventId:String,map:Map<String,String>){
            getAppRouterService().trackEvent(eventId,map);
        }

        /**
         * Forwards courseNo as the first argument of openSchemeUrl, with the context, type and
         * source following in the same order.
         */
        fun openCourse(courseNo:String,context: Context,courseType:String,source:String){
            getAppRouterService().openSchemeUrl(courseNo,context,courseType,source);
        }

        /**
         * Hands the activity to the app service's showTradeDialog; no dialog is built here.
         */
        fun openPage(context: FragmentActivity){
            getAppRouterService().showTradeDialog(context);
        }

        /**
         * Returns the app service's channel value as is.
         */
        fun getVipType():String{
            return getAppRouterService().channel;
        }

        /**
         * Opens the author through openH5Page, passing the id, source and type in the order
         * received.
         */
        fun openAuthorPage(activity: Activity,authorId:String,source:String,type:String){
            getAppRouterService().openH5Page(activity,authorId,source,type);
        }

        fun getUser():User{
            return getAppRouterService().user;
        }

        /**
         * Only forwards the activity to the app service's checkAppUpdate.
         */
        fun showRoomDialog(activity: Activity){
            getAppRouterService().checkAppUpdate(activity);
        }

        fun showFloatingIcon(bannerData: BannerData,context: Context ){
            // Tags every banner opened from here with the position string "floatingicon".
            getAppRouterService().openBanner(bannerData,context,"floatingicon");
        }

        fun dismissPopups(){
            // Only calls the app service's showMainPage.
            getAppRouterService().showMainPage();
        }

        fun showImagePreview(childFragmentManager: FragmentManager, imagePath : String,imageUrl: String,isCircle:Boolean){
            getAppRouterService().showDialog(childFragmentManager,imagePath,imageUrl,isCircle);
        }
    }
}
