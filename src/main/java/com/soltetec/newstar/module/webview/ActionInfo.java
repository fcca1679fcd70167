/*
 * Holds one action sent from the page: its type, an optional data object, and a url copied from
 * data.url. parse never throws. On malformed JSON or a missing actionType it logs the error and
 * returns an object whose type stays None, as set by the constructor.
 */
package com.soltetec.newstar.module.webview;

import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ActionInfo {
   public WebActionType actionType;
   public String url;
   public JSONObject data;

   public ActionInfo() {
      this.actionType = WebActionType.None;
   }

   public static ActionInfo parse(String jsonString) {
      ActionInfo info = new ActionInfo();

      try {
         JSONObject json = new JSONObject(jsonString);
         info.actionType = WebActionType.fromValue(json.getInt("actionType"));
         if (json.has("data")) {
            info.data = json.getJSONObject("data");
            if (null != info.data && info.data.has("url")) {
               info.url = info.data.getString("url");
            }
         }
      } catch (JSONException e) {
         Logger.errorWithTag("webview ActionInfo", e.getMessage());
      }

      return info;
   }
}
