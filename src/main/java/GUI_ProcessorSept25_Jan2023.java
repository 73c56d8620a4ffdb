/*
 * Shows a Swing window that loads daily market CSV files into one list of DayDetail rows, then
 * screens every known code on every day in Strategy's range and lists the picks that pass. Read
 * fills listDays in read order, records where each day's rows begin in startingDayIndexes, and
 * collects codes in the parallel Ferrari lists. getResults then walks days and codes, setting the
 * Ferrari.globalSearch fields that every price getter reads. Prices come from
 * getFerrariPriceWithPriceType, which asks Ferrari first and falls back to scanning listDays.
 * Files must be read before getResults, and printResults sorts, formats and summarises what
 * getResults built.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Acts as its own ActionListener for the four buttons and serves ProcessorInterface callers
 * through getResults and setVisible.
 */
public class GUI_ProcessorSept25_Jan2023 extends ProcessorClasses implements ActionListener, ProcessorInterface {
	private JFrame frameProc;
	private JPanel pnlCentre;
	private JPanel panelSouth;
	
	private JButton btnTest;
	private JButton btnRead;
	private JButton btnClear;
	private JButton btnMax;
	
    JScrollPane listBoxMessages = null;
    /**
     * Model behind the message list box; printlistbox appends to it and the Clear button empties
     * it.
     */
    DefaultListModel<String> lbItemsMessages = null;

	
	/**
	 * All rows read so far, appended day by day in read order. It is created on the first read and
	 * is not cleared here, so a re-read appends to it. The speed jumps in getDayPrice assume
	 * dayIndex never decreases along this list, which checkSorted reports.
	 */
	private ArrayList<DayDetail> listDays = null;
	/**
	 * Results of the latest getResults run; cleared at the start of each run.
	 */
	private ArrayList<CodeDayResult> listResults = null;
	
	private JCheckBox cbSpeed;
	private JCheckBox cbSuperSpeed;
	private JCheckBox cbUseFerrari;
	private JCheckBox cbPrintMessages;
	NumberFormat formatter;
	/**
	 * Static, so it is shared across instances; it is created once in printResults with Strategy's
	 * result limit and reset on every run, together with nlDaysSell.
	 */
	private static NumberList nlResults = null;
	private static NumberList nlDaysSell;
	
	Comparator<Sortable> compareSortableDESC;
	Comparator<Sortable> compareSortableASC;
	
	/**
	 * Indexed by day-1, each slot holds the listDays index of the last row stored before that day
	 * was read, or -1 if the list was empty. Days never read keep 0. getDayPrice jumps here in
	 * super-speed mode.
	 */
	private int[] startingDayIndexes; 

	/**
	 * Run counter shown in the starting message of printResults.
	 */
	private int printCount = 0;
	/**
	 * Last day whose read succeeded. Values below 10 are treated throughout as nothing read yet.
	 */
	private static int lastDayFileRead = 0;
	final private int MAX_DAYS = 800;
	
	public static int getLastDayRead() {
		return lastDayFileRead;
	}
	
	/**
	 * Passes the graph straight to ProcessorGraph; nothing is kept here.
	 */
	public static void setGraph(GraphExportV2 ge) {
		ProcessorGraph.graph1ReceiveGraph(ge);
	}
	
	/**
	 * Builds the window, replaces the shared Ferrari code lists with empty ones and shows the
	 * frame. Creating a second instance therefore drops codes collected by the first.
	 */
	public GUI_ProcessorSept25_Jan2023(String title) {
	        this.frameProc = new JFrame();
	        frameProc.setTitle("Processor 30 June, Jan31-2023");
	        this.pnlCentre = new JPanel(new FlowLayout(FlowLayout.LEADING));
	        this.panelSouth = new JPanel();

	        
	        Border bgreen = BorderFactory.createLineBorder(Color.GREEN, 4);

	        lbItemsMessages = new DefaultListModel<String>();
	        listBoxMessages = MyLib.getListBox(lbItemsMessages);
	        MyLib.addListBox(listBoxMessages, this.pnlCentre, bgreen, 700, 400);
	        listBoxMessages.setBounds(100, 100, 900, 500);
	        listBoxMessages.setBorder(bgreen);
	        
	        createSortableComparators();
	        // One slot for each day from 1 to MAX_DAYS plus one spare; slot day-1 is written while
	        // reading.
	        startingDayIndexes = new int[MAX_DAYS + 1];
			
			this.formatter =new DecimalFormat("#0.00"); 
			
			// addCodeAvailable fills these two lists in step, and getResults walks them by index.
			Ferrari.listCodesAvailable = new ArrayList<String>(); 
			Ferrari.listCompAvailable = new ArrayList<String>(); 

			listResults = new  ArrayList<CodeDayResult>();


	        this.btnTest = new JButton("Test"); 
	        
	        btnRead = new JButton("Read");
	        
	        btnClear = new JButton("Clear");
	        
	        btnMax = new JButton("GetMax HighRate");
	        
	        
	      btnTest.addActionListener(this);
	      btnRead.addActionListener(this);
	      btnClear.addActionListener(this);
	      btnMax.addActionListener(this);
	      
	        
	        this.cbPrintMessages = new JCheckBox("PrintMessages");
	        
	    
			
		  this.cbSpeed = new JCheckBox("speed");
		  // Super-speed and UseFerrari start checked. While super-speed is checked, getDayPrice
		  // uses the startingDayIndexes jump whatever the speed box says.
		  this.cbSuperSpeed = new JCheckBox("super-speed", true);	
		  this.cbUseFerrari = new JCheckBox("UseFerrari", true);
		  
		  
	        pnlCentre.add(listBoxMessages);
			panelSouth.add(this.cbPrintMessages);
			panelSouth.add(cbSpeed );
			panelSouth.add(cbSuperSpeed );
			panelSouth.add(cbUseFerrari);
			
			panelSouth.add(btnClear);
			panelSouth.add(btnTest);
			panelSouth.add(btnRead);
			panelSouth.add(btnMax);
			
			frameProc.add(pnlCentre, BorderLayout.CENTER);
			frameProc.add(panelSouth, BorderLayout.SOUTH);
			
			
			// Closing only hides the frame, so setVisible(true) brings back the same instance with
			// its data.
			frameProc.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			frameProc.setBounds(100, 100, 800, 600);
			frameProc.setVisible(true); 
	}
	
