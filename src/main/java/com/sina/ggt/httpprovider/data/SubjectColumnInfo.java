package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * A subject (专题) with its columns, shown at the head of the subject page.
 */
public class SubjectColumnInfo {
    public String name;
    public String introduction;
    public List<SubjectColumns> subjectColumns;

    /**
     * One column of the subject. isConcern 1 means the user follows it.
     */
    public static class SubjectColumns {
        public String colCode;
        public String colName;
        public String backImage;
        public int isConcern;
    }
}
