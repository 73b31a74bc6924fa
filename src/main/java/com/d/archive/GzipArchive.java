/*
 * Presents one gzip file as an archive holding a single entry, reusing ZipArchive's per-file
 * arrays. setFile parses the gzip header to find where the compressed data starts, and reads the
 * CRC-32 and the uncompressed size from the 8-byte trailer. extract decompresses the whole file
 * through GZIPInputStream into the destination.
 */
package com.d.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * A gzip file (such as a rotated log), read as an archive of one file: the compressed data
 * after the gzip header, with the CRC-32 and size from the trailer.
 */
public class GzipArchive extends ZipArchive {

    public static ArchiveFormat getFormat() {
        return new ArchiveFormat() {
            @Override
            public Archive createArchive() {
                return new GzipArchive();
            }

            @Override
            public String[] getExtensions() {
                return new String[] { "gz" };
            }
        };
    }

    @Override
    public void setFile(File f, boolean fileInMemory) throws FileNotFoundException, IOException {
        file = f;
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            // 0x1f8b is the two gzip magic bytes, read together as a big-endian short.
            if (raf.readUnsignedShort() != 0x1f8b) {
                throw new IOException("Not a gzip file: " + f);
            }
            method = raf.readUnsignedByte();
            int flags = raf.readUnsignedByte();
            // Skips the 4-byte modification time, the extra-flags byte and the OS byte.
            raf.skipBytes(6);
            // Optional fields, in order: extra (FEXTRA), name (FNAME), comment (FCOMMENT), CRC16
            // (FHCRC).
            if ((flags & 4) != 0) {
                // The extra field's length is little-endian: Java evaluates left to right, so the
                // first byte read is the low byte.
                raf.skipBytes(raf.readUnsignedByte() | raf.readUnsignedByte() << 8);
            }
            // flag takes 8 and then 16, skipping the zero-terminated file name and then the
            // comment.
            for (int flag = 8; flag <= 16; flag <<= 1) {
                if ((flags & flag) != 0) {
                    while (raf.readByte() != 0) {
                    }
                }
            }
            if ((flags & 2) != 0) {
                raf.skipBytes(2);
            }
            int start = (int) raf.getFilePointer();
            raf.seek(raf.length() - 8);
            offsets = new int[] { start };
            // Example: a 1000-byte file whose header ends at 10 gives start 10 and 1000 - 8 - 10 =
            // 982 compressed bytes.
            lengths = new int[] { (int) raf.length() - 8 - start };
            // The trailer fields are little-endian, so reverseBytes undoes readInt's big-endian
            // order.
            checksums = new int[] { Integer.reverseBytes(raf.readInt()) };
            sizes = new int[] { Integer.reverseBytes(raf.readInt()) };
            names = new String[] { f.getName() };
        } finally {
            closeQuietly(raf);
        }
    }

    @Override
    public String getFormatName() {
        return "GZIP";
    }

    @Override
    public void extract(File destFile, int fileIndex, int type) throws IOException {
        copy(new GZIPInputStream(new FileInputStream(file)), destFile);
    }
}
