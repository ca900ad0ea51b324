package oblanex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Collects one entry header from a byte stream that may split it anywhere: the 30 fixed bytes of a
 * zip local file header, then its name and extra field.
 */
public final class EntryReader {

    private static final int LOCAL_HEADER = 0x04034b50;

    private static final int FIXED = 30;

    private byte[] header = new byte[FIXED];

    private int filled;

    /**
     * Takes header bytes from the buffer. Returns how many were used once the header is whole, or -1
     * when all were used and the header is still partial.
     */
    public int consume(byte[] buffer, int offset, int length) {
        int used = 0;
        while (true) {
            int take = Math.min(header.length - filled, length - used);
            System.arraycopy(buffer, offset + used, header, filled, take);
            filled += take;
            used += take;
            if (filled < header.length) {
                return -1;
            }
            int variable = u16(26) + u16(28);
            if (header.length == FIXED && signature() == LOCAL_HEADER && variable > 0) {
                header = Arrays.copyOf(header, FIXED + variable);
                continue;
            }
            return used;
        }
    }

    /** The entry of the whole header; the reader then starts on the next one. */
    public PackEntry buildEntry() {
        PackEntry entry;
        if (signature() != LOCAL_HEADER) {
            entry = new PackEntry(true, header, null, -1);
        } else if ((u16(6) & 8) != 0) {
            entry = new PackEntry(true, header, new String(header, FIXED, u16(26), StandardCharsets.UTF_8), -1);
        } else {
            long size = (u16(18) & 0xffffL) | ((long) u16(20) << 16);
            entry = new PackEntry(false, header, new String(header, FIXED, u16(26), StandardCharsets.UTF_8), size);
        }
        header = new byte[FIXED];
        filled = 0;
        return entry;
    }

    private int signature() {
        return u16(0) | (u16(2) << 16);
    }

    private int u16(int at) {
        return (header[at] & 0xff) | ((header[at + 1] & 0xff) << 8);
    }
}
