package inappreview;

/**
 * The app's in-app review client.
 */
public interface ReviewClient {
}
