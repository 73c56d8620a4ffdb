/*
 * Writes 22 days of one-row Europe files holding only SAP, then selects and locks the Europe
 * market, reads the files and runs day 21. The row must show last(0, 21) as LastPrice and an HR3
 * of 100.00, because the last price also serves as the high.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** job 2 for Europe: its own columns, with the last price standing for high and low */
class EuropeReadTest extends Desk {

	@Test
	void europeFilesAreReadWithTheirColumns() throws Exception {
		drive = Files.createTempDirectory("drive");
		System.setProperty("drive", drive.toString());
		for (int day = 1; day <= 22; day++)
			write(String.format("SampleUser/myData/eclipseData2/dataEuro/euroA/%04d-euroE.csv", day), String.format(
					Locale.US, "Symbol,Name,Last,Change,%%,Volume,x,Time\nSAP,Sap SE,%.2f,1.00,0.5,5000000,x,%s\n",
					last(0, day), dateOf(day)));
		start();
		click(selection.radioEu);
		click(selection.btnLockMarket, YES);
		assertEquals(List.of("finished reading in files. Days Read=22"), click(button(procFrame, "Read"), OK));

		click(main.miUSA5);
		go(21, 21);
		String line = results().get(0);
		// last(0, 21) is 50 + 21 + 3 × (21 % 4), which is 74.
		assertTrue(line.contains("LastPrice=" + NumberList.format(last(0, 21)) + "  "), line);
		assertTrue(line.contains("HR3=100.00") && line.contains("MT=21000.0") && line.contains("Code=~SAP,"), line);
	}
}
