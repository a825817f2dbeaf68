/*
 * Writes separator-joined lines to a local file through a BufferedWriter in the platform default
 * charset; the constructor creates or truncates the file. The finished file can be read back whole
 * as a stream or a byte array, or deleted. Those reads go to disk, so only text that the writer
 * has flushed, for example by close, is visible to them.
 */
package tw.com.cysanex.utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class FileWriter {
    BufferedWriter writer;

    File file;
    boolean deleteFileWhenClose = false;
    
    public FileWriter(String path) throws IOException {
        file = new File(path);
        writer = new BufferedWriter(new java.io.FileWriter(path));
    }

    public void writeLineByFieldName(List<String> data, String sperator) throws IOException {
        StringBuilder sb = new StringBuilder();
        for(int idx=0;idx<data.size();idx++){
            sb.append (data.get(idx) + sperator);
        }
        
        String str = sb.toString();
        // Every item is followed by sperator and then the last char is cut off; for example, [a,
        // b] with "," writes "a,b", and an empty list writes an empty line.
        writer.write(str.substring(0, Math.max(0, str.length()-1)));
        
        writer.newLine();
    }
    
    public void writeLineByFieldName(List<String> fieldName, Map<String, Object> data,String sperator,String head, boolean hideEmptyField) throws IOException {
        // Each field is written as sperator, the field name and then the value, after head. For
        // example, fields [A, B], data {A=1}, sep "|" and head "H" give "H|A1" when hiding and
        // "H|A1|B" otherwise.
        this.writer.append(head);
        
        if(hideEmptyField){
            for(String field : fieldName){
                // Only fields missing from the map are skipped; a key mapped to null is still
                // written, with an empty value.
                if(data.containsKey(field)){
                    Object value = data.get(field) == null ? "" : data.get(field);
                    
                    this.writer.append(sperator + field + value.toString());
                }
            }
        }
        else
        {
	    	for(String field : fieldName){
	            Object value = data.get(field) == null ? "" : data.get(field);
	            this.writer.append(sperator + field + value.toString());
	        }
        }
        
        this.writer.newLine();
    }
    
    public InputStream toInputStream() throws IOException{
        // This reads the file from disk, so call close first to include text still in the writer's
        // buffer.
        return FileUtils.openInputStream(file);
    }
    
    public byte[] toByteArray() throws IOException{
        return FileUtils.readFileToByteArray(file);
    }
    
    public void delete(){
        file.delete();
    }
    
    public void close() throws IOException{
        this.writer.close();
    }
    
    @Override
    protected void finalize() throws IOException {
        this.writer.close();
    } 
}
