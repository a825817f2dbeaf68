/*
 * Checks the fixed strings returned by MyClass.hello, HelloBean.hello and WorldBean.world.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import tw.com.cysanex.utilities.Bean.HelloBean;
import tw.com.cysanex.utilities.Bean.WorldBean;

class GreetingsTest {
    @Test
    void greets() {
        assertEquals("hello", MyClass.hello());
        assertEquals("hello", new HelloBean().hello());
        assertEquals("world", new WorldBean().world());
    }
}
