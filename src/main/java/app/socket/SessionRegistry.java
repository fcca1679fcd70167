package app.socket;

/**
 * The sessions of a client (DefaultSessionRegistry keeps them); nothing is called through it.
 */
public interface SessionRegistry {
}
