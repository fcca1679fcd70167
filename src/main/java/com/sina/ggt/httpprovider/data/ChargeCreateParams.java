/*
 * Builds the request body for a charge-creation call. build fills a Data payload from an order
 * number, pay channel, goods and user, then wraps it under the fixed method name "charges.create".
 * The single app id entry switches on AppConfig.debug.
 */
package com.sina.ggt.httpprovider.data;

import com.nortevio.domain.AppConfig;
import com.sina.ggt.httpprovider.data.pay.PayType;

import java.util.HashMap;

public class ChargeCreateParams {
    public String method;
    public Data data;

    public ChargeCreateParams() {
        this.method = "charges.create";
    }

    public static ChargeCreateParams build(String order_no, PayType type, Goods goods, User user) {
        ChargeCreateParams params = new ChargeCreateParams();

        Data data = new Data();
        // Body and subject get the same text. For example, uid 42, nickname Tom and goods VIP give
        // "用户 42 Tom 购买 VIP".
        data.body = data.subject = "用户 " + user.uid + " " + user.nickname + " 购买 " + goods.name;
        data.amount = goods.price;
        data.order_no = order_no;
        data.channel = type;
        HashMap<String, Object> hashMap = new HashMap<>();
        // The app map holds one "id" key whose value depends on the debug flag, and extra is left
        // unset.
        if (AppConfig.debug) {
            hashMap.put("id", "YOUR_PAY_APP_ID_DEBUG");
        } else {
            hashMap.put("id", "YOUR_PAY_APP_ID_RELEASE");
        }
        data.app = hashMap;

        params.data = data;
        return params;
    }

    public static class Data {
        public String order_no;
        public String subject;
        public String body;
        public int amount;
        /**
         * These defaults apply only to a Data built by hand, since build always overwrites channel
         * with its argument.
         */
        public PayType channel = PayType.WECHAT;
        public String currency = "cny";
        public HashMap app;
        public HashMap extra;
    }

}
