package com.sina.ggt.httpprovider.data.godeye;

import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * The newest risk items, newest first.
 */
public class GodEyeNewestResult extends Result<List<GodEyeHomeResult.Blacklist>> {
}
