/*
 * Kotlin Function1 adapter that casts its argument to CourseBean, forwards it to the adapter's
 * onCourseClick and returns null. An argument of any other type fails the cast.
 */
package com.soltetec.newstar.module.newlive.comments;

import com.sina.ggt.httpprovider.data.course.CourseBean;

import kotlin.jvm.functions.Function1;

public final class CourseBeanCallback implements Function1 {
    public final CommentAdapter target;

    @Override
    public final Object invoke(Object courseBean) {
        target.onCourseClick((CourseBean) courseBean);
        return null;
    }

    public CourseBeanCallback(CommentAdapter commentAdapter) {
        this.target = commentAdapter;
    }
}
