/*
 * Checks FileReader's three ways of splitting input into named fields: fixed-width lines,
 * fixed-length records read without regard to line breaks, and delimited lines in a given charset.
 * It also checks checkFileLenth. Each read returns null once the input is used up, and a record
 * that throws does not stop the next read from moving on.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tw.com.cysanex.bean.FieldDefine;

class FileReaderTest {
    /**
     * A takes 3 characters from offset 0 and B takes 2 from offset 3, so one record is 5
     * characters.
     */
    List<FieldDefine> def = List.of(new FieldDefine("A", 0, 3), new FieldDefine("B", 3, 2));

    static FileReader reader(String text) {
        return new FileReader(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    void readsFixedWidthLinesAndRejectsShortOnes() throws Exception {
        FileReader reader = reader("ABC12\nXY\n");
        assertEquals(Map.of("A", "ABC", "B", "12"), reader.readRecordByLine(def));
        // XY is shorter than the 5 characters the fields need, so the line throws; the read after
        // it reaches the end and returns null.
        assertThrows(IOException.class, () -> reader.readRecordByLine(def));
        assertNull(reader.readRecordByLine(def));
    }

    @Test
    void readsRecordsByLengthUntilTheEnd() throws Exception {
        FileReader reader = reader("ABC12XYZ34");
        // Takes 5 characters at a time with no line breaks: first ABC12, then XYZ34.
        assertEquals(Map.of("A", "ABC", "B", "12"), reader.readRecord(def));
        assertEquals(Map.of("A", "XYZ", "B", "34"), reader.readRecord(def));
        assertNull(reader.readRecord(def));
    }

    @Test
    void readsBig5DelimitedLinesAndChecksColumnCount() throws Exception {
        FileReader reader = new FileReader(new ByteArrayInputStream("店,中文,\n1,2\n".getBytes("BIG5")), "BIG5");
        String[] names = {"storeCode", "itemDesc", "orderNo"};
        // The trailing comma yields an empty third value, so three names meet three values.
        assertEquals(Map.of("storeCode", "店", "itemDesc", "中文", "orderNo", ""), reader.readRecordByLine(names, ","));
        // The line "1,2" has two values for three names, so the column count check throws.
        assertThrows(Exception.class, () -> reader.readRecordByLine(names, ","));
        assertNull(reader.readRecordByLine(names, ","));
    }

    @Test
    void checksFileLengthAgainstRecordLength(@TempDir Path folder) throws Exception {
        // 300 characters is a whole multiple of 100 and passes; 301 leaves a remainder of 1 and
        // fails.
        assertTrue(reader("x".repeat(300)).checkFileLenth(100));
        assertFalse(reader("x".repeat(301)).checkFileLenth(100));

        Path file = Files.writeString(folder.resolve("records.txt"), "ABC12XYZ34");
        FileReader reader = new FileReader(Files.newInputStream(file));
        // 10 characters make two 5-character records, and the read that follows still starts at
        // the first record.
        assertTrue(reader.checkFileLenth(5));
        assertEquals(Map.of("A", "ABC", "B", "12"), reader.readRecord(def));
        reader.close();
    }
}
