/*
 * Builds ApiResult values carrying a result flag, a code, a reason and data. Most overloads shape
 * the data and then delegate to the four-argument form, whose data slot is a plain Object. A List
 * becomes the rows of a RowsProperties, or of a TableProperties when paging numbers are given. The
 * Map overloads store the data under "rows" in the caller's map and return that map as data. The
 * StatusCodeEnum overloads take the code and reason from the constant.
 */
package tw.com.cysanex.utilities;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

import tw.com.cysanex.bean.ApiResult;
import tw.com.cysanex.bean.RowsProperties;
import tw.com.cysanex.bean.TableProperties;
import tw.com.cysanex.commom.StatusCodeEnum;

public class CommonFunction {
    public static ApiResult getApiResult(Boolean result,String code,String reason,Object data) {
        ApiResult apiResult = new ApiResult();
        apiResult.code = code;
        apiResult.result =result;
        apiResult.reason =reason;
        apiResult.data = data;
        return apiResult;
    }
    
    /**
     * page and per_page are unboxed for arithmetic, so a null in either throws
     * NullPointerException, and a null data list throws at size(). total counts only the list
     * passed in.
     */
    public static ApiResult getApiResult(Boolean result,String code,String reason,List<Object> data,Integer page,Integer per_page) {
        TableProperties tableProperties = new TableProperties();
        tableProperties.page = page;
        tableProperties.per_page = (page - 1)*per_page;
        tableProperties.total = data.size();
        tableProperties.rows = data;
        return getApiResult(result,code,reason,tableProperties);
    }
    
    public static ApiResult getApiResult(Boolean result,String code,String reason,List<Object> data) {
        RowsProperties rowsProperties = new RowsProperties();
        rowsProperties.rows = data;
        return getApiResult(result,code,reason,rowsProperties);
    }
    
    public static ApiResult getApiResult(Boolean result,String code,String reason) {        
        // The cast selects the Object overload, so data stays null. An uncast null would select
        // the more specific List<Object> overload and return a RowsProperties with null rows
        // instead.
        return getApiResult(result,code,reason,(Object) null);
    }


    public XSSFWorkbook importExcelFile(MultipartFile files) throws IOException{
       // The upload is parsed as an .xlsx workbook; a file in another format makes the
       // XSSFWorkbook constructor throw.
       return new XSSFWorkbook(files.getInputStream());
    }
    

    public static ApiResult getApiResult(Boolean result,String code,String reason,Object data,Map infomap) {
        ApiResult apiResult = new ApiResult();
        apiResult.code = code;
        apiResult.reason =reason;
        apiResult.result =result;
        // This changes the caller's map in place and replaces any existing "rows" entry.
        infomap.put("rows", data);
        apiResult.data = infomap;
        return apiResult;
    }
    
    public static ApiResult getApiResult(Boolean result,String code,String reason,List<Object> data,Map infomap) {
        ApiResult apiResult = new ApiResult();
        apiResult.code = code;
        apiResult.reason =reason;
        apiResult.result =result;
        // This has the same effect as the Object overload above, and a caller passing a List is
        // routed here by overload resolution.
        infomap.put("rows", data);
        apiResult.data = infomap;
        return apiResult;
    }
    
    
    public static ApiResult getApiResult(Boolean result,StatusCodeEnum code) {
        return getApiResult(result,code.getStatusCode(),code.getResponseMsg());
    }
    
    public static ApiResult getApiResult(Boolean result,StatusCodeEnum code,Object data) {
        return getApiResult(result,code.getStatusCode(),code.getResponseMsg(),data);
    }
}
