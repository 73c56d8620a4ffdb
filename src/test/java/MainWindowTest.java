/*
 * Runs one program, started without reading, through ordered tests whose state carries on from one
 * to the next. Read happens in the third test, and later tests reuse the results, day range and
 * fields left by earlier ones, so each Order value matters. The tests cover the start-up windows,
 * Go before and after reading, the processor buttons, Last Day and Saved Days, strategy presets,
 * tool menus, key shortcuts in the code fields, and exit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** jobs 1-7, 9, 11, 15 and 16 on the main and processor windows, in the order a user meets them */
@TestMethodOrder(OrderAnnotation.class)
class MainWindowTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		makeDrive();
		start();
	}

	@Test
	@Order(1)
	void startOpensMainAndProcessorWithSelectionHidden() {
		assertTrue(main.getTitle().startsWith("903 Uni-Edition 001- Wed- 29 March 2023"), main.getTitle());
		assertTrue(main.isShowing() && procFrame.isShowing());
		assertFalse(selection.isShowing());
	}

	@Test
	@Order(2)
	void goBeforeReadAsksForTheFilesAndGetMaxHasNoResults() throws Exception {
		// Go before Read only brings a dialog and lists nothing.
		assertEquals(List.of("Read Files first in Processor"), go(25, 25, OK));
		assertTrue(results().isEmpty());
		click(button(procFrame, "GetMax HighRate"));
		// With no Go results, GetMax reports that in the processor's message list.
		assertEquals("GetMax HighRate: no results, press Go first", proc.lbItemsMessages.lastElement());
	}

	@Test
	@Order(3)
	void readFindsTheDayFilesUnderTheDrive() throws Exception {
		assertEquals(List.of("finished reading in files. Days Read=" + LAST_DAY), click(button(procFrame, "Read"), OK));
		assertEquals(LAST_DAY, GUI_ProcessorSept25_Jan2023.getLastDayRead());
	}

	@Test
	@Order(4)
	void goListsQualifiersWithSummaryAndStopsWhenBackExceedsMinDay() throws Exception {
		go(21, 25);
		List<String> lines = results();
		// five codes a day, all selling on with data after them
		assertTrue(lines.get(0).startsWith("#001, 01  Day=021  LastPrice="), lines.get(0));
		assertTrue(lines.get(0).matches("(?s).*HR1=.* SR=.* DS=.*Code=~\\w+,  Comp=\\$.*"), lines.get(0));
		// Row 24 is the last of the 25 qualifier rows, day 025's fifth code; the two summaries
		// follow at rows 25 and 26.
		assertTrue(lines.get(24).startsWith("#025, 05  Day=025"), lines.get(24));
		assertTrue(lines.get(25).startsWith("CNT=,25,  AVG="), lines.get(25));
		assertTrue(lines.get(26).startsWith("DaysToSell=  CNT=,25"), lines.get(26));
		assertEquals("finished", lines.get(lines.size() - 1));
		assertTrue(main.eMessage.getText().startsWith("CNT=,25,"), main.eMessage.getText());

		// A Back 1 of 22 exceeds the start day of 21, so Go stops with a dialog; 20 is put back
		// for the later tests.
		main.eBack1.setText("22");
		assertEquals(List.of("Back 1 exceeds start day"), go(21, 25, OK));
		main.eBack1.setText("20");
	}

	@Test
	@Order(5)
	void getMaxHighRateShowsTheResultWithTheHighestHR1() throws Exception {
		// Recomputes the highest HR1 from the rows left by the earlier Go, keeping its code and
		// day in the form the message prints them.
		String best = "";
		double max = 0;
		for (String line : results())
			if (line.contains("HR1=")) {
				double hr1 = Double.parseDouble(line.replaceAll("(?s).*HR1=(\\S+).*", "$1"));
				if (hr1 > max) {
					max = hr1;
					// Integer.parseInt drops the zero padding, so "021" becomes 21 as the message
					// shows it.
					best = "code=" + line.replaceAll("(?s).*Code=~(\\w+).*", "$1") + " day="
							+ Integer.parseInt(line.replaceAll("(?s).*Day=(\\d+).*", "$1")) + " HR1=";
				}
			}
		click(button(procFrame, "GetMax HighRate"));
		String shown = proc.lbItemsMessages.lastElement();
		assertTrue(shown.startsWith("GetMax HighRate: " + best), shown + " expected " + best);
		assertEquals(max, Double.parseDouble(shown.replaceAll(".*HR1=", "")), 0.01);
	}

	@Test
	@Order(6)
	void processorTestChecksSortAndClearEmptiesMessages() throws Exception {
		click(button(procFrame, "PrintMessages"));
		click(button(procFrame, "Test"));
		assertEquals("sorted=true", proc.lbItemsMessages.lastElement());
		click(button(procFrame, "PrintMessages"));
		click(button(procFrame, "Clear"));
		assertTrue(proc.lbItemsMessages.isEmpty());
	}

	@Test
	@Order(7)
	void lastDayRunsTheLastDayReadAndKeepsTheRange() throws Exception {
		main.eMinDay.setText("21");
		main.eMaxDay.setText("25");
		// Last Day moves both day fields to the last day read, 30, and runs it. The test expects
		// the 21-25 range to be kept for Saved Days.
		click(main.btnLastDay);
		assertEquals("30", main.eMinDay.getText());
		assertEquals("30", main.eMaxDay.getText());
		assertEquals("60", main.eDOW.getText());
		assertTrue(results().get(0).startsWith("#001, 01  Day=030"), results().get(0));
	}

	@Test
	@Order(8)
	void savedDaysPutsTheKeptRangeBackAndRuns() throws Exception {
		// Saved Days restores the 21-25 range kept from the previous test, so this test must run
		// after that one.
		click(main.btnSavedDays2);
		assertEquals("21", main.eMinDay.getText());
		assertEquals("25", main.eMaxDay.getText());
		assertEquals("6", main.eDOW.getText());
		assertTrue(results().get(0).startsWith("#001, 01  Day=021"), results().get(0));
	}

	@Test
	@Order(9)
	void strategyPresetsFillTheFields() throws Exception {
		click(main.miStrategy1);
		assertEquals("125", main.eMinHR1.getText());
		assertEquals("Every", main.eCodeB.getText());
		assertEquals("Strategy=Strategy 1 lineId=No1", main.eMessage.getText());

		// Setting the spinner to 5 loads preset No5, which shows in its code list and message.
		click(() -> main.spnStrat.setValue(5));
		assertEquals("V,AAPL,MSFT,MA", main.eCodeB.getText());
		assertEquals("Strategy=Visa lineId=No5", main.eMessage.getText());

		click(main.miStrategyPriceCheck);
		assertEquals("5", main.eWantedMarketType.getText());
		// Selects miUSA500 again after the price-check preset changed eWantedMarketType.
		click(main.miUSA500);
	}

	@Test
	@Order(10)
	void toolsSwapHighRatesAndReport() throws Exception {
		main.eBack1.setText("20");
		main.eBack2.setText("10");
		main.eMinHR1.setText("101");
		main.eMinHR2.setText("102");
		// Swap exchanges both the back counts and the minimum high rates.
		click(main.miSwapHRs);
		assertEquals("10", main.eBack1.getText());
		assertEquals("20", main.eBack2.getText());
		assertEquals("102", main.eMinHR1.getText());
		assertEquals("101", main.eMinHR2.getText());

		assertEquals(List.of("Garbage Collection called"), click(main.miGarbage, OK));
		String report = click(main.btnTest, OK).get(0);
		assertTrue(report.contains("stratList size=0") && report.contains("mvt=500"), report);
	}

	@Test
	@Order(11)
	void keysInTheCodesFieldPickCycleAndRun() throws Exception {
		// Two lines come before the Symbol header and four follow the three codes.
		selectionFile("slickchartsNasdaq.csv", "x\nx\nSymbol,Company\nAAPL,Apple\nMSFT,Microsoft\nORCL,Oracle\n"
				+ "x\nx\nx\nx\n");
		main.eCodeA.setText("");
		// Up and Down on an empty eCodeA step list names into eCodeB.
		click(() -> key(main.eCodeA, KeyEvent.VK_UP));
		assertEquals("barChart-N1", main.eCodeB.getText());
		click(() -> key(main.eCodeA, KeyEvent.VK_DOWN));
		assertEquals("--1--", main.eCodeB.getText());

		main.eCodeA.setText("3");
		// Alt opens a prompt whose answer names the list to use.
		click(() -> key(main.eCodeA, KeyEvent.VK_ALT), "slickChartsNasdaq");
		assertEquals("slickChartsNasdaq", main.eCodeB.getText());

		main.eMinHR1.setText("1");
		main.eMinHR2.setText("1");
		main.eMinDay.setText("21");
		main.eMaxDay.setText("21");
		// Shift reads the named list up to the index typed (2 gives AAPL and MSFT) and runs Go on
		// day 21 with the minimums just set.
		assertEquals(List.of("Enter Max Market Index:"), click(() -> key(main.eCodeA, KeyEvent.VK_SHIFT), "2"));
		assertEquals("AAPL,MSFT,", main.eCodeB.getText());
		assertEquals(9, results().size(), results().toString());

		// Clearing the list first shows that Enter in eMinHR1 reruns Go and refills the same nine
		// rows.
		main.lbItems1.clear();
		click(() -> key(main.eMinHR1, KeyEvent.VK_ENTER));
		assertEquals(9, results().size());
	}

	@Test
	@Order(12)
	@SuppressWarnings("removal")
	void exitSaysWhetherTheBatchFileWasSavedThenExits() throws Exception {
		// The replacement SecurityManager records the exit status and throws instead of letting
		// the JVM stop.
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// Answering NO to "Exit ?" leaves the status at -1, so no exit was attempted.
			assertEquals(List.of("Batchfile saved=true", "Exit ?"), click(main.btnExit, OK, NO));
			assertEquals(-1, status[0]);
			click(main.btnExit, OK, YES);
			assertEquals(0, status[0]);
		} finally {
			// Removing the manager restores normal exits for the test classes that run later.
			System.setSecurityManager(null);
		}
	}

	private static void key(JTextField field, int code) {
		// Sends a bare KEY_RELEASED event straight to the field, with no modifiers and no typed
		// character.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code,
				KeyEvent.CHAR_UNDEFINED));
	}
}
