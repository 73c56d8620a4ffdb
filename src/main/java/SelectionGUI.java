/*
 * Swing window with four tabs where a caller picks stock codes, a strategy and a market, and hears
 * about the choices through the SelectionGUICaller callbacks. Qualifier strings come from the
 * caller through mineShowUpQualifiers. Favorites load from favs.csv plus a fixed group when the
 * group spinner changes, and strategies load from strats.csv when a button is pressed. Picking
 * list entries appends their code field to the north text box, and selectedCodes is rebuilt from
 * that box. Locking the market copies the radio and checkbox choice into static fields shared by
 * every instance, which getMarketType, getUseRussel and getMarketFileName read.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


public class SelectionGUI extends JFrame implements ActionListener, ChangeListener
{
	/**
	 * Callbacks to the owner: codes reply after Done or Quick, strategy reply after a successful
	 * Accept, and show-up after the window hides itself through closescreen.
	 */
	public static interface SelectionGUICaller
	{
				public void selectedCodesReply();
				public void selectedStrategyReply();
				public void selectedShowUp();
	}
	/**
	 * Receives every callback; mineShowUpQualifiers can replace it, and callBackCodeSelected does
	 * nothing while it is null.
	 */
	SelectionGUICaller caller = null;
	/**
	 * Favorites loaded from favs.csv followed by the fixed default group; refilled by
	 * doSpinnerFavChange and emptied if loading fails.
	 */
	ArrayList<Favorite> favlist = null;
	/**
	 * Strategies parsed from strats.csv, in file order; doAcceptStrat searches it by line id.
	 */
	ArrayList<StratLite> stratList = null;
	JTabbedPane tabs;	
	JScrollPane listBox1;
	JScrollPane listBox2;
	JScrollPane listBoxStrats = null;
	
	/**
	 * Models for the qualifier tab and the favorites tab; AddToList keeps each one in step with
	 * its combo box.
	 */
	DefaultListModel<String> lbItems1;
	DefaultListModel<String> lbItems2;
	DefaultListModel<String> lbItemsStrat = null;
	
	JComboBox<String> comboBox1Qualifiers;
	JComboBox<String> comboBox2;
	
	ButtonGroup radioGroup;
	JRadioButton radio500;
	JRadioButton radio400;
	JRadioButton radio600;
	JRadioButton radio700;
	JRadioButton radio546;
	JRadioButton radio5467;
	JRadioButton radioEu;
	JRadioButton radioLon;
	JRadioButton radioCurr;
	
	JTextField eFavSelection;
	JTextField eMessage;
	JCheckBox cbUseRussel3000;
	/**
	 * Static, so the value set by a lock is seen through getUseRussel and the static filename
	 * builders by all instances; it stays true until the market is locked.
	 */
	private static boolean useRussel3000 = true;
	  
	JPanel pnlMain;
	JPanel pnlSouth;
	JPanel pnlEast;
	JPanel pnlWest;
	JPanel pnlNorth;
	JButton btnClear;
	JButton btnDone;
	JButton btnLockMarket;
	JButton btnQuick;
	JButton btnAll;
	JButton btnClearQualifiers;
	JButton btnTest;
	JButton btnReadStratsFile;
	
	JButton btnAcceptStrat;
	
	JToggleButton btnUseFerra;
	
	
	JSpinner spnFavClass;
	JSpinner spnTest;
	JSpinner spnStrat;
	
	
			
	/**
	 * Comma-terminated code list such as "AAPL,MSFT,", rebuilt from the north text box whenever a
	 * code is added.
	 */
	private String selectedCodes = "";
	private StratLite selectedStrategy = new StratLite("none","none");
	/**
	 * Static market published by lockMarketSelection; it stays SP500 until a lock happens.
	 */
	private static MarketType marketTypeSelectedHere = MarketType.SP500;
	
	/**
	 * Spinner values with special meaning: 11 forces a reload of the favorites, 9 is the group
	 * given to the fixed favorites, and 8 shows every group.
	 */
	private final int RELOAD_CODES = 11;
	private final int DEFAULT_GROUPCODE = 9;
	private final int ALLCODES = 8;
		
	
	/**
	 * Components are built before the lists are created, and the window is shown in both cases;
	 * exitOnClose only decides whether closing ends the program or just hides the frame.
	 */
	public SelectionGUI(SelectionGUICaller someCaller,String title,boolean exitOnClose)
	{
		super(title + " SelectionGUI");
		caller = someCaller;
		setSize(700,600);
		setLayout(new BorderLayout());
		
		addComponents();
		
		favlist = new ArrayList<Favorite>();
		stratList = new ArrayList<StratLite>();
		if(exitOnClose)
		{
			this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			setVisible(true);
		}
		else
		{
			this.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
			setVisible(true);
		}
	}
	public static boolean getUseRussel()
	{
		return useRussel3000;
	}
	public static MarketType getMarketType()
	{
		return marketTypeSelectedHere;
	}
	public String mineGetCodesSelection()
	{
		return selectedCodes;
	}
	public StratLite mineGetStrategySelected()
	{
		return selectedStrategy;
	}
	
	/**
	 * Returns the market of the first selected radio in the order checked here; the button group
	 * allows only one, and SP500 is returned when none is selected.
	 */
	private MarketType getMarketSelected()
	{
		MarketType result = MarketType.SP500;
		if(radio500.isSelected())
		{
			return MarketType.SP500;
		}
		if(radio400.isSelected())
		{
			return MarketType.SP400;
		}
		if(radio600.isSelected())
		{
			return MarketType.SP600;
		}
		if(radio700.isSelected())
		{
			return MarketType.SP700;
		}
		if(radioEu.isSelected())
		{
			return MarketType.EURO;
		}
		if(radioLon.isSelected())
		{
			return MarketType.LOND;
		}
		if(radioCurr.isSelected())
		{
			return MarketType.CURRENCY;
		}
		if(radio546.isSelected())
		{
			return MarketType.SP546;
		}
		if(radio5467.isSelected())
		{
			return MarketType.SP5467;
		}
		
		return result;
	}

	private void setMarketSelected()
	{
		
		marketTypeSelectedHere = getMarketSelected();
	}
	/**
	 * Locks without asking for confirmation, for callers that set the market programmatically.
	 */
	public void mineLockMarketSelection()
	{
		lockMarketSelection(false);
	}
	
	/**
	 * Reloads the favorites when fewer than two are held or the spinner shows 11, then lists the
	 * group picked by the spinner. A failed load leaves the tab as it was.
	 */
	private void doSpinnerFavChange()
	{
		int val  = (Integer) spnFavClass.getValue();
		
		boolean success = true;
		// Fewer than two entries means the list was never loaded or a failed load cleared it.
		boolean fillFavorites = favlist.size() < 2;
		fillFavorites |= val == RELOAD_CODES;
		
		if(fillFavorites)
		{
			success = fillFavoriteslist();
			showMessage("Fill Favorites, success=" + success);
		}
		if(success)
		{
			displayFavorites(val);
		}
		
	}
	/**
	 * Refills the favorites tab with entries whose group equals val, or every entry when val is 8,
	 * numbering the shown entries from 1. A header line goes before the first entry, and in
	 * show-all mode before each change of group; for example groups 9,9,4 with val 8 give header,
	 * 1, 2, header, 3.
	 */
	private void displayFavorites(int val)
	{
		
		clearList(2);
		
		Favorite fav;
		int prevGroup = -1;
		boolean acceptAll = val == ALLCODES;
		int count = 0;
		String str;
			for(int i = 0; i < favlist.size(); i++)
			{
				
				fav = favlist.get(i);
				// Headers lack the line-id prefix, so addToSelectionBox ignores them when they are
				// picked.
				if(i == 0 || (acceptAll && prevGroup != fav.groupID))
				{
					AddToList(2,"******  New Group *******");
					prevGroup = fav.groupID;
				}
				
					if(acceptAll || (fav.groupID == val))
					{
						count++;
						// Each field carries its Prefix marker, so addToSelectionBox and
						// MyLib.getSubStringWithPrefix can find the code again.
						str =  Prefix.lINEID.prefixval + count+","+"code="+Prefix.CODE.prefixval+fav.code+","+"group="+Prefix.GROUP.prefixval+fav.groupID+","+"name="+Prefix.COMPANY.prefixval+fav.coName;
						AddToList(2,str);
					}
			   
			}
	}
	
	/**
	 * File entries come first and the fixed group is appended after them. Because of &&
	 * short-circuit, a failed file read skips the fixed group, and the list is then emptied so the
	 * next spinner change tries again.
	 */
	private boolean fillFavoriteslist()
	{
		favlist.clear();
		boolean success = fillFavoritesFile() && fillFavoritesHardCoded();
		
		if(!success)
		{
			favlist.clear();
		}
		return success;
	}
	
	/**
	 * Adds a fixed set of codes, all in group 9, so that group can be shown even when the file has
	 * none.
	 */
	private boolean fillFavoritesHardCoded()
	{
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"AAPL","Apple"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"ORCL","Oracle"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"MSFT","Microsoft"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"SBNY","SigBank NY"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"PYPL","PayPal"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"PAYC","PayCorp"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"AXP","American Express"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"V","Visa"));
		favlist.add(new Favorite(DEFAULT_GROUPCODE,"MA","MasterCard"));
		
		
	return true;
	}
	/**
	 * Joins the market directory chosen by useEclipseData with the bare file name, then resolves
	 * the result through MyLocations.getLocalPath.
	 */
	public static String mineGetFullFilename(MarketType selMarket, int dayIndex,boolean useEclipseData)
	{
		String dir = getMarketDirUpgraded(selMarket, dayIndex, useEclipseData);
		String ext = getPartialMarketFilename(selMarket,dayIndex);
		return MyLocations.getLocalPath(dir + ext);
	}
	private static String getPartialMarketFilename(MarketType selMarket, int dayIndex)
	{
		// false asks getMarketFileName for the file name without its directory.
		boolean fullOrPartial = false;
			String result = getMarketFileName(selMarket, dayIndex, fullOrPartial);
		return result;
	}
	/**
	 * Builds the csv file name from the market and the day index, which is zero-padded to four
	 * digits (for example SP500 day 5 gives sp-500-0005.csv and SP400 day 250 gives
	 * 0250-NYSE4.csv). When fullOrPartial is true, the eclipse-data directory is put in front.
	 */
	private static String getMarketFileName(MarketType market, int dayIndex, boolean fullOrPartial)
	{
		String maindir = getMarketDirUpgraded(market, dayIndex, true);
		String prefix = "error2 ";
			
		// zero-pad the day index to four digits
		if(dayIndex > 90100)
		{
			prefix = "";
		}
		else if(dayIndex < 10)
		{
			prefix = "000" + dayIndex;
		}
		else if(dayIndex < 100)
		{
			prefix = "00" + dayIndex;
		}
		else if(dayIndex < 1000)
		{
			prefix = "0" + dayIndex;
		}	
		else if(dayIndex < 10000)
		{
			prefix = "" + dayIndex;
		}
			
			String file = "error3 ";
			if(dayIndex > 90100)
			{
				file = "";
			}
			else if(market == MarketType.SP500 && dayIndex <= 107)
			{
				file = "sp-500-" + prefix + ".csv";
			}
			else if(market == MarketType.SP500 && dayIndex >= 108)
			{
				file = prefix + "-NYSE5.csv";
			}
			else if(market == MarketType.SP400 && dayIndex >= 108)
			{
				file = prefix + "-NYSE4.csv";
			}
			else if(market == MarketType.SP600 && dayIndex >= 108)
			{
				file = prefix + "-NYSE6.csv";
			}
			else if(market == MarketType.SP700 && dayIndex >= 108)
			{
				file = prefix + "-NYSE7.csv";
			}
			else if((useRussel3000) && market == MarketType.SP800&& dayIndex >= 108)
			{
				file = prefix + "-NYSE8.csv";
			}
			else if(market == MarketType.EURO)
			{
				file = prefix + "-euroE.csv";
			}
			else if(market == MarketType.LOND)
			{
				file = prefix + "-euroL.csv";
			}	
			
			String result = "";
			if(fullOrPartial)
			{
				result = maindir + file;
			}
			else
			{
				result = file;
			}
			
			return result;
	}

	/**
	 * Picks the base data directory by useEclipse, then appends a market subfolder. Order matters:
	 * any market whose valueType is at most 801 with dayIndex of 267 or more goes to spcombo-001
	 * before the per-market branches, so SP500 day 300 lands there, not in sp456.
	 */
	private static String getMarketDirUpgraded(MarketType market, int dayIndex, boolean useEclipse)
	{
		String mainDirRecover = "C:\\SampleUser\\myData\\RecoverData\\";
		String mainDataDirEclipse2 = "C:\\SampleUser\\myData\\eclipseData2\\";
		String result = mainDirRecover;
		if(useEclipse)
		{
			result = mainDataDirEclipse2;
		}
		boolean isUSA = market.valueType <= 801;
		// Day indexes above 18100 get the "error1 " marker in place of a directory.
		if(dayIndex > 18100)
		{
			result =  "error1 ";
		}
		else if( isUSA && dayIndex >= 267)
		{
			result += "dataUSA\\spcombo-001\\";
		}
		else if(market == MarketType.SP500 && dayIndex <= 107)
		{
			result += "dataUSA\\sp500\\";
		}
		else if(market == MarketType.SP500 && dayIndex >= 108)
		{
			result += "dataUSA\\sp456\\";
		}
		else if(market == MarketType.SP400)
		{
			result += "dataUSA\\sp456\\";
		}
		else if(market == MarketType.SP600)
		{
			result += "dataUSA\\sp456\\";
		}
		else if(market == MarketType.SP700)
		{
			result += "dataUSA\\sp700\\";
		}
		else if(market == MarketType.SP800)
		{
			result += "dataUSA\\sp700\\";
		}
		else if(market == MarketType.EURO)
		{
			result += "dataEuro\\euroA\\";
		}
		else if(market == MarketType.LOND)
		{
			result += "dataEuro\\euroA\\";
		}
		
		
		return result;
	}
	
	private boolean fillStrategyFile()
	{
		
		boolean success = displayStrategyFile();
		
		return success;
	}
	/**
	 * Clears the strategy list box, then parses each line of strats.csv into a StratLite. Returns
	 * false only when no lines could be read.
	 */
	private boolean displayStrategyFile()
	{
		String filename = "strats.csv";
		lbItemsStrat.clear();
		int linesToGet = 600;
		int SKIP_LINES = 1;
		String [] filelines = MyLibTwo.getFileLines(filename,SKIP_LINES,linesToGet);
		boolean success = filelines != null;
		if(success)
		{
			String[] vals;
			StratLite lite;
			String strLine;
			boolean accept ;

			// Starts at index 1, so the first returned line is skipped as well.
			for(int i = 1; i < filelines.length;i++)
			{
				strLine = filelines[i];
				// Upper-casing happens before the checks and the split, so every stored field and
				// the SKIPTHIS test are upper case.
				strLine = strLine.toUpperCase();
				accept = strLine.length() > 7;
				if(strLine.contains("SKIPTHIS"))
				{
					continue;
				}
				vals = strLine.split(",");
				// Needs more than 7 characters and at least 15 comma fields: id and name, three
				// groups of four values, then the codes in field 14; any further fields are
				// ignored.
				if(accept && vals.length > 14)
				{
					lite = new StratLite(vals[0],vals[1]);
					lite.setA2(vals[2],vals[3],vals[4],vals[5]);
					lite.setB(vals[6],vals[7],vals[8],vals[9]);
					lite.setC(vals[10],vals[11],vals[12],vals[13]);
					lite.setCodes(vals[14]);
					
					lbItemsStrat.addElement(strLine);
					stratList.add(lite);
					
					println("read in strategy: maxHighLast=" + lite.maxHighLast);

					println("codes=" + lite.codes);
				}
			}
			return success;
		}
		else
		{
			return success;
		}
	}
	private void println(String msg)
	{
			System.out.println(msg);
	}

	/**
	 * Reads favs.csv and adds a Favorite for each line after the first that contains the code
	 * prefix, taking group, code and name from their prefixed fields. Integer.parseInt throws
	 * NumberFormatException out of this method when the group field is not an integer.
	 */
	private boolean fillFavoritesFile()
	{
		String filename = "favs.csv";
		int SKIP_LINES = 3;
		int linesToGet = 600;
		String [] filelines = MyLibTwo.getFileLines(filename,SKIP_LINES,linesToGet);
		boolean success = filelines != null;
		if(success)
		{
			String strline = "";
			String favCode = "";
			String favName = "";
			int favGroupID = 0;
			for(int i = 0; i < filelines.length;i++)
			{
				strline = filelines[i];
				if(strline == null || i < 1 || !strline.contains(Prefix.CODE.prefixval))continue;
				
				favGroupID = Integer.parseInt(MyLib.getSubStringWithPrefix(strline,Prefix.GROUP)); 
				favCode = MyLib.getSubStringWithPrefix(strline,Prefix.CODE);
				favName = MyLib.getSubStringWithPrefix(strline,Prefix.COMPANY);
				favlist.add(new Favorite(favGroupID,favCode,favName));
			}
			return success;
		}
		else
		{
			return success;
		}
	}
	/**
	 * 1 clears the qualifier tab, 2 the favorites tab, and 100 both; each list model is cleared
	 * together with its combo box.
	 */
	private void clearList(int listno)
	{
		if(listno==1 || listno == 100)
		{
			lbItems1.clear();
			comboBox1Qualifiers.removeAllItems();
		}
		if(listno ==2 || listno == 100)
		{
			lbItems2.clear();
			comboBox2.removeAllItems();
		}
		
	}
	 
	/**
	 * Any listno other than 1 goes to the favorites tab.
	 */
	private void AddToList(int listno,String str)
	{
		if(listno==1)
		{
			lbItems1.addElement(str);
			comboBox1Qualifiers.addItem(str);
		}
		else
		{
			lbItems2.addElement(str);
			comboBox2.addItem(str);
		}
		
	}
	
	/**
	 * Replaces the caller, reloads the qualifier tab with the given strings in order, and shows
	 * the window again.
	 */
	public void mineShowUpQualifiers(SelectionGUICaller somecaller,ArrayList<String> qualifiers)
	{
		caller = somecaller;
		clearList(1);
		String str = "";
   		for(int i = 0; i < qualifiers.size();i++)
   		{
   			str = qualifiers.get(i);
			AddToList(1,str);
   		}
   		setVisible(true);
	}
	
	public void mineMakeVisible()
	{
		setVisible(true);
	}
	public void clearFromCaller(int test)
	{
		clearList(1);
	}
	/**
	 * Builds the four tabs and the border panels; the buttons and combo boxes are created with
	 * this frame passed to them. Tab order matters to addAll: index 0 is the qualifiers tab, then
	 * favorites, strategies and markets.
	 */
	private void addComponents() 
	{
		
		tabs = new JTabbedPane();
		JPanel tab1Qualifiers = new JPanel(new FlowLayout(FlowLayout.LEADING, 10,10));
		JPanel tab2Favs = new JPanel(new FlowLayout(FlowLayout.LEADING, 10,10));
		JPanel tab3Market = new JPanel(new FlowLayout(FlowLayout.LEADING, 10,10));
		JPanel tab4Strategy = new JPanel(new FlowLayout(FlowLayout.LEADING, 10,10));
		 
		pnlNorth = MyLib.getJPanel(this, Color.lightGray, MyPosition.NORTH);
		pnlSouth = MyLib.getJPanel(this, Color.BLACK, MyPosition.SOUTH);
		pnlMain = MyLib.getJPanel(this, Color.WHITE, MyPosition.CENTER);
		pnlEast = MyLib.getJPanel(this, Color.BLUE, MyPosition.EAST);
		pnlWest = MyLib.getJPanel(this, Color.YELLOW, MyPosition.WEST);
		
		lbItems1 = new DefaultListModel<String>();
		listBox1 = MyLib.getListBox(tab1Qualifiers, lbItems1,Color.BLUE,new Dimension(1200,300));
		comboBox1Qualifiers = MyLib.getComboBox(this,tab1Qualifiers,new Dimension(400,30));
		
		lbItems2 = new DefaultListModel<String>();
		listBox2 = MyLib.getListBox(tab2Favs, lbItems2,Color.GREEN,new Dimension(1200,300));
		
		tab2Favs.add(new JLabel("......................................."));
		spnFavClass = MyLib.getIntegerSpinner(tab2Favs, 1, 1);
		// The listener goes on the spinner model, so stateChanged compares the event source with
		// the model, not the spinner.
		spnFavClass.getModel().addChangeListener(this);
		
		comboBox2 = MyLib.getComboBox(this,tab2Favs,new Dimension(400,30));
		eFavSelection = MyLib.getEditBox(pnlNorth, new Dimension(500,40), null, "");
		
		lbItemsStrat = new DefaultListModel<String>();
		listBoxStrats = MyLib.getListBox(tab4Strategy, lbItemsStrat,Color.YELLOW,new Dimension(1200,300));
		
		btnReadStratsFile = MyLib.getButtonWithWidth(this, tab4Strategy,Color.BLUE,"Read In Strats", 120, 40);
		
		btnAcceptStrat = MyLib.getButtonWithWidth(this, tab4Strategy,Color.GREEN,"Accept", 80, 40);
		
		radioGroup = MyLib.getButtonGroup();
		
		radio500 = MyLib.getradioBtn(tab3Market,radioGroup,"SP500");
		
		radio400 = MyLib.getradioBtn(tab3Market,radioGroup,"SP400");
		radio600 = MyLib.getradioBtn(tab3Market,radioGroup,"SP600");
		radio700 = MyLib.getradioBtn(tab3Market,radioGroup,"SP700-Mini");
		
		radioEu = MyLib.getradioBtn(tab3Market,radioGroup,"Europe");
		radioLon = MyLib.getradioBtn(tab3Market,radioGroup,"London");
		radioCurr = MyLib.getradioBtn(tab3Market,radioGroup,"Currency");
		radio546 = MyLib.getradioBtn(tab3Market,radioGroup,"SP546");
		radio5467 = MyLib.getradioBtn(tab3Market,radioGroup,"SP5467");
		
		cbUseRussel3000 = MyLib.addCheckBox("USE R3000", 100, 200, 30, 20, tab3Market);
		// Pre-selects SP500 so getMarketSelected has a choice even before the user clicks.
		radio500.setSelected(true);
		btnDone = MyLib.getButtonWithDimension(this, pnlSouth,Color.BLACK,"Done", new Dimension(40,40));
		btnClear = MyLib.getButtonWithDimension(this, pnlSouth,Color.BLACK,"CLR", new Dimension(40,40));
		btnQuick = MyLib.getButtonWithDimension(this, pnlSouth,Color.MAGENTA,"QK", new Dimension(40,40));
		btnAll = MyLib.getButtonWithWidth(this, pnlSouth,Color.GREEN,"ALL", 40,40);
		btnClearQualifiers = MyLib.getButtonWithWidth(this, pnlSouth,Color.BLUE,"C-L", 40,40);
		btnLockMarket = MyLib.getButtonWithWidth(this, tab3Market,Color.BLUE,"Lock", 80, 40);
		btnTest = MyLib.getButtonWithWidth(this, tab3Market,Color.BLUE,"Test", 80, 40);
		eMessage = MyLib.getEditBox(pnlSouth, new Dimension(400,30), Color.WHITE, "message");
		
		spnTest = MyLib.getIntegerSpinner(tab3Market, 1, 1);
		spnStrat = MyLib.getIntegerSpinner(tab4Strategy, 1, 1);
		btnUseFerra = MyLibTwo.getToggleButton(this, tab3Market, "Testing Only look in Process frm");
		
		tabs.add("Qualify Select", tab1Qualifiers);
		tabs.add("Favorite Select", tab2Favs);
		tabs.add("Strats", tab4Strategy);
		tabs.add("Markets", tab3Market);
		
		add(tabs);
		
    }
	/**
	 * Appends the code of every entry of the qualifier list when tab 0 is showing, and of the
	 * favorites list on any other tab, without a callback. Entries without the line-id prefix are
	 * skipped by addToSelectionBox.
	 */
	private void addAll()
	{
		
		int selectedTab = tabs.getSelectedIndex();
		boolean selectedTabIsQualifiers = selectedTab==0;
	    DefaultListModel<String> correctList  = null;
		
	    
	    if(selectedTabIsQualifiers)
	    {
	    	correctList = lbItems1;
	    }
	    else
	    {
	    	correctList = lbItems2;
	    }
	    
	    	
	    String strLine;
		for(int i = 0; i < correctList.size();i++)
		{
			strLine = correctList.get(i);
			addToSelectionBox(strLine,false);
		}
	    
	}
	
	/**
	 * Extracts the code field and appends it with a trailing comma to whatever the text box holds
	 * now, so hand edits are kept; for example "AAPL," plus MSFT gives "AAPL,MSFT,". Lines without
	 * the line-id prefix are ignored.
	 */
	private void addToSelectionBox(String strLine,boolean bMakeCallback)
	{
		if(strLine == null || !strLine.contains(Prefix.lINEID.prefixval))
		{
			return; 
		}
		
		String strNewCode = MyLib.getSubStringWithPrefix(strLine,Prefix.CODE);
		
		String strCurrentCodes = eFavSelection.getText();
		selectedCodes = strCurrentCodes + strNewCode+",";
		
		eFavSelection.setText(selectedCodes);
		if(bMakeCallback)
		{
			callBackCodeSelected(selectedCodes);
		}
		
		
	}
	private void callBackStategySelected()
	{
		caller.selectedStrategyReply();
	} 
	/**
	 * An empty string keeps the current selectedCodes and only notifies, which is how Done and
	 * clearAllDone report the text-box contents.
	 */
	private void callBackCodeSelected(String selected)
	{
		if(selected == null ||  caller == null)
		{
			return;
		}
		if(selected.length() > 0)
		{
			selectedCodes = selected;
		}
		caller.selectedCodesReply();
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		String cboval = null;
			
			 // Runs on every action event, before the source is checked.
			 MyLibTwo.setSelectionColor(btnUseFerra);
			if(source == btnQuick)
			{
				// Quick clears the box, adds every entry of the current tab, notifies the caller,
				// then hides the window.
				clearAllDone(false);
				MyLib.showMessage(this, "Clear All Done applied");
				closescreen();
				
			}
			else if(source == btnTest)
			{	
				testing();
				
				boolean useFerr = btnUseFerra.isSelected();
				showMessage("useFerr=" + useFerr);
				
			}
			else if(source == btnReadStratsFile)
			{
				// Cleared here because displayStrategyFile appends to stratList and only clears
				// the list box.
				stratList.clear();
				fillStrategyFile();
			}	
			else if(source == btnAcceptStrat)
			{
				doAcceptStrat();
				
			}
			else if(source == comboBox1Qualifiers)
			{
				
				
				cboval = MyLib.getComboValue(comboBox1Qualifiers);
				addToSelectionBox(cboval,false);
			}
			else if(source == comboBox2)
			{
				cboval = MyLib.getComboValue(comboBox2);
				addToSelectionBox(cboval,false);
			}
			else if(source == btnClearQualifiers)
			{
				clearList(1);
			}
			else if(source == btnLockMarket)
			{
				lockMarketSelection(true);
			}
			else if(source == btnAll)
			{
				addAll();
			}
			else if(source == btnClear)
			{
				eFavSelection.setText("");
			}
			else if(source == btnDone)
			{
				callBackCodeSelected("");
				
				closescreen();
			}
		
	}
	
	private void closescreen()
	{
		this.setVisible(false);
		caller.selectedShowUp();
		
	}
	
	/**
	 * Rebuilds the selection from scratch: empty box, all entries of the current tab, then a codes
	 * callback; it hides the window only when close is true.
	 */
	private void clearAllDone(boolean close)
	{
				eFavSelection.setText("");
				addAll();
				callBackCodeSelected("");
				if(close)
				{
					closescreen();
				}
	}

	/**
	 * Finds the first strategy whose lineID parses to the spinner value, stores it as
	 * selectedStrategy and notifies the caller. The result appears in the message box either way.
	 */
	private void doAcceptStrat()
	{
		int stratNo  = (Integer) spnStrat.getValue();
		String msg = "Strategy not found=" + stratNo;
		
		StratLite lt = null;
		int stratline = 0;
		for(int i = 0; i < stratList.size();i++)
		{
			lt = stratList.get(i);
			if(lt == null)
			{
				continue;
			}
			
			try
			{
				stratline = Integer.parseInt(lt.lineID);
			}
			catch(Exception e)
			{
				showMessage("invalid integer:" + lt.lineID);
			}
			
			if(stratline == stratNo)
			{
				break;
			}
			// Reset each pass so lt is non-null after the loop only when the break was taken.
			lt = null;
		}
		if(lt != null)
		{
			msg = "Found strategyNo=" + stratNo;
			selectedStrategy = lt;
			callBackStategySelected();	
		}
		
		
		eMessage.setText(msg);
		
	}
	/**
	 * Shows in the message box the file name built for the spinner's day index, with or without
	 * its directory as the user chooses. The market here comes from the first four radios only.
	 */
	private void testing()
	{
		String msg = "SP500=" + radio500.isSelected();
		msg += "\nSP400=" + radio400.isSelected();
		MarketType selMarket = MarketType.SP500;
		if(radio400.isSelected())
		{
			selMarket = MarketType.SP400;
		}
		if(radio600.isSelected())
		{
			selMarket = MarketType.SP600;
		}
		if(radio700.isSelected())
		{
			selMarket = MarketType.SP700;
		}
		
		int testday = (Integer) spnTest.getValue();
		String str = "??";
		if(MyLib.getYesNo(this, "", "inclide dir?"))
		{
			boolean useEcData = MyLib.getYesNo(this, "","EclipseData ?");
			str = mineGetFullFilename(selMarket,testday,useEcData);
		}
		else
		{
			str = getPartialMarketFilename(selMarket,testday);
		}
		
		eMessage.setText(str);
	}
	

	
	/**
	 * When called from the Lock button it asks for confirmation first. It then disables every
	 * market control and publishes the checkbox state and the selected market to the static
	 * fields.
	 */
	private void lockMarketSelection(boolean fromHere)
	{
		if(fromHere)
		{
			String title = "Lock";
			String msg = "Lock Market Selection?";
			if(!MyLib.getYesNo(this,title,msg))return;
			
		}
		radio400.setEnabled(false);
		radio500.setEnabled(false);
		radio600.setEnabled(false);
		radio700.setEnabled(false);
		radio546.setEnabled(false);
		radio5467.setEnabled(false);
		
		radioCurr.setEnabled(false);
		radioEu.setEnabled(false);
		radioLon.setEnabled(false);
		cbUseRussel3000.setEnabled(false);
		
		useRussel3000 = cbUseRussel3000.isSelected();
		
		setMarketSelected();
		

	}
	 private void showMessage(String msg)
	 {
		 MyLib.showMessage(this,msg);
	 }
	 
	 
	/**
	 * Plain holder for one favorite: group number, code and display name.
	 */
	private class Favorite
	{
		int groupID;
		String code;
		String coName;
		
		public Favorite(int groupID, String code, String coName)
		{
			this.groupID = groupID;
			this.code = code;
			this.coName = coName;
		}
	}
	@Override
	public void stateChanged(ChangeEvent e)
	{
		Object src = e.getSource();
		
		if(src == spnFavClass.getModel())
		{
			doSpinnerFavChange();
		}
		 
	}
 

}