	/**
	 * Keeps the two lists aligned: the code at position i pairs with the company at i, and i later
	 * becomes globalSearchCodeID. A code already present is skipped, so the company from its first
	 * row wins.
	 */
	private void addCodeAvailable(String code, String comp) {
		if (!Ferrari.listCodesAvailable.contains(code)) {
		   Ferrari.listCodesAvailable.add(code);
		   Ferrari.listCompAvailable.add(comp);
		}
	}
	
	 /**
	  * Reads day files from getStartReadFrom() up to MAX_DAYS and stops early once more days than
	  * BetaANasdaq.getFirstDayIndex() have been missed. Returns false only when the user declines
	  * a re-read, and true otherwise, even if no file was found.
	  */
	 private boolean read_AllFiles() {
			// More than 10 days read means a read already happened, so the user confirms before
			// further rows are appended.
			if (getLastDayRead() > 10) {
				boolean cont = MyLib.getYesNo(null, "Re read files ??", "Re-Read files ??");
				if (!cont) {
				  MyLib.showMessage(frameProc, "read aborted");
				  return false;
				}
			}
		
			int startFrom = getStartReadFrom();
			int filesread = 0; 
			boolean readSuccess = false;
			int missedDays = 0;
			if (this.listDays == null) {
				this.listDays = new ArrayList<DayDetail>(); 
			}
			
			String debug = "";
			for (int day = startFrom; day <= MAX_DAYS && missedDays <= BetaANasdaq.getFirstDayIndex(); day++) {
				// Saves the index of the last row before this day's rows. For example, with 350
				// rows so far, slot day-1 gets 349 and the day's first row lands at 350.
				startingDayIndexes[day -1] = listDays.size() - 1;
				if (day == 184) {
					debug += ".";
				}
				MarketType selectedMarket = Strategy.getMarketType();
				// The per-day code set is cleared so the duplicate check in readfile only rejects
				// a second row for a code within the same day.
				BetaANasdaq.clearDayCodes();
				// For the combined S&P markets, success follows the SP500 read. SP400 and SP600
				// rows are added, but their results do not change readSuccess.
				if (selectedMarket == MarketType.SP546 || selectedMarket == MarketType.SP5467) {
					readSuccess = readfile(MarketType.SP500, day );
					readfile(MarketType.SP400, day );
					readfile(MarketType.SP600, day  );
					
					// Add Russel Data
					if (selectedMarket == MarketType.SP5467) {
						
 						if (day >= 184) { // Russel data is only available from day 184
							boolean readSuccess2 = readfile(MarketType.SP700, day);
							if (Strategy.getUseRusselData()) {
								// SP800 is read only when Strategy has Russell data switched on,
								// and a successful read of either Russell file counts as success.
								readSuccess2 |= readfile(MarketType.SP800, day);
							}
							
							readSuccess = readSuccess || readSuccess2;
						}
					}

				} else if (selectedMarket == MarketType.SP700) {
					// Before day 184 nothing is read for SP700, so those days count as missed.
					readSuccess = false;
					if (day >= 184) {
						 readSuccess = readfile(MarketType.SP700, day );
					}
					if (day >= 184 && Strategy.getUseRusselData()) {
						 readSuccess |= readfile(MarketType.SP800, day );
					}
					
				} else if (selectedMarket == MarketType.LOND) {
					// The three etrade reads run in order, and each runs only if the one before it
					// succeeded.
					readSuccess = true;
					if (readSuccess) {
					   readSuccess = ProcessorEtrade.readEtrade(listDays, day,1);
					}
					if (readSuccess) {
					  readSuccess = ProcessorEtrade.readEtrade(listDays, day,2);
					}
					if (readSuccess) {
					  readSuccess = ProcessorEtrade.readEtrade(listDays, day,3);
					}
				} else if (selectedMarket == MarketType.CURRENCY) {
					readSuccess = ProcessorCurrency.readCurrency(listDays, day);
				} else {
					readSuccess = readfile(selectedMarket, day );
				}

				
				// A miss counts toward the early-stop limit in the loop condition. A success moves
				// lastDayFileRead forward, which later gates getResults and getStartReadFrom.
				if (!readSuccess) { 
					missedDays++; 
					this.printlnBlank();
					println("***   day not found=" + day, false); 
					this.printlnBlank();
				} else {
					filesread++;
					lastDayFileRead = day;
					println("day found=" + day, false);
				}
			}
			
			String msg = "finished reading in files. Days Read=" + filesread;
			// Goes through the error path, so it always reaches the list box.
			printErrorMsg("Not an error, only testing error messages get printed");
			MyLib.showMessage(frameProc, msg);
			return true;
		}
		
