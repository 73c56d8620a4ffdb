/*
 * Drives the batch-strategy menus on one started program. A load before any save fails, a build
 * fills BatchedStrats, save writes ser001.ser, and a reload keeps the count. A priority-4 batch
 * run is then started, watched through the GTerm window's text and stopped. Its results are
 * printed, and one printed line id is loaded back into the main window's fields. Each step uses
 * what the one before it left, so their order matters.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** job 14: the BatchStrats menu, P, L and GTerm */
class BatchTest extends Desk {

	@BeforeAll
	static void startProgram() throws Exception {
		startAndRead();
		// The save writes under this folder, so the folder must exist before the menu runs.
		Files.createDirectories(drive.resolve("SampleUser/myData/RecoverData/selectionGUI"));
		go(21, 25);
	}

	/**
	 * Returns the first GTerm frame that is still displayable, or null when none is open.
	 */
	static GTerm gterm() {
		for (Frame f : Frame.getFrames())
			if (f instanceof GTerm && f.isDisplayable())
				return (GTerm) f;
		return null;
	}

	static void waitForGTerm(String text) throws Exception {
		// Polls the GTerm's text fields every 20 ms for a line that starts with the text, up to
		// 3000 tries, which is about a minute.
		for (int tries = 0; tries < 3000; tries++) {
			for (String line : texts(gterm()))
				if (line.startsWith(text))
					return;
			Thread.sleep(20);
		}
		throw new AssertionError("GTerm never showed " + text);
	}

	@Test
	void buildSaveLoadRunStopPrintAndLoadAStrategy() throws Exception {
		assertEquals(List.of("load completee, success=false"), click(main.miLoadFile, OK));

		assertEquals(List.of("Too Many strats Valid Strategies=100100 Expected Mins=417"), click(main.miBuildStratsTry, OK));
		int size = BatchedStrats.getSize();
		assertEquals(100100, size);

		assertEquals(List.of("save re-created batches", "save completee, success=true"),
				click(main.miSaveFile, YES, OK));
		Path ser = drive.resolve("SampleUser/myData/RecoverData/selectionGUI/ser001.ser");
		assertTrue(Files.size(ser) > 1000);
		assertEquals(List.of("load completee, success=true"), click(main.miLoadFile, OK));
		assertEquals(size, BatchedStrats.getSize());

		assertEquals(List.of("Input Target priority"), click(main.miBatchStrat, "4"));
		waitForGTerm("total count=10 ");
		List<String> stop = click(main.miStopThread, YES);
		assertTrue(stop.get(0).endsWith("Stop Thread??"), stop.toString());
		waitForGTerm("finished thread loop");
		assertEquals(103.0, Strategy.sellSettleE); // the batch's own settle, not the main window's 106

		click(main.btnPrintBatch, YES);
		List<String> printed = results();
		assertTrue(printed.get(0).matches("\\d+, priority=4,summary=CNT=,\\d+.*"), printed.get(0));
		assertEquals("end -004", printed.get(printed.size() - 1));

		// The id is everything before the first comma of the first printed line.
		String lineID = printed.get(0).replaceAll(",.*", "");
		main.eStrat.setText(lineID);
		click(main.btnLoadBatchStratNo);
		StratLite sl = BatchedStrats.getStratLite(lineID);
		assertEquals(lineID + " ,priority=4", main.eStrat.getText());
		assertEquals(sl.minHR1A, main.eMinHR1.getText());
		assertEquals(sl.back2, main.eBack2.getText());

		click(main.miBatchQulaifiers);
		assertTrue(main.eMessage.getText().matches("Qualifiers done \\{\\d+\\}"), main.eMessage.getText());

		// Hiding GTerm first lets the next steps show that miShow brings it back.
		click(() -> gterm().setVisible(false));
		click(main.miShow);
		assertTrue(gterm().isShowing());
		assertEquals(List.of("Which Priority ??"), click(button(gterm(), "Okay"), "4"));
		waitForGTerm(lineID + " is priority 4");
	}
}
