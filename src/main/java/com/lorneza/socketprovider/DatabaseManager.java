package com.lorneza.socketprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * The market type codes a socket manager works with (set by the application at start).
 */
public class DatabaseManager {
    private List typeList = new ArrayList();

    public void setTypeList(List typeList) {
        this.typeList = typeList == null ? new ArrayList() : typeList;
    }

    public List getTypeList() {
        return typeList;
    }
}
