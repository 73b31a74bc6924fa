package com.d.archive;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * An Archive represents an archive file, and provides functions to
 * interact with it.
 */

public class Archive {

    /** Supported archive formats */
    static ArchiveFormat[] formats = { ZipArchive.getFormat(),
            GzipArchive.getFormat() };

    /** List of supported extensions */
    static ArrayList<String> extensions = new ArrayList<String>();

    /** Map from extension to archive format */
    static HashMap<String, ArchiveFormat> formatByExtension =
            new HashMap<String, ArchiveFormat>();

    static {
        // Formats register in array order. If two formats claim the same extension, the later one
        // wins in formatByExtension, while extensions lists it twice.
        for (ArchiveFormat format : formats) {
            for (String extension : format.getExtensions()) {
                extensions.add(extension);
                formatByExtension.put(extension, format);
            }
        }
    }

    /**
     * Opens the archive at the specified path.
     *
     * @param path
     *            A valid archive location
     * @param listener
     *            An archive progress change listener, or null
     * @return An Archive object for the specified path, or null if the
     *         extension is not supported
     * @exception FileNotFoundException
     *                The file doesn't exist
     * @exception IOException
     *                Problem with file
     */
    public static Archive open(String path, ProgressListener listener)
            throws FileNotFoundException, IOException {
        return open(path, false, listener);
    }

    /**
     * Opens the archive at the specified path.
     *
     * @param path
     *            A valid archive location
     * @param fileInMemory
     *            Passed on to setFile
     * @param listener
     *            An archive progress change listener, or null
     * @return An Archive object for the specified path, or null if the
     *         extension is not supported
     * @exception FileNotFoundException
     *                The file doesn't exist
     * @exception IOException
     *                Problem with file
     */
    public static Archive open(String path, boolean fileInMemory,
            ProgressListener listener)
            throws FileNotFoundException, IOException {

        /* Quick file checks */

        File f = new File(path);
        // Existence is checked before the extension, so a missing file throws even when its
        // extension is unsupported.
        if (!f.exists()) {
            throw new FileNotFoundException(path);
        }

        Archive result = null;

        /* Extract filename and split dots */

        String filename = f.getName().toLowerCase(Locale.ENGLISH);
        // split drops trailing empty strings, so "name." gives one part and counts as having no
        // extension. ".zip" gives ["", "zip"] and is accepted.
        String[] parts = filename.split("\\.");

        /* Try to identify an archive format */

        if (parts.length >= 2) {
            // Only the text after the last dot counts: "a.tar.gz" looks up "gz".
            String extension = parts[parts.length - 1];
            ArchiveFormat format = formatByExtension.get(extension);
            if (format != null) {
                result = format.createArchive();
                // The listener is attached before setFile, so an overriding setFile that reads the
                // file can already report progress through it.
                result.setListener(listener);
                result.setFile(f, fileInMemory);
            }
        }

        // Null means the extension is not registered, so callers must check for it.
        return result;
    }

    /**
     * Checks if the file with the given name is supported.
     *
     * @param fileName
     *            Name of the file
     * @return
     *
     *         <pre>
     * true
     *         </pre>
     *
     *         if it is supported.
     */
    public static boolean isSupported(String fileName) {
        // Uses the same lower-casing and last-dot rule as open, but never touches the file system.
        // Locale.ENGLISH keeps the lookup independent of the default locale.
        String[] parts = fileName.toLowerCase(Locale.ENGLISH).split("\\.");
        if (parts.length < 2) {
            return false;
        } else {
            return formatByExtension.containsKey(parts[parts.length - 1]);
        }
    }

    /**
     * Returns the list of supported extensions.
     *
     * @return The list of supported extensions
     */
    public static String[] getExtensions() {
        // Returns a new array each call, so changing it does not alter the registry.
        return extensions.toArray(new String[extensions.size()]);
    }

    /** The file containing the archive */
    protected File file;

    /** Progress change listener */
    protected ProgressListener listener;


    /**
     * Constructor is protected.
     */
    protected Archive() {
        listener = null;
        file = null;
    }

    /**
     * Sets the file. Override this method if you want to fill more fields.
     *
     * @param f
     *            File handle
     * @param fileInMemory
     *            Unused by this base implementation
     * @exception FileNotFoundException
     *                The file doesn't exist
     * @exception IOException
     *                Problem with file
     */
    public void setFile(File f, boolean fileInMemory)
            throws FileNotFoundException, IOException {
        file = f;
    }

    /**
     * Sets the archive progress change listener.
     *
     * @param listener
     *            The listener, or null
     */
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the number of files contained in the archive. Override this!
     *
     * @return Number of files contained in the archive, or 0 if not supported
     */
    public int getFileCount() {
        return 0;
    }

    /**
     * Returns the number of directories contained in the archive. Override
     * this!
     *
     * @return Number of directories contained in the archive, or 0 if not
     *         supported
     */
    public int getDirectoryCount() {
        return 0;
    }

    /**
     * Returns the file offsets, null if not supported. Override this!
     *
     * @return The file offsets, null if not supported
     */
    public int[] getOffsets() {
        return null;
    }

