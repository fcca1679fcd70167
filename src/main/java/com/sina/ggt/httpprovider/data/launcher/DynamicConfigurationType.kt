/*
 * Lists launch-page configuration keys, each with a type string and a description.
 */
package com.sina.ggt.httpprovider.data.launcher

/**
 * 启动页面动态配置内容
 */
enum class DynamicConfigurationType(var type:String, var description:String){
    URANUS_INDEX_AMBITION_VIDEO_URL("uranus_index_ambition_video_url","志量N型视频介绍地址")




}
