package lifecycle;

/** Sent to the registered listeners when the ad card is destroyed. */
public final class AdCardDestroyToken {
}
