/*
 * Pairs each outcome with a status code string and a message, which CommonFunction's
 * StatusCodeEnum overloads copy into an ApiResult. Codes are not unique: CODE_SUCCESS and
 * CODE_QUERY_SUCCESS both carry 200, so a code alone can't tell which constant produced it.
 */
package tw.com.cysanex.commom;

public enum  StatusCodeEnum {
    CODE_SUCCESS("200","成功執行"),
    CODE_QUERY_SUCCESS("200","查詢成功"),
    CODE_INSERT_SUCCESS("200-001","新增成功"),
    CODE_UPDATE_SUCCESS("200-002","更新成功"),
    CODE_DELETE_SUCCESS("200-003","刪除成功"),
    CODE_QUERY_FAILURE("400","查詢失敗"),
    CODE_UPDATE_FAILURE("400-002","更新失敗"),
    CODE_ILLEAGELPARAM("900","參數錯誤"),
    CODE_ERROR("999","系統發生錯誤");    

    private String statusCode;
    private String ResponseMsg;

    private StatusCodeEnum(String statusCode,String responseMsg){
        this.statusCode = statusCode;
        this.ResponseMsg = responseMsg;
    }

    public  String getStatusCode() {
        return statusCode;
    }

    public String getResponseMsg(){
        return ResponseMsg;
    }
}
