/*
 * Reads text records through one BufferedReader, either line by line (cut at fixed positions or
 * split on a separator) or as consecutive fixed-length char fields. All read methods share that
 * reader, so each call continues where the previous one stopped, including when line reads and
 * fixed-length reads are mixed. checkFileLenth consumes the input and swaps in a reader over the
 * copy it keeps. Records come back as maps keyed by field name, with null once the input is
 * exhausted.
 */
package tw.com.cysanex.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import tw.com.cysanex.bean.FieldDefine;

public class FileReader
{
    BufferedReader reader;
    
    InputStream _inputStream;
    
    public FileReader(InputStream inputStream) {
        this._inputStream = inputStream;
        // No charset is given, so the platform default decodes the stream.
        this.reader = new BufferedReader(new InputStreamReader(_inputStream));
    } 
    
    public FileReader(InputStream inputStream,String charsetName) throws UnsupportedEncodingException {
        this._inputStream = inputStream;
        this.reader = new BufferedReader(new InputStreamReader(_inputStream,charsetName));
    }
    
    public FileReader(String filename) {
        // The leading "/" resolves the name from the classpath root. A missing resource gives a
        // null stream, and the InputStreamReader constructor then throws NullPointerException.
        this._inputStream = this.getClass().getResourceAsStream("/"+ filename);
        this.reader = new BufferedReader(new InputStreamReader(_inputStream));
    }
    
    /**
     * Counts all remaining chars and checks the count is a multiple of recordLen, e.g. 300 chars
     * with recordLen 100 is true. It counts chars, not bytes. The chars are kept in memory, so
     * later reads start again where the check began. recordLen 0 throws ArithmeticException.
     */
    public Boolean checkFileLenth(int recordLen) throws IOException{
        char[] buf = new char[1024];
        int totalLen=0;
        StringBuilder content = new StringBuilder();
        int len = reader.read(buf);

        while(len != -1){
            totalLen += len;
            content.append(buf, 0, len);
            len = reader.read(buf);
        }
        
        reader = new BufferedReader(new StringReader(content.toString()));
        
        if(totalLen % recordLen == 0)
            return true;
        else
            return false;
            
    }
    
    public String readLine() throws IOException{
        return reader.readLine();
    }
    
    public Map<String, Object> readRecordByLine(List<FieldDefine> def) throws IOException{
        String rowData = this.readLine();
        
        Map<String, Object> record = new HashMap<String, Object>();
        
        if(rowData == null){
            return null;
        }
        
        // Only the field with the largest startPosition is checked against the line length; for
        // example, a field starting at 10 with length 5 requires at least 15 chars. An empty def
        // list throws NoSuchElementException here.
        FieldDefine max = Collections.max(def, Comparator.comparing(s -> s.startPosition));
        
        if(rowData.length() < max.startPosition + max.length){
            throw new IOException("data length " + rowData.length() + " last then def " + (max.startPosition + max.length));
        }
        
        for(FieldDefine field : def){
            // Each field is cut from the whole line by zero-based char index, so fields may be
            // listed in any order or overlap.
            record.put(field.fileName, rowData.substring(field.startPosition, field.startPosition + field.length));
        }
        
        return record;
    }
    
    public Map<String, Object> readRecordByLine(String[] fieldName, String sperator) throws Exception{
        String rowData = this.readLine();
        
        Map<String, Object> record = new HashMap<String, Object>();
        
        if(rowData == null){
            return null;
        }
        
        // sperator is a regular expression, so "|" must be passed as "\\|". Limit -1 keeps
        // trailing empty fields: "a,b," gives "a", "b" and "", which is needed for the count check
        // below to see empty last columns.
        String[] data = rowData.split(sperator,-1);
        if (fieldName.length != data.length){
            throw new Exception("欄位實際數量與定義不同。定義數量:"+fieldName.length+". 實際數量:"+data.length);
        }
        for(int idx=0;idx<fieldName.length;idx++){
            record.put(fieldName[idx], data[idx].replace(sperator, ""));
        }
                
        return record;
    }
    
    /**
     * Reads each field's length in chars in list order; returns null if input ends before a field
     * starts. A field cut short by the end of input holds only the chars that were there.
     */
    public Map<String, Object> readRecord(List<FieldDefine> def) throws IOException{
        Map<String, Object> record = new HashMap<String, Object>();
        for(FieldDefine field : def){
            // Fields are read one after another and startPosition is ignored; for example, lengths
            // 3 and 5 over "abcdef" give "abc" and "def".
            char[] temp = new char[field.length];
            int len = reader.read(temp);
            
            // Input ending at a field boundary drops the whole record: lengths 3 and 5 over "abc"
            // return null rather than a map with only the first field.
            if(len == -1){
                return null;
            }   
            // A single read may return fewer chars than asked for, so IOUtils.read keeps reading
            // until the field is full or the input ends, and its count is added. A field of length
            // 0 reads 0 chars and stores "".
            len += IOUtils.read(reader, temp, len, field.length - len);
            
            record.put(field.fileName, new String(temp, 0, len));

        }
        
        return record;
    }
    
    public void close() throws IOException{
        this.reader.close();
    }
}
