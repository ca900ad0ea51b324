package oblanex;

/**
 * One entry of a pack stream: a zip local file header and, for stored entries, the size of the
 * data that follows. A streamed entry (anything that is not a local file header, or a header whose
 * sizes come after the data) has size -1.
 */
public final class PackEntry {

    public final boolean isStreamed;

    public final byte[] header;

    public final String path;

    public final long size;

    public PackEntry(boolean isStreamed, byte[] header, String path, long size) {
        this.isStreamed = isStreamed;
        this.header = header;
        this.path = path;
        this.size = size;
    }

    public boolean isFile() {
        return path != null && !path.endsWith("/");
    }

    public boolean hasNoContent() {
        return size == 0;
    }
}
