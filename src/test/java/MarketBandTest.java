/*
 * Writes seven days (184 to 190) of four band files whose codes take CODES's prices at their own
 * index; MA's file has an open column. It then locks the SP5467 market and reads the files. Each
 * test picks a USA menu, runs Go on day 190 and compares the codes in the qualifier rows with the
 * band expected for that menu.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** job 7 on the SP5467 market: SP500, SP400 and SP600 files, and SP700 (open in column 5) from day 184 */
class MarketBandTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		drive = Files.createTempDirectory("drive");
		System.setProperty("drive", drive.toString());
		for (int day = 184; day <= 190; day++) {
			String d = String.format("%04d", day);
			writeUsa("sp456", d + "-NYSE5.csv", day, new String[] { "AAPL", "MSFT" }, 0, false);
			writeUsa("sp456", d + "-NYSE4.csv", day, new String[] { "ORCL" }, 2, false);
			writeUsa("sp456", d + "-NYSE6.csv", day, new String[] { "V" }, 3, false);
			writeUsa("sp700", d + "-NYSE7.csv", day, new String[] { "MA" }, 4, true);
		}
		start();
		click(selection.radio5467);
		assertEquals(List.of("Lock Market Selection?"), click(selection.btnLockMarket, YES));
		assertEquals(List.of("finished reading in files. Days Read=7"), click(button(procFrame, "Read"), OK));
	}

	/**
	 * Returns the codes in result order; the checks with more than one code sort them first.
	 */
	static List<String> codesFor(JMenuItem usaMenu) throws Exception {
		click(usaMenu);
		go(190, 190);
		List<String> codes = new ArrayList<>();
		for (String line : results())
			if (line.contains("Code=~"))
				codes.add(line.replaceAll("(?s).*Code=~(\\w+),.*", "$1"));
		return codes;
	}

	@Test
	void usaMenuFiltersByMarketBand() throws Exception {
		assertEquals(List.of("AAPL", "MSFT"), codesFor(main.miUSA500).stream().sorted().toList());
		assertEquals(List.of("ORCL"), codesFor(main.miUSA400));
		assertEquals(List.of("V"), codesFor(main.miUSA600));
		assertEquals(List.of("MA"), codesFor(main.miUSA700));
		assertEquals(List.of(), codesFor(main.miUSA800));
		// USA2 expects the 500 and 400 files together; USA3 adds one more code, and USA4 and USA5
		// give all five.
		assertEquals(List.of("AAPL", "MSFT", "ORCL"), codesFor(main.miUSA2).stream().sorted().toList());
		assertEquals(4, codesFor(main.miUSA3).size());
		assertEquals(5, codesFor(main.miUSA4).size());
		assertEquals(5, codesFor(main.miUSA5).size());

		// The colour picked in the chooser becomes the west panel's background.
		assertEquals(List.of("colour"), click(main.miUSAColorChooser, Color.ORANGE));
		assertEquals(Color.ORANGE, main.pnlWest.getBackground());
	}

	@Test
	void sp700RowsAreReadWithTheirOpenColumn() throws Exception {
		codesFor(main.miUSA700);
		String line = results().get(0);
		assertTrue(line.contains("LastPrice=" + NumberList.format(last(4, 190)) + "  "), line);
		// last(4, 190) is 326 and its high is 332.52, exactly 102 percent. So HR3=102.00 shows
		// that the high was taken from the column after the open.
		assertTrue(line.contains("HR3=102.00") && line.contains("MT=700.0"), line);
	}
}
