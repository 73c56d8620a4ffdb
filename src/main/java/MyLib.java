/*
 * Builds Swing components and adds them to panels that callers pass in, and provides small parsing
 * helpers for day-of-week numbers, comma-separated tokens, prefixed fields, zero padding and
 * reading files. The class keeps no state, so each static call stands alone. Helpers that take a
 * JFrame cast it to ActionListener, so that frame receives the clicks and selections. Several
 * component builders delegate to shared ones, such as getBorder, getFont, getButtonWithDimension
 * and getTextField, so size, border and font choices stay the same across the UI.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

public class MyLib {

	/**
	 * Size and border are set on the scroll pane before it is added, so the panel's layout sees
	 * the preferred size at once.
	 */
	public static void addListBox(JScrollPane listBox, JPanel pnl, Border b, int width, int height) {

		listBox.setPreferredSize(new Dimension(width, height));
		listBox.setBorder(b);
		pnl.add(listBox);

		return;

	}// Add list box

	public static JList<String> getPlainList(String[] items) {

		JList<String> result = new JList<String>(items);

		return result;

	}// getPlainList

	public static JComboBox<String> getCombo(String[] items) {

		JComboBox<String> result = new JComboBox<String>(items);

		return result;
	}

	/**
	 * Left-pads with zeros to at least three characters, so 7 gives "007" and 42 gives "042";
	 * values of 1000 or more come back unpadded, so 1234 gives "1234".
	 */
	public static String Digit3(int num) {

		if (num < 10)
			return "00" + num;
		if (num < 100)
			return "0" + num;
		if (num < 1000)
			return "" + num;
		if (num < 10000)
			return "" + num;
		if (num < 100000)
			return "" + num;

		return "" + num;

	}

	/**
	 * Same padding idea to six characters: 42 gives "000042" and 123456 gives "123456".
	 */
	public static String Digit6(int num) {

		if (num < 10)
			return "00000" + num;
		if (num < 100)
			return "0000" + num;
		if (num < 1000)
			return "000" + num;
		if (num < 10000)
			return "00" + num;
		if (num < 100000)
			return "0" + num;

		return "" + num;

	}

	public static JButton getButton(JFrame framesender, String text, JPanel pnl, Border b) {

		JButton btn = new JButton(text);
		// The cast throws ClassCastException unless the frame implements ActionListener; that
		// frame's actionPerformed handles the click.
		btn.addActionListener((ActionListener) framesender);
		btn.setBorder(b);
		btn.setPreferredSize(new Dimension(120, 50));

		pnl.add(btn);

		return btn;
	}// getButton

	public static boolean getYesNo(JFrame sender, String title, String msg) {

		// Closing the dialog without choosing returns CLOSED_OPTION, which this method treats the
		// same as No.
		int reply = JOptionPane.showConfirmDialog(sender, msg, title, JOptionPane.YES_NO_OPTION);

		if (reply == JOptionPane.YES_OPTION)
			return true;

		return false;
	}// getYesNo

	public static void showMessage(JFrame sender, String msg) {

		JOptionPane.showMessageDialog(sender, msg);

	}// showMessage

	public static Border getBorder(Color col, int size) {

		return BorderFactory.createLineBorder(col, size);

	}// getBorder

	public static JLabel getLabelPlain(String txt) {

		return getLabelDecorated(txt, 14, false, Color.BLACK);

	}// getLabelPlain

	public static JLabel getLabelDecorated(String txt, int size, boolean italic, Color col) {

		JLabel lbl = new JLabel(txt);
		lbl.setFont(getFont(size, italic));
		lbl.setForeground(col);

		return lbl;

	}// getLabel

	public static Font getFont(int size, boolean italic) {
		String style = "SansSerif";
		Font fnt;
		
		if (italic)
			fnt = new Font(style, Font.ITALIC, size);
		else
			fnt = new Font(style, Font.PLAIN, size);

		return fnt;

	}// getFont

	/**
	 * Same weekday numbering as getDayOfWeek, except that Sunday maps to 5 like Friday; str1 on
	 * the caller's MyVar object is set as a side channel that reports what happened.
	 */
	public static int getDOW3(String strDate, int dayIndex, MyVar errorMsg, String code) {
		// Resetting to "NONE" first means a caller reading str1 afterwards sees only this call's
		// outcome; the early "ET" return leaves it at "NONE".
		errorMsg.str1 = "NONE";
		String debug = "";

		if ((dayIndex == 4) && (code.contains("EAP")))
			debug = code + " dt=" + strDate;

		int result = 9;

		strDate = strDate.toUpperCase().trim();

		if (strDate.contains("ET"))
			return 9;

		DateTimeFormatter dtf;

		if (strDate.contains("/")) {

			// A nine-character slash date gets a leading zero so that a one-digit day fits the
			// two-digit dd field.
			if (strDate.length() == 9)
				strDate = "0" + strDate;

			dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy");

		} else {
			dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		}

		DayOfWeek dw = DayOfWeek.SATURDAY;

		try {

			LocalDate l = LocalDate.parse(strDate, dtf);
			dw = l.getDayOfWeek();

		} catch (Exception e) {

			// A string that fails to parse is treated as Saturday, so it falls through to result
			// 9.
			dw = DayOfWeek.SATURDAY;
			e.printStackTrace();
			errorMsg.str1 = "Exeption with " + strDate + " DayIndex=" + dayIndex;
		}

		if (dw == DayOfWeek.MONDAY)
			result = 1;
		else if (dw == DayOfWeek.TUESDAY)
			result = 2;
		else if (dw == DayOfWeek.WEDNESDAY)
			result = 3;
		else if (dw == DayOfWeek.THURSDAY)
			result = 4;
		else if (dw == DayOfWeek.FRIDAY)
			result = 5;
		else if (dw == DayOfWeek.SUNDAY)
			result = 5;
		else
			result = 9; // saturday has index 9

		if ((result == 5) && (dw == DayOfWeek.SUNDAY))
			errorMsg.str1 = "Sunday treaded as Friday DOW, strdate=" + strDate + " day=" + dayIndex + " code="
					+ code;

		// Result 9 (Saturday or a parse failure) also lands here, and this message overwrites any
		// exception message set above.
		if ((result >= 6) || (result <= 0))
			errorMsg.str1 = "problem with dow, strdate=" + strDate + " day=" + dayIndex + " code=" + code;

		return result;
	}// getDOW3

	public static JCheckBox addCheckBox(String txt, int x, int y, int w, int h, JPanel pnl) {

		JCheckBox result = new JCheckBox(txt);

		// setBounds places the box only when the panel has no layout manager; under a layout
		// manager the bounds get replaced.
		result.setBounds(x, y, w, h);

		pnl.add(result);

		return result;
	}// addCheckBox

	public static JTextField addTextField(String txt, int x, int y, int w, int h, JPanel pnl) {

		JTextField txtField = new JTextField(txt);
		txtField.setBounds(x, y, w, h);

		pnl.add(txtField);

		return txtField;
	}// addTextField

	public static JTextField XgetEditBox(String txt, JPanel pnl, int width, int height) {

		JTextField e = new JTextField(txt);

		pnl.add(e);

		e.setPreferredSize(new Dimension(width, height));

		return e;
	}// getEditBox

	public static JMenuBar getMenuBar(JFrame frame) {

		JMenuBar m = new JMenuBar();

		frame.setJMenuBar(m);
		return m;
	}

	public static JMenu getMainMenu(JMenuBar menubar, String txt) {

		JMenu mainmenu;

		mainmenu = new JMenu(txt);
		menubar.add(mainmenu);

		return mainmenu;

	}// getMainMenu

	public static JMenuItem getMenuItem1(JMenu mainmenu, JFrame frame, String txt) {

		JMenuItem mi;

		mi = new JMenuItem(txt);
		mainmenu.add(mi);
		mi.addActionListener((ActionListener) frame);

		return mi;

	}// getMenuItem

	
	
	// -------------------------------------
	public static ArrayList<String> getStringsCommaSeparated(String strWithCommas) {
		
		// Entries are split on commas, trimmed and upper-cased, and blank ones are dropped, so "
		// a, ,b " becomes [A, B].
		strWithCommas+=",";//don't forget this line
		ArrayList<String> result = new ArrayList<String>();
		
				
		String[] vals = strWithCommas.split(",");

		String strSingle = "";
		for (int i = 0; i < vals.length; i++) {
			strSingle = vals[i].trim().toUpperCase();
			if (strSingle.length() > 0)
				result.add(strSingle);
		}

		return result;

	}// getStringsCommaSeparated
	
	// -------------------------------------
		public static String getSubStringWithPrefix(String mainString, Prefix prefix) {
			
			// The appended comma makes sure the last field ends in a comma, so indexOf(',') finds
			// an end even when the prefixed field comes last.
			mainString+=",";//don't forget this line
			String result="";
			
			boolean containsIndicator =mainString.contains(prefix.prefixval);
			// The extracted text starts one character after the position where the prefix value
			// first occurs and runs up to the next comma.
			int startAt=mainString.indexOf(prefix.prefixval)+1;
			int endAt = mainString.indexOf(',',startAt);
			
			// When the prefix value is absent, the result is empty without extracting anything.
			if (containsIndicator==false) result="";
			else if (startAt>=0 && endAt>=0)
				result = mainString.substring(startAt, endAt);
			
			return result;

		}
	// -------------------------------------
	public static  String extractCompanyCode(String mainString) {
		
		String result = MyLib.getSubStringWithPrefix(mainString, Prefix.CODE);
		
		return result;
	}
	
	// -------------------------------------
	public static  String extractCompanyName(String mainString) {
		
		String result = MyLib.getSubStringWithPrefix(mainString, Prefix.COMPANY);
		
		return result;
	}

	public static String getComboValue(JComboBox<String> cbo) {

		return (String) cbo.getSelectedItem();

	}// end of function

	/**
	 * The box starts with the single entry "Every"; callers refill it later with the clear
	 * methods.
	 */
	public static JComboBox<String> getComboBox(JFrame frame, JPanel pnl, Dimension dim) {

		String[] items = { "Every" };
		
		JComboBox<String> result = new JComboBox<String>(items);

		if (dim != null)
			result.setPreferredSize(dim);
		result.addActionListener((ActionListener) frame);
		pnl.add(result);

		return result;
	}

	/**
	 * Replaces all items with the list's items in order; duplicates are kept.
	 */
	public static void clearComboBoxWthList(JComboBox<String> combo, ArrayList<String> defaultvalues) {

		combo.removeAllItems();

		for (int i = 0; i < defaultvalues.size(); i++) {

			combo.addItem(defaultvalues.get(i));

		}

	}// clearComboBox

	public static void clearComboBoxWithArray(JComboBox<String> combo, String[] defaultvalues) {

		combo.removeAllItems();

		for (int i = 0; i < defaultvalues.length; i++) {

			combo.addItem(defaultvalues[i]);

		}

	}// clearComboBox

	public static JButton getButton2(JFrame framesender, JPanel pnl, Color bordercolor, String text) {

		return getButtonWithDimension(framesender, pnl, bordercolor, text, new Dimension(120, 30));

	}// getButton2

	public static JButton getButtonWithWidth(JFrame fr, JPanel pnl, Color bordercol, String txt, int w, int h) {

		return getButtonWithDimension(fr, pnl, bordercol, txt, new Dimension(w, h));

	}// getButtonWithWidth

	public static JButton getButtonWithDimension(JFrame framesender, JPanel pnl, Color bordercolor, String text,
			Dimension dim) {

		JButton btn = new JButton(text);
		btn.addActionListener((ActionListener) framesender);
		// Button borders from this helper are always 3 pixels wide in the given colour.
		Border border = MyLib.getBorder(bordercolor, 3);
		btn.setBorder(border);
		btn.setPreferredSize(dim);

		pnl.add(btn);

		return btn;

	}// getButtonWithDimension

	public static ButtonGroup getButtonGroup() {
		ButtonGroup bg = new ButtonGroup();
		return bg;
	}// getButtonGroup

	/**
	 * Adding the radio button to the group makes it mutually exclusive with the other buttons in
	 * that group.
	 */
	public static JRadioButton getradioBtn(JPanel pnl, ButtonGroup group, String text) {
		JRadioButton radio = new JRadioButton(text);
		pnl.add(radio);
		group.add(radio);
		return radio;

	}// getRadioBTn

	public static JSpinner getDoubleSpinner(JPanel pnl, double startvalue, double stepsize) {

		// The allowed range is 0 to 200; SpinnerNumberModel throws IllegalArgumentException when
		// startvalue lies outside that range.
		SpinnerNumberModel model = new SpinnerNumberModel(startvalue, 0, 200, stepsize);

		JSpinner spn = new JSpinner(model);

		spn.setPreferredSize(new Dimension(70, 30));
		spn.setFont(getFont(16, false));

		pnl.add(spn);
		return spn;

	}// getJSpinner

	public static JSpinner getIntegerSpinner(JPanel pnl, int startvalue, int stepsize) {

		// Integer spinners start their range at 1, so a startvalue of 0 is rejected.
		SpinnerNumberModel model = new SpinnerNumberModel(startvalue, 1, 200, stepsize);

		JSpinner spn = new JSpinner(model);

		spn.setPreferredSize(new Dimension(70, 30));
		spn.setFont(getFont(16, false));

		pnl.add(spn);
		return spn;

	}// getJSpinner

	public static JPanel getJPanel(Container frame, Color col, MyPosition position) {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl.setBackground(col);
		// The string from getPositionName is used as the layout constraint of the container the
		// panel is added to.
		frame.add(pnl, position.getPositionName());

		return pnl;
	}// getJPanel

	public static JTextField getEditBox(JPanel panel,
			Dimension dim, Color bordercol, String txt) {
		
		return getTextField(panel, dim, bordercol, txt);
	}// getEditBox


	public static JTextField getTextField(JPanel panel, Dimension dim, Color bordercol, String txt) {
				
		JTextField ebox = new JTextField(txt);
		// Null dimension or null border colour means that setting is skipped, and the Swing
		// defaults stay in place.
		if (dim != null)
			ebox.setPreferredSize(dim);

		if (bordercol != null) {
			Border bd = getBorder(bordercol, 3);
			ebox.setBorder(bd);
		}
		
		panel.add(ebox);

		return ebox;
	}// getTextField

	/**
	 * Maps a date string to 1 for Monday through 5 for Friday; weekends, strings containing "ET"
	 * and unparseable text all give 9. Strings with a slash are read as dd/MM/yyyy, and all others
	 * as yyyy-MM-dd.
	 */
	public static int getDayOfWeek(String strDate) {

		int result = 9; // invalid

		strDate = strDate.toUpperCase().trim();

		if (strDate.contains("ET"))
			return 9;

		DateTimeFormatter dtf;

		if (strDate.contains("/")) {

			if (strDate.length() == 9)
				strDate = "0" + strDate;

			dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy");

		} else {
			dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		}

		DayOfWeek dw = DayOfWeek.SATURDAY;

		try {

			LocalDate l = LocalDate.parse(strDate, dtf);
			dw = l.getDayOfWeek();

		} catch (Exception e) {

			dw = DayOfWeek.SATURDAY;
			e.printStackTrace();
		}

		if (dw == DayOfWeek.MONDAY)
			result = 1;
		else if (dw == DayOfWeek.TUESDAY)
			result = 2;
		else if (dw == DayOfWeek.WEDNESDAY)
			result = 3;
		else if (dw == DayOfWeek.THURSDAY)
			result = 4;
		else if (dw == DayOfWeek.FRIDAY)
			result = 5;
		else
			result = 9; // weekend days have index 9

		return result;
	}// getDayOfWeek

	// -------------------------------------------------------------

	// -----------------------------------------
	

	public static JScrollPane getListBox(DefaultListModel<String> lbItems) {

		// This overload creates the list box without adding it to any panel and without a
		// preferred size, using a black border.
		return getListBox(null, lbItems, Color.BLACK, null);

	}// getListBox 1

	public static JScrollPane getListBox(JPanel panel,
			DefaultListModel<String> lbItems, Color bordercolor, Dimension dimension) {

		Border border1 = MyLib.getBorder(bordercolor, 3);
		JList<String> jl;
		jl = new JList<String>();
		// The list shares the caller's DefaultListModel, so later changes to that model show in
		// the list without rebuilding it.
		jl.setModel(lbItems);
		jl.setLayoutOrientation(JList.VERTICAL);

		JScrollPane jcp = new JScrollPane(jl);
		jcp.setViewportView(jl);
		jcp.setBorder(border1);

		if (panel != null)
			panel.add(jcp);

		if (dimension != null)
			jcp.setPreferredSize(dimension);

		return jcp;
	}// getListBox

	public static JList<String> getPlainList(JPanel pnl, Dimension dim, String[] items) {

		// A null array becomes two "empty" entries, so the list is never built from null.
		if (items == null)
			items = new String[] { "empty", "empty" };

		JList<String> result = new JList<String>(items);

		if (dim != null)
			result.setPreferredSize(dim);

		if (pnl != null)
			pnl.add(result);

		return result;

	}// getPlainList

	/**
	 * Returns the file's lines, trimmed and upper-cased, reading no more than maxsize of them; it
	 * returns null when fewer than minsize lines (or no lines) were read, including when the file
	 * is missing.
	 */
	public static String[] readfile(String filename, int minsize, int maxsize) {
		String[] temp = new String[maxsize];
		String[] result = null;

		String line = "";
		int count = 0;

		try {
			FileReader fr = new FileReader(filename);
			BufferedReader br = new BufferedReader(fr);

			line = br.readLine();
			// Lines after maxsize are silently ignored rather than growing the buffer.
			while (line != null && count < maxsize) {
				temp[count++] = line;
				line = br.readLine();
			}

			br.close();
			fr.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If an IOException stops the read partway, the lines read so far still count here.
		if (count <= 0 || count < minsize)
			return result;

		result = new String[count];
		for (int i = 0; i < count; i++) {
			result[i] = temp[i].trim().toUpperCase();
		}

		return result;

	}// readfile -------------------------------------------

	public static JProgressBar getProgressBar(JPanel pnl, int min, int max, Color backCol, Color col, int x, int y,
			int w, int h) {

		JProgressBar pb = new JProgressBar(min, max);// Declaring Progress Bar

		if (col != null)
			pb.setForeground(col);

		if (backCol != null)
			pb.setBackground(backCol);

		// setStringPainted shows the percentage text; the value starts at 0, whatever min is.
		pb.setStringPainted(true);
		pb.setValue(0);
		pb.setBounds(x, y, w, h);

		pnl.add(pb);

		return pb;
	}// getProgressBar

}// end of class
