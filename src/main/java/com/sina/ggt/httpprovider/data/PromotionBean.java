package com.sina.ggt.httpprovider.data;

/**
 * Answer of the promotion check: whether the user's phone is already known to the promotion.
 */
public class PromotionBean {
    public boolean presence;

    public boolean isPresence() {
        return presence;
    }
}
