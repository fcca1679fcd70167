/*
 * Empty abstract base type with no members; the engine holds a backup field of this type.
 */
package app.iohandler;

public abstract class BaseSink {
}
