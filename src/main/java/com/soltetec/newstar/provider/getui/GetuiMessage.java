package com.soltetec.newstar.provider.getui;

import java.util.List;

/**
 * A push message as its JSON payload arrives (Getui transmission data, JPush extras): title,
 * body and the custom fields that say where a tap leads.
 */
public class GetuiMessage {

    public String title;
    public String body;
    public CustomFieldsBean customFields;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCustomFields(CustomFieldsBean customFields) {
        this.customFields = customFields;
    }

    public static class CustomFieldsBean {
        /** Kind of target: GetuiMessageRouter rewrites url from it. */
        public int dataType;
        public String url;
        public String id;
        public List<String> label;
        public String messageType;
        public String columnCode;
        public String orderNo;
        public String goodsNo;
    }
}
