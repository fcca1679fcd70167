/*
 * Event carrying one selected flag, set when constructed.
 */
package com.quarinex.Contract.event;

public class ContractUpdateEvent {
    public boolean selected = false;

    public ContractUpdateEvent(boolean selected){
        this.selected = selected;
    }
}
