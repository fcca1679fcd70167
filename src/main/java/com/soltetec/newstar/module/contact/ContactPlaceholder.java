/*
 * Empty class with no state and only a no-argument constructor.
 */
package com.soltetec.newstar.module.contact;

public class ContactPlaceholder {

    public ContactPlaceholder() { }
}
