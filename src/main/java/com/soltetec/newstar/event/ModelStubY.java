/*
 * An empty class with nothing declared beyond the implicit default constructor.
 */
package com.soltetec.newstar.event;

public class ModelStubY {
}
