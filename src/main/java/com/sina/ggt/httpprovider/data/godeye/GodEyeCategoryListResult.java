package com.sina.ggt.httpprovider.data.godeye;

import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * Risk items of one stock in one category.
 */
public class GodEyeCategoryListResult extends Result<List<GodEyeDetailBlackListResult.Blacklist>> {
}
