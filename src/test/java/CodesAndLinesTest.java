/*
 * Checks how code lists reach eCodeB from files in the selection folder, and how the
 * strategy-lines file is stepped through and loaded. Setup writes one slick layout under three
 * names and a list of twenty codes. Each test then drives menus or buttons and reads the fields
 * back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** job 8, code lists from the selection folder, and job 10, the strategy lines file */
class CodesAndLinesTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		startAndRead();
		// TOOLONG sits among the codes so the tests can show that an over-long code is left out.
		String slick = "SlickCharts\nx\nSymbol,Company,Weight\nAAPL,Apple,7\nMSFT,Microsoft,6\nTOOLONG,x,1\nORCL,Oracle,1\n"
				+ "V,Visa,1\n\n\n\n";
		selectionFile("slickchartsSP500.csv", slick);
		selectionFile("slickchartsNasdaq.csv", slick);
		selectionFile("barChart-N1.csv", slick);
		// Builds C1 to C20, one per line, then adds a thirteen-letter code that must not appear in
		// eCodeB.
		String twenty = "";
		for (int i = 1; i <= 20; i++)
			twenty += "C" + i + ",Company " + i + "\n";
		selectionFile("BARCHART-0303-NYSE1.csv", twenty + "LONGERTHANTEN,x\n");
	}

	@Test
	void toolsMenuAndButtonsFillTheCodesFields() throws Exception {
		assertEquals(List.of("Enter Filename"), click(main.miSelectFile, "BARCHART-0303-NYSE1"));
		assertTrue(main.eCodeB.getText().startsWith("C1,C2,C3,"), main.eCodeB.getText());
		assertTrue(main.eCodeB.getText().endsWith("C19,C20,"), main.eCodeB.getText());

		// With "*3" in the field, no prompt opens and only three codes come back, with TOOLONG
		// skipped.
		main.eCodeB.setText("*3");
		assertEquals(List.of(), click(main.miSlickChartsSP500));
		assertEquals("AAPL,MSFT,ORCL,", main.eCodeB.getText());
		assertTrue(main.eMessage.getText().startsWith("SP500 completed, count=3"), main.eMessage.getText());

		main.eCodeB.setText("");
		assertEquals(List.of("Enter Max Market Index:"), click(main.miSlickChartsNasdaq, "9"));
		assertEquals("AAPL,MSFT,ORCL,V,", main.eCodeB.getText());

		main.eCodeB.setText("barChart-N1");
		click(main.miBarcharts);
		assertEquals("AAPL,MSFT,ORCL,V,", main.eCodeB.getText());

		// miAnyWhichOne upper-cases the $-joined codes into a comma list and empties eCodeA.
		main.eCodeB.setText("aapl$msft");
		main.eCodeA.setText("V,");
		click(main.miAnyWhichOne);
		assertEquals("AAPL,MSFT", main.eCodeB.getText());
		assertEquals("", main.eCodeA.getText());

		click(main.btnDollarDelim);
		assertEquals("AAPL$MSFT", main.eCodeB.getText());
		click(main.btnDollarDelim);
		assertEquals("AAPL,MSFT", main.eCodeB.getText());
		click(main.btnEvery);
		assertEquals("Every,", main.eCodeA.getText());
		click(main.btnCLR);
		assertEquals("", main.eCodeA.getText());
	}

	@Test
	void missingFileOrCancelledPromptChangesNothing() throws Exception {
		main.eCodeB.setText("MSFT,");
		// A missing file brings a second dialog and a null answer cancels; in every case eCodeB
		// keeps MSFT.
		assertEquals(List.of("Enter Filename", "failed reading file:nofile.csv"), click(main.miSelectFile, "nofile", OK));
		assertEquals(List.of("Enter Filename", "cancelled"), click(main.miSelectFile, null, OK));
		assertEquals(List.of("Enter Max Market Index:"), click(main.miSlickChartsDJ, (Object) null));
		assertEquals("MSFT,", main.eCodeB.getText());
	}

	@Test
	void strategyLinesStepIntoTheFieldAndLSLoadsAndRunsOne() throws Exception {
		// Three header lines come before the two strategy lines. Each strategy line holds sixteen
		// comma values, and the last value is a $-joined code list.
		selectionFile("999-StratsEzy-Aug31.txt", "strategies\nname,b1,r1,b2,r2\nmarketChange=true\n"
				+ "s1@2#1%35,20,1,10,1,101,102,90,95,190,191,192,0,1,546,aapl$msft\n"
				+ "s2,15,1,5,1,100,100,100,100,200,200,200,0,0,500,every$\n");
		main.eStratEzyNu.setText("1");
		// The first Next loads the file numbered in eStratEzyNu; two more presses land on the
		// second line, upper-cased.
		click(main.btnStratEzyNext);
		assertTrue(main.eMessage.getText().startsWith("loaded file, success=true"), main.eMessage.getText());
		click(main.btnStratEzyNext);
		click(main.btnStratEzyNext);
		assertEquals("S2,15,1,5,1,100,100,100,100,200,200,200,0,0,500,EVERY$", main.eStrat.getText());
		click(main.btnStratEzyPrev);
		assertEquals("S1@2#1%35,20,1,10,1,101,102,90,95,190,191,192,0,1,546,AAPL$MSFT", main.eStrat.getText());

		main.eMinDay.setText("21");
		main.eMaxDay.setText("21");
		// Values map by position: the sixth (101) goes to eMinHR1, the seventh (102) to eMinHR2
		// and the tenth (190) to eMaxHR1. The @2#1%35 parts of the name go to eSkip1, eSkip2 and
		// eHR34.
		click(main.btnLoadStratEasy);
		assertEquals("35", main.eHR34.getText());
		assertEquals("2", main.eSkip1.getText());
		assertEquals("1", main.eSkip2.getText());
		assertEquals("101", main.eMinHR1.getText());
		assertEquals("190", main.eMaxHR1.getText());
		assertEquals("102", main.eMinHR2.getText());
		assertEquals("192", main.eMaxCh.getText());
		assertEquals("1", main.eMinHYH.getText());
		assertEquals("3", main.eWantedMarketType.getText());
		assertEquals("AAPL,MSFT", main.eCodeB.getText());
		assertEquals(5, Strategy.getHR4());
		// Every qualifier row must be for day 021 and for AAPL or MSFT, the codes of the loaded
		// line.
		for (String line : results())
			assertTrue(!line.contains("Code=~") || line.matches("(?s).*Day=021.*Code=~(AAPL|MSFT),.*"), line);
		assertTrue(results().get(0).contains("Code=~"), results().toString());

		main.eStrat.setText("S3,15,1");
		click(main.btnLoadStratEasy); // a line short of its sixteen values loads nothing
		// 20 is the second value of S1's line, so an unchanged eBack1 shows that the short line
		// loaded nothing.
		assertEquals("20", main.eBack1.getText());
	}
}
