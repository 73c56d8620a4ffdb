/*
 * Static helpers for a Swing screen: they cut a string to a given length, make toggle buttons that
 * report to a frame and colour them by state, prompt for input, show messages, read a range of
 * lines from a file in the selection folder, and return the current time. getFileLines finds its
 * folder through MyLocations.getSelectionPlace and then reads the file with MyLib.readfile.
 */
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class MyLibTwo {

	// ----------------------------------------
	public static String getStringFirstXLetters(String str, int x) {

		if (str == null)
			return "";

		// A string no longer than x comes back whole, and a longer one is cut, so "abcdef" with
		// x=3 gives "abc". A negative x makes substring throw.
		String result = str.substring(0);
		if (result.length() > x)
			result = str.substring(0, x);

		return result;
	}// getStringFirstXLetters

	// -----------------------------------------

	public static JToggleButton getToggleButton(JFrame fr, JPanel pnl, String txt) {

		JToggleButton result = new JToggleButton(txt);

		// The frame must implement ActionListener, or this cast throws before the button is added
		// to the panel.
		result.addActionListener((ActionListener) fr);

		pnl.add(result);

		return result;

	}// getToggle

	public static void setSelectionColor(JToggleButton tb) {

		// Call this after each toggle to keep the colour in step, green when selected and red when
		// not.
		if (tb.isSelected())
			tb.setForeground(Color.GREEN);
		else
			tb.setForeground(Color.RED);

		return;

	}// setSelection
	// -----------------------------------------------

	public static String getUserInput(String msg) {

		// This is null if the user cancels the dialog.
		String result = JOptionPane.showInputDialog(msg);
		return result;

	}// getUserInput

	// ---------------------------------------------------------------

	public static String[] getFileLines(String filename, int min, int max) {
		String selectGUIplace = MyLocations.getSelectionPlace();
		// Nothing is inserted between the two parts, so filename must not start with a separator.
		String filename2 = selectGUIplace + filename;

		String[] filelines = MyLib.readfile(filename2, min, max);
		
		return filelines;
	}// getFileLines

	// ---------------------------------------------------------------
	
	public static void showMessage(String msg) {
		MyLib.showMessage(null, msg);
	}
	
	public static long getTimeMillisecs() {
		Date date = new Date();
		long time = date.getTime();
		// Going through the Timestamp leaves the value unchanged, epoch milliseconds taken when
		// date was created.
		Timestamp ts= new Timestamp(time);
		long result= ts.getTime();
		return result;
	}

}// end of class
