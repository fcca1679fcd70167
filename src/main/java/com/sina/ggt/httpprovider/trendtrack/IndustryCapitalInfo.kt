package com.sina.ggt.httpprovider.trendtrack

/**
 * Capital detail of an industry plate. Nothing in the app reads its fields yet.
 */
class IndustryCapitalInfo
