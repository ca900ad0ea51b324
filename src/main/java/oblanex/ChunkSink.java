package oblanex;

import java.io.IOException;

/**
 * Receives what ChunkedFileOutputStream does not write to files. Offsets in writeAt count from the
 * start of the current entry, its header included.
 */
public interface ChunkSink {
    /** Starts an entry kept in the sink with its header. */
    void appendBytes(byte[] header, int length) throws IOException;

    /** Records the header of an entry whose data goes to a file. */
    void addHeader(byte[] header) throws IOException;

    void writeAt(long offset, byte[] buffer, int start, int length) throws IOException;
}
