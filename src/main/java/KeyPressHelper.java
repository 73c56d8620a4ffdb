import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class KeyPressHelper {

	/**
	 * Values match the java.awt.event.KeyEvent VK_ codes.
	 */
	public final static int KEY_ENTER = 10;
	public final static int KEY_SHIFT = 16;
	public final static int KEY_CTRL = 17;
	public final static int KEY_ALT = 18;
	public final static int KEY_SPACE = 32;
	public final static int KEY_A = 65;
	public final static int KEY_W = 87;

	public final static int KEY_LEFT = 37;
	public final static int KEY_UP = 38;
	public final static int KEY_RIGHT = 39;
	public final static int KEY_DOWN = 40;

	private static String[] Options1 = { "--1--", "barChart-N1", "barChart-NC", "barChart-DC", "barChart-D-Util",
			"barChart-D-Trans", "barChart-D-Ind", "barchart100" };
	private static String[] Options2 = { "--2--", "barchartCommuni", "barchartUti", "barchartESG", "barchartCDI",
			"barchartRea", "barchartHea", "barchartInd", "barchartInf", "barchartMat", "barchartEne", "barchartFin" };
	private static String[] Options3 = { "--3--", "slickChartsDowJones", "slickChartsNasdaq", "slickChartsSP500" };

	private static String[] Options4 = { "--4---", "barChartMine01", "barChartMine02", "MineFinancial", "MineInfoA",
			"MineInfoB", "MineInfoC" };

	private static String[] OptionsAll = null;

	/**
	 * Counts the "--n--" header entries too, so UP/DOWN cycling also lands on them.
	 */
	private static int fulllen = Options1.length + Options2.length + Options3.length + Options4.length;

	private static int selectedIndex = 0;

	private static void buildOptionsAll() {
		OptionsAll = new String[fulllen];
		int index = 0;
		for (int i = 0; i < Options1.length; i++) {
			OptionsAll[index++] = Options1[i];
		}
		for (int j = 0; j < Options2.length; j++) {
			OptionsAll[index++] = Options2[j];
		}
		for (int k = 0; k < Options3.length; k++) {
			OptionsAll[index++] = Options3[k];
		}
		for (int l = 0; l < Options4.length; l++) {
			OptionsAll[index++] = Options4[l];
		}
	}

	private static JComboBox<String> comboForSelection = null;

	/**
	 * True only for the keys getOptionFileName acts on.
	 */
	public static boolean processKey(int keyCode) {
		if (keyCode == KeyPressHelper.KEY_ALT || keyCode == KeyPressHelper.KEY_UP || keyCode == KeyPressHelper.KEY_DOWN)
			return true;
		else
			return false;
	}

	public static String getOptionFileName(Component frame, int keyCode, String txt) {
		if (OptionsAll == null)
			buildOptionsAll();

		if (keyCode == KeyPressHelper.KEY_ALT) {
			// Checked in order 1 to 4, so text holding several digits uses the lowest; no digit
			// shows every list.
			if (txt.contains("1"))
				return getSelectOptionCombo(frame, Options1);
			else if (txt.contains("2"))
				return getSelectOptionCombo(frame, Options2);
			else if (txt.contains("3"))
				return getSelectOptionCombo(frame, Options3);
			else if (txt.contains("4"))
				return getSelectOptionCombo(frame, Options4);
			else
				return getSelectOptionCombo(frame, OptionsAll);
		} else if (keyCode == KeyPressHelper.KEY_UP) {
			// UP moves forward and DOWN backward through OptionsAll, wrapping at both ends.
			selectedIndex++;
			if (selectedIndex >= fulllen)
				selectedIndex = 0;

			return OptionsAll[selectedIndex];
		} else if (keyCode == KeyPressHelper.KEY_DOWN) {
			selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = fulllen - 1;

			return OptionsAll[selectedIndex];
		}

		return "";
	}

	public static String getSelectOptionCombo(Component frame, String[] options) {
		if (comboForSelection == null) {
			comboForSelection = new JComboBox<>();
		}
		// The combo box is shared, so the previous list is cleared before filling.
		comboForSelection.removeAllItems();

		for (String option : options) {
			comboForSelection.addItem(option);
		}

		String result = "";
		int input = JOptionPane.showConfirmDialog(frame, comboForSelection, "Select", JOptionPane.OK_CANCEL_OPTION);

		// Cancel or closing the dialog yields "".
		if (input == JOptionPane.OK_OPTION) {
			result = (String) comboForSelection.getSelectedItem();
		}

		return result;
	}

	/**
	 * Returns 0 for null or non-numeric input, so 0 cannot be told apart from a parse failure.
	 */
	public static Integer MyStringToInt(String strNum) {

		Integer result = 0;
		try {
			result = Integer.parseInt(strNum);
		} catch (Exception ex) {
			result = 0;
		}

		return result;
	}

	public static String getSkipValue(String stratName, int skipNo) {
		stratName = stratName.toLowerCase();

		// Only 1–7 and 10 are recognised after "@"; any other digit, or no "@", falls through to
		// "0".
		if (skipNo == 1 && stratName.contains("@")) {
			// "@10" must be tested before "@1", since any name containing "@10" also contains
			// "@1".
			if (stratName.contains("@10"))
				return "10";
			if (stratName.contains("@1"))
				return "1";
			if (stratName.contains("@2"))
				return "2";
			if (stratName.contains("@3"))
				return "3";
			if (stratName.contains("@4"))
				return "4";
			if (stratName.contains("@5"))
				return "5";
			if (stratName.contains("@6"))
				return "6";
			if (stratName.contains("@7"))
				return "7";

		}
		if (skipNo == 2 && stratName.contains("#")) {
			// "#10" comes before "#1" for the same reason as "@10" above.
			if (stratName.contains("#10"))
				return "10";
			if (stratName.contains("#1"))
				return "1";
			if (stratName.contains("#2"))
				return "2";
			if (stratName.contains("#3"))
				return "3";
			if (stratName.contains("#4"))
				return "4";
			if (stratName.contains("#5"))
				return "5";
			if (stratName.contains("#6"))
				return "6";
			if (stratName.contains("#7"))
				return "7";
		}

		return "0";
	}

}
