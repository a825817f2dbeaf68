package tw.com.cysanex.utilities.Bean;

/**
 * Instance-method counterpart of MyClass.hello(), so callers need an object first.
 */
public class HelloBean {
   
    /**
     * @return A String containing the "hello" value
     */
    public String hello() {
        return "hello";
    }
    
}
