package vast;

/**
 * The loaded VAST model handed to ad.view.VastAdEventListener.onVastModelLoaded; the listener uses only the type.
 */
public class VastModel {
}
