package playcore;

/**
 * Where an installed asset pack is on the device.
 */
public final class PackLocation {

    private final String assetsPath;

    public PackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String getAssetsPath() {
        return assetsPath;
    }
}
