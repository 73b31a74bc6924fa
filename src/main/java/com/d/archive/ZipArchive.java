/*
 * Reads a ZIP archive's layout without inflating anything. setFile finds the
 * end-of-central-directory record by scanning back from the end of the file, then walks the
 * central directory. For each entry that is not a directory it keeps the name, CRC-32, compressed
 * and uncompressed sizes, and the file position where the stored data begins. The getters expose
 * these parallel arrays by index, findEntry maps a position in the concatenated uncompressed data
 * to a file index, and extract inflates one file by name through java.util.zip.ZipFile.
 */
package com.d.archive;

import com.f.io.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * A ZIP archive. setFile reads the central directory; the file arrays (offsets, lengths,
 * checksums) hold one value per file entry, directories left out. Offsets and lengths give the
 * stored (compressed) bytes of each file inside the archive.
 */
public class ZipArchive extends Archive {

    public static ArchiveFormat getFormat() {
        return new ArchiveFormat() {
            @Override
            public Archive createArchive() {
                return new ZipArchive();
            }

            @Override
            public String[] getExtensions() {
                return new String[] { "zip" };
            }
        };
    }

    /**
     * These arrays run in parallel, indexed by file number with directories excluded. setFile
     * replaces all of them together, and they start empty so the getters work before it is called.
     */
    protected String[] names = new String[0];

    protected int[] offsets = new int[0];

    protected int[] lengths = new int[0];

    protected int[] sizes = new int[0];

    protected int[] checksums = new int[0];

    protected int method;

    protected int directoryCount;

    @Override
    public void setFile(File f, boolean fileInMemory) throws FileNotFoundException, IOException {
        super.setFile(f, fileInMemory);
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            // The end-of-central-directory record is the last 22 bytes plus a comment of up to 64k.
            int tail = (int) Math.min(raf.length(), 22 + 0xFFFF);
            ByteBuffer end = read(raf, raf.length() - tail, tail);
            // The scan starts where a record with no comment would sit and moves back one byte at
            // a time, so the match nearest the end wins.
            int eocd = tail - 22;
            while (eocd >= 0 && end.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            if (eocd < 0) {
                throw new IOException("Not a zip file: " + f);
            }
            // The record holds the total entry count at +10, the directory size at +12 and the
            // directory offset at +16; the offset is masked so it is read as unsigned 32-bit.
            int entries = end.getShort(eocd + 10) & 0xFFFF;
            ByteBuffer dir = read(raf, end.getInt(eocd + 16) & 0xFFFFFFFFL, end.getInt(eocd + 12));
            List<Integer> files = new ArrayList<Integer>();
            List<String> fileNames = new ArrayList<String>();
            directoryCount = 0;
            // p walks the directory entry by entry. Each central header is 46 fixed bytes followed
            // by the name, extra field and comment, so a name of 8, extra of 4 and comment of 0
            // moves p forward by 58.
            for (int i = 0, p = 0; i < entries; i++) {
                int nameLen = dir.getShort(p + 28) & 0xFFFF;
                String name = new String(dir.array(), p + 46, nameLen, "UTF-8");
                // Names ending in '/' are counted as directories and get no slot in the arrays.
                if (name.endsWith("/")) {
                    directoryCount++;
                } else {
                    files.add(p);
                    fileNames.add(name);
                }
                p += 46 + nameLen + (dir.getShort(p + 30) & 0xFFFF) + (dir.getShort(p + 32) & 0xFFFF);
            }
            int n = files.size();
            names = fileNames.toArray(new String[n]);
            offsets = new int[n];
            lengths = new int[n];
            sizes = new int[n];
            checksums = new int[n];
            for (int i = 0; i < n; i++) {
                int p = files.get(i);
                if (i == 0) {
                    // method records only the first file's compression method.
                    method = dir.getShort(p + 10) & 0xFFFF;
                }
                // In the central header, offsets 16, 20 and 24 hold the CRC-32, the compressed
                // size and the uncompressed size.
                checksums[i] = dir.getInt(p + 16);
                lengths[i] = dir.getInt(p + 20);
                sizes[i] = dir.getInt(p + 24);
                // The data follows the local header, whose name and extra field may differ in
                // length from the central directory's.
                int local = dir.getInt(p + 42);
                ByteBuffer header = read(raf, local, 30);
                // Example: a local header at 1000 with an 8-byte name and a 28-byte extra field
                // puts the data at 1000 + 30 + 8 + 28 = 1066.
                offsets[i] = local + 30 + (header.getShort(26) & 0xFFFF) + (header.getShort(28) & 0xFFFF);
            }
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * Reads exactly length bytes at position into a little-endian buffer, matching ZIP's byte
     * order; readFully throws EOFException if the file ends first.
     */
    private static ByteBuffer read(RandomAccessFile raf, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(position);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public int getFileCount() {
        return names.length;
    }

    @Override
    public int getDirectoryCount() {
        return directoryCount;
    }

    @Override
    public int getEntryCount() {
        return names.length + directoryCount;
    }

    @Override
    public int[] getOffsets() {
        return offsets;
    }

    @Override
    public int[] getLengths() {
        return lengths;
    }

    @Override
    public int[] getChecksums() {
        return checksums;
    }

    @Override
    public int getCompressedSize() {
        // The whole archive file's length on disk, headers included.
        return (int) file.length();
    }

    @Override
    public int getUncompressedSize() {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }

    @Override
    public int getCompressionMethod() {
        return method;
    }

    @Override
    public String getFormatName() {
        return "ZIP";
    }

    /** Counts the files' uncompressed sizes one after the other. */
    @Override
    public int findEntry(int position) {
        // Example: for sizes {100, 50}, position 120 is not below end 100, so the loop goes on to
        // end 150 and returns 1; any position of 150 or more returns -1.
        for (int i = 0, end = 0; i < sizes.length; i++) {
            end += sizes[i];
            if (position < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void extract(File destFile, int fileIndex, int type) throws IOException {
        ZipFile zip = new ZipFile(file);
        try {
            // The file is looked up by the name saved from the central directory, so fileIndex
            // must lie within names.
            copy(zip.getInputStream(zip.getEntry(names[fileIndex])), destFile);
        } finally {
            zip.close();
        }
    }

    /** Writes the stream to the file and closes both. */
    protected void copy(InputStream in, File destFile) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            StreamUtils.copy(in, out);
        } finally {
            // in is closed even when opening the output file throws.
            closeQuietly(in);
            closeQuietly(out);
        }
    }
}
