package com.sina.ggt.httpprovider.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the stock-cloud plate rankings: the plate list by type, or the stocks of one plate.
 */
public class CloudPlateRankRequest {
    @SerializedName("QryType")
    public int qryType;
    @SerializedName("Lmt")
    public int lmt;
    @SerializedName("Start")
    public int start;
    @SerializedName("PlateEi")
    public String plateEi;

    public CloudPlateRankRequest(int qryType, int lmt, int start) {
        this.qryType = qryType;
        this.lmt = lmt;
        this.start = start;
    }

    public CloudPlateRankRequest(int start, String plateEi, int qryType, int lmt) {
        this.start = start;
        this.plateEi = plateEi;
        this.qryType = qryType;
        this.lmt = lmt;
    }
}
