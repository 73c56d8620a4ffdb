/*
 * Checks the graph window, found once at setup, after a Go on days 21-25. The title must give each
 * band's result count and filtered average, eMin1 must filter the results, and the export must
 * write every result to a CSV. A second test shows that a Last Day run leaves the graph on the
 * earlier Go's results.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** job 13: the graph of a run's sell rates and its export */
class GraphTest extends Desk {
	static GraphExportV2 graph;

	@BeforeAll
	static void startProgram() throws Exception {
		startAndRead();
		for (Frame f : Frame.getFrames())
			if (f instanceof GraphExportV2)
				graph = (GraphExportV2) f;
	}

	@Test
	void graphAveragesTheSellRatesPerBandAndExportsEveryResult() throws Exception {
		go(21, 25);
		// Row 25 is the summary that follows the 25 qualifier rows: five codes on five days.
		String summary = results().get(25);
		double avg = Double.parseDouble(summary.replaceAll("(?s).*AVG=(\\S+),.*", "$1"));

		click(main.btnGraph);
		assertTrue(graph.isShowing());
		String title = graph.jchart.getTitle().getText();
		assertTrue(title.startsWith("HR1 count=25 filtercount=25 filterAvg= "), title);
		// The title's filterAvg is the summary AVG less 100, compared to within rounding.
		assertEquals(avg - 100, Double.parseDouble(title.replaceAll(".*filterAvg= ", "")), 0.011);
		assertEquals(14, graph.dcd.getColumnCount());

		click(button(graph, "Next"));
		assertTrue(graph.jchart.getTitle().getText().startsWith("HR2 count=25"));
		click(button(graph, "Prev"));
		// A minimum of 500 filters out every result, so filtercount drops to 0.
		graph.eMin1.setText("500");
		click(button(graph, "FLT"));
		assertEquals("ON", graph.btnFilter.getText());
		assertTrue(graph.jchart.getTitle().getText().startsWith("HR1 count=25 filtercount=0 "));
		click(graph.btnFilter);

		// The export folder is created under the drive before exporting.
		Path export = drive.resolve("Users/USER/Desktop/StratsEzy/export");
		Files.createDirectories(export);
		assertEquals(List.of("finished export, count=25\n Exit ?"), click(graph.btnExport, YES));
		assertFalse(graph.isShowing());
		List<String> lines = Files.readAllLines(export.resolve("export001.csv"));
		// One header line plus one line for each of the 25 results.
		assertEquals(26, lines.size());
		assertTrue(lines.get(0).startsWith("SR,HR1,HR2,Change,HPC,HighLast,1-H,"), lines.get(0));
		assertTrue(lines.get(0).endsWith("15-ASk,20-ASk,Code,END,"), lines.get(0));
		// A result line holds the sell rate, 38 more numbers, the code with its -500 suffix, and
		// end.
		assertTrue(lines.get(1).matches("[\\d.]+,([\\d.E-]+,){38}\\w+-500,end"), lines.get(1));
	}

	@Test
	void lastDayRunLeavesTheGraphFrozen() throws Exception {
		go(21, 22);
		click(main.btnLastDay);
		click(graph.btnGoGraph);
		// Ten is the count from the days 21-22 Go (five codes on two days), not from the last-day
		// run.
		assertTrue(graph.jchart.getTitle().getText().startsWith("HR1 count=10 "), graph.jchart.getTitle().getText());
	}
}
