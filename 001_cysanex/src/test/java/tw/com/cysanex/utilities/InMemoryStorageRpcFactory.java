package tw.com.cysanex.utilities;

import com.google.cloud.ServiceRpc;
import com.google.cloud.storage.contrib.nio.testing.LocalStorageHelper;
import com.google.cloud.storage.StorageOptions;
import com.google.cloud.storage.spi.StorageRpcFactory;

/**
 * Test stand-in: registered through META-INF/services, it hands every Storage client that the
 * code builds to google-cloud-nio's in-memory store, so nothing reaches Google.
 */
public class InMemoryStorageRpcFactory implements StorageRpcFactory {
    @Override
    public ServiceRpc create(StorageOptions options) {
        // Makes a new fake RPC per client; all of them share one in-memory store, so tests see
        // what the code wrote.
        return new LocalStorageHelper.FakeStorageRpcFactory().create(options);
    }
}
