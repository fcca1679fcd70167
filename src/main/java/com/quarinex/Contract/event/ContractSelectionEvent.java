/*
 * Event posted after a bulk selection update, carrying a selected flag.
 */
package com.quarinex.Contract.event;

public class ContractSelectionEvent {
    public boolean selected;

    public ContractSelectionEvent(boolean selected){
        this.selected = selected;
    }
}
