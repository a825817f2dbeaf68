/*
 * Describes one fixed-width field: its map key, zero-based start and length in chars.
 */
package tw.com.cysanex.bean;

public class FieldDefine {
    public FieldDefine(String name,int start,int len){
        this.fileName = name;
        this.startPosition = start;
        this.length = len;
    }
    public String fileName;
    public int startPosition;
    public int length;
}
