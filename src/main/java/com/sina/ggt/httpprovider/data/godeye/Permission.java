package com.sina.ggt.httpprovider.data.godeye;

/**
 * The user's right to the risk-watch tool; permission is checked by the app's permission dialog.
 */
public class Permission {
    public int permission;
}
