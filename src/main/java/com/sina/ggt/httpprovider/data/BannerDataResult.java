package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * Banners of one ad position, in data.
 */
public class BannerDataResult extends Result<List<BannerData>> {
}
