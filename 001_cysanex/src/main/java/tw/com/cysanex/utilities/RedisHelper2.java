/*
 * Wraps a Spring RedisTemplate for string reads, expiring writes and deletes, and keeps a two-way
 * link between an account and a token, each direction under its own prefixed key and expiring
 * after 600 seconds.
 */
package tw.com.cysanex.utilities;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisHelper2 {
    public RedisTemplate redisTemplate;

    @Autowired
    public RedisHelper2(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public String get(String key) {
        // The stored value is cast to String, so a missing key yields null.
        return (String) redisTemplate.opsForValue().get(key);
    }

    /**
     * The ttl is counted in seconds.
     */
    public void setex(String key, String val, long ttl) {
        redisTemplate.opsForValue().set(key, val, ttl, TimeUnit.SECONDS);
    }

    public void del(String key) {
        redisTemplate.delete(key);
    }

    /**
     * Both directions get the same 600-second lifetime, so account and token lookups expire
     * together.
     */
    public void bindToken(String account, String token) {
        setex("IdToToken::"+ account, token, 600);
        setex("tokenToId::"+ token, account, 600);
    }

    public String getToken(String account){
        return get("IdToToken::"+ account);
    }
    public String getAccount(String token){
        return get("tokenToId::"+ token);
    }

}
