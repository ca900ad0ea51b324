/*
 * Reads a sequence of files as one continuous stream, opening each in turn from the enumeration
 * and closing it at its end. currentStream becomes null once every file has been used or the
 * stream is closed, and both read methods then return -1. The constructor already opens the first
 * file, so a problem with that file surfaces at construction.
 */
package oblanex;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream extends InputStream {

    public final Enumeration files;

    @Nullable
    public FileInputStream currentStream;

    public ConcatenatedFileInputStream(Enumeration files) throws IOException {
        this.files = files;
        this.openNextFile();
    }

    /**
     * Closes the current file before advancing, and leaves currentStream null when the enumeration
     * is empty.
     */
    public final void openNextFile() throws IOException {
        if (this.currentStream != null) {
            this.currentStream.close();
        }

        this.currentStream = this.files.hasMoreElements() ? new FileInputStream((File) this.files.nextElement()) : null;
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (this.currentStream != null) {
            this.currentStream.close();
            this.currentStream = null;
        }
    }

    @Override
    public int read() throws IOException {
        while (this.currentStream != null) {
            int value = this.currentStream.read();
            if (value != -1) {
                return value;
            }

            this.openNextFile();
        }

        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.currentStream == null) {
            return -1;
        } else {
            Objects.requireNonNull(buffer);
            if (offset >= 0 && length >= 0 && length <= buffer.length - offset) {
                if (length == 0) {
                    return 0;
                } else {
                    int bytesRead;

                    // A result of -1 moves on to the next file, so empty files are skipped and one
                    // call never mixes bytes from two files. Example: asking for 10 bytes with 3
                    // left in a file returns 3.
                    while ((bytesRead = this.currentStream.read(buffer, offset, length)) <= 0) {
                        this.openNextFile();
                        if (this.currentStream == null) {
                            return -1;
                        }
                    }

                    return bytesRead;
                }
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }
}
