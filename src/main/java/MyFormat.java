/*
 * Static helpers that turn doubles into strings, choosing the number of decimals from the value's
 * size and using one shared DecimalFormat per precision. codeResidue separately builds underscore
 * padding for short codes, and main prints sample results.
 */
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MyFormat {

	/**
	 * The leading "0" in each pattern keeps at least one integer digit, so 0.5 prints as "0.500"
	 * under three decimals.
	 */
	private static NumberFormat formatNoDecimals = new DecimalFormat("#0");
	private static NumberFormat formatOneDecimal = new DecimalFormat("#0.0");
	private static NumberFormat formatTwoDecimals = new DecimalFormat("#0.00");
	private static NumberFormat formatThreeDecimals = new DecimalFormat("#0.000");
	private static NumberFormat formatFourDecimals = new DecimalFormat("#0.0000");

	/**
	 * Pads to seven characters in total, e.g. "AAPL" (length 4) gets "___"; empty codes or codes
	 * longer than six get "".
	 */
	public static String codeResidue(String code) {
		String result = "";
		int len = code.length();
		if (len == 6)
			result = "_";
		else if (len == 5)
			result = "__";
		else if (len == 4)
			result = "___";
		else if (len == 3)
			result = "____";
		else if (len == 2)
			result = "_____";
		else if (len == 1)
			result = "______";

		return result;
	}

	public static String perc(double val) {

		String result = "";

		// Example: 102.81777 takes the two-decimal branch and prints "102.82".
		if (val >= 100)
			result = formatTwoDecimals.format(val);
		else
			result = formatThreeDecimals.format(val);
		return result;
	}

	public static String original(double val) {

		return perc(val);

	}

	public static String zero(double val) {
		return formatNoDecimals.format(val);

	}

	public static String ds(double val) {
		return formatNoDecimals.format(val);
	}

	public static String mt(double val) {
		return formatNoDecimals.format(val);
	}

	public static String pv(double val) {
		String result = "";

		// Precision drops as magnitude grows, e.g. 1234.56 prints "1234.6"; negative values take
		// the three-decimal branch.
		if (val < 100)
			result = formatThreeDecimals.format(val);
		else if (val < 1000)
			result = formatTwoDecimals.format(val);
		else if (val < 10000)
			result = formatOneDecimal.format(val);
		else
			result = formatNoDecimals.format(val);

		return result;

	}

	public static String price(double val) {
		String result = "";

		// Example: 5.2 prints "5.2000"; 250 prints "250.00".
		if (val < 10)
			result = formatFourDecimals.format(val);
		else if (val < 100)
			result = formatThreeDecimals.format(val);
		else
			result = formatTwoDecimals.format(val);

		return result;

	}

	private static void println(String msg) {
		System.out.println(msg);
	}

	public static void main(String[] args) {
		println("resAAPL=" + codeResidue("AAPL"));
		println("percent=" + perc(102.81777));

		println("mt=" + mt(700));
		println("ds=" + ds(700));

	}

}
