/*
 * Stores a byte array as an object in Google Cloud Storage and reports the outcome as an ApiResult
 * instead of throwing. The client comes from StorageOptions.getDefaultInstance, so the project and
 * credentials are taken from the environment. storageName is used as the bucket and fileName as
 * the object name.
 */
package tw.com.cysanex.utilities;

import com.google.cloud.storage.BlobInfo;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;

import tw.com.cysanex.bean.ApiResult;
import tw.com.cysanex.commom.StatusCodeEnum;

public class CloudStorageUtilities {
    public static ApiResult upload(String storageName, String fileName, byte[] file) {
        try {
            Storage storage = StorageOptions.getDefaultInstance().getService();
            storage.create(BlobInfo.newBuilder(storageName, fileName).build(),  file);
            return CommonFunction.getApiResult(true, StatusCodeEnum.CODE_SUCCESS.getStatusCode(), "sucess" );
        } catch (Exception e) {
            return CommonFunction.getApiResult(
                false,
                StatusCodeEnum.CODE_ERROR.getStatusCode() , 
                String.format("StorageName:[%s], FileName:[%s], ErrorMsg:[%s]", 
                                        storageName,                                         
                                        fileName,
                                        e.toString())
                );
        }        
    }
}
