/*
 * Holds the static settings for one screening run: column index constants, filter bounds, sell
 * settings, and the wanted and unwanted code lists, with predicates that test values against them.
 * setBatch loads a profile from a StratLite and ends by calling receiveCode, which also starts the
 * clock that checkTimeExpired measures. acceptCode and checkTimeExpired depend on receiveCode
 * having run first, since the code sets and start time begin null. Several getters only delegate
 * to SelectionGUI and other helpers.
 */
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Strategy {
	
	public static final int EuroCodeIndex = 0;
	/**
	 * The chain numbers the columns code, comp, last, change, percentage, volume, price-volume and
	 * time as 0 to 7.
	 */
	public static final int EuroCompIndex = EuroCodeIndex + 1;
	public static final int EuroLastPriceIndex = EuroCompIndex + 1;
	public static final int EuroChangeIndex = EuroLastPriceIndex + 1;
	public static final int EuroPercentageIndex = EuroChangeIndex + 1;
	public static final int EuroVolumeIndex = EuroPercentageIndex + 1;
	public static final int EuroPriceVolumeIndex = EuroVolumeIndex + 1;
	public static final int EuroTimeIndex = EuroPriceVolumeIndex + 1;

	/**
	 * High and low reuse the last-price column, so reading them returns the last price.
	 */
	public static final int EuroHighPriceIndex = EuroLastPriceIndex;
	public static final int EuroLowPriceIndex = EuroLastPriceIndex;
	
	//THIS IS MARKET RANGE AND MARKET MINIMUM CHANGE GROUP
	public static int wantedMarketType = 0;
	public static int minDayIndex=100;
	public static int maxDayIndex=200;
	
	public static int dBack1=20;
	public static int rank1 = 1;
	public static int skip1 = 0;
	public static double minHR1 = 105.00;
	public static double maxHR1 = 200.0;
	
	public static int dBack2=10;  
	public static int rank2 = 1;
	public static int skip2 = 0;
	public static double minHR2 = 100.0;
	public static double maxHR2 = 200.0;
	
	public static double minHLast = 100.0;
	public static double maxHLast = 200.0;
	
	public static double minCh = 100.00;
	public static double maxCh = 200.00;
	
	public static double minHPC = 0.00;
	public static double maxHPC = 200.00;
	
	public static double minHYH = 0.00;
	public static double maxHYH = 200.00;
	
	public static int sellFWD = 5;
	public static int sellSettle = 103;
	public static double sellSettleE = 103.0;

	public static double minPrice = 11.0;
	public static double maxPrice = 900100.0;
	public static double minPV = 0.00;
	
	public static int maxSortNo = 6;
	public static double minSellRate = 0.0;
	public static double maxSellRate = 200.00;
	
	//strategy range - DOW
	public static int DOW = 6;//market day of week
	public static boolean exThurs = true;
	public static boolean exFrid = true;
	private static boolean useALLCodes = false;
	
	private static ArrayList<String> wantedCodesArrayList=null;
	private static ArrayList<String> unwantedcodes=null;
	private static Set<String> wantedCodesSet=null;
	
	public static String StratName;
	public static int listCodesCount;
	
	public static int performanceCount;
	public static double performanceAvg;
	public static double performanceMed;
	public static String performanceSummary;
	
	private static int HR3Back = 5;
	private static int HR4Back = 8;

	
	private static LocalTime startedtime;
	
	// true once more than 30.5 seconds have passed since receiveCode was last called
	public static boolean checkTimeExpired() {
		// startedtime is set only in receiveCode, so this must not be called before it.
		Duration dur = Duration.between(startedtime,LocalTime.now());
    	int millisecs = (int) dur.toMillis();
    	if (millisecs > 30500) return true;
    	else return false;
	}
	
	public static int validateDOW(int dayindex, int dowhave) {
		return DayOfWeekManager.verifyDow(dayindex,dowhave);
	}
	
	/**
	 * val is split by MyLib2023 helpers into the HR3 and HR4 lookbacks, which default to 5 and 8.
	 */
	public static void setHR34(int val) {
		int first,second;
		first = MyLib2023.getFirstInteger(val);
		second = MyLib2023.getSecondInteger(val);
		setBothHR34(first,second);
	}
	
	private static void setBothHR34(int val1, int val2) {
		HR3Back = val1;
		HR4Back = val2;
	}
	
	public static int getHR3() {
		return HR3Back;
	}
	public static int getHR4() {
		return HR4Back;
	}
	
	/**
	 * Fixed cap of 20500 results.
	 */
	public static int getMaxResultsLimit() {
		return 20500;
	}
	
	/**
	 * Only a lower bound; any price-volume at or above minPV passes.
	 */
	public static boolean acceptPV(double pv) {
		if (pv >= minPV)  return true;
		else return false;
	}
	
	public static boolean acceptHPC(double hpc) {
		if ((hpc >= minHPC) && (hpc <= maxHPC)) return true;
		else return false;
	}
	
	public static boolean acceptHYH(double hyh) {
		if ((hyh >= minHYH) && (hyh <= maxHYH)) return true;
		else return false;
	}

	public static boolean getUseRusselData() {
		return SelectionGUI.getUseRussel();
	}
	
	public static boolean acceptMarket(double mt) {
		// The one-point shift moves edge values: 601.5 becomes 602.5 and fails type 3, while 499.0
		// becomes 500 and falls in the 500 band.
		mt = mt + 1.0;
		boolean accept = false;
		// types 2-4 accept everything up to a ceiling, 5 accepts all, otherwise the band must match exactly
		if (wantedMarketType == 5) accept = true;
		else if (wantedMarketType == 4) accept = (mt <= 702);
		else if (wantedMarketType == 3) accept = (mt <= 602);
		else if (wantedMarketType == 2) accept = (mt <= 502);
		else {
			// Any wantedMarketType other than 2-5 or a band start of 400-800, including the
			// default 0, rejects every market, as does a shifted value under 400.
			if (mt >= 800) accept = (wantedMarketType==800);
			else if (mt >= 700) accept = (wantedMarketType==700);
			else if (mt >= 600) accept = (wantedMarketType==600);
			else if (mt >= 500) accept = (wantedMarketType==500);
			else if (mt >= 400) accept = (wantedMarketType==400);
		}
		return accept;
	}
	
	/**
	 * Parameters shadow the fields, hence the Strategy prefix; sellSettle is stored only in
	 * sellSettleE, and skip1 and skip2 are not touched.
	 */
	public static void setBatch(StratLite sl, 
			int minDayIndex, int maxDayIndex, int maxSortNo, int sellFwd, int sellSettle,
			int DOW)		
	{
		Strategy.minDayIndex = minDayIndex;
		Strategy.maxDayIndex = maxDayIndex;
		Strategy.maxSortNo = maxSortNo;
		Strategy.DOW = DOW;
		Strategy.sellFWD = sellFwd;
		Strategy.sellSettleE = sellSettle;
		//set profile
		dBack1=Integer.parseInt(sl.back1);
		rank1=Integer.parseInt(sl.rank1);
		minHR1 = Double.parseDouble(sl.minHR1A);
		maxHR1 = Double.parseDouble(sl.maxHR1);
		dBack2=Integer.parseInt(sl.back2);
		rank2=Integer.parseInt(sl.rank2);
		minHR2 = Double.parseDouble(sl.minHR2);
		maxHR2 = Double.parseDouble(sl.maxHR2);
		minCh = Double.parseDouble(sl.minCh);
		maxCh = Double.parseDouble(sl.maxCh);
		minHLast = Double.parseDouble(sl.minHighLast);
		maxHLast = Double.parseDouble(sl.maxHighLast);	
		// HPC and HYH bounds go back to their full range on every batch, whatever was set before.
		minHPC = 0.00;
		maxHPC = 200.00;
		minHYH = 0.00;
		maxHYH = 200.00;
		
		// Called last so the timer restarts and the code lists are replaced for this batch.
		receiveCode(sl.codes);
	}
	
	public static String getFullFilename(MarketType selMarket,int dayIndex) {
		return SelectionGUI.mineGetFullFilename(selMarket, dayIndex,true);
	}
	
	public static void receiveGraph(GraphExportV2 graph) {
		GUI_ProcessorSept25_Jan2023.setGraph(graph);
	}
	
	public static void receiveCode(String code) {
		receiveCode(code,"");
	}
	
	public static void receiveCode(String code, String unwanted) {
		startedtime = LocalTime.now();
		wantedCodesArrayList = MyLib.getStringsCommaSeparated(code);
		unwantedcodes = MyLib.getStringsCommaSeparated(unwanted);
		useALLCodes = false;
	    wantedCodesSet = new HashSet<String>(wantedCodesArrayList);
	    // "EVERY" anywhere in the wanted list switches acceptance to all codes not listed as
	    // unwanted.
	    if (wantedCodesSet.contains("EVERY")) useALLCodes = true;
	}
	
	/**
	 * Unwanted wins over wanted: with "EVERY" and unwanted "GME", GME is rejected and every other
	 * code is accepted.
	 */
	public static boolean acceptCode(String code) {
		boolean result = useALLCodes;
		if (!result)
			result = wantedCodesSet.contains(code);
		if (result) {
			if (unwantedcodes.contains(code)) result=false;
		}
		return result;
	}

	public static MarketType getMarketType() {
		return SelectionGUI.getMarketType();
	}

}
