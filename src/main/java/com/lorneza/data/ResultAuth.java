/*
 * Carries an auth response; isSuccess tests code 0 and isNewSuccess tests code 1, so at most one
 * is true.
 */
package com.lorneza.data;

/**
 * 用户Auth响应结果，json数据适配对象
 */

public class ResultAuth {
  public int code;
  public long timestamp;
  public String data;
  public String errorMessage;

  public boolean isSuccess(){
    return code == 0;
  }

  public boolean isNewSuccess() {
    return code == 1;
  }
}