		/**
		 * Error messages always reach the list box; other messages appear only when PrintMessages
		 * is checked.
		 */
		private void printlistbox(String msg, boolean isError) {
			if (isError || cbPrintMessages.isSelected()) {
			  this.lbItemsMessages.addElement(msg);
			}
	 }
	        	
		        
				/**
				 * Parses one CSV day file into DayDetail rows appended to listDays. Lines are
				 * ignored until one whose first field is SYMBOL. After that, a line is kept when
				 * its code has 1 to maxcodelen characters and the line has at least minvalslen
				 * fields. Returns false if the file is missing or reading fails, and true
				 * otherwise, even if no row qualified.
				 */
				private boolean readfile (MarketType selMarket, int dayIndex) {
					boolean result = true;
					String fullfilename = Strategy.getFullFilename(selMarket, dayIndex);
								   
					String strline = "";
					String[] splitted = null; 
					
					int codeIndex = 0;
					int compIndex = 1;
					int lastIndex = 2;
					int changeIndex = 3;
					int percentageIndex = 4;
					int highIndex = 5;
					int lowIndex = 6;
					int volumeIndex = 7;
					int timeIndex = 8;
					int openIndex = -1;
					
					// SP700 and SP800 files carry an open column at 5, which pushes high, low,
					// volume and time one place right. The default minimum then becomes 10 fields
					// instead of 9.
					if (selMarket == MarketType.SP700 || selMarket == MarketType.SP800) {
						highIndex += 1;
						lowIndex += 1;
						volumeIndex += 1;
						timeIndex += 1;
						openIndex = 5;
					}
				
					boolean startreading = false; 
					
					// Euro and London files are read without high or low columns, so both take the
					// last price at index 2. Codes may be up to 16 characters, and 8 fields are
					// enough.
					boolean usingEuro = (selMarket == MarketType.EURO || selMarket == MarketType.LOND);
					int maxcodelen = 8;
					int minvalslen = timeIndex + 1;
					if (usingEuro) {
						maxcodelen = 16;
						minvalslen = 8;
						codeIndex = 0;
						compIndex = 1;
						lastIndex = 2;
						changeIndex = 3;
						percentageIndex = 4;	
						volumeIndex = 5;
						timeIndex = 7;
						highIndex = 2;
						lowIndex = 2;
					}
					
					
					int lineID = -1;
					
					String strdebug = "";
					boolean usedebug = false;
					try (FileReader fr = new FileReader (fullfilename );
						BufferedReader br = new BufferedReader(fr)) {
						strline = br.readLine();
	
						while (strline != null) {
							splitted = strline.split(",");
							
							String code = splitted[codeIndex];
							
							if (startreading && code != null && code.length() >= 1 && code.length() <= maxcodelen && splitted.length >= minvalslen) {
								 // lineID is the index this row will have in listDays if it is
								 // added.
								 lineID = this.listDays.size();
								 
								 DayDetail dt = new  DayDetail(lineID);
								 dt.dayIndex = dayIndex;
								 dt.strCode = splitted[codeIndex];
								 dt.strComp = splitted[compIndex];
								 dt.strLast = splitted[lastIndex];
								 dt.strChange = splitted[changeIndex];
								 dt.strPrecentage  = splitted[percentageIndex];
								 
								 dt.strHigh = splitted[highIndex];
								 dt.strLow = splitted[lowIndex];
								 dt.strVolume = splitted[volumeIndex];
								 
								 dt.strTime = splitted[timeIndex];
								 
								 		dt.marketValType = BetaANasdaq.getAdjustedMarketTypeFor(dt.strCode, dayIndex, selMarket);
 								 

								 
								 ProcessorGraph.updateForStockSplit(dt);
								
								
								 if (usedebug) {
									 strdebug = dt.dayIndex + " code=" + dt.strCode + " comp=" + dt.strComp 
											 + " lp=" + dt.strLast 
											 + " ch=" + dt.strChange + " %=" + dt.strPrecentage
											 + " high=" + dt.strHigh
											 + " low=" + dt.strLow + " vol=" + dt.strVolume
											 + " tm=" + dt.strTime;
														
									
									 strdebug += " .breakpoint-here";
								}
								
	
								 // Only the first row for a code in this day's file is kept. Later
								 // rows for the same code are dropped, so neither listDays nor the
								 // code lists get duplicates within a day.
								 if (!BetaANasdaq.getHasCode(dt.strCode)) {
									 BetaANasdaq.addDayCode(dt.strCode);
									 BetaANasdaq.addAdjustedMarketTypeFor(dt.strCode, dayIndex, selMarket);
									 this.listDays.add(dt);
									 addCodeAvailable(dt.strCode, dt.strComp);
								 }
							}
							 
							 // The header test runs after the keep test, so the SYMBOL header
							 // itself is never stored. Once the header is found it is not tested
							 // again.
							 if (!startreading) {
								 code = code.trim().toUpperCase();
	
								 startreading = code.equals("SYMBOL");
							 }
	
							 strline = br.readLine(); 
						}
						// Reaching end of file returns true. The catch blocks below turn a missing
						// file into false without a trace, and any other I/O error into false with
						// one.
						return result;
					} catch (FileNotFoundException e) {
						result = false;
					} catch (IOException e) {
						result = false;
						e.printStackTrace();
					}
					
					return result;
				}

	
	public static void main(String args[]) {
		
	}
		
		


	/**
	 * Has no body, so the blank-line calls around messages add nothing to the list box.
	 */
	private void printlnBlank() {
	}
	
	private void printErrorMsg(String msg) {
		printlistbox(msg, true);
	}
	
	

	private void println(String msg, boolean isError) {
		printlistbox(msg, isError);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Dispatches on the source button; events from any other source do nothing.
		Object obj = e.getSource();
		if (obj.equals(btnTest)){
			btnTest_click();
		} else if (obj.equals(btnRead)) {
			btnRead_click();
		} else if (obj.equals(btnClear)) {
			btnClear_click();
		} else if (obj.equals(btnMax)) {
			btnGetHighest_click();
		}
	}
	
	
	
	/**
	 * Copies listResults, sorts the copy by highRate1 descending and reports only the first entry.
	 * listResults keeps its sortvalue order.
	 */
	private void btnGetHighest_click() {
		if (listResults.size() < 1) {
			printlistbox("GetMax HighRate: no results, press Go first", true);
			return;
		}
		CodeDayResult[] values = listResults.toArray(new CodeDayResult[0]);
		sortDescCDR(values);
		CodeDayResult top = values[0];
		printlistbox("GetMax HighRate: code=" + top.code + " day=" + top.day + " HR1=" + format(top.highRate1), true);
	}
	
