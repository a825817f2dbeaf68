/*
 * Saves an input stream to a file, picking a new name when overwriting is off, and normalizes
 * folder paths so that they end in a separator.
 */
package tw.com.cysanex.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class FileUtilities {
    public static void saveFile(String FilePath,InputStream initialStream, Boolean overwrite) throws IOException{
        File targetFile = new File(FilePath);
        
        // The stamp is appended after the whole path, extension included, so "out.txt" becomes
        // "out.txt" followed by yyyyMMdd_HHmmss digits. The stamp changes once a second, and the
        // loop retries until the name is free. A null overwrite throws NullPointerException when
        // unboxed.
        while (!overwrite && targetFile.exists()) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());            
            targetFile = new File(FilePath + time);
        }
        
        // Commons IO creates missing parent folders and replaces any existing file at the chosen
        // path.
        FileUtils.copyInputStreamToFile(initialStream, targetFile);
    }
    
	/**
	 * Trims whitespace and ensures one trailing / or \; null and empty are returned unchanged, and
	 * whitespace alone gives empty.
	 */
	public static String correctFolderPath(String path){
		if(path == null || path.length() == 0)	return path;

        String rtn = path.trim();
        if(rtn.length() == 0)	return rtn;
        String lastChar = rtn.substring(rtn.length() - 1);
        if(lastChar.equals("/") || lastChar.equals("\\"))
        {
            return rtn;
        }
        else
        {
            return rtn + "/";
        }
    }
    
}
