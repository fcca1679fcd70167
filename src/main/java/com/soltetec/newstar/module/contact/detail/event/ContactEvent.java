/*
 * Carries a mutable string key and value pair as an event.
 */
package com.soltetec.newstar.module.contact.detail.event;

public class ContactEvent {

    public String key;
    public String value;

    public ContactEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
