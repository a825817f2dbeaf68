/*
 * Wraps Spring Integration FTP sessions to upload, download, delete, rename and list files on one
 * server. Each operation builds a new DefaultFtpSessionFactory from the public fields, opens one
 * session, performs one action and closes the session in finally. No connection outlives a call,
 * and a field changed between calls takes effect on the next one. Transfers use binary type and
 * passive mode.
 */
package tw.com.cysanex.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.springframework.core.io.Resource;
import org.springframework.integration.ftp.session.DefaultFtpSessionFactory;
import org.springframework.integration.ftp.session.FtpSession;

public class FTPUtilities {
    public String ftpHost;
    /**
     * FTP.DEFAULT_PORT is 21; only the four-argument constructor changes it.
     */
    public int ftpPort=FTP.DEFAULT_PORT;
    public String ftpUser;
    public Resource ftpPrivateKey; 
    public String ftpPrivateKeyPassphrase;
    public String ftpPasword;
    
    public FTPUtilities(String hostip, String userName, String password){
        this.ftpHost = hostip;
        this.ftpUser = userName;
        this.ftpPasword = password;
    }
    
    public FTPUtilities(String hostip, String userName, String password,int port){
        this.ftpHost = hostip;
        this.ftpUser = userName;
        this.ftpPasword = password;
        this.ftpPort = port;
    }
    
    private DefaultFtpSessionFactory FtpSessionFactory(){      
        DefaultFtpSessionFactory factory = new DefaultFtpSessionFactory();
        factory.setHost(this.ftpHost);
        factory.setPort(this.ftpPort);
        factory.setUsername(this.ftpUser);
        factory.setPassword(this.ftpPasword);
        // Binary type sends bytes unchanged, whereas ASCII type may convert line endings in
        // transit.
        factory.setFileType(FTPClient.BINARY_FILE_TYPE);
        // In passive mode the client opens the data connection to the server.
        factory.setClientMode(FTPClient.PASSIVE_LOCAL_DATA_CONNECTION_MODE);
        
        return factory;
    }
    
    public Boolean upload(String destination,InputStream resourceAsStream) throws IOException{
        // A null destination throws NullPointerException here, before the stream is checked.
        if(destination.length()<1)
            throw new IllegalArgumentException("destination can't be empty.");
        
        if(resourceAsStream == null)
            throw new IllegalArgumentException("resourceAsStream can't be null");
        
        // Only the session is closed below; the caller keeps ownership of resourceAsStream.
        FtpSession ftpSession = FtpSessionFactory().getSession();
        try{
            ftpSession.write(resourceAsStream, destination);
        }
        catch(IOException ex){
            throw ex;
        }
        finally{  
            // Closing in finally releases the connection even when write throws, and the
            // IOException is still passed to the caller.
            ftpSession.close();  
        }
        return true;        
    }
    
    public byte[] download(String fileName){
        if(fileName.length()<1)
            throw new IllegalArgumentException("fileName can't be empty.");
        
        FtpSession ftpSession = FtpSessionFactory().getSession();
        // The whole remote file is collected in memory before it is returned.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ftpSession.read(fileName,outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            ftpSession.close();
        }
        
        return outputStream.toByteArray();
    }
    
    public void delete(String fileName) throws IOException{
        if(fileName.length()<1)
            throw new IllegalArgumentException("fileName can't be empty.");
        
        FtpSession ftpSession = FtpSessionFactory().getSession();
        try{  
            ftpSession.remove(fileName);
          }catch(IOException ex){  
              throw ex;
          }finally{  
              ftpSession.close();
          }        
    }
    
    public Boolean rename(String oldName, String newName) throws IOException{
        if(oldName.length()<1)
            throw new IllegalArgumentException("oldName can't be empty.");
        
        if(newName.length()<1)
            throw new IllegalArgumentException("newName can't be empty.");
        
        FtpSession ftpSession = FtpSessionFactory().getSession();
        try{  
            ftpSession.rename(oldName, newName);
        }catch(IOException ex){  
            throw ex;                
        }finally{  
            ftpSession.close();  
        }
        return true;
    }
    
    /**
     * Returns the bare names in the order the server lists them; an empty folder gives an empty
     * array.
     */
    public String[] list(String folderPath) throws Exception{
        FtpSession ftpSession = FtpSessionFactory().getSession();
        List<String> files = new ArrayList<String>();

        try{
            FTPFile[] filesinfo =  ftpSession.list(folderPath);
            for(FTPFile fi:filesinfo){
                files.add(fi.getName());
            }
            return files.toArray(new String[0]);
        }catch(Exception ex){
            throw ex;
        }finally{
            ftpSession.close();
        }  
    }
    
    public String[] list(String folderPath,String pattern)throws Exception{
        try{
            // The full listing is fetched in one session and then filtered in memory.
            String[] files = list(folderPath);
            // asPredicate tests with Matcher.find, so a name matches if the pattern occurs
            // anywhere in it unless the pattern is anchored with ^ and $; for example, "TXT" keeps
            // both "a.TXT" and "TXT.bak". An invalid pattern throws PatternSyntaxException.
            Predicate<String> filter =  Pattern.compile(pattern).asPredicate();
            List<String> result = Arrays.asList(files).stream()
              .filter(filter)
              .collect(Collectors.toList());
            
            return result.toArray(new String[0]);
        }catch(Exception e){
            throw e;
        }
    }
}
