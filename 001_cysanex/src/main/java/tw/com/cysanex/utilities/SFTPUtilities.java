/*
 * Uploads, downloads, deletes and lists files on an SFTP server through Spring Integration
 * sessions. Each public operation checks its arguments, then passes its body as a lambda to
 * inSession, which builds a factory from the four public fields and runs that body on one session.
 * The fields are read again on every call, so setting sftpPort after construction, as the test
 * does, changes where later calls connect.
 */
package tw.com.cysanex.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.sshd.common.SshConstants;
import org.apache.sshd.sftp.client.SftpClient.DirEntry;
import org.springframework.integration.sftp.session.DefaultSftpSessionFactory;
import org.springframework.integration.sftp.session.SftpSession;

/**
 * Each operation opens its own session and closes it, and its client, in finally; no connection
 * is kept between calls.
 */
public class SFTPUtilities {
    public String sftpHost;
    /**
     * Starts at the SSH standard port from SshConstants; it is public so a caller can point at
     * another port before calling.
     */
    public int sftpPort=SshConstants.DEFAULT_PORT;
    public String sftpUser;
    public String sftpPasword;

    /**
     * Leaves the port at its default; only host, user and password are set here.
     */
    public SFTPUtilities(String hostip, String userName, String password){
        this.sftpHost = hostip;
        this.sftpUser = userName;
        this.sftpPasword = password;
    }

    /**
     * Builds a fresh factory from the current field values on each call, so every operation sees
     * the latest settings.
     */
    private DefaultSftpSessionFactory SftpSessionFactory(){
        DefaultSftpSessionFactory factory = new DefaultSftpSessionFactory();
        factory.setHost(this.sftpHost);
        factory.setPort(this.sftpPort);
        factory.setUser(this.sftpUser);
        factory.setPassword(this.sftpPasword);
        // No known-hosts file is kept, so the server's key is accepted as it is.
        factory.setAllowUnknownKeys(true);
        return factory;
    }

    /**
     * Lets an operation body throw IOException, which the java.util.function types don't allow.
     */
    private interface SessionWork<T> {
        T run(SftpSession sftpSession) throws IOException;
    }

    /**
     * Opens a session for one piece of work, then closes it and its client.
     */
    private <T> T inSession(SessionWork<T> work) throws IOException{
        DefaultSftpSessionFactory factory = SftpSessionFactory();
        SftpSession sftpSession = factory.getSession();
        try{
            return work.run(sftpSession);
        }finally{
            // The session is closed before the factory is destroyed, and both steps run even when
            // the work threw.
            sftpSession.close();
            factory.destroy();
        }
    }

    public Boolean upload(String destination,InputStream resourceAsStream) throws IOException{
        // A null destination throws NullPointerException here, not the IllegalArgumentException
        // below.
        if(destination.length()<1)
            throw new IllegalArgumentException("destination can't be empty.");

        if(resourceAsStream == null)
            throw new IllegalArgumentException("resourceAsStream can't be null");

        inSession(sftpSession -> {
            sftpSession.write(resourceAsStream, destination);
            return null;
        });
        // Returns true whenever it returns; a failed transfer comes out as IOException from
        // inSession, never as false.
        return true;
    }

    public byte[] download(String fileName) throws IOException{
        if(fileName.length()<1)
            throw new IllegalArgumentException("fileName can't be empty.");

        // Filled inside the session and read only after inSession returns; if the read fails, the
        // exception propagates and no bytes are returned.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        inSession(sftpSession -> {
            sftpSession.read(fileName, outputStream);
            return null;
        });
        return outputStream.toByteArray();
    }

    public void delete(String fileName) throws IOException{
        if(fileName.length()<1)
            throw new IllegalArgumentException("fileName can't be empty.");

        // remove returns a boolean, which sets the lambda's result type and is then discarded.
        inSession(sftpSession -> sftpSession.remove(fileName));
    }

    /**
     * Returns bare names that the pattern matches whole, leaving out "." and "..". An invalid
     * regex throws PatternSyntaxException.
     */
    public String[] list(String folderPath,String pattern) throws IOException{
        // Compiled before connecting, so a bad pattern fails without opening a session.
        // asMatchPredicate needs the whole name to match: ".*" matches every name, while "EI" does
        // not match "EI_A.TXT".
        Predicate<String> filter = Pattern.compile(pattern).asMatchPredicate();
        return inSession(sftpSession -> Arrays.stream(sftpSession.list(folderPath))
            .map(DirEntry::getFilename)
            .filter(name -> !name.equals(".") && !name.equals(".."))
            .filter(filter)
            .toArray(String[]::new));
    }
}
