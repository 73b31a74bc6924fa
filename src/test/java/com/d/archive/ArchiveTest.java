/*
 * Builds a ZIP holding a directory and two files, and a GZIP of one file, in a temporary folder,
 * then checks what Archive.open reports for each: format name, counts, sizes, CRC checksums,
 * stored offsets and lengths, extraction and an MD5 digest, and that a plain text file does not
 * open.
 */
package com.d.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensAndListsZipAndGzipFiles() throws Exception {
        byte[] a = "first file".getBytes("UTF-8");
        byte[] b = new byte[5000];
        Arrays.fill(b, (byte) 'x');
        // The name has an upper-case extension, and the test expects the file to open as ZIP.
        File zip = folder.newFile("some.ZIP");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("dir/"));
            out.putNextEntry(new ZipEntry("dir/a.txt"));
            out.write(a);
            out.putNextEntry(new ZipEntry("b.bin"));
            out.write(b);
        }

        Archive archive = Archive.open(zip.getPath(), null);
        assertEquals("ZIP", archive.getFormatName());
        assertEquals(2, archive.getFileCount());
        assertEquals(1, archive.getDirectoryCount());
        // The directory entry adds nothing, so the size is 10 + 5000 = 5010 bytes.
        assertEquals(a.length + b.length, archive.getUncompressedSize());
        // File entries are numbered without the directory, entry 0 being dir/a.txt and entry 1
        // b.bin, as the checksum and extract checks also show; the value a.length must map to
        // entry 1.
        assertEquals(1, archive.findEntry(a.length));
        CRC32 crc = new CRC32();
        crc.update(b);
        assertEquals((int) crc.getValue(), archive.getChecksums()[1]);
        // Offset and length point at the stored (deflated) bytes of the file.
        Inflater inflater = new Inflater(true);
        // Inflater(true) reads raw deflate data with no zlib header, the form ZIP stores entries
        // in, and the 5000 repeated bytes must inflate back to exactly 5000.
        inflater.setInput(Files.readAllBytes(zip.toPath()), archive.getOffsets()[1], archive.getLengths()[1]);
        byte[] inflated = new byte[b.length];
        assertEquals(b.length, inflater.inflate(inflated));
        File dest = new File(folder.getRoot(), "out.bin");
        archive.extract(dest, 0, 0);
        assertArrayEquals(a, Files.readAllBytes(dest.toPath()));
        // An MD5 digest written in hex is 32 characters long.
        assertEquals(32, archive.computePartialMd5().length());

        File gz = folder.newFile("app.log.gz");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            out.write(b);
        }
        Archive log = Archive.open(gz.getPath(), null);
        assertEquals("GZIP", log.getFormatName());
        assertEquals(1, log.getFileCount());
        assertEquals(b.length, log.getUncompressedSize());
        assertEquals((int) crc.getValue(), log.getChecksums()[0]);
        log.extract(dest, 0, 0);
        assertArrayEquals(b, Files.readAllBytes(dest.toPath()));

        // An empty file that is neither ZIP nor GZIP yields null rather than an exception.
        assertNull(Archive.open(folder.newFile("notes.txt").getPath(), null));
    }
}
