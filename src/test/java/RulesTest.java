/*
 * Checks the program's static rules one by one: which values a wanted market type accepts, the day
 * of week read from file dates and looked up by day number, a number list's median and average,
 * fields read after prefix markers, split adjustment, data file paths by market and day, and the
 * batched strategy priorities with a text save and reload. The tests share static state:
 * Strategy.wantedMarketType, the market locked through the selection window, and the "drive"
 * system property, which each path test sets for itself.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** the rules the jobs rest on, through the program's own static parts */
class RulesTest {

	@Test
	void marketBandsAcceptUpToACeilingOrTheExactBand() {
		// Each row is a wanted type, a value it must accept, and a value it must reject or -1 for
		// none; types 2 to 5 take values up to a ceiling (2 takes 400 and 500 but not 600), while
		// 400, 600 and 700 take only their own band.
		int[][] wantedAcceptedRejected = { { 2, 400, 600 }, { 2, 500, 600 }, { 3, 600, 700 }, { 4, 700, 800 },
				{ 5, 23000, -1 }, { 400, 400, 500 }, { 600, 600, 500 }, { 700, 700, 800 }, { 800, 21000, 700 } };
		for (int[] c : wantedAcceptedRejected) {
			// acceptMarket reads this static field, so it is set before each call and stays at 800
			// once the loop ends.
			Strategy.wantedMarketType = c[0];
			assertTrue(Strategy.acceptMarket(c[1]), c[0] + " accepts " + c[1]);
			if (c[2] > 0)
				assertFalse(Strategy.acceptMarket(c[2]), c[0] + " rejects " + c[2]);
		}
	}

	@Test
	void dayOfWeekFromTheFileDates() {
		// getDOW3 writes its message into error.str1, so each check reads the message left by the
		// call just before it.
		MyVar error = new MyVar("");
		assertEquals(1, MyLib.getDOW3("2022-01-03", 1, error, "AAPL"));
		assertEquals("NONE", error.str1);
		assertEquals(5, MyLib.getDOW3("7/01/2022", 1, error, "AAPL"));
		assertEquals(9, MyLib.getDOW3("10:30 ET", 1, error, "AAPL"));
		assertEquals(9, MyLib.getDOW3("2022-01-08", 1, error, "AAPL"));
		assertTrue(error.str1.startsWith("problem with dow"), error.str1);
		// 2022-01-09 is a Sunday: it counts as Friday (5) with a note, while the Saturday above
		// fails with 9.
		assertEquals(5, MyLib.getDOW3("2022-01-09", 1, error, "AAPL"));
		assertTrue(error.str1.startsWith("Sunday treaded as Friday"), error.str1);
		assertEquals(9, MyLib.getDOW3("not a date", 1, error, "AAPL"));
		assertTrue(error.str1.startsWith("problem with dow, strdate=NOT A DATE"), error.str1);
	}

	@Test
	void missingDayOfWeekIsLookedUpForUsaOnly() throws Exception {
		// A known day of week passes through; 9 marks an unknown one, which is looked up for day
		// 250 but stays 9 for day 251.
		assertEquals(3, DayOfWeekManager.verifyDow(100, 3));
		assertEquals(2, DayOfWeekManager.verifyDow(250, 9));
		assertEquals(9, DayOfWeekManager.verifyDow(251, 9));
		// The window is built on the Swing event thread; nothing in this class unlocks the London
		// market it locks.
		SwingUtilities.invokeAndWait(() -> {
			SelectionGUI selection = new SelectionGUI(null, "rules", false);
			selection.radioLon.setSelected(true);
			selection.mineLockMarketSelection();
			selection.dispose();
		});
		// With London locked, day 250 no longer resolves, yet a known day still passes.
		assertEquals(9, DayOfWeekManager.verifyDow(250, 9));
		assertEquals(4, DayOfWeekManager.verifyDow(250, 4));
	}

	@Test
	void numberListRejectsTinyValuesAndTakesTheMiddleForTheMedian() {
		NumberList list = new NumberList(10);
		// add refuses 0.01, so it counts in neither the median nor the average.
		assertFalse(list.add(0.01));
		assertTrue(list.add(104));
		assertTrue(list.add(101));
		assertTrue(list.add(110));
		assertEquals(104, list.getMedian());
		list.add(102);
		// With 101, 102, 104 and 110 the median is the mean of the middle two, 103, and the
		// average is 417 / 4 = 104.25.
		assertEquals(103, list.getMedian());
		assertEquals(104.25, list.getAverage());
	}

	@Test
	void prefixesAreReadUpToTheNextComma() {
		// Each value follows a marker: ~ before the code, ^ before the group, $ before the company
		// name.
		String fav = "#1,code=~IBM,group=^3,name=$Intl Business";
		assertEquals("IBM", MyLib.getSubStringWithPrefix(fav, Prefix.CODE));
		assertEquals("3", MyLib.getSubStringWithPrefix(fav, Prefix.GROUP));
		assertEquals("Intl Business", MyLib.extractCompanyName(fav));
		assertEquals("", MyLib.getSubStringWithPrefix(fav, Prefix.MaxMarketIndex));
		// A missing field gives an empty string; MaxMarketIndex is read after a * marker.
		assertEquals("25", MyLib.getSubStringWithPrefix("AAPL,*25", Prefix.MaxMarketIndex));
	}

