/*
 * Carries a bare list of rows; TableProperties adds paging values to it.
 */
package tw.com.cysanex.bean;

import java.util.List;

public class RowsProperties {
    public List<Object> rows;
}
