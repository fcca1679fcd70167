/*
 * Groups property keys, plus a few values, used when attaching parameters to tracked events;
 * entries are plain strings passed to withParam or onEvent.
 */
package com.sina.ggt.sensorsdata;

/**
 * des : 神策数据
 */
public class SensorsEventAttribute {
    //页面
    public interface BaseAttrValue {
        /**
         * These are values rather than keys, each naming a page.
         */
        String MINE = "mine";
        String OPTIONAL = "optional";
    }
    //页面公共属性
    public interface PublicAttrKey {
        String COLUMN_NAME = "column_name";    //栏目
        /**
         * Same string as SensorsDataConstant.KEY_PAGE_TITLE, so it matches what withTitle writes
         * for event names without "$".
         */
        String TITLE = "title";                    //页面标题
        String STATUS = "status";               //状态
        String POSITION = "position";           //模块位置
        String TYPE = "type";                   // 点击类型
        String URL = "url";                     // url
        String RANK = "rank";                     // rank
    }

    /**
     * Mixes keys such as NAME and RANK with values such as PLATE_HOT in one interface.
     */
    public interface PlateVaneAttr {
        String PLATE_HOT = "hot";
        String PLATE_LIST = "list";
        String PLATE_WIND_HOME = "plate_wind_home";
        String PLATE_WIND_HOT = "plate_wind_hot";
        String PLATE_WIND_LIST = "plate_wind_list";
        String NAME = "name";
        String RANK = "rank";
    }

    //直播页面事件属性key
    public interface LiveAttrKey {
        /**
         * Several interfaces repeat "title", "type", "status" and "rank", so the same key is sent
         * whichever interface supplies it.
         */
        public static final String STAYTIME = "staytime"; // 页面停留时长
        public static final String SOURCE = "source"; // 来源
        public static final String TITLE = "title"; // 页面标题
        public static final String TYPE = "type"; // 点击类型
    }

    //我的邀请码页面属性key
    public interface PersonalAttrKey {
        public static final String TITLE = "title"; // 页面标题
        public static final String MY_INVITE_CODE = "my_invite_code"; // 我的邀请码
    }

    public interface RealTime {
        String PLAY_ZIXUN_RADIOPLAY = "play_zixun_radioplay";
        String CLICK_ZIXUN_RADIOPLAY = "click_zixun_radioplay";
    }

    public interface WinAttr {
        String TITLE = "title";                 //页面标题
        String STATUS = "status";               //状态
    }

    public interface Level2 {
        String STATUS = "status";//按钮情况
        String TAG = "tag";//弹窗tag
        String TYPE = "type";//弹窗类型
        String RANK = "rank";//弹窗序号（第几个弹窗）
        String PRICE = "price";//档位价格
        String LOTS = "lots";//档位单位
        String LEVEL2_USER_TYPE = "level2_user_type";//Level2 用户类型
    }


}
