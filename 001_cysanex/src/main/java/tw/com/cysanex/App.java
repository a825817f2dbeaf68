/*
 * Runs small trials of the helper classes from a main method. main writes "123" through a
 * BufferedWriter into a StringWriter, prints it, then calls writeToMemory, which uploads a short
 * in-memory text over FTP. Any exception from these steps is printed as a message, so main ends
 * normally. The other static methods are separate trials that main does not call: reading local
 * files char by char, parsing one CSV record, listing, uploading, downloading and deleting over
 * SFTP and FTP, and writing an XML file. Every FTP and SFTP trial connects to the shared host
 * field.
 */
package tw.com.cysanex;

import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import tw.com.cysanex.utilities.FTPUtilities;
import tw.com.cysanex.utilities.FileReader;
import tw.com.cysanex.utilities.MemoryWriter;
import tw.com.cysanex.utilities.SFTPUtilities;

public class App 
{
    /**
     * The FTP and SFTP server; the system property host, e.g. -Dhost=127.0.0.1, sets another.
     */
    static String host = System.getProperty("host", "203.0.113.10");

    public static void main( String[] args ) throws Exception
    {   
        try {              
            StringWriter sw = new StringWriter();
            BufferedWriter bw = new BufferedWriter(sw);
            bw.write("123");
            // BufferedWriter keeps "123" in its buffer until flushed, so without this the
            // StringWriter would still be empty when printed.
            bw.flush();
            System.out.println(sw.toString());
            
            writeToMemory();
        }
        catch(Exception ex){
            System.out.println("exception:"+ex.getMessage());
        }
    }
    
    public static void gcs_test_upload(){
        Storage storage = StorageOptions.getDefaultInstance().getService();
    }
    
    /**
     * Decodes the file as BIG5 one char at a time and prints each char's UTF-16 code in hex, 16
     * values per line; for example, 'A' prints 41, and a Chinese char prints four hex digits
     * because %02x only sets a minimum width.
     */
    public static void test() throws IOException{
        

        File file = new File("D:/TEMP/hct/src/ZR_NEW_01770150002_20140206074639.txt");
        InputStream initialStream = Files.newInputStream(file.toPath());
        BufferedReader bfreader = new BufferedReader(new InputStreamReader(initialStream,"BIG5"));
        char[] temp = new char[1];
        // read fills the one-char buffer and returns the count, or -1 at end of input, which ends
        // the loop.
        int i = bfreader.read(temp);
        int cnt=0;
        while(i != -1){
            cnt++;
            System.out.print(String.format("%02x", (int)temp[0])+" ");
            if(cnt%16==0){
                System.out.println();
            }
            i = bfreader.read(temp);
        }
        bfreader.close();
    }
    
    /**
     * Counts the chars in the file with the default charset, prints the count, then the chars.
     */
    public static void getFileLen() throws IOException{
        File file = new File("D:/Code/C4/EC/APIGEE-CloudRun/cec-proxy-common-code/src/main/resources/upload-test.txt");
        InputStream initialStream = Files.newInputStream(file.toPath());
        initialStream.mark(0);
        BufferedReader bfreader = new BufferedReader(new InputStreamReader(initialStream));
        // The file has no more chars than bytes, so the mark holds until the reset below.
        bfreader.mark((int) file.length() + 1);
        int i = bfreader.read();
        int cnt=0;
        while(i != -1){
            cnt++;
            i = bfreader.read();
        }
        System.out.println(cnt);
        
        // This rewinds to the mark set before the counting loop, so the second loop prints the
        // same chars that were just counted.
        bfreader.reset();
        
        i = bfreader.read();
        while(i != -1){
            System.out.print((char)i);
            i = bfreader.read();
        }
        bfreader.close();
    }
    /**
     * Decodes the CSV as BIG5 and reads only its first line, split on commas into the 15 names
     * below; the line must have exactly 15 columns or readRecordByLine throws.
     */
    public static void testReadFileBySpe() throws Exception{
        File file = new File("D://temp/EC_0015_ReturnRefundInterface_20200419.csv");
        InputStream initialStream = Files.newInputStream(file.toPath());
        FileReader reader = new FileReader(initialStream,"BIG5");
        String[] defineArray = {"storeCode","businessDate","cashierNo","oriTransInfo","posNo"
                                        ,"transNo","transType","itemBarcode","itemCode","itemDesc"
                                        ,"qty","price","reasonCode","reasonDesc","orderNo"
                                        };
        reader.readRecordByLine(defineArray,",");
        System.out.println();
    }
    
