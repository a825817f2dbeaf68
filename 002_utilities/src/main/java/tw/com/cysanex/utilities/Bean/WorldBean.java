package tw.com.cysanex.utilities.Bean;

public class WorldBean {
   
    /**
     * @return A String containing the "world" value
     */
    public String world() {
        // Each call returns the same interned literal, so even == comparisons match.
        return("world");
    }
    
}
