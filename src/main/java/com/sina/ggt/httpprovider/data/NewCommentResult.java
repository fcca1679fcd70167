/*
 * Adds a list of NewLiveComment entries to the fields inherited from Result.
 */
package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * 新的评论结果
 */
public class NewCommentResult extends Result {
    public List<NewLiveComment> list;
}
