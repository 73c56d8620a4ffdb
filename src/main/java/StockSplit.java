/**
 * Rescales a stock's price and volume strings for days on or before a fixed per-code cutoff.
 * getMultiply picks the factor, prices are multiplied by it and volumes divided by it, and every
 * adjusted value is truncated to two decimals and returned as a string. A day or code outside the
 * table returns the input string untouched.
 */
public class StockSplit {
	
	/**
	 * Returns 1.0 unless both the code and the day match a row; later rows would override earlier
	 * ones, but each code appears once.
	 */
	private static double getMultiply(int day, String code) {
		//for days before day, multiply
			double result = 1.0;
			if (code.equals("TSLA") && (day<=197))
				result = 1.0 / 3;
			if (code.equals("AMZN") && (day<=141))
				result = 0.05;
			if (code.equals("GOOG") && (day<=169))
				result = 0.05;
			if (code.equals("GOOGL") && (day<=169))
				result = 0.05;
			if (code.equals("DXCM") && (day<=146))
				result = 0.25;
			if (code.equals("FTNT") && (day<=153))
				result = 0.2;
			if (code.equals("GME") && (day<=173))
				//not open until day 174
				result = 0.25;
			if (code.equals("NDAQ") && (day<=199))
				result = 1.0 / 3;
			return result;
	}
	
	public static String getPriceAdjusted(int day, String code, String strPrice) {
		
		String result = strPrice;
		double mult = getMultiply(day,code);
		// 0.9 separates every table factor (at most 1/3) from the 1.0 default, so unmatched inputs
		// skip parsing.
		if (mult<0.9) {
			result = getValueAdj(strPrice,mult);
		}
		return result;
	}
	
	public static String getVolumeAdjusted(int day, String code, String strVol) {
		String result = strVol;
		double mult = getMultiply(day,code);
		
		if (mult<0.9) {
			// Volume moves inversely to price: a factor of 0.25 multiplies volume by 4.
			mult = 1.0 / mult;
			result = getValueAdj(strVol,mult);
		}
		return result;
		
	}
	
	private static String getFormat(double val) {
		// The small bump keeps truncation from dropping a cent on values stored just below it; 250
		// times 0.05 gives 12.5, then 12.5001, then 1250, then "12.5".
		val = val + 0.0001;
		long temp1 = (long)(val * 100.0);
		double temp2 = temp1 / 100.0;
		return Double.toString(temp2);
	}
	
	private static String getValueAdj(String strValue, double mult) {
		double value1 = getFloat(strValue);
		double value2 = value1 * mult;
		return getFormat(value2);
	}
	
	private static double getFloat(String price) {
		// A non-numeric string throws NumberFormatException, which reaches the public callers
		// unhandled.
		double result = Double.parseDouble(price);
		return result;
	}
}
