package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * A page of sign-in benefit articles.
 */
public class SignBenefitMsgResult extends Result<List<CommonArticleInfo>> {
}
