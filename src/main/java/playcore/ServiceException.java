package playcore;

/**
 * A failed Play Store service call: the service's error code and the kind of request.
 */
public class ServiceException extends Exception {

    public final int errorCode;

    public final int requestKind;

    public ServiceException(int errorCode, int requestKind) {
        super(String.format(java.util.Locale.US, "Play Store service error %d (request %d)", errorCode, requestKind));
        this.errorCode = errorCode;
        this.requestKind = requestKind;
    }
}
