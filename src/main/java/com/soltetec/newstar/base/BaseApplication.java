/*
 * Publishes the running application object through a static field set in onCreate; getInstance
 * returns null before then.
 */
package com.soltetec.newstar.base;

import mobi.cangol.mobile.CoreApplication;

public class BaseApplication extends CoreApplication {
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
