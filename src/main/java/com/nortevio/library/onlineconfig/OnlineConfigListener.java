package com.nortevio.library.onlineconfig;

import java.util.HashMap;

/**
 * Told of every successfully fetched set of online config values.
 */
interface OnlineConfigListener {
    void onConfigLoaded(HashMap<String, String> map);
}
