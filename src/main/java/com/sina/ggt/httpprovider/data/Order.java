package com.sina.ggt.httpprovider.data;

/**
 * One order of an OrderBean page; nothing reads its fields.
 */
public class Order {
}
