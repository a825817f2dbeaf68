package tw.com.cysanex.bean;

/**
 * The common response shape: a result flag, a status code, its reason and the data.
 */
public class ApiResult {
    /**
     * Fields are public and have no defaults; any left unset stays null.
     */
    public Boolean result;
    public String code;
    public String reason;
    public Object data;
}
