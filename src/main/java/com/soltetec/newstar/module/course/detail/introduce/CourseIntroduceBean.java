package com.soltetec.newstar.module.course.detail.introduce;

/**
 * 课程详情页，课程介绍实体类
 *
 */
public class CourseIntroduceBean {
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String remark;
    /**
     * 内容
     */
    public String content;
}
