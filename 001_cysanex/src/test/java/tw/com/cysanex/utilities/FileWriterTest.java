/*
 * Writes three lines through FileWriter to a temporary file, then checks the text, its byte and
 * stream views, and that delete removes the file.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWriterTest {
    @TempDir
    Path dir;

    @Test
    void writesJoinedAndNamedLines() throws Exception {
        FileWriter writer = new FileWriter(dir.resolve("out.txt").toString());
        Map<String, Object> data = new HashMap<>();
        data.put("A", 1);
        data.put("B", null);
        writer.writeLineByFieldName(List.of("a", "b"), ",");
        // H comes first, then each field name followed by its value; B's null value adds nothing
        // after its name.
        writer.writeLineByFieldName(List.of("A", "B", "C"), data, "|", "H", true);
        // With false, C, which is missing from the map, is still written as a bare name; with true
        // it is left out.
        writer.writeLineByFieldName(List.of("A", "B", "C"), data, "|", "H", false);
        writer.close();

        String n = System.lineSeparator();
        // Expects every line to end with the platform line separator.
        assertEquals("a,b" + n + "H|A1|B" + n + "H|A1|B|C" + n, new String(writer.toByteArray()));
        assertArrayEquals(writer.toByteArray(), writer.toInputStream().readAllBytes());
        writer.delete();
        assertFalse(dir.resolve("out.txt").toFile().exists());
    }
}
