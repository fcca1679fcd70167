/*
 * Carries one int permission value, which is zero when never set.
 */
package com.sina.ggt.httpprovider.data.live;

public class CoursePermissionResult {
    public int permission;
}
