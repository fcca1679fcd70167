package com.lorneza.data;

/**
 * Sector ranking carried with a quotation (板块排序); travels as a whole with DynaQuotation.copy.
 */
public class SectorSort {
}
