package com.sina.ggt.httpprovider.data;

/**
 * Answer of the finder service to a reported event or project name.
 */
public class FinderPointResult extends Result<Object> {
}
