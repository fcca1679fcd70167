package com.sina.ggt.httpprovider.data.me.message;

import com.sina.ggt.httpprovider.data.CommonArticleInfo;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * A page of sign-in benefit articles.
 */
public class SignBenefitMsgResult extends Result<List<CommonArticleInfo>> {
}
