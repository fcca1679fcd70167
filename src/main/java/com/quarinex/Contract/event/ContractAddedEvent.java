/*
 * Event posted after a single contract add, carrying a selected flag.
 */
package com.quarinex.Contract.event;

public class ContractAddedEvent {
    public boolean selected = false;

    public ContractAddedEvent(boolean selected) {
        this.selected = selected;
    }

}