    public static void sftp() throws IOException{
        SFTPUtilities service = new SFTPUtilities(host, "root", "<SFTP_PASSWORD>");
        // The yyyyMMdd_HHmmss stamp makes each run that falls in a different second upload to a
        // new remote name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        
        
        File file = new File("D:/Code/C4/EC/APIGEE-CloudRun/cec-proxy-common-code/src/main/resources/upload-test.txt");
        InputStream initialStream = Files.newInputStream(file.toPath());
        String sftpFilePath = "/temp/upload/EI_AL_EC_YYYYMMDDNN"+time+".TXT";

        service.upload(sftpFilePath, initialStream);
        
        
        // This downloads the same path that was just uploaded, and the bytes are printed as a
        // String in the platform default charset.
        byte[] rtn =service.download(sftpFilePath);
        System.out.println(new String(rtn));
    }
    
    
    public static void sftp_list() throws Exception{
        SFTPUtilities service = new SFTPUtilities(host, "root", "<SFTP_PASSWORD>");
        
        // The pattern expects EI_AL_EC_ followed by a four-digit year, a month, a day, two more
        // digits and then TXT.
        String[] files = service.list("/temp/upload/","EI_AL_EC_\\d{4}(0?[1-9]|1[012])(0?[1-9]|[12][0-9]|3[01])\\d{2}.TXT");
        
        // Arrays.sort uses String natural order, which lists the names by character code.
        Arrays.sort(files);
        
        System.out.println("file lists--------------------------------");
        for(String file : files){
            System.out.println(file);
        }
    }
    
    public static void sftp_delete() throws IOException{
        SFTPUtilities service = new SFTPUtilities(host, "root", "<SFTP_PASSWORD>");
        service.delete("/temp/upload/EI_AL_EC_YYYYMMDDNN - 複製 (2).TXT");
        service.delete("/temp/upload/EI_AL_EC_YYYYMMDDNN - 複製 (3).TXT");
    }
    
    public static void ftp_list() throws Exception{
        FTPUtilities service = new FTPUtilities(host, "test", "<FTP_PASSWORD>");
        
        // FTPUtilities.list keeps names where the pattern is found anywhere, so a longer name that
        // contains a match is also listed.
        String[] files = service.list("/files/download/","EI_AL_EC_\\d{4}(0?[1-9]|1[012])(0?[1-9]|[12][0-9]|3[01])\\d{2}.TXT");
        
        Arrays.sort(files);
        
        System.out.println("file lists--------------------------------");
        for(String file : files){
            System.out.println(file);
        }
    }
    
    public static void ftp_upload() throws IOException{
        
        FTPUtilities service = new FTPUtilities(host, "test", "<FTP_PASSWORD>");
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        
        
        File file = new File("D:/Code/C4/EC/APIGEE-CloudRun/cec-proxy-common-code/src/main/resources/upload-test.txt");
        InputStream initialStream = Files.newInputStream(file.toPath());
        // The file goes under /files with a yyyyMMdd_HHmmss stamp, so runs that fall in different
        // seconds do not overwrite each other.
        String ftpFilePath = "/files/EI_AL_EC_YYYYMMDDNN"+time+".TXT";

        service.upload(ftpFilePath, initialStream);
        
        
    }
    
    public static void ftp_download() throws IOException{
        FTPUtilities service = new FTPUtilities(host, "test", "<FTP_PASSWORD>");
        // The name has no leading slash, so the server resolves it against the FTP login
        // directory.
        byte[] rtn =service.download("commond-sucess");
        System.out.println(new String(rtn));
    }
    
    public static void xml() throws IOException{
        Document document = DocumentHelper.createDocument();
        Element c1 = document.addElement("class");
        // This builds one class root with ten student children whose no attributes run from 1 to
        // 10.
        for (int i = 1; i <= 10; i++){
            Element stu = c1.addElement("student");
            stu.addAttribute("no", String.valueOf(i));
        }
        OutputFormat format = OutputFormat.createPrettyPrint();
        File myFile = new File("D:\\Code\\C4\\EC\\APIGEE-CloudRun\\cec-proxy-common-code\\src\\main\\resources\\testxml.txt");
        XMLWriter writer = new XMLWriter(new FileOutputStream(myFile), format);
        // Text escaping is turned off. The document holds only elements and numeric attributes, so
        // the output here is the same either way.
        writer.setEscapeText(false);
        writer.write(document);
        writer.close();
    }
    
    public static void writeToMemory() throws IOException{
        MemoryWriter mw = new MemoryWriter();
        FTPUtilities service = new FTPUtilities(host, "test", "<FTP_PASSWORD>");
        // Both writes go into the same MemoryWriter, and its content is uploaded as one stream
        // below.
        mw.write("123456");
        mw.write("123456");
        
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        String ftpFilePath = "/files/EI_AL_EC_YYYYMMDDNN"+time+".TXT";
        service.upload(ftpFilePath, mw.toInputStream());
        
    }
}
