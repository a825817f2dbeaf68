/*
 * Starts one Apache FtpServer for the whole class, rooted in a temporary folder with a single
 * write-enabled user, and drives FTPUtilities and App.main against it. The server and its root are
 * static, so files left by one test are visible to the others. The transfer test also reads login
 * counts from the server's statistics to check how many sessions a listing opens.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tw.com.cysanex.App;
import tw.com.cysanex.AppTest;

/**
 * Runs against an in-process FTP server on 127.0.0.1:21, the port App uses.
 */
class FTPUtilitiesTest {
    /**
     * Static so that the BeforeAll method can create folders in it before the server starts.
     */
    @TempDir
    static Path root;
    static FtpServer server;
    FTPUtilities ftp = new FTPUtilities("127.0.0.1", "test", "<FTP_PASSWORD>");

    @BeforeAll
    static void startServer() throws Exception {
        // The tests upload into files/download, so that folder is made before any test runs.
        Files.createDirectories(root.resolve("files/download"));
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // A fixed port, not a free one, so any other process already holding port 21 stops this
        // class from starting.
        listener.setPort(21);
        serverFactory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("test");
        user.setPassword("<FTP_PASSWORD>");
        user.setHomeDirectory(root.toString());
        // Without WritePermission the user could only read, and upload, rename and delete would be
        // refused.
        user.setAuthorities(List.of(new WritePermission()));
        serverFactory.getUserManager().save(user);
        server = serverFactory.createServer();
        server.start();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @Test
    void mainPrintsAndUploadsMemoryBuffer() throws Exception {
        // trim drops the line separator after the printed text.
        assertEquals("123", AppTest.printed(() -> App.main(new String[0])).trim());
        File[] uploaded = root.resolve("files").toFile().listFiles(File::isFile);
        assertEquals(1, uploaded.length);
        // The name keeps the literal YYYYMMDDNN, then an 8-digit date, an underscore and a 6-digit
        // time.
        assertTrue(uploaded[0].getName().matches("EI_AL_EC_YYYYMMDDNN\\d{8}_\\d{6}\\.TXT"));
        // Expects the upload to hold 123456 twice.
        assertEquals("123456123456", Files.readString(uploaded[0].toPath()));
    }

    @Test
    void transfersListsRenamesAndDeletes() throws Exception {
        String folder = "/files/download/";
        // Month and day accept one or two digits, and the unescaped dot before TXT matches any
        // character.
        String pattern = "EI_AL_EC_\\d{4}(0?[1-9]|1[012])(0?[1-9]|[12][0-9]|3[01])\\d{2}.TXT";
        assertTrue(ftp.upload(folder + "EI_AL_EC_2020041901.TXT", new ByteArrayInputStream("abc".getBytes())));
        assertArrayEquals("abc".getBytes(), ftp.download(folder + "EI_AL_EC_2020041901.TXT"));
        ftp.upload(folder + "other.txt", new ByteArrayInputStream(new byte[0]));

        assertTrue(ftp.rename(folder + "other.txt", folder + "old_EI_AL_EC_2020041902.TXT"));
        // Both names are expected, so FTPUtilities.list finds the pattern anywhere in a name,
        // unlike SFTPUtilities.list, which needs the whole name to match.
        assertArrayEquals(new String[] {"EI_AL_EC_2020041901.TXT", "old_EI_AL_EC_2020041902.TXT"},
                java.util.Arrays.stream(ftp.list(folder, pattern)).sorted().toArray());

        ftp.delete(folder + "EI_AL_EC_2020041901.TXT");
        // Read after delete and before list, so the change in count belongs to the list call
        // alone.
        FtpStatistics statistics = ((DefaultFtpServer) server).getServerContext().getFtpStatistics();
        int logins = statistics.getTotalLoginNumber();
        assertArrayEquals(new String[] {"old_EI_AL_EC_2020041902.TXT"}, ftp.list(folder));
        // Exactly one more login: the one-argument list opens a single session.
        assertEquals(logins + 1, statistics.getTotalLoginNumber());
    }

    @Test
    void rejectsEmptyArgumentsBeforeConnecting() {
        // Port 1 and an empty password lead nowhere, so these calls pass only if every argument
        // check throws before any connection is tried.
        FTPUtilities nowhere = new FTPUtilities("127.0.0.1", "test", "", 1);
        assertThrows(IllegalArgumentException.class, () -> nowhere.upload("", new ByteArrayInputStream(new byte[0])));
        assertThrows(IllegalArgumentException.class, () -> nowhere.upload("/a", null));
        assertThrows(IllegalArgumentException.class, () -> nowhere.download(""));
        assertThrows(IllegalArgumentException.class, () -> nowhere.delete(""));
        // rename checks both the old name and the new one.
        assertThrows(IllegalArgumentException.class, () -> nowhere.rename("", "b"));
        assertThrows(IllegalArgumentException.class, () -> nowhere.rename("a", ""));
    }
}
