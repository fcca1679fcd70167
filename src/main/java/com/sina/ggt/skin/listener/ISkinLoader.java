package com.sina.ggt.skin.listener;

/**
 * 换肤的一些操作
 */

public interface ISkinLoader {
    /**
     * 添加一个需要换肤的界面
     */
    void attach(ISkinUpdate skinView);

    /**
     * 移除一个需要换肤的界面
     */
    void detach(ISkinUpdate skinView);

    /**
     * 通知所有添加过的界面更新皮肤
     */
    void notifySkinUpdate();

}