	@Test
	void stockSplitsAdjustPricesAndVolumesBeforeTheSplitDay() {
		// TSLA prices before day 198 are divided by 3; an adjusted value comes back as a double's
		// text, an untouched one as the string passed in.
		assertEquals("100.0", StockSplit.getPriceAdjusted(197, "TSLA", "300"));
		assertEquals("300", StockSplit.getPriceAdjusted(198, "TSLA", "300"));
		// AMZN volumes before the split are multiplied by 20, and Double.toString writes
		// 40,000,000 as 4.0E7.
		assertEquals("20000.0", StockSplit.getVolumeAdjusted(141, "AMZN", "1000"));
		assertEquals("4.0E7", StockSplit.getVolumeAdjusted(141, "AMZN", "2000000"));
		assertEquals("1000", StockSplit.getVolumeAdjusted(100, "MSFT", "1000"));
	}

	@Test
	void fileNamesFollowMarketAndDayRange() {
		System.setProperty("drive", "/data");
		String usa = "/data/SampleUser/myData/eclipseData2/dataUSA/".replace('/', File.separatorChar);
		assertEquals(usa + "sp500" + File.separator + "sp-500-0107.csv",
				SelectionGUI.mineGetFullFilename(MarketType.SP500, 107, true));
		// SP500 moves from the sp500 folder to sp456 and a NYSE5 name between day 107 and 108.
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP500, 108, true).endsWith("sp456" + File.separator + "0108-NYSE5.csv"));
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP400, 200, true).endsWith("sp456" + File.separator + "0200-NYSE4.csv"));
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP600, 267, true).endsWith("spcombo-001" + File.separator + "0267-NYSE6.csv"));
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP700, 266, true).endsWith("sp700" + File.separator + "0266-NYSE7.csv"));
		// For SP400 at day 107 the name ends in an error marker with a trailing space.
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP400, 107, true).endsWith("error3 "));
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.EURO, 5, true).endsWith("dataEuro" + File.separator + "euroA" + File.separator + "0005-euroE.csv"));
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.LOND, 1005, true).endsWith("euroA" + File.separator + "1005-euroL.csv"));
		// false as the last argument points into RecoverData instead of eclipseData2.
		assertTrue(SelectionGUI.mineGetFullFilename(MarketType.SP500, 5, false).contains("RecoverData" + File.separator + "dataUSA"));
	}

	@Test
	void batchPrioritiesFollowHighLastCodesValidityAndRank302AndEveryStrategyIsSavedAsText() throws Exception {
		Path drive = Files.createTempDirectory("drive");
		System.setProperty("drive", drive.toString());
		Files.createDirectories(drive.resolve("SampleUser/myData/RecoverData/selectionGUI"));
		// buildStratsTry(200000) reports 199584 valid strategies and 831 expected minutes.
		assertEquals("Valid Strategies=199584 Expected Mins=831", BatchedStrats.buildStratsTry(200000));
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < BatchedStrats.getSize(); i++) {
			StratLite sl = BatchedStrats.getStratLite(i);
			int b1 = Integer.parseInt(sl.back1), b2 = Integer.parseInt(sl.back2);
			int r1 = Integer.parseInt(sl.rank1), r2 = Integer.parseInt(sl.rank2);
			// The expected priority is rebuilt from the fields: 4 without SBNY in the codes, else
			// 3 when minHighLast is 102, else 1.
			int expected = !sl.codes.contains("SBNY") ? 4 : sl.minHighLast.equals("102") ? 3 : 1;
			// Invalid combinations score -900, e.g. back1 10 with back2 7, since 10 < 7 + 4; ranks
			// of 100 or from 301 up escape the rank limits.
			if (b1 < b2 + 4 || (r1 > 15 && r1 != 100 && r1 < 301) || (r2 > b2 && r2 != 100 && r2 < 301))
				expected = -900;
			// A rank of 302 on either side gives 900, overriding even the -900 case.
			if (r1 == 302 || r2 == 302)
				expected = 900;
			assertEquals(expected, sl.priority, sl.lineID);
			if (!seen.contains("" + expected))
				seen.add("" + expected);
		}
		// Only 1, 3, 4 and 900 appear, so no built strategy falls in the -900 case.
		assertEquals(List.of("1", "3", "4", "900"), seen.stream().sorted().toList());

		int size = BatchedStrats.getSize();
		StratLite last = BatchedStrats.getStratLite(size - 1);
		BatchedStrats.USE_SERIAL = false;
		assertTrue(BatchedStrats.saveBatchesToFile());
		assertTrue(BatchedStrats.loadBatchesFromFile());
		assertEquals(size, BatchedStrats.getSize());
		assertEquals(last.lineID, BatchedStrats.getStratLite(size - 1).lineID);
		// The reloaded codes come back upper-cased.
		assertEquals(last.codes.toUpperCase(), BatchedStrats.getStratLite(size - 1).codes);
	}
}
