/*
 * Checks that CloudStorageUtilities.upload either stores the bytes and reports success, or reports
 * failure with code 999 and a reason naming the bucket and the file. The client here comes from
 * the same in-memory helper, so readAllBytes sees what upload wrote.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.google.cloud.storage.contrib.nio.testing.LocalStorageHelper;
import com.google.cloud.storage.Storage;

import tw.com.cysanex.bean.ApiResult;

class CloudStorageUtilitiesTest {
    @Test
    void uploadStoresObjectOrAnswersError() {
        Storage store = LocalStorageHelper.getOptions().getService();

        ApiResult ok = CloudStorageUtilities.upload("bucket", "a.txt", "abc".getBytes());
        assertEquals(true, ok.result);
        assertEquals("200", ok.code);
        assertEquals("sucess", ok.reason);
        assertArrayEquals("abc".getBytes(), store.readAllBytes("bucket", "a.txt"));

        // A null bucket name makes the upload fail, and the error comes back in the result instead
        // of being thrown.
        ApiResult failed = CloudStorageUtilities.upload(null, "a.txt", "abc".getBytes());
        assertEquals(false, failed.result);
        assertEquals("999", failed.code);
        assertTrue(failed.reason.startsWith("StorageName:[null], FileName:[a.txt], ErrorMsg:["));
    }
}
