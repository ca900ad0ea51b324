/*
 * Callback that turns an int error code plus a reason string into an int status.
 */
package oblanex;

public interface PackErrorResolver {
    int resolveStatus(int errorCode, String reason);
}
