/*
 * Starts an Apache SSHD server with an SFTP subsystem over a temporary folder, then uploads,
 * downloads, lists and deletes through SFTPUtilities. The server accepts one user and password,
 * generates its host key on start, and is stopped in finally even when a check fails.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against an in-process SFTP server on a free port of 127.0.0.1.
 */
class SFTPUtilitiesTest {
    @TempDir
    Path root;

    @Test
    void transfersListsAndDeletes() throws Exception {
        Files.createDirectories(root.resolve("temp/upload"));
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port, which is read back after start and copied
        // into sftpPort.
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "<SFTP_PASSWORD>".equals(password));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        // Makes the temporary folder the server's root, so /temp/upload/ refers to the folder
        // created above.
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
        server.start();
        try {
            SFTPUtilities sftp = new SFTPUtilities("127.0.0.1", "root", "<SFTP_PASSWORD>");
            sftp.sftpPort = server.getPort();
            String folder = "/temp/upload/";
            String pattern = "EI_AL_EC_\\d{4}(0?[1-9]|1[012])(0?[1-9]|[12][0-9]|3[01])\\d{2}.TXT";

            assertTrue(sftp.upload(folder + "EI_AL_EC_2020041901.TXT", new ByteArrayInputStream("abc".getBytes())));
            sftp.upload(folder + "old_EI_AL_EC_2020041902.TXT", new ByteArrayInputStream(new byte[0]));
            assertArrayEquals("abc".getBytes(), sftp.download(folder + "EI_AL_EC_2020041901.TXT"));
            // Only the exact name matches, since list needs the whole name to match; the name with
            // the old_ prefix is left out.
            assertArrayEquals(new String[] {"EI_AL_EC_2020041901.TXT"}, sftp.list(folder, pattern));

            sftp.delete(folder + "EI_AL_EC_2020041901.TXT");
            // ".*" matches every remaining name, and list leaves out "." and "..".
            assertArrayEquals(new String[] {"old_EI_AL_EC_2020041902.TXT"}, sftp.list(folder, ".*"));
            // The empty destination is rejected before any session is opened.
            assertThrows(IllegalArgumentException.class, () -> sftp.upload("", new ByteArrayInputStream(new byte[0])));
        } finally {
            server.stop();
        }
    }
}