	/**
	 * With fewer than 10 days read, reading restarts from day 1. Otherwise the user chooses: Yes
	 * re-reads the last day and No continues from the next, so a last day of 250 gives 250 or 251.
	 */
	private int getStartReadFrom() {
		int result = getLastDayRead();
		if (result < 10) {
			result = 1;
		} else {
			if (!MyLib.getYesNo(null, "Last Again", "Read Last Day Again")) {
				result += 1;
			}
		}
		return result;
	}

	/**
	 * Screens every available code on each day from Strategy.minDayIndex to maxDayIndex and
	 * returns the lines from printResults. When called from the main GUI, it returns null until
	 * more than 9 days have been read.
	 */
	@Override
	public ArrayList<String> getResults(boolean fromMainGUI) {
		if (fromMainGUI && getLastDayRead() < 10) {			
		  MyLib.showMessage(null, "Read Files first in Processor"); 
		  return null;
		}
		
		listResults.clear();
		ProcessorGraph.graph2DoReset();
		
		String code = "";
		String comp = "";
		
		// Copied from the check box on each run so Ferrari sees the current setting.
		Ferrari.globalUseFerrari = this.cbUseFerrari.isSelected();
		
		for (int dayIndex = Strategy.minDayIndex; dayIndex <= Strategy.maxDayIndex; dayIndex++) {
			// Once Strategy reports the time expired, the inner loop stops at once for every
			// remaining day, so the outer loop runs out without adding results.
			for (int i = 0; i < Ferrari.listCodesAvailable.size() && !Strategy.checkTimeExpired(); i++) {
				code = Ferrari.listCodesAvailable.get(i);
				comp = Ferrari.listCompAvailable.get(i);
				
				// These globals select the code for every price getter that getCodeDayResult
				// calls, so they must be set before it runs.
				Ferrari.globalSearchCode = code;
				Ferrari.globalSearchCodeID = i;
				
				Ferrari.globalSearchCompany = comp;
				
				if (code.equals("IDXX") && dayIndex == 123) {
					// Temporary breakpoint only
					(code + " " + dayIndex).toString();
				}
				
				CodeDayResult cdr = getCodeDayResult(dayIndex);
				if (cdr != null) {
					listResults.add(cdr);
				}
			}
		}
		
		return printResults();
	}
	
	/**
	 * DESC puts the larger sortvalue first and ASC the smaller. Equal values compare as 0, so
	 * Collections.sort keeps their existing order.
	 */
	private void createSortableComparators() {
		compareSortableDESC = new Comparator<Sortable>() {
	        public int compare(Sortable c1, Sortable c2) {
	            if (c1.sortvalue() > c2.sortvalue()) {
	                return -1;
	            }

	            if (c1.sortvalue() < c2.sortvalue()) {
	                return 1;
	            }
	            return 0;
	        }
	    };

	    compareSortableASC = new Comparator<Sortable>() {
	        public int compare(Sortable c1, Sortable c2) {
	            if (c1.sortvalue() > c2.sortvalue()) {
	                return 1;
	            }

	            if (c1.sortvalue() < c2.sortvalue()) {
	                return -1;
	            }
	            return 0;
	        }
	    };

	}


	
	  /**
	   * Sorts listResults by sortvalue descending and turns it into printable lines, adding
	   * summary lines at the end. It also fills Strategy's performance fields from the sell rates.
	   */
	  public ArrayList<String> printResults() {
		  ArrayList<String> result = new ArrayList<String>();
		  Collections.sort(listResults, compareSortableDESC);
		  
			printlnBlank();
			printlnBlank();
			
			boolean useSuperSpeed =  !cbSpeed.isSelected() && cbSuperSpeed.isSelected();
			
			printCount += 1;
			String msg = printCount + "   UseSpeed=" + cbSpeed.isSelected() + " Use SuperSpeed=" + useSuperSpeed;
			String debug = "";
			println("starting vv:" + msg, false);
				
	
			int printNo = 0, dayCount = 0, prevDay = 0; 
			String strDayCount = "";
			
			int totalSellQty = 0;
			double totalSellRate = 0;
			
			String strPrint = ""; 
			
			// Both lists are static, so they persist across runs and instances; reset discards the
			// previous run's numbers.
			if (nlResults == null) { 
				nlResults = new NumberList(Strategy.getMaxResultsLimit());
				nlDaysSell = new NumberList(Strategy.getMaxResultsLimit());
			}
			
		
			nlResults.reset();
			nlDaysSell.reset();

			
			for (int i = 0; i < listResults.size(); i++) {
			  CodeDayResult cdr = listResults.get(i);
			
			  if (cdr.day == 123 && cdr.code.equals("RL")) {
				  debug = cdr.code; 
			  }
			  
			  
				// dayCount counts consecutive sorted entries that share a day and restarts at 1
				// when the day changes. It is shown zero-padded, so 7 becomes 07.
				boolean differentDay = cdr.day != prevDay;
				prevDay = cdr.day;
				if (differentDay) { 
					dayCount = 1;
				} else {
					dayCount += 1;
				}
				strDayCount = dayCount + "";  // Just a counter, not vital
				if (dayCount < 10 ) {
					strDayCount = "0" + strDayCount;
				}
				
				// An entry prints if its dayCount is within Strategy.maxSortNo and it either sold
				// above 1.0 or falls on the last day read. Later prices for the last day are not
				// in listDays, so its sell rate comes out 0 unless Ferrari supplies one, yet those
				// entries still print.
				if (dayCount <= Strategy.maxSortNo && (cdr.sellrate > 1.0 || cdr.day == lastDayFileRead)) {
				   // Only entries that sold above 1.0 feed the totals, the NumberLists and the
				   // graph.
				   if (cdr.sellrate > 1.0) {
					   
					   totalSellQty += 1;
					   totalSellRate += cdr.sellrate; 
					   
					   nlResults.add(cdr.sellrate);
					   nlDaysSell.add(cdr.daystosell);
					   ProcessorGraph.graph3AddArray(cdr) ;
				   }
				   
				   
				   printNo += 1;
				   strPrint = Prefix.lINEID.prefixval + MyLib.Digit3(printNo) + ", " +
						strDayCount + "  Day=" + MyLib.Digit3(cdr.day) + 								
								"  LastPrice=" + format(cdr.lastPrice) +  
								"  HR1=" + format(cdr.highRate1) +
								"  HR2=" + format(cdr.highRate2) +
								"  HR3=" + format(cdr.highLast) + 								
								"  HR4=" + format(cdr.hyh) + 	
								" HPC=" + format(cdr.hpc) +		
								"  Ch=" + format(cdr.change) + 
								"  DOW=" + cdr.dayOfWeek + 
								" SR=" + format(cdr.sellrate) + 
								" DS=" + format(cdr.daystosell) + 
								"  MT=" + cdr.marketValueType + 
								"  PV=" + format(cdr.PV) +
								"  Code=" + Prefix.CODE.prefixval + cdr.code + ",  Comp=" + 
											Prefix.COMPANY.prefixval + MyLibTwo.getStringFirstXLetters(cdr.compName, 8) + "."; 								
				   
				   result.add(strPrint);
				}
			}	
			
			// Strategy receives the printed-line count and the sell-rate statistics even when
			// nothing sold.
			Strategy.listCodesCount = result.size();
			Strategy.performanceCount = nlResults.getCount();  
			Strategy.performanceAvg = nlResults.getAverage(); 
			Strategy.performanceMed = nlResults.getMedian();
			Strategy.performanceSummary = nlResults.getSummary();
			
			strPrint = "";
			// The summary and the four filler lines are appended only when at least one entry
			// sold.
			if (totalSellQty >= 1) {
				result.add(nlResults.getSummary());
				result.add("DaysToSell=  " + nlDaysSell.getSummary()); 
				
				result.add("Buffer line 001");
				result.add("Buffer line 002");
				result.add("Buffer line 003");
				result.add("Buffer line 004");
				
				printlistbox(nlResults.getSummary(), false);
				printlistbox(nlDaysSell.getSummary(), false);
			}
			
			return result;
		}
	 
	 
	 
	 
	 
