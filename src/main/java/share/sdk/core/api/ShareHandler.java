package share.sdk.core.api;

/**
 * Handler of a running share, held by ShareManager. ShareManager never sets one, so no member is
 * called on it.
 */
public interface ShareHandler {
}
