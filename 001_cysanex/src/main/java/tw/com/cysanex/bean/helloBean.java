package tw.com.cysanex.bean;

/** 
 * this is hello modle
 */
public class helloBean {
	/**
	 * Returns the version string "1.0.0".
	 */
	public String hello() {
		return "1.0.0";
	}
}
