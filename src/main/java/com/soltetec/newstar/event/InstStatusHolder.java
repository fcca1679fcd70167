/*
 * Wraps one Inststatus.TypeInstStatus value in a public field set by the constructor.
 */
package com.soltetec.newstar.event;

import quote.Inststatus;

public class InstStatusHolder {

    public Inststatus.TypeInstStatus status;

    public InstStatusHolder(Inststatus.TypeInstStatus status) {

        this.status = status;
    }
}