	  /**
	   * Compares lastprice or the day's prices with a reference chosen by rankuse and returns
	   * 100*a/b through getRate. The window runs from day-backuse to day-1-skipuse. For example,
	   * day 100 with backuse 20 and skipuse 2 gives days 80 to 97, which is 18 highs.
	   */
	  @Override
	  public double getHighRate(int day, double lastprice, int backuse, int rankuse, int skipuse, int hrNum) {
		  // backuse must stay below the first day screened so the window never starts before day
		  // 1; otherwise the rate is 0.
		  if (backuse >= Strategy.minDayIndex) { 
			  return 0;
		  }
		  
		  
		  
			 int start = day - backuse;
			 int end = (day - 1) - skipuse;
			 
			 String debug = "";
			 if (hrNum == 2) {
				 debug = "HR2";
			 }
 
				// size is backuse minus skipuse. A skipuse larger than backuse makes it negative
				// and the array creation throws, while equal values give an empty window.
				int size = end - start + 1; 
				double[] highprices = new double[size];
				double val;
				// max starts at 0, so days without a price, which come back as 0, never become the
				// maximum.
				double max = 0.0;
				int j = 0;
			 
			for (int i = start; i <= end; i++) { 
				val = this.getDayHigh(i);
				highprices[j++] = val;
				if (val > max) { 
					max = val;
				}
			}
			
			double result = 0;
			double priceWeekAgo = 0;
			
			if (rankuse == 309 || rankuse == 310) { 
				priceWeekAgo = this.getLast(day - 5);  // One week ago, may be a weekend 
			}
			
			if (rankuse == 301) {
				result = getRate(this.getDayHigh(day), lastprice);
			} else if (rankuse == 302) {
				result = 0.0;
			} else if (rankuse == 303) {
				result = getRate(lastprice, this.getPrevClose(day));
			} else if (rankuse == 304) {
				result = getRate(this.getPrevClose(day), lastprice);
			} else if (rankuse == 305) {
				result = getRate(this.getDayHigh(day), this.getDayHigh(day-1));
			} else if (rankuse == 306) {
				result = getRate(this.getDayHigh(day), this.getPrevClose(day));
			} else if (rankuse == 307) {
				result = getRate(lastprice, this.getDayLow(day));
			} else if (rankuse == 308) {
				result = getRate(lastprice, (this.getDayHigh(day) + this.getDayLow(day))/2);  
			} else if (rankuse == 326) { 
				result = BetaANasdaq.getMyAlphaValue( Ferrari.globalSearchCode);
			} else if (rankuse == 309 ) {
				// Rate as %, base is price 1 week ago
				result = getRate(lastprice, priceWeekAgo);
			} else if (rankuse == 310 ) {
				// Rate of the price 1 week ago against today's price
				result = getRate(priceWeekAgo, lastprice);
			} else {
				
				// Any other rankuse is a rank into the window: 1 takes the maximum, 100 the
				// average of priced days, and anything else the rankuse-th highest high. For
				// example, rank 3 of highs {12, 15, 11, 14} is 12, giving 100*12/lastprice.
				result = getRate(this.getHighRank(highprices, rankuse, max), lastprice);
			}
			
			return result;
	  }
	  
	  
	  
		/**
		 * A value of 4 selects Strategy's HR4 lookback; any other value selects the HR3 one.
		 */
		private int getBack34(int back34) {
			int result = Strategy.getHR3();
			
			if (back34 == 4) {
				result = Strategy.getHR4();
			}
			
			return result;
			
		}
		
		/**
		 * Returns the rate of the highest high over the lookback days before day against
		 * lastprice, or 0 when the lookback is below 1. Both callers pass hrNum 3.
		 */
		private double getHR34(int day, double lastprice, int HR34) {
			double result = 0.0;
			
			int back = getBack34(HR34);
			
			
			if (back >= 1) {
				result = getHighRate(day, lastprice, back, 1, 0, 3);
			} 
			
			return result;
		} 
	  
