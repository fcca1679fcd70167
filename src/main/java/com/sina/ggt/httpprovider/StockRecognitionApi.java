/*
 * One POST sends the form as the request body via the Retrofit's converter and returns nested
 * lists of recognition results.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.stockrecognition.StockRecognitionBean;
import com.sina.ggt.httpprovider.data.stockrecognition.StockRecognitionParamForm;

import java.util.List;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StockRecognitionApi {

    @POST("img_search")
    Observable<List<List<StockRecognitionBean>>> recognitionStock(@Body StockRecognitionParamForm paramForm);
}
