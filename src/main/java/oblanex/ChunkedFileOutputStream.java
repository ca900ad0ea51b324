/*
 * Splits an incoming byte stream of entry headers, each followed by its data, as the bytes arrive.
 * An EntryReader parses each header. Regular files with content are written to disk under
 * outputDir, and every other entry goes to a ChunkSink. remainingBytes and writtenBytes carry
 * progress between write calls, so a header or a body may span several calls of any size. After a
 * streamed entry, all later bytes go to the sink at a growing offset, and writtenBytes is never
 * reset.
 */
package oblanex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ChunkedFileOutputStream extends OutputStream {

    public final File outputDir;

    public final ChunkSink sink;

    public final EntryReader entryReader = new EntryReader();

    public PackEntry currentEntry;

    public long remainingBytes;

    public long writtenBytes;

    public FileOutputStream fileStream;

    public ChunkedFileOutputStream(File outputDir, ChunkSink sink) {
        this.outputDir = outputDir;
        this.sink = sink;
    }

    /**
     * Rejects any path whose canonical form lies outside outputDir, such as one climbing with
     * "..". The separator is appended so that a sibling such as "out2" does not pass as a prefix
     * match for "out".
     */
    private File resolveEntryFile(String path) throws IOException {
        File file = new File(this.outputDir, path);
        String base = this.outputDir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Entry path is outside the output directory: " + path);
        }
        return file;
    }

    @Override
    public void write(int singleByte) throws IOException {
        this.write(new byte[]{(byte) singleByte}, 0, 1);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        this.write(buffer, 0, buffer.length);
    }

    /**
     * Closes only the stream of the current or last file entry; the sink is left open.
     */
    @Override
    public void close() throws IOException {
        if (this.fileStream != null) {
            this.fileStream.close();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int fileWriteLength;

        while (length > 0) {
            // A new entry header is parsed only when the previous entry's data is fully consumed
            if (this.remainingBytes == 0L && this.writtenBytes == 0L) {
                // A result of -1 ends the call with nothing more written. Any other result is the
                // number of header bytes taken from this buffer, and those bytes are skipped
                // before the body.
                int consumed = this.entryReader.consume(buffer, offset, length);
                if (consumed == -1) {
                    return;
                }
                offset += consumed;
                length -= consumed;
                this.currentEntry = (PackEntry) this.entryReader.buildEntry();
                // The header is appended to the sink, and writtenBytes starts at its length, so
                // the entry's data is written right after it.
                if (this.currentEntry.isStreamed) {
                    this.remainingBytes = 0L;
                    byte[] header = this.currentEntry.header;
                    this.sink.appendBytes(header, header.length);
                    this.writtenBytes = this.currentEntry.header.length;
                } else if (this.currentEntry.isFile() && !this.currentEntry.hasNoContent()) {
                    this.sink.addHeader(this.currentEntry.header);
                    File file = resolveEntryFile(this.currentEntry.path);
                    file.getParentFile().mkdirs();
                    this.remainingBytes = this.currentEntry.size;
                    this.fileStream = new FileOutputStream(file);
                } else {
                    byte[] header = this.currentEntry.header;
                    this.sink.appendBytes(header, header.length);
                    this.remainingBytes = this.currentEntry.size;
                }
            }

            // Entries with no content take no body bytes from the buffer.
            if (!this.currentEntry.hasNoContent()) {
                if (this.currentEntry.isStreamed) {
                    this.sink.writeAt(this.writtenBytes, buffer, offset, length);
                    this.writtenBytes += length;
                    fileWriteLength = length;
                } else if (this.currentEntry.isFile()) {
                    // Caps the write at the entry's remaining size, so bytes past it stay for the
                    // next header. Example: 100 bytes left with 150 available writes 100 and
                    // leaves 50.
                    fileWriteLength = (int) Math.min(length, this.remainingBytes);
                    try {
                        this.fileStream.write(buffer, offset, fileWriteLength);
                    } catch (IOException e) {
                        // On a failed write, the file is closed before the exception is rethrown,
                        // and any close failure is attached to it as suppressed.
                        try {
                            this.fileStream.close();
                        } catch (IOException closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    this.remainingBytes -= fileWriteLength;
                    // Once the body is complete, the file is closed; with both counters at zero,
                    // the next iteration parses a new header.
                    if (this.remainingBytes == 0L) {
                        this.fileStream.close();
                    }
                } else {
                    fileWriteLength = (int) Math.min(length, this.remainingBytes);
                    // The sink offset is the header length plus the body bytes already written.
                    // Example: a 512-byte header, size 1000 and 400 remaining give 512 + 1000 -
                    // 400 = 1112.
                    long sinkOffset = this.currentEntry.header.length + this.currentEntry.size - this.remainingBytes;
                    this.sink.writeAt(sinkOffset, buffer, offset, fileWriteLength);
                    this.remainingBytes -= fileWriteLength;
                }

                offset += fileWriteLength;
                length -= fileWriteLength;
            }
        }
    }
}
