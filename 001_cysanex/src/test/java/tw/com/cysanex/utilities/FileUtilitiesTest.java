/*
 * Checks that saveFile overwrites an existing file when its flag is true and otherwise writes a
 * second file beside it under a timestamped name, and that correctFolderPath normalizes folder
 * strings.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilitiesTest {
    @TempDir
    Path dir;

    @Test
    void savesOverOrBesideAnExistingFile() throws Exception {
        Path target = dir.resolve("sub/out.txt");
        // The first save also creates the missing sub folder.
        FileUtilities.saveFile(target.toString(), new ByteArrayInputStream("1".getBytes()), true);
        FileUtilities.saveFile(target.toString(), new ByteArrayInputStream("2".getBytes()), true);
        assertEquals("2", Files.readString(target));

        FileUtilities.saveFile(target.toString(), new ByteArrayInputStream("3".getBytes()), false);
        assertEquals("2", Files.readString(target));
        // The second file keeps the original name, followed directly by an 8-digit date, an
        // underscore and a 6-digit time.
        File[] kept = target.getParent().toFile().listFiles((folder, name) -> name.matches("out\\.txt\\d{8}_\\d{6}"));
        assertEquals(1, kept.length);
        assertEquals("3", Files.readString(kept[0].toPath()));
    }

    @Test
    void correctsFolderPathToOneTrailingSeparator() {
        // Surrounding spaces are trimmed and one slash is added; a trailing slash or backslash
        // that is already there is kept as it is.
        assertEquals("a/b/", FileUtilities.correctFolderPath(" a/b "));
        assertEquals("a/b/", FileUtilities.correctFolderPath("a/b/"));
        assertEquals("a\\", FileUtilities.correctFolderPath("a\\"));
        // An empty string stays empty and null stays null, with no separator added.
        assertEquals("", FileUtilities.correctFolderPath(""));
        assertNull(FileUtilities.correctFolderPath(null));
    }
}
