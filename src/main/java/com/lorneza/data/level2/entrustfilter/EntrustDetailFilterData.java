/*
 * Holds one set of Level2 order-detail filter choices as public fields: two pairs of Long low/high
 * values, plus four lists of the enum values picked for order type, price, status and direction.
 */
package com.lorneza.data.level2.entrustfilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Level2 委托明细-金额、数量、价格、委托、状态、方向等筛选项的数据结构
 */
public class EntrustDetailFilterData implements Serializable {

    public Long lowBillNum;
    public Long highBillNum;
    public Long lowPriceNum;
    public Long highPriceNum;
    public ArrayList<EntrustDetailBillType> billTypeList;/*委托类型*/
    public ArrayList<EntrustDetailPriceType> priceTypeList;/*委托价格*/
    public ArrayList<EntrustDetailStatusType> statusTypeList;/*委托状态*/
    public ArrayList<EntrustDetailDirectionType> directionTypeList;/*方向*/

}