	  /**
	   * Builds a CodeDayResult for the code held in the Ferrari globals on this day, or returns
	   * null at the first failed Strategy test. The tests run in a fixed order: code, market type,
	   * price, change, high-to-last, HPC, HYH, day of week, price-volume, HR1, HR2 and then sell
	   * rate.
	   */
	  private CodeDayResult getCodeDayResult(int day) {
		    CodeDayResult result = null;
		    MarketType mts = SelectionGUI.getMarketType();
		    
		    String properCode = Ferrari.globalSearchCode;
		    int properID = Ferrari.globalSearchCodeID;
		    
		    // For these S&P markets, the day of week is read from the AAPL row for the day. The
		    // globals are restored right after because every later getter reads them.
		    if (mts == MarketType.SP546 || mts == MarketType.SP500 || mts == MarketType.SP700 || mts == MarketType.SP5467) {
			    Ferrari.globalSearchCode = "AAPL";
			    Ferrari.globalSearchCodeID = Ferrari.getCodeID ("AAPL");
		    }

			int dayOfWeek = this.getDOW(day);
			
			Ferrari.globalSearchCode = properCode;
			Ferrari.globalSearchCodeID = properID;
			

			if (!Strategy.acceptCode(Ferrari.globalSearchCode)) {
			  return result;
			}
			
			String debug = "";
			if (Ferrari.globalSearchCode.equals("AAPL") && day == 129) {
				debug += "here"; 
			}
			
			double marketvalType  = this.getMarketValueType(day);
			if (!Strategy.acceptMarket(marketvalType)) {
				return result;
			}
				
			double highprice = this.getDayHigh(day);
			double lineref = this.getLineRef(day);
			double lastprice = this.getLast(day);
			double prevClose = this.getPrevClose(day);
			double changeRate = getRate(lastprice, prevClose);
			
			// HR3 and HR4 are computed before the price filters. A value under 1.0, such as the 0
			// from a lookback below 1, falls back to a rate from the day alone; for example, high
			// 105 over last 100 gives 105.0 for highLastRate.
			double HR3 = this.getHR34(day, lastprice,3);
			double HR4 = this.getHR34(day, lastprice, 4);
			
			double highLastRate = HR3;
			double hyh = HR4;
			
			if (HR3 < 1.0 ) {
			  highLastRate = getRate(highprice, lastprice);
			}
			
			// The fallback here is today's high over yesterday's high.
			if (HR4 < 1.0) {
			  hyh = getRate(highprice, this.getDayHigh(day - 1));
			}
			
			if (lastprice < Strategy.minPrice) {
				return result;
			}
			
			if (lastprice > Strategy.maxPrice) {
				return result;
			}

			if (changeRate < Strategy.minCh) {
				return result;
			}
			
			if (changeRate > Strategy.maxCh) {
				return result;
			}
			
			if (highLastRate < Strategy.minHLast) {
				return result;
			}
			
			if (highLastRate > Strategy.maxHLast) {
				return result;
			}
			
			double hpc = getRate(highprice, prevClose);
			if (!Strategy.acceptHPC(hpc)) {
				return result;
			}
			
			if (!Strategy.acceptHYH(hyh)) {
				return result;
			}
			
			// DOW Check only
			boolean acceptDOW = true; 
			if (Strategy.DOW >= 6) {  // 6 or more = any day
				acceptDOW = true;
			} else {
				acceptDOW = (dayOfWeek == Strategy.DOW);
			}
			// The exclusion flags reject day 4 and day 5 even when the DOW setting accepts them.
			if (Strategy.exThurs  && dayOfWeek == 4) { acceptDOW = false;  }
			if (Strategy.exFrid  && dayOfWeek == 5) { acceptDOW = false;  }
				
			
				
			if (!acceptDOW) {
				return result;
			}
			
			double price_volume = this.getDayPV(day);
			if (!Strategy.acceptPV(price_volume)) {
				return result;
			}
			
			double highrate1 =  getHighRate(day, lastprice, Strategy.dBack1, Strategy.rank1, Strategy.skip1, 1);
			
			if (highrate1 < Strategy.minHR1) {
				return result;
			}
			
			if (highrate1 > Strategy.maxHR1) { 
				return result;
			}
			
			double highrate2 =  getHighRate(day, lastprice, Strategy.dBack2, Strategy.rank2, Strategy.skip2, 2);
			if (highrate2 < Strategy.minHR2) {
				return result;
			}
			
			if (highrate2 > Strategy.maxHR2) {
				return result;
			}
			
			
			

			// sellinfo holds the sell price at index 0 and the days taken at index 1.
			double[] sellinfo = getSellPricePlus(day, lastprice, Strategy.sellFWD, Strategy.sellSettleE);
			
			double sellprice = sellinfo[0];
			double days_tosell = sellinfo[1];
			
			// The sell rate is a percent of the buy price, so selling at 111 from 100 gives 111.0
			// and 100 means break-even.
			double sellrate = getRate(sellprice, lastprice);
			
			if (sellrate < Strategy.minSellRate) {
				return result;
			}
			
			if (sellrate > Strategy.maxSellRate) {
				return result;
			}
			
			result = new CodeDayResult();
			result.code = Ferrari.globalSearchCode; 
			result.compName = Ferrari.globalSearchCompany;
			result.day = day;
			result.highRate1 = highrate1;
			result.highRate2 = highrate2;
			result.sellrate = sellrate; 
			result.daystosell = days_tosell;
			result.highLast = highLastRate;
			result.change = this.getRate(lastprice, prevClose);
			result.lastPrice = lastprice;
			result.dayOfWeek = dayOfWeek;
			result.lineID = (int)lineref;
			result.codeID = Ferrari.globalSearchCodeID; 
			result.marketValueType = marketvalType;
			
			
			result.hpc = hpc;
			result.hyh = hyh; 
			
			result.PV = price_volume;
			

			
			ProcessorGraph.graph4AssignArray(this, result);
			
			return result;
		}
		
		
		/**
		 * Returns true when dayIndex never decreases along listDays, skipping null rows. The speed
		 * and super-speed jumps in getDayPrice depend on that order, and the Test button prints
		 * the result.
		 */
		private boolean checkSorted() { 
			boolean result = true;
			int previousDay = 1;
			
			for (int i = 0; i < this.listDays.size(); i++) {
				DayDetail dt = this.listDays.get(i);
				
				if (dt != null) {
				  if (dt.dayIndex < previousDay) {
					 result = false;
				  }
				  previousDay = dt.dayIndex;
				}
				
			}
			
			return result;
		}
		
		
		
		
		private void btnTest_click() {
			printlistbox("sorted=" + checkSorted(), false);
		}
		
		
		private void btnRead_click() {
			this.read_AllFiles();
		}
		
