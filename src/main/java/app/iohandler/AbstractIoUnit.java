/*
 * Empty abstract base type with no members; the engine holds a field of this type.
 */
package app.iohandler;

public abstract class AbstractIoUnit {
}
