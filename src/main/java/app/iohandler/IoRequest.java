/*
 * Contract for a request: a key that identifies its timeout, ordering values and a type code.
 */
package app.iohandler;

public interface IoRequest {

    String getKey();

    int getSequence();

    int getPriority();

    int getType();
}
