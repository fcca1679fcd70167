/*
 * Declares an empty interface that types implement as a marker; it requires no methods.
 */
package com.nortevio.mvp.framework.presenter2;

public interface BaseView {

}
