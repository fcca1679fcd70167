/*
 * Empty type used as the element type of the connection observables; it holds no data.
 */
package app.quote.data;

public class ConnectResult {
}
