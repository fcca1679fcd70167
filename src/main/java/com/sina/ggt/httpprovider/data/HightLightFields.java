package com.sina.ggt.httpprovider.data;

/**
 * The search hits of a feed item; nothing reads its fields.
 */
public class HightLightFields {
}
