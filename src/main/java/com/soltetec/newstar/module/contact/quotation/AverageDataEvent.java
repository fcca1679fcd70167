/*
 * A marker event with no fields; only its type carries meaning.
 */
package com.soltetec.newstar.module.contact.quotation;

public class AverageDataEvent {
}
