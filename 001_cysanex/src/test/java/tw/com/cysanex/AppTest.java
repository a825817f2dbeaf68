/*
 * Runs App's static routines against input files at fixed paths and checks what they write or
 * print. printed swaps System.out for an in-memory stream around one routine and restores it in
 * finally, so a failing routine doesn't leave output captured for the next test. After every test,
 * removeInputs deletes the whole D: tree.
 */
package tw.com.cysanex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tw.com.cysanex.bean.helloBean;

/**
 * App's Windows paths are relative paths in the working folder here.
 */
public class AppTest {
    @AfterEach
    void removeInputs() throws Exception {
        // Every path the tests use sits under this one folder, so one delete removes all inputs
        // and outputs.
        FileUtils.deleteDirectory(Path.of("D:").toFile());
    }

    public static String printed(Routine routine) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            routine.run();
        } finally {
            System.setOut(out);
        }
        // Decodes with the platform default charset, which matches the PrintStream that wrote the
        // bytes.
        return printed.toString();
    }

    public interface Routine {
        void run() throws Exception;
    }

    @Test
    void writesClassOfTenStudents() throws Exception {
        Path file = Path.of("D:\\Code\\C4\\EC\\APIGEE-CloudRun\\cec-proxy-common-code\\src\\main\\resources\\testxml.txt");
        try {
            App.xml();
            String xml = Files.readString(file);
            // Expects a two-space indent and newline separators between the elements.
            assertTrue(xml.contains("<class>\n  <student no=\"1\"/>\n  <student no=\"2\"/>"));
            assertTrue(xml.contains("<student no=\"10\"/>\n</class>"));
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    void printsBig5FileAsHexChars() throws Exception {
        Path file = Path.of("D:/TEMP/hct/src/ZR_NEW_01770150002_20140206074639.txt");
        Files.createDirectories(file.getParent());
        // Nine pairs of 'A' and '中' give 27 BIG5 bytes: one byte for 'A' and two for the CJK
        // character.
        Files.write(file, "A中".repeat(9).getBytes("BIG5"));
        String hex = printed(App::test);
        // Expects each character as its hex code point followed by a space: 'A' is 41 and '中' is
        // 4e2d, which holds only if the bytes were decoded as BIG5.
        assertTrue(hex.startsWith("41 4e2d 41 4e2d "));
        // With limit -1, split keeps a trailing empty piece, so 2 pieces means the output holds
        // exactly one line separator.
        assertEquals(2, hex.split(System.lineSeparator(), -1).length);
    }

    @Test
    void printsCharCountThenChars() throws Exception {
        Path file = Path.of("D:/Code/C4/EC/APIGEE-CloudRun/cec-proxy-common-code/src/main/resources/upload-test.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "123456");
        // Expects the count 6 for six characters, then a line separator, then the text with no
        // separator after it.
        assertEquals("6" + System.lineSeparator() + "123456", printed(App::getFileLen));
    }

    @Test
    void helloBeanGivesVersion() {
        assertEquals("1.0.0", new helloBean().hello());
    }
}
