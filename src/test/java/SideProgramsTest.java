/*
 * Runs three standalone mains against a temporary drive folder, writing their input CSV files by
 * hand, capturing what they print and checking that output and the codes they leave in
 * Ferrari.listCodesAvailable.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** job 17: the MyFormat, ProcessorEtrade and ProcessorCurrency mains */
class SideProgramsTest extends Desk {

	@BeforeAll
	static void makeFolder() throws Exception {
		// drive is set both in Desk and as the property that file paths are built from.
		drive = Files.createTempDirectory("drive");
		System.setProperty("drive", drive.toString());
	}

	static String output(Runnable program) {
		// System.out is swapped for a buffer and restored in finally even if the program throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void myFormatPrintsItsSamples() {
		String printed = output(() -> MyFormat.main(new String[0]));
		assertEquals(List.of("resAAPL=___", "percent=102.82", "mt=700", "ds=700"), printed.lines().toList());
	}

	@Test
	void etradeReadsDay180WatchListsAAndB() throws Exception {
		// Day 180 is read from files numbered 0480 in this folder.
		String dir = "DataUser/myData/etradeEclipse/AUS/data01d/";
		String header = "Code,Last,a,b,c,d,e,f,High,Low,Prev,Volume\n";
		// List A holds BHP, a row of dashes, and BHP again; list B holds SYA.
		write(dir + "0480-EtradeA.csv", header + "\"BHP\",\"45.10\",,,,,,,\"46.00\",\"44.00\",\"44.50\",\"1,234,567\"\n"
				+ "\"XYZ\",\"-\",,,,,,,\"-\",\"-\",\"-\",\"0\"\n" + "\"BHP\",\"45.10\",,,,,,,\"46.00\",\"44.00\",\"44.50\",\"99\"\n");
		write(dir + "0480-EtradeB.csv", header + "\"SYA\",\"0.30\",,,,,,,\"0.31\",\"0.29\",\"0.28\",\"900\"\n");

		String printed = output(() -> ProcessorEtrade.main(new String[0]));
		assertTrue(printed.contains("added code=SYA day=180 last=0.3 strlast=0.30"), printed);
		assertFalse(printed.contains("NOT found"), printed);
		// Neither the dashed XYZ nor the repeated BHP adds a code.
		assertEquals(List.of("BHP", "SYA"), Ferrari.listCodesAvailable);
		ArrayList<ProcessorClasses.DayDetail> days = new ArrayList<>();
		assertTrue(ProcessorEtrade.readEtrade(days, 180, 1));
		assertEquals(1, days.size()); // the second BHP row of list A is dropped
	}

	@Test
	void currencyReadsTheDayFilesThatExist() throws Exception {
		String dir = "DataUser/myData/eclipseCurrency/currencies/001-currencies/";
		String rows = "Symbol,Name,Last,Change,%,Open,High,Low,Time\n^EURUSD,Euro,1.05,0.01,1%,1.04,1.06,1.03,10:00\n"
				+ "^GBPUSD,Pound,1.25,-0.02,-1%,1.26,1.27,1.24,10:00\n";
		write(dir + "cu-0001.csv", rows);
		write(dir + "cu-0002.csv", rows);

		Ferrari.listCodesAvailable = null; // as the side program finds it when started on its own
		String printed = output(() -> ProcessorCurrency.main(new String[0]));
		// Days 1 and 2 each finish their loop, while day 39's absent file is reported with its
		// full path.
		assertTrue(printed.contains("1   *****  finished loop count:3"), printed);
		assertTrue(printed.contains("2   *****  finished loop count:3"), printed);
		assertTrue(printed.contains("file not found:" + drive.resolve(dir + "cu-0039.csv")), printed);
		assertFalse(printed.contains("execption occured"), printed);
		// The leading ^ is dropped from each symbol.
		assertEquals(List.of("EURUSD", "GBPUSD"), Ferrari.listCodesAvailable);
		// /proc/self/fd lists this process's open descriptors on Linux; a link to a day file means
		// it was left open.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path fd : fds)
				if (Files.isSymbolicLink(fd))
					assertFalse(Files.readSymbolicLink(fd).toString().contains("cu-000"), "day file left open");
		}
	}
}
