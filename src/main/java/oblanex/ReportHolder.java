package oblanex;

/**
 * Marker passed along with the pack states read from a service bundle.
 */
public final class ReportHolder {
}
