/*
 * Callback interface that reports one boolean outcome through onChanged.
 */
package com.quarinex.Contract.data;

public interface ContractChangeListener {
    void onChanged(boolean isSuccess);
}
