import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: writes day files under a temp folder named by the drive setting, starts the program as
 * AAMain_903_Univerity001 does, clicks on the event thread and answers the dialogs a click opens.
 */
public class Desk {
	/**
	 * JOptionPane option values, so that tests can pass them to click as answers.
	 */
	public static final int YES = JOptionPane.YES_OPTION, NO = JOptionPane.NO_OPTION, OK = JOptionPane.OK_OPTION;
	public static final String[] CODES = { "AAPL", "MSFT", "ORCL", "V", "MA" };
	public static final int LAST_DAY = 30;

	static Path drive;
	static MyFrame2022 main;
	static GUI_ProcessorSept25_Jan2023 proc;
	static JFrame procFrame;
	static SelectionGUI selection;

	/** last price of CODES[i] on a day: whole numbers that rise and fall */
	public static double last(int i, int day) {
		// For example last(0, 21) = 50 + 0 + 21 + 3 * (21 % 4) = 74, and last(0, 22) = 78.
		return 50 + 20 * i + day + 3 * ((day * (i + 1)) % 4);
	}

	public static double high(int i, int day) {
		// The high is two percent above the last price, rounded to cents: 74 gives 75.48.
		return Math.round(last(i, day) * 102) / 100.0;
	}

	/** a fresh drive folder holding the SP500 days 1..LAST_DAY, set as the drive */
	public static Path makeDrive() throws IOException {
		drive = Files.createTempDirectory("drive");
		// Set before start so that the program finds its files under this folder.
		System.setProperty("drive", drive.toString());
		for (int day = 1; day <= LAST_DAY; day++)
			writeUsa("sp500", String.format("sp-500-%04d.csv", day), day, CODES, 0, false);
		return drive;
	}

	/**
	 * writes a USA day file: title line, Symbol header, then code, company, last, change, %, [open,] high, low,
	 * volume, date; the codes take the prices of CODES from firstIndex on
	 */
	public static void writeUsa(String folder, String file, int day, String[] codes, int firstIndex, boolean withOpen)
			throws IOException {
		StringBuilder sb = new StringBuilder("Watch list\nSymbol,Name,Last,Change,%Chg,High,Low,Volume,Time\n");
		for (int c = 0; c < codes.length; c++) {
			int i = firstIndex + c;
			// Day 1 has no previous day, so its change is 0.
			double change = day == 1 ? 0 : last(i, day) - last(i, day - 1);
			// The open column is written only when withOpen is set, which moves every later value
			// one column to the right; the header does not list it.
			String open = withOpen ? String.format(Locale.US, "%.2f,", last(i, day) * 0.9) : "";
			// Locale.US keeps a decimal point, whatever the default locale is, so that no comma
			// inside a number splits a column.
			sb.append(String.format(Locale.US, "%s,%s Inc,%.2f,%.2f,0.5,%s%.2f,%.2f,5000000,%s\n", codes[c], codes[c],
					last(i, day), change, open, high(i, day), last(i, day) * 0.98, dateOf(day)));
		}
		write("SampleUser/myData/eclipseData2/dataUSA/" + folder + "/" + file, sb.toString());
	}

	/** weekdays from Monday 3 Jan 2022 */
	public static LocalDate dateOf(int day) {
		LocalDate date = LocalDate.of(2022, 1, 3);
		// Day 1 is Monday 3 Jan and weekends are skipped, so day 6 is Monday 10 Jan.
		for (int d = 1; d < day; d++) {
			date = date.plusDays(1);
			while (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY)
				date = date.plusDays(1);
		}
		return date;
	}

	public static Path write(String relative, String text) throws IOException {
		Path path = drive.resolve(relative);
		Files.createDirectories(path.getParent());
		Files.writeString(path, text);
		return path;
	}

	public static Path selectionFile(String name, String text) throws IOException {
		return write("SampleUser/myData/selectionData/selectionGUI_2/" + name, text);
	}

	/** starts the program as its main does and finds its three windows */
	public static void start() throws Exception {
		// main runs on the event thread and has built its windows by the time the frames are
		// searched.
		SwingUtilities.invokeAndWait(() -> AAMain_903_Univerity001.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			if (f instanceof MyFrame2022)
				main = (MyFrame2022) f;
			if (f instanceof SelectionGUI)
				selection = (SelectionGUI) f;
			// The processor window is found by its title prefix only.
			if (f.getTitle().startsWith("Processor "))
				procFrame = (JFrame) f;
		}
		proc = (GUI_ProcessorSept25_Jan2023) main.processor;
	}

