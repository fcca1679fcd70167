/*
 * Gson model holding the disclaimer text from the configuration endpoint.
 */
package com.sina.ggt.httpprovider.live.data;

public class ScriptDisclaimer {

    public String disclaimer;

}
