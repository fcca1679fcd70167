/*
 * Gson model for one question in a question list: the asker, the question text, the answering
 * teacher and the answer, with timing and flag fields. The answers field holds more items of this
 * same type, so follow-up questions and replies nest inside their parent question.
 */
package com.sina.ggt.httpprovider.live.data;

import java.util.List;

public class QuestionListItemInfo {

    public int id;
    public String userName;
    public String userPhoto;
    public String question;
    public String answer;
    public String qualification;
    public String teacherNo;
    public String teacherName;
    public String teacherRealName;
    public String teacherPhoto;
    public String answerImage;
    public long askTime;
    public long answerTime;
    public int status;
    public int deleteFlg;
    public long companyId;
    public long createTime;
    public int recallFlg;
    public String recallNo;
    public String userToken;
    public String roomNo;
    public String periodNo;

    public List<QuestionListItemInfo> answers;
    public String nickName;
    public String specifyTeacherName;//被追问老师名称，界面需要显示
    public String specifyTeacherPhoto;//被追问老师头像，
    public String specifyTeacher;//被追问老师的teacherNo
}
