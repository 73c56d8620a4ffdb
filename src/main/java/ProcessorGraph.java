/**
 * Keeps one shared graph exporter and its update level in static fields, and fills each result's
 * graphvals array with as many slots as that level allows before the result is handed to the
 * exporter. graph1ReceiveGraph must run before any other graph method, because graphexp starts
 * null and every other graph method dereferences it or relies on the level it caches. A typical
 * sequence is reset via graph2DoReset, then graph4AssignArray followed by graph3AddArray for each
 * result. updateForStockSplit separately rewrites one day's price and volume strings through
 * StockSplit.
 */
public class ProcessorGraph extends ProcessorClasses {

	private static GraphExportV2 graphexp = null;
	private static int graphlevel;

	public static void graph1ReceiveGraph(GraphExportV2 ge) {
		graphexp = ge;
		// The level is cached so graph4AssignArray can test it per result without asking the
		// exporter.
		graphlevel = ge.getUpdateLevel();
	}

	public static void graph2DoReset() {
		// The 38 columns match the label count and the slots 0 to 37 written by graph4AssignArray,
		// in the same order.
		graphexp.reset(38,graphGetLabels());
		graphlevel = graphexp.getUpdateLevel();
	}

	private static String[] graphGetLabels() {
		String str[] = { "HR1","HR2","Change","HPC","HighLast","1-H","2-H","3-H","4-H","5-H",
				"6-H","8-H","10-H","13-H","15-H","20-H","rank310","2-A","3-A","4-A","5-A",
				"6-A","8-A","10-A","13-A","15-A","20-A", "DayIndex", "2-ASk","3-ASk","4-ASk","5-ASk",
				"6-ASk","8-ASk","10-ASk","13-ASk","15-ASk","20-ASk"
		};
		return str;
	}

	public static void graph3AddArray(CodeDayResult cdr) {
		// The int cast truncates, so a marketValueType of 402.7 on code X gives the description
		// "X-402".
		String codedesc = cdr.code + "-" + (int) cdr.marketValueType;
		graphexp.addResult(cdr.sellrate,cdr.graphvals,codedesc);
	}

	public static void graph4AssignArray(ProcessorInterface processor, CodeDayResult cdr) {
		// Below level 5 nothing is written; levels 5 to 9 fill only slots 0-4; level 10 and up
		// also run the loop.
		if (graphlevel < 5) return;

		cdr.graphvals[0] = cdr.highRate1;
		cdr.graphvals[1] = cdr.highRate2;
		cdr.graphvals[2] = cdr.change;
		cdr.graphvals[3] = cdr.hpc;
		cdr.graphvals[4] = cdr.highLast;
		if (graphlevel < 10) return;

		int day = cdr.day;
		double lp = cdr.lastPrice;
		int index = 5;
		int lb,rank,skip;
		lb = 1;
		rank = 1;
		skip = 0;
		for (int i=1; i<=3; i++)
		{
			if (i==1) {
				lb=1; rank=1; skip=0;
			}
			if (i==2) {
				lb=1; rank=100; skip=0;
			}
			if (i==3) {
				lb=1; rank=100; skip=1;
			}
			// Each pass writes 11 slots. At level 10 pass 1 runs (10 <= 6 is false) but pass 2
			// breaks (10 <= 17), so slots 5-15 are filled; level 20 fills up to 26; level 29 or
			// more fills all 38.
			if (graphlevel <= index+1) break;
			if (i==1) 
				cdr.graphvals[index++] = processor.getHighRate(day,lp,1,lb,0,200);
			if (i==2)
				cdr.graphvals[index++] = processor.getHighRate(day,lp,1,310,0,200);
			if (i==3)
				cdr.graphvals[index++] = day;
			// The three passes differ only in rank and skip, (1,0), (100,0) and (100,1), which
			// line up with the H, A and ASk label groups.
			cdr.graphvals[index++] = processor.getHighRate(day,lp,2,rank,skip,200);  //2
			cdr.graphvals[index++] = processor.getHighRate(day,lp,3,rank,skip,200);  //3
			cdr.graphvals[index++] = processor.getHighRate(day,lp,4,rank,skip,200);  //4
			cdr.graphvals[index++] = processor.getHighRate(day,lp,5,rank,skip,200);  //5
			cdr.graphvals[index++] = processor.getHighRate(day,lp,6,rank,skip,200);  //6
			cdr.graphvals[index++] = processor.getHighRate(day,lp,8,rank,skip,200);  //8
			cdr.graphvals[index++] = processor.getHighRate(day,lp,10,rank,skip,200); //10
			cdr.graphvals[index++] = processor.getHighRate(day,lp,13,rank,skip,200); //13
			cdr.graphvals[index++] = processor.getHighRate(day,lp,15,rank,skip,200); //15
			cdr.graphvals[index++] = processor.getHighRate(day,lp,20,rank,skip,200); //20
		}
	}

	public static void updateForStockSplit(DayDetail dt) {
		int daytemp = dt.dayIndex;
		String codetemp = dt.strCode;
		// All four price strings use the same day and code, so they are scaled by one factor.
		dt.strLast = StockSplit.getPriceAdjusted(daytemp,codetemp,dt.strLast);
		dt.strChange = StockSplit.getPriceAdjusted(daytemp,codetemp,dt.strChange);
		dt.strHigh = StockSplit.getPriceAdjusted(daytemp,codetemp,dt.strHigh);
		dt.strLow = StockSplit.getPriceAdjusted(daytemp,codetemp,dt.strLow);
		
		dt.strVolume = StockSplit.getVolumeAdjusted(daytemp,codetemp,dt.strVolume);
	}
}
