/**
 * A changeable holder of two ints and a string, where each constructor sets the fields it is not
 * given to 0 or "".
 */
public class MyVar {
	public int val1;
	public int val2;
	public String str1;
	
	// constructors
	public MyVar(String str) {
		this.str1=str;
		this.val1=0;
		this.val2=0;
	}//constructor 1

	public MyVar(int value) {
		this.str1="";
		this.val1=value;
		this.val2=0;
	}//constructor 2
	
	public MyVar(int value1, int value2) {
		this.str1="";
		this.val1=value1;
		this.val2=value2;
	}//constructor 3

	
}//end of class
