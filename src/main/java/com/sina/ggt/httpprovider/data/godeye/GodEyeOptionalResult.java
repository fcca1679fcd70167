package com.sina.ggt.httpprovider.data.godeye;

import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * Watchlist stocks that carry risks.
 */
public class GodEyeOptionalResult extends Result<List<GodEyeHomeResult.Stock>> {
}
