/*
 * Reads the schema string from a JSON payload. If the JSON is malformed or has no schema key,
 * parse logs the error and returns an object whose schema is null.
 */
package com.soltetec.newstar.module.webview;

import com.nortevio.logutil.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationInfo {
   public String schema;

   public static NavigationInfo parse(String jsonString) {
      NavigationInfo info = new NavigationInfo();

      try {
         JSONObject data = new JSONObject(jsonString);
         info.schema = data.getString("schema");
      } catch (JSONException e) {
         Logger.errorWithTag("webview Navigation", e.getMessage());
      }

      return info;
   }
}
