package errors;

/**
 * The error an ad view reports through ad.view.AdEventListener.onError; the listeners use only the type.
 */
public class AdError {
}
