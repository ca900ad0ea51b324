/*
 * Tests the streaming unpack path and file-set helpers. ChunkedFileOutputStream takes a zip byte
 * stream in arbitrary pieces, writes stored file entries under an output folder and hands the
 * remaining bytes to a ChunkSink. Here the sink appends those bytes to sinkBytes and counts
 * addHeader calls in fileHeaders. PackFiles and ConcatenatedFileInputStream hash a list of files
 * and read it back as one stream.
 */
package oblanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PackStreamsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ByteArrayOutputStream sinkBytes = new ByteArrayOutputStream();
    private int fileHeaders;
    /**
     * Both appendBytes and writeAt append to sinkBytes in call order, and writeAt's offset is not
     * used, so kept bytes can be compared with the stream tail as one run.
     */
    private final ChunkSink sink = new ChunkSink() {
        public void appendBytes(byte[] header, int length) {
            sinkBytes.write(header, 0, length);
        }

        public void addHeader(byte[] header) {
            fileHeaders++;
        }

        public void writeAt(long offset, byte[] buffer, int start, int length) {
            sinkBytes.write(buffer, start, length);
        }
    };

    /**
     * Arguments alternate name and text. STORED entries need size and CRC set before putNextEntry,
     * and an empty text with a name ending in "/" gives a directory entry.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry(namesAndTexts[i]);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
            }
        }
        return bytes.toByteArray();
    }

    // Headers and data split at any byte: stored files land in files, the directory entry and the
    // central directory in the sink, in order.
    @Test
    public void splitsAStreamOfEntriesIntoFilesAndTheSink() throws IOException {
        byte[] stream = zip("a/x.txt", "hello", "d/", "", "b.txt", "world!");
        File out = tmp.newFolder("out");
        ChunkedFileOutputStream chunked = new ChunkedFileOutputStream(out, sink);
        // Seven-byte slices make headers and data straddle write calls.
        for (int i = 0; i < stream.length; i += 7) {
            chunked.write(stream, i, Math.min(7, stream.length - i));
        }
        assertEquals("hello", new String(Files.readAllBytes(new File(out, "a/x.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("world!", new String(Files.readAllBytes(new File(out, "b.txt").toPath()), StandardCharsets.UTF_8));
        // Only the two files get headers; the directory entry "d/" does not.
        assertEquals(2, fileHeaders);
        byte[] kept = sinkBytes.toByteArray();
        // The first 32 kept bytes are the directory entry's 30-byte fixed local header plus its
        // 2-byte name "d/"; the little-endian value at offset 32 is the zip central directory
        // signature.
        assertEquals(0x02014b50, (kept[32] & 0xff) | (kept[33] & 0xff) << 8 | (kept[34] & 0xff) << 16 | (kept[35] & 0xff) << 24);
        // Everything kept after those 32 bytes must equal the stream's tail byte for byte.
        assertArrayEquals(Arrays.copyOfRange(stream, stream.length - (kept.length - 32), stream.length),
                Arrays.copyOfRange(kept, 32, kept.length));
    }

    @Test
    public void anEntryOutsideTheOutputFolderIsRefused() throws IOException {
        // "../x" would resolve outside the output folder, so write throws and no file appears in
        // the temporary root.
        byte[] stream = zip("../x", "bad");
        try {
            new ChunkedFileOutputStream(tmp.newFolder("out"), sink).write(stream);
            fail();
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "x").exists());
        }
    }

    @Test
    public void packFilesHashAndReadBackToBack() throws Exception {
        // The expected value is the digest for an empty list.
        assertEquals("47DEQpj8HBSa-_TImW-5JCeuQeRkm5NMpJWZG3hSuFU", PackFiles.computeSha256Base64(Collections.emptyList()));
        File a = tmp.newFile("a");
        Files.write(a.toPath(), "ab".getBytes(StandardCharsets.US_ASCII));
        File empty = tmp.newFile("empty");
        File c = tmp.newFile("c");
        Files.write(c.toPath(), "c".getBytes(StandardCharsets.US_ASCII));
        List<File> files = List.of(a, empty, c);
        ConcatenatedFileInputStream in = new ConcatenatedFileInputStream(Collections.enumeration(files));
        // Files are read back to back, and the empty file adds nothing, so the reads give a, b, c
        // and then -1.
        assertArrayEquals(new int[]{'a', 'b', 'c', -1}, new int[]{in.read(), in.read(), in.read(), in.read()});
        // The check is directional: 3 to 2 is accepted, 2 to 3 is not.
        assertTrue(PackFiles.isValidTransition(3, 2));
        assertFalse(PackFiles.isValidTransition(2, 3));
    }
}
