/*
 * Calls the processor's getHighRate directly after one Go run, then drives Go with single codes
 * and day filters. It checks sell rates, days to sell and the day-of-week choice. Expected values
 * come from Desk's price formulas.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** high-rate ranks, sell price and the day-of-week filter, through the processor the main window runs */
class ProcessorRulesTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		startAndRead();
		go(21, 21);
	}

	@Test
	void highRateRanksTakeMaxAverageNthOrTheSpecialRates() {
		// Points the global search code and its id at AAPL before calling getHighRate.
		Ferrari.globalSearchCode = "AAPL";
		Ferrari.globalSearchCodeID = Ferrari.getCodeID("AAPL");
		// Day 25's last price is 78; the highs on days 20 to 24 are 71.4, 75.48, 79.56, 83.64 and
		// 75.48.
		double lastprice = last(0, 25);
		double[] highs = { high(0, 20), high(0, 21), high(0, 22), high(0, 23), high(0, 24) };
		double[] sorted = highs.clone();
		Arrays.sort(sorted);
		double avg = Arrays.stream(highs).average().getAsDouble();

		// Rank 1 takes the highest of the five back days (100 × 83.64 / 78 ≈ 107.23), rank 2 the
		// second highest (79.56) and 100 the average (77.112).
		assertEquals(100 * sorted[4] / lastprice, proc.getHighRate(25, lastprice, 5, 1, 0, 1), 1e-9);
		assertEquals(100 * avg / lastprice, proc.getHighRate(25, lastprice, 5, 100, 0, 1), 1e-9);
		assertEquals(100 * sorted[3] / lastprice, proc.getHighRate(25, lastprice, 5, 2, 0, 1), 1e-9);
		// Skipping 2 drops days 23 and 24, leaving the maximum of days 20 to 22, which is 79.56.
		assertEquals(100 * Math.max(high(0, 20), Math.max(high(0, 21), high(0, 22))) / lastprice,
				proc.getHighRate(25, lastprice, 5, 1, 2, 1), 1e-9);
		// Each rate from 301 on compares one price of day 25 or day 24 with another, as its
		// expected value shows; 302 gives 0.
		assertEquals(100 * high(0, 25) / lastprice, proc.getHighRate(25, lastprice, 5, 301, 0, 1), 1e-9);
		assertEquals(100 * last(0, 20) / lastprice, proc.getHighRate(25, lastprice, 5, 310, 0, 1), 1e-9);
		assertEquals(100 * lastprice / last(0, 20), proc.getHighRate(25, lastprice, 5, 309, 0, 1), 1e-9);
		assertEquals(0, proc.getHighRate(25, lastprice, 5, 302, 0, 1));
		assertEquals(100 * lastprice / last(0, 24), proc.getHighRate(25, lastprice, 5, 303, 0, 1), 1e-9);
		assertEquals(100 * last(0, 24) / lastprice, proc.getHighRate(25, lastprice, 5, 304, 0, 1), 1e-9);
		assertEquals(100 * high(0, 25) / high(0, 24), proc.getHighRate(25, lastprice, 5, 305, 0, 1), 1e-9);
		assertEquals(100 * high(0, 25) / last(0, 24), proc.getHighRate(25, lastprice, 5, 306, 0, 1), 1e-9);
		double low = Math.round(lastprice * 98) / 100.0;
		assertEquals(100 * lastprice / low, proc.getHighRate(25, lastprice, 5, 307, 0, 1), 1e-9);
		assertEquals(200 * lastprice / (high(0, 25) + low), proc.getHighRate(25, lastprice, 5, 308, 0, 1), 1e-9);
		assertEquals(0, proc.getHighRate(25, lastprice, Strategy.minDayIndex, 1, 0, 1));
	}

	static String aaplLine(int day, String settle) throws Exception {
		main.eCodeA.setText("AAPL");
		main.eSettle.setText(settle);
		main.eMinSellRate.setText("0");
		go(day, day);
		// Keeps just the SR and DS pair of the AAPL row, or "none" when AAPL did not qualify.
		for (String line : results())
			if (line.contains("Code=~AAPL"))
				return line.replaceAll("(?s).* (SR=\\S+ DS=\\S+) .*", "$1");
		return "none";
	}

	@Test
	void sellPriceIsTheFirstPriceReachingSettleOrTheLastOneFound() throws Exception {
		// AAPL closes 74, 78, 82, 74, 78, 82 on days 21-26, then 86, 78, 82, 86 up to the last day, 30
		assertEquals("SR=110.81 DS=2.00000", aaplLine(21, "106"));
		// A settle of 106 is first reached on day 23, two days on (82 / 74 = 110.81). At 120 no
		// day reaches the settle, and the rate of the fifth day, again 82, is kept.
		assertEquals("SR=110.81 DS=5.00000", aaplLine(21, "120"));
		// From day 26, where the price is 82, the rate 104.88 is 86 / 82.
		assertEquals("SR=104.88 DS=5.00000", aaplLine(26, "120"));
		assertEquals("none", aaplLine(26, "190"));
	}

	@Test
	void dayOfWeekKeepsOneDayOrExcludesThursdays() throws Exception {
		main.eCodeA.setText("");
		main.eDOW.setText("1");
		// In dateOf's weekday count, day 21 is a Monday; a DOW of 1 keeps only that day.
		go(21, 25);
		assertEquals(List.of("021"), days());
		main.eDOW.setText("6");
		main.cbExcThurs.setSelected(true);
		// Day 24 falls on a Thursday, so excluding Thursdays leaves the other four days.
		go(21, 25);
		assertEquals(List.of("021", "022", "023", "025"), days());
		main.cbExcThurs.setSelected(false);
	}

	static List<String> days() {
		List<String> days = new ArrayList<>();
		for (String line : results())
			if (line.contains("Day=") && !days.contains(line.replaceAll("(?s).*Day=(\\d+).*", "$1")))
				days.add(line.replaceAll("(?s).*Day=(\\d+).*", "$1"));
		return days;
	}
}
