/*
 * Binds an account and a token through RedisHelper2, then checks that each looks up the other and
 * that the binding expires after about ten minutes. The connection factory and the template are
 * built by hand, outside Spring, so each needs afterPropertiesSet before use.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Needs a Redis server on 127.0.0.1:6379, which .ci/run starts.
 */
class RedisHelper2Test {
    @Test
    void bindsTokenBothWaysWithExpiry() {
        LettuceConnectionFactory connection = new LettuceConnectionFactory("127.0.0.1", 6379);
        connection.afterPropertiesSet();
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connection);
        template.afterPropertiesSet();
        RedisHelper2 redis = new RedisHelper2(template);
        try {
            redis.bindToken("test-account", "test-token");
            assertEquals("test-token", redis.getToken("test-account"));
            assertEquals("test-account", redis.getAccount("test-token"));
            long ttl = template.getExpire("IdToToken::test-account");
            // The key lives for at most 600 seconds; the lower bound of 590 allows for time
            // passing between the bind and this check.
            assertTrue(ttl > 590 && ttl <= 600);

            redis.del("IdToToken::test-account");
            assertNull(redis.get("IdToToken::test-account"));
        } finally {
            // Removed in finally, so a failed check leaves no reverse entry behind.
            redis.del("tokenToId::test-token");
            connection.destroy();
        }
    }
}
