package app.socket;

/**
 * A listener kept in the client's RequestQueue (ResponseCache); nothing is called through it.
 */
public interface ConnectionListener2 {
}
