package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * Trade accounts bound to the user.
 */
public class AccountInfoList {
    public List<Account> data;

    public static class Account {
        /** Broker market the account was opened at, e.g. "FDSaxo". */
        public String openMarket;
        public FdTokenBean mFdTokenBean;
    }
}
