/*
 * Drives the selection window from the main window in a fixed order, each test building on what
 * the one before left open, chosen or read. The favourites and strategies files are written once
 * before the program reads them. A click given answers returns the messages of the prompts it
 * answered, in turn.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** job 12: the selection window's four tabs and its south buttons */
@TestMethodOrder(OrderAnnotation.class)
class SelectionWindowTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		startAndRead();
		selectionFile("favs.csv", "favourites\n#1,code=~IBM,group=^3,name=$Intl Business\n"
				+ "#2,code=~KO,group=^3,name=$Coca Cola\n#3,code=~F,group=^4,name=$Ford\n");
		selectionFile("strats.csv", "id,name,minHR1,minHR2,minCh,minHL,maxHR1,maxHR2,maxCh,maxHL,b1,r1,b2,r2,codes\n"
				+ "1,First,105,104,95,100,190,191,192,193,20,1,10,1,AAPL$MSFT\n"
				+ "2,skipthis,1,1,1,1,1,1,1,1,1,1,1,1,X\n");
	}

	@Test
	@Order(1)
	void qualifiersFromTheLastDayArePickedAndSentBack() throws Exception {
		// Last Day comes first so the window opens with qualifiers to pick from.
		click(main.btnLastDay);
		click(main.btnSelectionGUI2);
		assertTrue(selection.isShowing());
		List<String> qualifiers = Collections.list(selection.lbItems1.elements());
		// The list holds a heading and five qualifiers.
		assertEquals(6, qualifiers.size(), qualifiers.toString());
		assertEquals("Qualifiers Below", qualifiers.get(0));
		// (?s) lets .* run across line breaks in the entry.
		assertTrue(qualifiers.get(1).matches("(?s)#0,~\\w+,  \\$\\w+ Inc\\..*"), qualifiers.get(1));

		// Qualifier #1 sits at index 2 after the heading; its code is pulled out so the pick can
		// be checked.
		String code = qualifiers.get(2).replaceAll("(?s)#1,~(\\w+),.*", "$1");
		click(() -> selection.comboBox1Qualifiers.setSelectedIndex(2));
		assertEquals(code + ",", selection.eFavSelection.getText());
		// Done copies the picks into the main window's code field and hides the window.
		click(selection.btnDone);
		assertEquals(code + ",", main.eCodeA.getText());
		assertFalse(selection.isShowing());

		// A minimum day of 21 is not the last day, so opening the window asks to update the
		// qualifiers; No leaves the six entries.
		main.eMinDay.setText("21");
		assertEquals(List.of("Not Last Day, Update Qualifiers  ??"), click(main.btnShowSelectionGUI, NO));
		assertEquals(6, selection.lbItems1.size());
		click(selection.btnClearQualifiers);
		assertEquals(0, selection.lbItems1.size());
	}

	@Test
	@Order(2)
	void favouritesComeFromTheFileAndTheBuiltInGroup() throws Exception {
		click(() -> selection.tabs.setSelectedIndex(1));
		// Group 3 lists a heading and the file's two group-3 entries, names upper-cased.
		assertEquals(List.of("Fill Favorites, success=true"), click(() -> selection.spnFavClass.setValue(3), OK));
		assertEquals(List.of("******  New Group *******", "#1,code=~IBM,group=^3,name=$INTL BUSINESS",
				"#2,code=~KO,group=^3,name=$COCA COLA"), Collections.list(selection.lbItems2.elements()));

		// Group 9 does not come from the file: a heading and nine entries, AAPL first.
		click(() -> selection.spnFavClass.setValue(9));
		assertEquals(10, selection.lbItems2.size());
		assertEquals("#1,code=~AAPL,group=^9,name=$Apple", selection.lbItems2.get(1));

		click(() -> selection.spnFavClass.setValue(8));
		assertEquals(3 + 9 + 3, selection.lbItems2.size());

		click(selection.btnClear);
		click(() -> selection.comboBox2.setSelectedIndex(2));
		assertEquals("KO,", selection.eFavSelection.getText());
		click(selection.btnAll);
		// All appends every code of the group 8 list after the KO picked first, keeping the
		// repeat.
		assertEquals("KO,IBM,KO,F,AAPL,ORCL,MSFT,SBNY,PYPL,PAYC,AXP,V,MA,", selection.eFavSelection.getText());

		assertEquals(List.of("Fill Favorites, success=true"), click(() -> selection.spnFavClass.setValue(11), OK));
	}

	@Test
	@Order(3)
	void stratsAreReadInAndAcceptedByNumber() throws Exception {
		click(selection.btnReadStratsFile);
		// Only strategy 1 is read; the skipthis row is left out.
		assertEquals(1, selection.lbItemsStrat.size());
		click(() -> selection.spnStrat.setValue(7));
		click(selection.btnAcceptStrat);
		// Number 7 has no strategy, so accepting it gives a message.
		assertEquals("Strategy not found=7", selection.eMessage.getText());

		click(() -> selection.spnStrat.setValue(1));
		click(selection.btnAcceptStrat);
		assertEquals("Found strategyNo=1", selection.eMessage.getText());
		// Accepting copies the row into the main window: id with the name upper-cased, the limits,
		// and the codes with $ turned into commas.
		assertEquals("1 FIRST", main.eStrat.getText());
		assertEquals("105", main.eMinHR1.getText());
		assertEquals("193", main.eMaxHighLast.getText());
		assertEquals("AAPL,MSFT", main.eCodeB.getText());
	}

	@Test
	@Order(4)
	void quickClearsSendsAndCloses() throws Exception {
		click(() -> selection.tabs.setSelectedIndex(1));
		click(() -> selection.spnFavClass.setValue(4));
		selection.eFavSelection.setText("XX,");
		// Quick drops the typed XX, sends F from group 4 and closes the window.
		assertEquals(List.of("Clear All Done applied"), click(selection.btnQuick, OK));
		assertEquals("F,", main.eCodeA.getText());
		assertFalse(selection.isShowing());
	}

	@Test
	@Order(5)
	void marketsTabNamesTheTestFileAndLocksTheMarket() throws Exception {
		click(() -> selection.spnTest.setValue(108));
		assertEquals(List.of("inclide dir?", "EclipseData ?", "useFerr=false"),
				click(selection.btnTest, YES, YES, OK));
		assertEquals(new File(drive.toFile(), "SampleUser/myData/eclipseData2/dataUSA/sp456/0108-NYSE5.csv").getPath(),
				selection.eMessage.getText());
		// No to the first question gives the bare file name after one fewer prompt.
		click(selection.btnTest, NO, OK);
		assertEquals("0108-NYSE5.csv", selection.eMessage.getText());

		// the first Go locked the market in use
		assertFalse(selection.radioEu.isEnabled());
		// The disabled Euro button leaves the market at SP500, which locking then keeps.
		click(selection.radioEu);
		assertEquals(List.of("Lock Market Selection?"), click(selection.btnLockMarket, YES));
		assertEquals(MarketType.SP500, SelectionGUI.getMarketType());
		assertFalse(selection.radio500.isEnabled());
	}
}
