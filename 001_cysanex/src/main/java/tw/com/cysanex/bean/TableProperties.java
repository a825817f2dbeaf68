package tw.com.cysanex.bean;

/**
 * Rows of one page of a table with its paging values.
 */
public class TableProperties extends RowsProperties {
    /**
     * Paging values are boxed, so any value not set stays null.
     */
    public Integer page;
    public Integer per_page;
    public Integer total;
}