		private void btnClear_click() {
			lbItemsMessages.clear();
		}
		
		private void xOLD() {
			
		}

				
				
		/**
		 * Returns {sellprice, daystosell}. With settleRate below 190, it walks forward up to
		 * sellfwd days, keeps the latest positive last price and stops on the first day the rate
		 * reaches settleRate. For example, buy 100 with settle 110 and lasts of 104 then 111 gives
		 * {111, 2}. At 190 or above, it takes the last price exactly sellfwd days ahead, or 0 if
		 * that price is missing.
		 */
		private double[] getSellPricePlus(int dayIndex, double buyprice, int sellfwd, double settleRate) {
			double sellrate = 0.0;
			double sellprice = 0.0;
			double tempresult = 0.0;					
			double daystosell = sellfwd;

			
			if (settleRate < 190) {
				for (int i = 1; i <= sellfwd; i++) {
					
					tempresult = this.getLast(dayIndex + i);
					// Days without a price keep the previous sell price. Before the first priced
					// day it stays 0, which gives a rate of 0, and without a hit the days value
					// stays sellfwd.
					if (tempresult > 0) {
						sellprice = tempresult;
					}
					
					sellrate = getRate(sellprice, buyprice);
					if (sellrate >= settleRate) {  // e.g. settle rate = 110
						daystosell = i;
						break;
					}				
				}
			} else {
				sellprice = this.getLast(dayIndex + sellfwd);
			}
			
			
			double[] result = new double[] {sellprice, daystosell};
			
			return result;
			
		}
				
		/**
		 * Averages only values above 0.01, so unpriced days do not pull the mean down; for
		 * example, {0, 10, 20} gives 15. If no value qualifies, the result is 0.
		 */
		private double getAverage(double[] vals) {
			
			double sum = 0;
			int count = 0;
			double val = 0;
			
			for (int i = 0; i < vals.length; i++) {
				val = vals[i];
				if (val > 0.01) {
					sum += val;
					count++;
				}
			}
			
			if (count >= 1) {
				return sum / count;
			}
			
			return 0;
		}
				

		/**
		 * The sorted branch reorders the window array in place, and getHighRate reads nothing from
		 * it afterwards. rank must be between 1 and the window length there, or the index throws.
		 */
		private double getHighRank(double[] highPrices, int rank, double maxHigh) {
			
			if (rank == 100) {
				return getAverage(highPrices);
			} else if (rank == 1) {
				return maxHigh;
			} else {
				// Otherwise, sort, then check sorted working
				sortDescDoubles(highPrices);
				checkSortedDESC(highPrices);
				
				return highPrices[rank-1];
			}
		}
		
		/**
		 * Checks for non-increasing order and, if the order breaks, lists every value through the
		 * non-error message path.
		 */
		private boolean checkSortedDESC(double[] vals) {
			boolean result = true;
			
			for (int i = 0; i < vals.length - 1 && result; i++) {
				if (vals[i] < vals[i+1])  {
					result = false;
				}
			}
			
			if (!result) {
				println("sortcheck=" + result, false);
				for (int i = 0; i < vals.length; i++) {
					println(i + " : " + vals[i], false);
				}
			} 
				
			
			return result;
		}
		
		
		/**
		 * Bubble sort by highRate1 with the largest first. Passes repeat until one makes no swap,
		 * and equal values are never swapped, so their order holds. Empty and one-element arrays
		 * pass through unchanged.
		 */
		private void sortDescCDR(CodeDayResult[] values) {
			boolean keeplooping = true;
			CodeDayResult temp = null;
			
			while (keeplooping) {
				keeplooping = false;
				for (int i = 0; i < values.length - 1; i++) {
					if (values[i].highRate1 < values[i+1].highRate1 ) {
						temp = values[i];
						values[i] = values[i+1];
						values[i+1] = temp;
						keeplooping = true;
					}
				}
			}
			

		}
		
		/**
		 * The same bubble sort, applied in place to plain doubles.
		 */
		private void sortDescDoubles(double[] values) {
			boolean keeplooping = true;
			double temp = 0;
			
			while (keeplooping) {
				keeplooping = false;
				for (int i = 0; i < values.length - 1; i++) {
					if (values[i] < values[i+1] ) {
						temp = values[i];
						values[i] = values[i+1];
						values[i+1] = temp;
						keeplooping = true;
					}
				}
			}
			

		}
		
		private String format(double val) {
			return NumberList.format(val);
		}


		
		
		private String getRateStr(double a, double b) {
			 return format(getRate(a,b));
		}	
		
		/**
		 * Percentage of a relative to b, so 110 and 100 give 110.0. When b is below 0.0001,
		 * including the 0 returned for a missing price, the result is 0 instead of a division.
		 */
		private double getRate(double a, double b) {
			if (b < 0.0001) return 0;
			return 100 * a / b; 
		}	
		
		
		/**
		 * Throws NumberFormatException when the field text is not a whole number.
		 */
		private int eBoxInt(JTextField j) {
			String str = j.getText();
			return Integer.parseInt(str);
		}
		
