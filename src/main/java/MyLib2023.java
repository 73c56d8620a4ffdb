/**
 * Splits the decimal digits of an int into leading and trailing parts and pulls the digit run that
 * follows a marker character out of a string. Each method works on absolute values or string
 * positions and returns 0 when there is nothing to extract.
 */
public class MyLib2023 {


	public static int getFirstInteger(int value) {

		String strval = "" + Math.abs(value);
		String result = "0";

		int len = strval.length();

		// 123 gives 1 and 1230 gives 12; a single digit or five or more digits gives 0.
		if (len <= 1)
			result = "0";
		else if (len == 2 || len == 3)
			result = strval.substring(0, 1);
		else if (len == 4)
			result = strval.substring(0, 2);

		return Integer.parseInt(result);

	}// -----------------------------

	public static int getSecondInteger(int value) {

		String strval = "" + Math.abs(value);
		String result = "0";

		int len = strval.length();

		// The trailing part of 45 is 5, of 123 is 23, and of 1230 is 30; a single digit is
		// returned as is.
		if (len <= 1)
			result = strval; // it will be just 1
		else if (len == 2)
			result = strval.substring(1, 2);
		else if (len == 3)
			result = strval.substring(1, 3);
		else if (len == 4)
			result = strval.substring(2, 4);
		else
			result = "0";

		return Integer.parseInt(result);

	}// -----------------------------

	// --------------------------------------------------------------------------------------
	
	public static int extractInteger(String str, char prefix) {

		// Starting from "0" means no digits gives 0; "A12B" with prefix 'A' gives "012", which is
		// 12.
		String result = "0";

		int index = str.indexOf(prefix);

		if (index >= 0) { // there is a match then
			String substr = str.substring(index + 1);

			for (int i = 0; i < substr.length(); i++) {
				char ch = substr.charAt(i);
				if (Character.isDigit(ch))
					result = result + ch;
				else
					break; // no need to continue evaluating
			}

		}

		return Integer.parseInt(result);

	}// ----------------------------------
	
	// --------------------------------------------------------------------------------------
	
}// end of class
