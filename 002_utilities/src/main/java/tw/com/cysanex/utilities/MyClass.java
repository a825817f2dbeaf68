package tw.com.cysanex.utilities;

/**
 * Static helper, so hello() can be called without creating an instance.
 */
public class MyClass {

    /**
     * @return A String containing the "hello" value
     */
    public static String hello() {
        return "hello";
    }
    
}