		/**
		 * Central price lookup for the current Ferrari.globalSearchCode. Ferrari's value is used
		 * when present; a value under 0.002 counts as none, so the price is looked up in listDays
		 * and, for days before the last day read, passed to Ferrari. Values within 10 of
		 * notAvailable mark a missing price and are returned as 0, so callers see 0 for any
		 * missing price.
		 */
		private double getFerrariPriceWithPriceType(EPrice pt, int dayIndex) {
			double notAvailable = 8500500.0;
			double verysmall  = 0.002;
			double result = Ferrari.getFerrariPrice(pt, dayIndex, "1-GetHigh-A");
			
			if (result + 10  >= notAvailable) {
				result = notAvailable;
			} else if (result < verysmall) { // No cached price, so work it out from the day list
				result = getDayPrice(dayIndex, pt);
				
				if (result < verysmall) {
					// A price still missing after the list scan becomes the marker, and the marker
					// is what gets passed to Ferrari.
					result = notAvailable; 
				}
				
				if (dayIndex < getLastDayRead() - 0) {  // Only days before the last day read are sent to Ferrari
				    Ferrari.send_PriceToFerrariData(pt, result, Ferrari.globalSearchCodeID, Ferrari.globalSearchCode, dayIndex, "1-GetHigh-B");				
				}
				
				
			}
			
			if (result + 10 > notAvailable) {
				result = 0.0;
			}
			
			return result; 
		}
		
		
		private double getDayHigh(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.High, dayIndex);
		}

			
		private double getDayLow(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.Low, dayIndex);
		}
		
		private double getDayPV(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.PV, dayIndex);
		}
		
		private double getMarketValueType(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.MarketType, dayIndex);
		}
		
		private double getLineRef(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.LineRef, dayIndex);
		}
		
		
		private double getLast(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.LastPrice, dayIndex);
		}
		
		private double getPrevClose(int dayIndex) {
			return getFerrariPriceWithPriceType(EPrice.PreviosClose, dayIndex);
		}
		
		private int getDOW(int dayIndex) {
			// The day-of-week value comes back as a double and is cast before Strategy validates
			// it for the day.
			int dow = (int)this.getFerrariPriceWithPriceType(EPrice.DOW, dayIndex);
			
			return Strategy.validateDOW(dayIndex, dow); 
			
		}
		
		/**
		 * Reports every list lookup when PrintMessages is checked, through the non-error path.
		 */
		private void printGetDayPrice(int day, EPrice pt ) {
			if (cbPrintMessages.isSelected()) {
				String msg = "no error: " + Ferrari.globalSearchCode + " day=" + day + " pt=" + pt;
			     println(msg, false);
			 }
		}
		
		/**
		 * Scans listDays for the row matching the day and the current global code and returns the
		 * requested field. The first match wins, and the result is 0 when no row matches.
		 */
		private double getDayPrice(int dayIndexSearch, EPrice priceType) {
			boolean useSpeed = this.cbSpeed.isSelected();
			boolean useSuperSpeed = this.cbSuperSpeed.isSelected(); 
			cbUseFerrari.isSelected();

			this.printGetDayPrice(dayIndexSearch, priceType);
			
			if (dayIndexSearch == 81 && Ferrari.globalSearchCode=="AAPL") {
				String debug = "breakpont";
				debug += ".";
			}
			int loopCount = 0;
			double result = 0;
			   
			for (int d = 0; d < this.listDays.size(); d++) {
				
				DayDetail dt = this.listDays.get(d);
				
				if (dt.dayIndex == dayIndexSearch && dt.strCode.equals(Ferrari.globalSearchCode)) {
					if (priceType == EPrice.High) {
						result = dt.getHigh();
					} else if (priceType == EPrice.Low) {
						result = dt.getLow();
					} else if (priceType == EPrice.PV) {
						result = dt.getPV();
					} else if (priceType == EPrice.MarketType) {
						result = dt.getMarketValueType();
					} else if (priceType == EPrice.LastPrice) {
						result = dt.getLast();
					} else if (priceType == EPrice.PreviosClose) {
						result = dt.getPrevClose();
					} else if (priceType == EPrice.DOW) {
						result = dt.getDOW1(Ferrari.globalSearchCode);
					} else if (priceType == EPrice.LineRef) {
						result = dt.lineRefID;
					}
					
					
					String debug = "";
					debug += "breakpoint";
					
					return result;
				} else {
					// In speed mode, a row five or more days early skips 200 further rows, or 201
					// counting the loop step, and a row past the target day ends the scan.
					if (useSpeed && !useSuperSpeed)  {
						// Increase responsiveness by increment d
						
						int dayShortage = dayIndexSearch - dt.dayIndex;
						if (dayShortage >= 5) { 
							d += 200;
						} else if (dayShortage < 0) {
							d += 1200200;
						}
							
					} else if (useSuperSpeed) {
						// On the first non-matching row, d jumps to the slot saved for this day,
						// so the loop step lands on that day's first row; for example, slot 349
						// resumes at row 350. A day outside 1 to MAX_DAYS+1 throws, is reported,
						// and the scan continues row by row.
						loopCount += 1;
						
						if (loopCount == 1) { // Start from applicable date on new array
							try {
							  d = this.startingDayIndexes[dayIndexSearch -1];   // Jump to the index stored for this day
							} catch (Exception e) {
							    
								println("Exception >>>   Day=" + dayIndexSearch, true);
							}
						}
						
						
						if (dt.dayIndex > dayIndexSearch) { // Stop because have gone past desired date
						   d += 1200200;
						}
					}
				}
			}
		
		   return result;
		}

		public int XgetDOW(String strdate, int dayIndex) {
			int dow = 0;
			return dow;
		}


		/**
		 * Shows or hides the same frame; nothing is rebuilt.
		 */
		@Override
		public void setVisible(boolean vis) {
			this.frameProc.setVisible(vis);
		}
	
}
