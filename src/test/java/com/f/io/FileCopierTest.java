/*
 * Checks that FileCopier.copyFile reproduces a 10,000-byte file whose bytes cycle through all byte
 * values and releases both files, and that a missing source throws an unchecked exception without
 * creating the target.
 */
package com.f.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCopierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copiesTheFileAndClosesBothStreams() throws Exception {
        File src = folder.newFile("src.bin");
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(src.toPath(), data);
        File dest = new File(folder.getRoot(), "dest.bin");

        FileCopier.copyFile(src, dest);

        assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
        // Both streams were closed, so the files can be removed at once.
        assertFalse(!dest.delete() || !src.delete());
    }

    @Test
    public void aMissingSourceFailsAndLeavesNoTarget() {
        final File dest = new File(folder.getRoot(), "none.bin");
        // Any RuntimeException subclass satisfies assertThrows; the next check also requires that
        // no empty target file is left behind.
        assertThrows(RuntimeException.class, () -> FileCopier.copyFile(new File(folder.getRoot(), "missing.bin"), dest));
        assertFalse(dest.exists());
    }
}