    /**
     * Returns the file lengths, null if not supported. Override this!
     *
     * @return The file lengths, null if not supported
     */
    public int[] getLengths() {
        return null;
    }

    /**
     * Returns the file checksums, null if not supported. Override this!
     *
     * @return The file checksums, null if not supported
     */
    public int[] getChecksums() {
        return null;
    }

    /**
     * Returns the size of the archive. Override this!
     *
     * @return Archive size
     */
    public int getCompressedSize() {
        return 0;
    }

    /**
     * Returns the size of the archive after decompression. Override this!
     *
     * @return Archive size after decompression
     */
    public int getUncompressedSize() {
        return 0;
    }

    /**
     * Returns the compression method used by the archive, zero if not
     * supported. Override this!
     *
     * @return The compression method
     */
    public int getCompressionMethod() {
        return 0;
    }

    /**
     * Returns the number of entries. Override this!
     *
     * @return The number of entries
     */
    public int getEntryCount() {
        return 0;
    }

    /**
     * Returns a string with the format name. Override this!
     *
     * @return The format name
     */
    public String getFormatName() {
        return "Unknown";
    }

    /**
     * Returns the index of the entry that the specified position belongs to,
     * or -1 if not supported. Override this!
     *
     * @param position
     *            Position in decompressed file
     * @return Index of the entry that the specified position belongs to, or -1
     *         if not supported
     */
    public int findEntry(int position) {
        return -1;
    }

    /** Array to be used to convert bytes to hex */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Converts a byte array to a hex string.
     *
     * @param bytes
     *            The byte array
     * @return The hex string
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The byte is sign-extended to int before the shift, and the mask drops the extra
            // bits. For example, byte 0xAB (-85) yields 'a' then 'b'.
            chars[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0F];
            chars[j++] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Computes a MD5 checksum over the data of the first 10 files, read at
     * the offsets and lengths given by getOffsets() and getLengths().
     *
     * @return The 32-characters per hex MD5 checksum
     * @exception FileNotFoundException
     *                File not found or access denied
     * @exception IOException
     *                Read error
     * @exception NoSuchAlgorithmException
     *                MD5 missing
     */
    public String computePartialMd5()
            throws FileNotFoundException, IOException, NoSuchAlgorithmException {

        // Both arrays must be non-null. offsets must have at least as many entries as the entries
        // hashed. The base getOffsets and getLengths return null, so a subclass has to override
        // them.
        int[] offsets = getOffsets(), lengths = getLengths();
        // At most the first 10 entries are hashed. A 25-entry archive hashes entries 0 to 9.
        int numFiles = Math.min(10, lengths.length);

        MessageDigest md = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);

        // pos mirrors the stream position. Offsets are expected in ascending order: an offset
        // behind pos gives skip <= 0, and the bytes are then read from the current position.
        int pos = 0;
        try {
            for (int i = 0; i < numFiles; i++) {

                int skip = offsets[i] - pos;
                int copy = lengths[i];

                if (skip > 0) {
                    in.skip(skip);
                    pos += skip;
                }

                // A zero length allocates an empty buffer and adds nothing to the digest.
                byte[] buffer = new byte[copy];
                int done = 0;
                while (done < copy) {
                    int n = in.read(buffer, done, copy - done);
                    if (n < 0) {
                        throw new EOFException(file.getPath());
                    }
                    done += n;
                }
                md.update(buffer);

                pos += copy;
            }

            in.close();
        } finally {
            closeQuietly(in);
        }

        // MD5 yields 16 bytes, which become 32 hex characters.
        String result = toHex(md.digest());
        return result;
    }

    /**
     * Extracts a file from the archive. Override this!
     *
     * @param destFile
     *            File in which the file must be extracted
     * @param fileIndex
     *            Index of the file in the archive
     * @param type
     *            Type of the file
     * @exception IOException
     *                Read or write error
     */
    public void extract(File destFile, int fileIndex, int type)
            throws IOException {
    }

    /**
     * Returns the file passed in the last call to setFile or open.
     *
     * @return The file as a java File object
     */
    public File getFile() {
        return file;
    }

    /**
     * Compares this archive with another archive passed as argument. Override
     * this!
     *
     * @param other
     *            Second archive
     * @return -1L in this base implementation
     */
    public long compareWith(Archive other) {
        return -1L;
    }

    /** Closes a closeable, printing any exception instead of throwing it */
    protected void closeQuietly(Closeable c) {
        // Null is ignored. A close failure is printed, not rethrown, so this can run in cleanup
        // paths without hiding an earlier exception.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /** Callbacks used to notify of archive progress */
    public interface ProgressListener {

        /**
         * Method called from an Archive to notify of its progress.
         *
         * @param percent
         *            The progress value
         * @return The listener's answer
         */
        boolean onProgress(double percent);
    }

    /** Implemented by Archive Providers */
    public interface ArchiveFormat {

        /**
         * Creates an Archive for this format.
         *
         * @return The Archive
         */
        Archive createArchive();

        /**
         * Returns the list of valid extensions.
         *
         * @return The list of valid extensions
         */
        String[] getExtensions();
    }
}
