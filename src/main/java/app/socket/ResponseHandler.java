package app.socket;

/**
 * Receives the response of a request; the session's frames go through the dispatcher, so it
 * declares nothing yet.
 */
public interface ResponseHandler {
}
