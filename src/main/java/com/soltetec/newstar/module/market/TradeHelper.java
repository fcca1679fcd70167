/*
 * Builds the trade-account data needed to jump to trading software. It draws on the logged-in user
 * and a JSON token kept in KvStore under the TradeHelper module name. getAccount takes the first
 * trade account's openMarket and the user's broker code, and attaches the token from
 * getLoginToken. clear targets that same module name. Access goes through a lazily created
 * singleton.
 */
package com.soltetec.newstar.module.market;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.AccountInfoList;
import com.sina.ggt.httpprovider.data.FdTokenBean;

/**
 * 交易账号管理
 */

@NBSInstrumented
public class TradeHelper {
     private static final String MODULE_NAME = "TradeHelper";

     private static TradeHelper instance;

     public static TradeHelper getInstance() {
          // The outer check skips the lock once the instance exists. The inner check stops two
          // threads that both saw null from each creating one.
          if(instance == null){
               synchronized (TradeHelper.class){
                    if(instance == null){
                         instance = new TradeHelper();
                    }
               }
          }
          return instance;
     }

     public void clear() {
          KvStore.clear2(MODULE_NAME);
     }

     /**
      * 获取账户信息
      */
     public AccountInfoList.Account getAccount() {
          AccountInfoList.Account account = new AccountInfoList.Account();
          // With no trade accounts, a fresh Account is returned before any token is read, so no
          // FdTokenBean is attached.
          if (UserHelper.getInstance().getUser().tradeAccount == null || UserHelper.getInstance().getUser().tradeAccount.size() <= 0) {
               return account;
          }
          // Only the first account in the list is used.
          account.openMarket = UserHelper.getInstance().getUser().tradeAccount.get(0).openMarket;
          FdTokenBean fdTokenBean = new FdTokenBean();
          fdTokenBean.loginToken = getLoginToken();
          fdTokenBean.broker = UserHelper.getInstance().getUser().brokerCode;
          account.mFdTokenBean = fdTokenBean;
          return account;
     }

     // 获取跳转交易软件需要的token信息
     public String getLoginToken() {
          FdTokenBean fdTokenBean = new FdTokenBean();
          String json = KvStore.getString5(MODULE_NAME, "fdToken");
          if (!TextUtils.isEmpty(json)) {
               fdTokenBean = NBSGsonInstrumentation.fromJson(new Gson(), json, FdTokenBean.class);
          }

          // Returns "" both when nothing is stored and when the stored JSON has no loginToken, so
          // a value returned here is never null.
          return TextUtils.isEmpty(fdTokenBean.loginToken) ? "" : fdTokenBean.loginToken;
     }
}