	/** starts the program and reads the SP500 days, answering the read's message */
	public static void startAndRead() throws Exception {
		makeDrive();
		start();
		List<String> said = click(button(procFrame, "Read"), OK);
		// The read must report every day that makeDrive wrote.
		assertTrue(said.get(0).contains("Days Read=" + LAST_DAY), said.toString());
	}

	/** sets the day range and presses Go */
	public static List<String> go(int minDay, int maxDay, Object... answers) throws Exception {
		main.eMinDay.setText("" + minDay);
		main.eMaxDay.setText("" + maxDay);
		return click(main.btnGo1, answers);
	}

	public static List<String> results() {
		return Collections.list(main.lbItems1.elements());
	}

	public static AbstractButton button(Container in, String text) {
		for (Component c : all(in))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		throw new AssertionError("no button " + text);
	}

	public static List<Component> all(Container in) {
		List<Component> result = new ArrayList<>();
		for (Component c : in.getComponents()) {
			result.add(c);
			if (c instanceof Container)
				result.addAll(all((Container) c));
		}
		return result;
	}

	public static List<String> texts(Container in) {
		List<String> result = new ArrayList<>();
		for (Component c : all(in))
			if (c instanceof JTextComponent)
				result.add(((JTextComponent) c).getText());
		return result;
	}

	public static List<String> click(AbstractButton b, Object... answers) throws Exception {
		return click(b::doClick, answers);
	}

	/**
	 * runs the action on the event thread and answers each dialog it opens in turn: an Integer is the option
	 * chosen, a String is typed in (or picked in a combo), a Color is chosen in a colour chooser, null cancels.
	 * Returns the dialogs' messages.
	 */
	public static List<String> click(Runnable action, Object... answers) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		List<String> messages = new ArrayList<>();
		// invokeLater, not invokeAndWait: a modal dialog blocks the action until it is answered,
		// so the test thread must stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} finally {
				// Counting down in finally means an exception in the action does not hold the wait
				// for the full 30 seconds.
				done.countDown();
			}
		});
		// Answers are used in order, each for the next dialog that shows.
		for (Object answer : answers)
			messages.add(answer(waitForDialog(), answer));
		if (!done.await(30, TimeUnit.SECONDS))
			fail("still busy after " + messages + ", open: " + openMessages());
		// This empty task flushes the events the action queued before leftover dialogs are looked
		// for.
		SwingUtilities.invokeAndWait(() -> {
		});
		String open = openMessages();
		if (!open.isEmpty())
			fail("unanswered dialog after " + messages + ": " + open);
		return messages;
	}

	private static String openMessages() {
		String result = "";
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				for (Component c : all((JDialog) w))
					if (c instanceof JOptionPane)
						result += ((JOptionPane) c).getMessage() + " ";
		return result;
	}

	private static JDialog waitForDialog() throws InterruptedException {
		// 1500 tries of 20 ms allow about 30 seconds.
		for (int tries = 0; tries < 1500; tries++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog opened");
	}

	private static String answer(JDialog dialog, Object answer) throws Exception {
		// A one-element array, so the lambda can set the result.
		String[] message = { "" };
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : all(dialog)) {
				if (c instanceof JColorChooser) {
					((JColorChooser) c).setColor((Color) answer);
					message[0] = "colour";
					// A colour chooser dialog has no JOptionPane, so it is confirmed with its OK
					// button.
					button(dialog, "OK").doClick();
					return;
				}
				if (c instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) c;
					Object msg = pane.getMessage();
					message[0] = String.valueOf(msg);
					// For a combo box message the answer is selected and then confirmed with OK.
					if (msg instanceof JComboBox) {
						((JComboBox<?>) msg).setSelectedItem(answer);
						pane.setValue(OK);
					} else if (answer instanceof String) {
						pane.setInputValue(answer);
						pane.setValue(OK);
					} else
						pane.setValue(answer == null ? JOptionPane.CANCEL_OPTION : answer);
					return;
				}
			}
		});
		// Waits up to 5 seconds for the dialog to close, so that the next wait does not find this
		// same dialog.
		for (int tries = 0; tries < 500 && dialog.isShowing(); tries++)
			Thread.sleep(10);
		return message[0];
	}
}
