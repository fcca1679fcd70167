/*
 * Turns any model result into a ListResult: values already of that type pass through unchanged,
 * and anything else, null included, goes through ListResult.of.
 */
package com.nortevio.mvp.framework.model;

import reactive.ListResult;

/**
 * item 顶层Model
 * 顶层统一需要实现结果的返回,这一层就是实现了 ListResult.of(object)
 */
public class ModelHelper implements BaseModel {
    protected ListResult wrapObject(Object object) {
        ListResult listResult;
        if (!(object instanceof ListResult)) {
            listResult = ListResult.of(object);
        } else {
            listResult = (ListResult) object;
        }
        return listResult;
    }
}
