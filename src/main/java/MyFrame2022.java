/*
 * Swing window for filter runs over market codes. It collects day ranges, HR, back, rank, price
 * and code filters from text fields, copies them into static Strategy fields, asks a
 * ProcessorInterface for result lines and lists them in the centre list box. Every button, menu
 * item, the strategy spinner and key releases in the code and HR boxes come back to this frame,
 * which picks the action by event source. Presets come from uploadStrategy, from SelectionGUI
 * replies, from comma lines of a 999-StratsEzy file or from a BatchedStrats lookup, and each one
 * fills the same text fields. Runs go through validatePlusGo and then displayResults, which must
 * call AssignStrategy before processor.getResults. The last day read comes from
 * GUI_ProcessorSept25_Jan2023, and batch work goes to static BatchedStrats methods or a
 * BatchedStrats thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame is the listener for its own controls: MyLib helpers receive this frame when they
 * create buttons and menu items, the spinner model gets it as a ChangeListener, six text fields
 * get it as a KeyListener, and SelectionGUI calls back through the SelectionGUICaller methods near
 * the end.
 */
public class MyFrame2022  extends JFrame 
  implements ActionListener, SelectionGUI.SelectionGUICaller,ChangeListener
    ,KeyListener
      
{
   /**
    * Several buttons share one handler branch: btnGo1, btnGo2 and btnGo3 all run, and btnLastDay
    * and btnLastDay2, btnSavedDays and btnSavedDays2, and btnShowSelectionGUI and btnSelectionGUI2
    * each act alike.
    */
   JButton btnTest;
   JButton btnGo1;
   JButton btnLastDay;
   JButton btnSavedDays;
   JButton btnDollarDelim;
   JButton btnEvery;
   JButton btnCLR;
   JButton btnGo2;
   JButton btnSelectionGUI2;
   JButton btnLoadStratEasy;
   JButton btnStratEzyNext;
   JButton btnStratEzyPrev;  
   JButton btnShowSelectionGUI;
   JButton btnExit;
   JButton btnShowProccessor;
   JButton btnLoadBatchStratNo; 
   JButton btnPrintBatch;
   JButton btnSavedDays2;
   JButton btnLastDay2;
   JButton btnGo3;
   JButton btnGraph;

   /**
    * Filter boxes are read only when a run starts; eBoxInt and eBoxDouble parse them, so an empty
    * or non-numeric box makes the run throw NumberFormatException out of the event handler.
    */
   JTextField eMinDay;
   JTextField eMaxDay;
   JTextField eMinHR1;
   JTextField eMaxHR1;
   JTextField eMinHR2;
   JTextField eMaxHR2;
   JTextField eBack1;
   JTextField eRank1;
   JTextField eSkip1;
   JTextField eBack2;
   JTextField eRank2;
   JTextField eSkip2;
   JTextField eFwd;
   JTextField eSettle;
   JTextField eMinSellRate;
   JTextField eMaxSellRate;

   JTextField eTestDay;
   JTextField eMinCh;
   JTextField eMaxCh;
   JTextField eMinHighLast;
   JTextField eMaxHighLast;
   JTextField eWantedMarketType;
   JTextField eMinHPC;
   JTextField eMaxHPC;
   JTextField eMinHYH;
   JTextField eMaxHYH;
   JTextField eHR34;
   JTextField eMinPrice;
   JTextField eMaxPrice;
   JTextField eMaxSortNo;
   JTextField eMinPV;

   /**
    * eCodeA, when not blank, overrides eCodeB as the code list sent to Strategy; eCodeB is the
    * list that file readers and presets fill.
    */
   JTextField eCodeA;
   JTextField eCodeB;
   JTextField eDOW;
   JTextField eMessage;
   JTextField eUnwantedCodes;
   JCheckBox cbExcThurs;
   JCheckBox cbExcFrid;
   JTextField eStrat;
   JTextArea areaNotes;
   JScrollPane spNotes;
   Color notesfont = Color.BLUE;
   Color notesBG = Color.CYAN;
   int notessize = 12;
   
   /**
    * Day range stored by the Last Day handler before it jumps to the last day, and put back by the
    * Saved Days handler; being static, every frame shares one pair.
    */
   private static String savedDayMin = "101";
   private static String savedDayMax = "121";
   
   JMenuBar menuBar;
   JMenu menuStrategy;
   JMenu menuTools;
   JMenu menuProcessors;
   JMenu menuBatch;
   JMenu menuUSA;
   
   JMenuItem miStrategy1;
   JMenuItem miStrategy2;
   JMenuItem miStrategy3;
   JMenuItem miStrategy4;
   JMenuItem miStrategy5;
   JMenuItem miStrategy6;
   JMenuItem miStrategy7;
   JMenuItem miStrategyPriceCheck;
   
   JSpinner spnStrat;
   /**
    * Static but replaced by each constructor call; AssignStrategy sets its freeze flag and hands
    * it to Strategy, and the E button and Export1 item show it.
    */
   private static GraphExportV2 graphv2 = null;
   
   boolean onLastDay = false;
   /**
    * Guards updateTitle so the market-type prefix is added to the title only on the first Go.
    */
   boolean updatedTitle = false;
   
   /**
    * Default offered by the Select File prompt; replaced by each non-empty name the user enters,
    * even when that file then fails to read.
    */
   String filenameToRead = "BARCHART-0303-NYSE1";
   
   /**
    * Lines loaded by doStratEasyChange; index 2 is read as the options line by setMarketText, and
    * indexes from 3 up are strategy lines that the > and < buttons put into eStrat.
    */
   String[] stratsEzyArray = null;
   JTextField eStratEzyNu = null;
   JTextField eStratEzyExt = null;
   
   JMenuItem miStratEuro1;
   JMenuItem miStratLond1;  
   JMenuItem miGraph;
   JMenuItem miSelectFile;
   JMenuItem miSwapHRs;
   
   JMenuItem miGarbage;
   
   JMenuItem miSlickChartsSP500;
   JMenuItem miSlickChartsNasdaq;
   JMenuItem miSlickChartsDJ;
   JMenuItem miBarcharts;
   JMenuItem miAnyWhichOne;
   
   JMenuItem miBuildStratsTry;
   JMenuItem miBatchStrat;
   JMenuItem miBatchQulaifiers;
   JMenuItem miStopThread;
   
   JMenuItem miSaveFile;
   JMenuItem miShow;
   JMenuItem miLoadFile;
   
   JMenuItem miProcessor1a;
   JMenuItem miProcessor2a;
   JMenuItem miProcessor3a;
   
   JMenuItem miUSA500;
   JMenuItem miUSA400;
   JMenuItem miUSA600;
   JMenuItem miUSA700;
   JMenuItem miUSA800;
   JMenuItem miUSA2;
   JMenuItem miUSA3;
   JMenuItem miUSA4;
   JMenuItem miUSA5;
   JMenuItem miUSAColorChooser;
   
   JColorChooser colorchooser = null;
   
   StratLite stratlite;
   
   JPanel pnlCenter;
   JPanel pnlNorth;
   JPanel pnlSouth;
   JPanel pnlEast;
   JPanel pnlWest;
   
   JScrollPane listBox1;
   JScrollPane listBox2 = null;
   
   DefaultListModel<String> lbItems1 = null;
   DefaultListModel<String> lbItems2 = null;
   
   ProcessorInterface processor;
   
   SelectionGUI fmSelection = null;
   /**
    * Rebuilt from the result list each time the SelectionGUI branch updates qualifiers; its first
    * entry is a header line.
    */
   ArrayList<String> qualifiers = null;
   
   Random rand;
   
   long startTime;
     
   /**
    * doBatchStrat builds a new instance and starts it as a thread each time; doBatchBuildStrats
    * creates one only when none exists.
    */
   BatchedStrats batchedStratsClass = null;
   
 public static int getLastDayRead()
 {
	 int result = GUI_ProcessorSept25_Jan2023.getLastDayRead();
	 return result;
 }
 
 /**
  * Example with last day 250: minday 249 gives 250 >= 250, true; minday 248 gives false; any
  * minday above the last day also counts as on the last day.
  */
 public static boolean getOnLastDay(int minday)
 {
	 //method returns whether minday is at or just before the last day read
	 if((minday + 1) >= getLastDayRead())
		 return true;
	 return false;
 }
   
 /**
  * Reads eMinDay afresh on every call, so it throws NumberFormatException when that box is not an
  * integer.
  */
 private boolean getOnLastDay2()
 {
	 int minday = eBoxInt(eMinDay);
	 return getOnLastDay(minday);
 }
 
 /**
  * Builds the whole window; getCenterPanel must run before pnlCenter is added, the processor and
  * SelectionGUI windows are made after the layout, and setVisible comes last so the frame appears
  * only once filled.
  */
 public MyFrame2022(String title)
 {
   graphv2 = new GraphExportV2(50);
   qualifiers = new ArrayList<String>();
   rand = new Random();
    setTitle(title);
    setSize(1305,630);
    // With DO_NOTHING_ON_CLOSE the title-bar close does nothing; the Exit button, which asks
    // first, ends the program.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setLayout(new BorderLayout(10,10));
   
    pnlNorth = new JPanel();
    // The south panel comes from MyLib with this frame passed in, unlike the other three, which
    // are plain JPanels coloured below.
    pnlSouth = MyLib.getJPanel(this, Color.BLACK, MyPosition.SOUTH);
    pnlWest = new JPanel();
    pnlEast = new JPanel();
    
    pnlNorth.setBackground(Color.BLUE);
    pnlWest.setBackground(Color.GREEN);
    pnlEast.setBackground(Color.YELLOW);

       
  menuBar = MyLib.getMenuBar(this);
  menuStrategy =  MyLib.getMainMenu(menuBar, "Strategies");
  menuTools = MyLib.getMainMenu(menuBar, "Tools");
  menuProcessors = MyLib.getMainMenu(menuBar, "Processors");
  menuBatch = MyLib.getMainMenu(menuBar, "BatchStrats");
  menuUSA = MyLib.getMainMenu(menuBar, "USA");
  
   miUSA500 = MyLib.getMenuItem1(menuUSA, this, "SP500");
   miUSA400 = MyLib.getMenuItem1(menuUSA, this, "SP400");
   miUSA600 = MyLib.getMenuItem1(menuUSA, this, "SP600");
   miUSA700 = MyLib.getMenuItem1(menuUSA, this, "SP700-NC");
   miUSA800 = MyLib.getMenuItem1(menuUSA, this, "SP800-Rus");
   miUSA2 = MyLib.getMenuItem1(menuUSA, this, "2- SP500-400");
   miUSA3 = MyLib.getMenuItem1(menuUSA, this, "3 sp500-400-600");
   miUSA4 = MyLib.getMenuItem1(menuUSA, this, "4 - 3+  NC");
   miUSA5 = MyLib.getMenuItem1(menuUSA, this, "5 - All ");
   miUSAColorChooser = MyLib.getMenuItem1(menuUSA, this, "Select West Color");
  
  miStrategy1 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy1");
  miStrategy2 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy2");
  miStrategy3 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy3");
  miStrategy4 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy4");
  miStrategy5 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy5-Visa");
  miStrategy6 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy6");
  miStrategy7 =  MyLib.getMenuItem1(menuStrategy, this, "Strategy7");
  miStrategyPriceCheck=  MyLib.getMenuItem1(menuStrategy, this, "PriceChecking");
  miStratEuro1 =  MyLib.getMenuItem1(menuStrategy, this, "Startegy-101-Eu"); 
  miStratLond1 =  MyLib.getMenuItem1(menuStrategy, this, "Startegy-102-Lond");  
  
  miSelectFile =  MyLib.getMenuItem1(menuTools, this, "Select File");
  miSwapHRs =  MyLib.getMenuItem1(menuTools, this, "Swap HRS");
   
  miGarbage =  MyLib.getMenuItem1(menuTools, this, "Garbage Collecion");

  miGraph =  MyLib.getMenuItem1(menuTools, this, "Export1");
  miSlickChartsSP500 = MyLib.getMenuItem1(menuTools, this, "SlickCharts-SP500"); 
  miSlickChartsNasdaq = MyLib.getMenuItem1(menuTools, this, "SlickCharts-Nasdaq"); 
  miSlickChartsDJ = MyLib.getMenuItem1(menuTools, this, "SlickCharts-DowJones");
  miBarcharts = MyLib.getMenuItem1(menuTools, this, "Barcharts");  
  miAnyWhichOne = MyLib.getMenuItem1(menuTools, this, "AnyWhichOne");
 
 miBuildStratsTry = MyLib.getMenuItem1(menuBatch, this, "1.Build Strats Try - not separte thread");
 miBatchStrat = MyLib.getMenuItem1(menuBatch, this, "2.Batch Strats in a separte Thread"); 
 miBatchQulaifiers = MyLib.getMenuItem1(menuBatch, this, "3.Find out Qualifiers Today -not separate thread");   
 miStopThread = MyLib.getMenuItem1(menuBatch, this, " Stop Thread");
 miSaveFile = MyLib.getMenuItem1(menuBatch, this, " Save Batches to file");
 miLoadFile = MyLib.getMenuItem1(menuBatch, this, " Load Batches from file");
 miShow= MyLib.getMenuItem1(menuBatch, this, " Show GTerm");
 
  miProcessor1a = MyLib.getMenuItem1(this.menuProcessors, this, "Processor1");
  miProcessor2a = MyLib.getMenuItem1(this.menuProcessors, this, "Processor2");
  miProcessor3a = MyLib.getMenuItem1(this.menuProcessors, this, "Processor3");
 
   // One StratLite reused by uploadStrategy; fields a preset does not set keep the values of
   // earlier presets.
   stratlite = new StratLite("NA", "NA");
   pnlNorth.setSize(300, 300);
    
   Container cp = getContentPane();
    
   pnlSouth.add(new JLabel("............."));
   btnExit = getAddButton("Exit", pnlSouth, Color.RED);
   btnShowProccessor = getAddButton("Processor", pnlSouth, Color.WHITE);
   btnTest = getAddButton("Testing", pnlSouth, Color.WHITE);
   pnlSouth.add(new JLabel("..."));
   btnShowSelectionGUI= getAddButton("SelectionGUI", pnlSouth, Color.MAGENTA);
   pnlSouth.add(new JLabel("..."));
   btnSavedDays = getAddButton("Saved Days", pnlSouth, Color.YELLOW);
   pnlSouth.add(new JLabel("..."));
   btnGo1 = getAddButton("Go", pnlSouth, Color.GREEN);
   pnlSouth.add(new JLabel("..."));
   btnLastDay = getAddButton("Last Day", pnlSouth, Color.RED);
   pnlSouth.add(new JLabel("..."));
   btnLoadStratEasy = getAddButton("LS", pnlSouth, Color.BLUE);
   
   // Line number the > and < buttons step through stratsEzyArray with; it starts at 1, so the
   // first click loads the file instead of showing a line.
   eStratEzyNu = MyLib.getEditBox(pnlSouth, new Dimension(50, 30), Color.CYAN, "1");
   btnStratEzyNext = MyLib.getButtonWithWidth(this, pnlSouth, Color.BLUE, ">", 30,30);
   btnStratEzyPrev = MyLib.getButtonWithWidth(this, pnlSouth, Color.BLUE, "<", 30,30);
  
   
   eStratEzyExt = MyLib.getEditBox(pnlSouth, new Dimension(80, 30), Color.CYAN, "AAA");
   // This text becomes part of the file name 999-StratsEzy-<text>.txt in doStratEasyChange.
   eStratEzyExt.setText("Aug31");
   

   cp.add(pnlNorth, BorderLayout.NORTH);
   cp.add(pnlSouth, BorderLayout.SOUTH);
   // Creates pnlCenter, so it has to run before the add on the next line.
   getCenterPanel();
   cp.add(pnlCenter,BorderLayout.CENTER);
   cp.add(pnlWest, BorderLayout.WEST);
   cp.add(pnlEast, BorderLayout.EAST);
   
   pnlNorth.add(new JLabel("NORTH"));
   pnlWest.add(new JLabel("WEST"));
   pnlEast.add(new JLabel("EAST"));
   processor = new GUI_ProcessorSept25_Jan2023(title);
   // SelectionGUI gets this frame as its caller and starts hidden; its replies arrive through
   // selectedCodesReply, selectedStrategyReply and selectedShowUp.
   fmSelection = new SelectionGUI(this, title,false);
   fmSelection.setVisible(false);
    
   setVisible(true);
 }
 
 /**
  * Every south-panel button gets the same 100 by 40 size and this frame as its listener.
  */
 private JButton getAddButton(String txt,JPanel pnl,Color col)
 {
   return MyLib.getButtonWithWidth(this, pnl, col, txt,100,40);
 }  
 
 /**
  * setBounds takes effect only because pnlCenter uses a null layout; a layout manager would
  * override these bounds.
  */
 private void addLabel(String txt, int x, int y,int w, int h,JPanel pnl)
 {
	 JLabel lbl = new JLabel(txt);
	 lbl.setBounds(x, y, w, h);
	 pnl.add(lbl);
 }
 /**
  * Places pnlCenter controls by absolute position: a left group at x 20 and a right group at x
  * 380, rows at y 10, 60, 110, 160, 200 and 260, the notes area at the upper right, and the result
  * list from y 300 down.
  */
 private void getCenterPanel()
 {
     pnlCenter = new JPanel();
     // With no layout manager, each component needs explicit bounds, which addTextField and the
     // setBounds calls supply.
     pnlCenter.setLayout(null);
     int xpos = 20;
     int ypos = 10;
     
     addLabel("Min,Max Day ", xpos, ypos, 120, 30,pnlCenter);
     eMinDay = MyLib.addTextField("200", xpos+100, ypos, 80, 30, pnlCenter);
     eMaxDay = MyLib.addTextField("210", xpos+200, ypos, 80, 30, pnlCenter);
     
     
      
     // E opens the graph export window, the same as the Export1 menu item.
     btnGraph = MyLib.getButtonWithWidth(this, pnlCenter, Color.BLUE, "E", 50,50);
     btnGraph.setBounds(xpos+290,ypos, 40, 30);
     
     eMinDay.setBackground(Color.BLUE);
     eMinDay.setForeground(Color.WHITE);
     eMaxDay.setBackground(Color.BLUE);
     eMaxDay.setForeground(Color.WHITE);
     
         
     xpos = 380;
     ypos = 10;
     addLabel("Fwd,Settle ", xpos, ypos, 120, 30,pnlCenter);
     eFwd = MyLib.addTextField("5", xpos+100, ypos, 80, 30, pnlCenter);
     eSettle = MyLib.addTextField("106.0", xpos+200, ypos, 80, 30, pnlCenter);
     addLabel("Sell Rate,Min Max ", xpos+300, ypos, 120, 30,pnlCenter);
     eMinSellRate = MyLib.addTextField("0", xpos+420, ypos, 30, 30, pnlCenter);
     eMaxSellRate = MyLib.addTextField("200", xpos+460, ypos, 30, 30, pnlCenter);
        
     addLabel("TestDay ", xpos+500, ypos, 50, 30,pnlCenter);
     eTestDay = MyLib.addTextField("0", xpos+560, ypos, 40, 30, pnlCenter);

     xpos = 20;
     ypos = 60;
     addLabel("Min,Max HR-1 ", xpos, ypos, 120, 30,pnlCenter);
     eMinHR1 = MyLib.addTextField("1", xpos+100, ypos, 80, 30, pnlCenter);
     eMaxHR1 = MyLib.addTextField("200", xpos+200, ypos, 80, 30, pnlCenter);
     // These small < and > buttons repeat Saved Days and Last Day; the G below repeats Go.
     btnSavedDays2 = MyLib.getButtonWithWidth(this, pnlCenter, Color.CYAN, "<", 50,50);
     btnSavedDays2.setBounds(xpos+290,ypos, 20, 30);
     btnLastDay2= MyLib.getButtonWithWidth(this, pnlCenter, Color.CYAN, ">", 50,50);
     btnLastDay2.setBounds(xpos+320,ypos, 20, 30);
     
     
     btnGo3 = MyLib.getButtonWithWidth(this, pnlCenter, Color.GREEN, "G", 50,50);
     btnGo3.setBounds(xpos+290, 110, 40, 30);

     xpos = 380;
     ypos = 60;   
     addLabel("Back,Rank ", xpos, ypos, 120, 30,pnlCenter);
     eBack1 = MyLib.addTextField("20", xpos+100, ypos, 80, 30, pnlCenter);
     eRank1 = MyLib.addTextField("1", xpos+200, ypos, 30, 30, pnlCenter);
     eSkip1 = MyLib.addTextField("0", xpos+250, ypos, 30, 30, pnlCenter);
       
     areaNotes = new JTextArea("notes area");
     // The two ints are passed as the vertical and horizontal scroll-bar policies.
     spNotes = new JScrollPane(areaNotes,20,30);
     spNotes.setBounds(680, 60, 540, 130);
     spNotes.setBorder(MyLib.getBorder(Color.cyan,2));
     areaNotes.setBackground(notesBG);
     areaNotes.setForeground(notesfont);
     areaNotes.setFont(MyLib.getFont(notessize, false));
      
     pnlCenter.add(spNotes);
     
     xpos = 20;
     ypos= 110;
     addLabel("Min,Max HR-2 ", xpos, ypos, 120, 30,pnlCenter);
     eMinHR2 = MyLib.addTextField("1", xpos+100, ypos, 80, 30, pnlCenter);
     eMaxHR2 = MyLib.addTextField("200", xpos+200, ypos, 80, 30, pnlCenter);
     
     xpos = 380;
     ypos = 110;   
     addLabel("Back,Rank ", xpos, ypos, 120, 30,pnlCenter);
     eBack2 = MyLib.addTextField("10", xpos+100, ypos, 80, 30, pnlCenter);
     eRank2 = MyLib.addTextField("1", xpos+200, ypos, 30, 30, pnlCenter);
     eSkip2 = MyLib.addTextField("0", xpos+250, ypos, 30, 30, pnlCenter);
    
     xpos = 20;
     ypos = 160;   
     addLabel("Min,Max Ch ", xpos, ypos, 120, 30,pnlCenter);
     eMinCh = MyLib.addTextField("1", xpos+100, ypos, 40, 30, pnlCenter);
     eMaxCh  = MyLib.addTextField("200", xpos+150, ypos, 40, 30, pnlCenter);
     addLabel("HPC", 220, ypos, 30, 30, pnlCenter);
     eMinHPC = MyLib.addTextField("0", 250, ypos, 40, 30,pnlCenter);
     eMaxHPC = MyLib.addTextField("200", 300, ypos, 40, 30,pnlCenter);
     // Read-only: the USA menu items, uploadStrategy(1000) and setMarketText change it, and
     // AssignStrategy parses it into Strategy.wantedMarketType.
     eWantedMarketType = MyLib.addTextField("500", 640, 210, 30, 30,pnlCenter);
     eWantedMarketType.setEditable(false);
     
     xpos = 20;
     ypos = 200;
     addLabel("HYH", 220, ypos, 30, 30, pnlCenter);
     eMinHYH = MyLib.addTextField("0", 250, ypos, 40, 30,pnlCenter);
     eMaxHYH = MyLib.addTextField("200", 300, ypos, 40, 30,pnlCenter);
     // eHR34 is filled by doBtnLoadStratEzy from the eStrat text and passed as an int to
     // Strategy.setHR34.
     eHR34  = MyLib.addTextField("0", 350, ypos, 30, 30,pnlCenter);
     addLabel("HR 34, H-Last ", xpos, ypos, 120, 30,pnlCenter);
     eMinHighLast = MyLib.addTextField("1", xpos+100, ypos, 40, 30, pnlCenter);
     eMaxHighLast = MyLib.addTextField("200", xpos+150, ypos, 40, 30, pnlCenter);
     
     
     xpos = 380;
     ypos=160;
     addLabel("Min,Max Price ", xpos, ypos, 120, 30,pnlCenter);
     eMinPrice = MyLib.addTextField("10", xpos+100, ypos, 30, 30, pnlCenter);
     eMaxPrice = MyLib.addTextField("99200", xpos+135, ypos, 45, 30, pnlCenter);
     eMinPV = MyLib.addTextField("2", xpos+200, ypos, 80, 30, pnlCenter);
     xpos = 380;
     ypos=210;
     addLabel("MaxPerDay ", xpos + 20, ypos, 120, 30,pnlCenter);
     eMaxSortNo = MyLib.addTextField("8", xpos + 100, ypos, 50, 30, pnlCenter);
     eMaxSortNo.setBackground(Color.CYAN);
     
     addLabel("DOW ", 540, ypos, 120, 30,pnlCenter);
     // DOW holds one or two characters: Last Day appends 0 to a single character, so 6 becomes 60,
     // and Saved Days cuts it back to its first character, 6; Strategy.DOW gets the parsed int.
     eDOW = MyLib.addTextField("6", 580, ypos, 50, 30,pnlCenter);
     eDOW.setBackground(Color.YELLOW);

     xpos = 20;
     ypos = 260;  
     
     eCodeA    = MyLib.addTextField("", xpos, ypos, 200, 30, pnlCenter);
     eCodeB    = MyLib.addTextField("MSFT, EVERY",xpos+220,ypos,250, 30,pnlCenter);
     eCodeA.setFont(MyLib.getFont(9, false));
     eCodeB.setFont(MyLib.getFont(9, false));
     
     // Key releases in eCodeA go to processECodeA_KeyRelease; in the other five boxes Enter starts
     // a run.
     eCodeA.addKeyListener(this);
     eCodeB.addKeyListener(this);
     eMinHR1.addKeyListener(this);
     eMaxHR1.addKeyListener(this);
     eMinHR2.addKeyListener(this);
     eMaxHR2.addKeyListener(this);
     
     // The listener sits on the spinner's model, so stateChanged compares the event source with
     // getModel(); each change loads the uploadStrategy preset with that number.
     spnStrat = MyLib.getIntegerSpinner(pnlCenter, 1, 1);
     spnStrat.getModel().addChangeListener(this);
     spnStrat.setBounds(xpos + 490, ypos,50, 30);
     
     // $ toggles eCodeB between comma and dollar separators, C clears eCodeA, EV puts Every, into
     // eCodeA, G runs and S opens SelectionGUI.
     btnDollarDelim = MyLib.getButtonWithWidth(this, pnlCenter, Color.BLACK, "$", 50,50);
     btnDollarDelim.setBounds(xpos+0,ypos-23, 20, 20);
     
     btnCLR = MyLib.getButtonWithWidth(this, pnlCenter, Color.CYAN, "C", 50,50);
     btnCLR.setBounds(xpos+25,ypos-23, 40, 20);
     
     btnEvery = MyLib.getButtonWithWidth(this, pnlCenter, Color.PINK, "EV", 50,50);
     btnEvery.setBounds(xpos+70,ypos-23, 40, 20);
     
     
     btnGo2 = MyLib.getButtonWithWidth(this, pnlCenter, Color.GREEN, "G", 50,50);
     btnGo2.setBounds(xpos+115,ypos-23, 40, 20);
     
     btnSelectionGUI2 = MyLib.getButtonWithWidth(this, pnlCenter, Color.MAGENTA, "S", 50,50);
     btnSelectionGUI2.setBounds(xpos+160,ypos-23, 40, 20);
     
     xpos = 380;
     eMessage = MyLib.addTextField("Message", xpos+190, ypos, 440, 30, pnlCenter);
     eMessage.setFont( MyLib.getFont(10, false));
     // Codes here are uppercased and sent to Strategy.receiveCode beside the wanted codes.
     eUnwantedCodes = MyLib.addTextField("TSLA,", xpos+190+450, ypos, 150, 30, pnlCenter);
     eUnwantedCodes.setFont(MyLib.getFont(10, false));
     cbExcThurs  = MyLib.addCheckBox("ExcThurs", xpos+720,10, 80, 30, pnlCenter);
     cbExcFrid  = MyLib.addCheckBox("ExcFrid", xpos+720,30, 80, 30, pnlCenter);
     
     eStrat    = MyLib.addTextField("StrategyY", xpos+300, ypos-50, 530, 30, pnlCenter);
     eStrat.setFont( MyLib.getFont(11, false));
     
     
     // L looks up the eStrat text in BatchedStrats and loads that strategy; P prints batch results
     // into the list.
     btnLoadBatchStratNo = MyLib.getButtonWithWidth(this, pnlCenter,  null, "L",50,30);
     btnLoadBatchStratNo.setBounds(1010, 10, 30, 30);
     
     
     btnPrintBatch = MyLib.getButtonWithWidth(this, pnlCenter,  null, "P",30,30);
     btnPrintBatch.setBounds(1060, 10, 30, 30);
     
     // lbItems1 backs the result list; displayResults and doBatchPrintResults clear and refill it,
     // and the SelectionGUI branch reads it back to build qualifiers.
     lbItems1 = new DefaultListModel<String>();
     listBox1 = MyLib.getListBox(lbItems1);
     Border border =  BorderFactory.createLineBorder(Color.BLACK,3);
     listBox1.setBorder(border);
     listBox1.setBounds(0,300, 1210, 250);
     pnlCenter.add(listBox1);
     pnlCenter.setBackground(Color.WHITE);
   }
 
 /**
  * Trims before parsing; empty or non-integer text throws NumberFormatException to the caller.
  */
 private int eBoxInt(JTextField j)
 {
   String str = j.getText().trim();
   return Integer.parseInt(str);
 }
 
 /**
  * No trim is applied here; empty or non-numeric text throws NumberFormatException to the caller.
  */
 private double eBoxDouble(JTextField j)
 {
   String str = j.getText();
   return Double.parseDouble(str);
 }
 
 private void showMessage(String title,String msg)
 {
  JOptionPane.showMessageDialog(this, msg);
 }
 
 /**
  * Steps the number by one with no bounds, for example 3 to 4 or 1 to 0, and leaves it to
  * doStratEasyChange to show a line or reload the file.
  */
 private void updateStratEzyNumber(boolean forward)
 {
	 int i = eBoxInt(eStratEzyNu);
	 if(forward) i++;
	 else
		 i--;
	 eStratEzyNu.setText("" + i);
	 doStratEasyChange(i);;
 }
 
 
 /**
  * The first six checks are separate if statements and the else-if chain starts at btnTest, so a
  * source such as btnStratEzyNext runs its action and then falls through the chain without
  * matching.
  */
 @Override
 public void actionPerformed(ActionEvent ae)
 {
  Object src = ae.getSource();
  if((src == btnStratEzyNext)) updateStratEzyNumber(true);
  if((src == btnStratEzyPrev)) updateStratEzyNumber(false);
  if((src == btnGraph)) this.graphv2.showUp();
  
  if(src == btnCLR) eCodeA.setText("");
  if(src == btnEvery) eCodeA.setText("Every,");
  // Commas take priority: MSFT, EVERY becomes MSFT$ EVERY, and only text with no comma has its $
  // signs turned back into commas.
  if(src == btnDollarDelim)
  {
	  //change between , and $ in the string
     String str = eCodeB.getText();
     if(str.contains(",")) eCodeB.setText(str.replace(",", "$"));
     else if(str.contains("$")) eCodeB.setText(str.replace("$", ","));
  }
  // Diagnostic dialog showing frame size, batch list size, a surplus code-space value, the
  // saved-day Every flag, market type and a DayOfWeekManager check for day 250.
  if(src == btnTest)
  {
    int width = getWidth();
    int height = getHeight();
    String msg = "";
    msg += "\n width=" + width + ", height=" + height;
    msg += "\n stratList size=" + BatchedStrats.getSize();
    msg += "\n SuplusCodeSpace="+Ferrari.getSuplusCodesSpace();
    
    msg += "\nis savedDayEvery=" + isSavedDayEvery();
    int mvt = SelectionGUI.getMarketType().valueType;
    msg += " mvt=" + mvt;
    
    msg += "\nday250 dow="+ DayOfWeekManager.verifyDow(250, 9);
    
    showMessage(msg);
  }
  else if((src == btnShowSelectionGUI) || (src == this.btnSelectionGUI2))
  {
	  // On the last day qualifiers are rebuilt at once; otherwise the user is asked, and answering
	  // No only shows the selection window.
	  boolean getQulaifiers = this.getOnLastDay2();
	  if(!getQulaifiers)
		  getQulaifiers = MyLib.getYesNo(this, "Update Qualifiers", "Not Last Day, Update Qualifiers  ??");
	  
	  if(getQulaifiers)
	  {
		  qualifiers.clear();
		  qualifiers.add("Qualifiers Below");
		  // Each result row becomes one line with line-id, code and company prefixes; rows with no
		  // extractable code are skipped, and i keeps the list position, so skipped rows leave
		  // gaps in the ids.
		  for(int i = 0; i < this.lbItems1.getSize(); i++)
		  {
			  String mainline = lbItems1.elementAt(i);
			  String codeExtract = MyLib.extractCompanyCode(mainline);
			  String str = Prefix.lINEID.prefixval + i+","+ Prefix.CODE.prefixval + codeExtract+"," +
			                  "  " + Prefix.COMPANY.prefixval + MyLib.extractCompanyName(mainline);
			  if(codeExtract.length() > 0)
			     this.qualifiers.add(str);
		  }
		  this.fmSelection.mineShowUpQualifiers(this,this.qualifiers);
	  }
    
	  else this.fmSelection.setVisible(true);
  }
  else if(src == btnExit)
  {
	  // Shows whether the batch file was saved before the exit question, so unsaved batches are
	  // visible before quitting.
	  String msg = "Batchfile saved=" + BatchedStrats.fileSaved;
	  showMessage(msg);
    if(MyLib.getYesNo(this, "Exit ?", "Exit ?"))
        System.exit(0);
  }
  else if(src == btnShowProccessor)processor.setVisible(true);
  else if(src == this.btnLoadStratEasy)
  {
	  doBtnLoadStratEzy();
  }
  else if((src == btnGo1) || (src == btnGo2) || (src == this.btnGo3))
  {
	//validation
	boolean bOk = true;
    // A run using Every on a saved day range asks first; the title prefix and the run happen only
    // if the user accepts.
    if(this.isSavedDayEvery())
    {
    	bOk = MyLib.getYesNo(this, "SavedDayEvery", "Is Saved Day Every Continue?");
    } 
	if(bOk)
	{
	  updateTitle();
	  validatePlusGo();
	}
  }
  else if((src == this.btnLastDay) || (src == this.btnLastDay2))
  {
	  //Check if test day
	 int testday = eBoxInt(this.eTestDay);	  
	 // A test day above 120 runs that one day, for example 150 sets both min and max day to 150,
	 // and returns before the saved range, DOW and test day are touched.
	 if(testday > 120)
	 {
		 this.eMinDay.setText("" + testday);
		 this.eMaxDay.setText("" + testday);
		 validatePlusGo();
		 return;
	 }
	 // Clearing the test day means the cyan test-day colour in displayResults does not apply to
	 // this last-day run unless min day is 0.
	 this.eTestDay.setText("0");
    // The range is saved only when not already on the last day, so pressing Last Day twice keeps
    // the earlier range instead of storing the last day itself.
    if(!getOnLastDay2())
    {
     savedDayMin = this.eMinDay.getText();//collecting minday and max day from minday txtfield and maxday txtfield 
     savedDayMax = this.eMaxDay.getText();//So we can show it in the minday maxday field when the saveday buttons are clicked
	}
    String dow = eDOW.getText();
    if(dow.length() == 1)
    {
    	dow = dow + "0";
    	eDOW.setText(dow);
    }
    this.eMinDay.setText(""+ this.getLastDayRead());
    this.eMaxDay.setText("" + this.getLastDayRead());
    onLastDay = true;
    validatePlusGo();
  }
  
  else if((src == this.btnSavedDays) || (src == this.btnSavedDays2))
  {
	// Saved Days with an Every code list asks first, and No returns before any field changes.
	if(this.isSelectEvery())
	{
		boolean bOK = MyLib.getYesNo(this, "Selected Every", "Continue saved day every?");
		if(!bOK) return;
		
	}
	String dow = eDOW.getText();
    if((dow.length() > 1) )
    {
    	dow = dow.substring(0, 1);
    	this.eDOW.setText(dow);;
    }
	    this.eMinDay.setText(savedDayMin);
        this.eMaxDay.setText(savedDayMax);
        onLastDay = false;
        validatePlusGo();
    }
  else if(src == this.miStrategy1) uploadStrategy(1);
  else if(src == this.miStrategy2) uploadStrategy(2);
  else if(src == this.miStrategy3) uploadStrategy(3);
  else if(src == this.miStrategy4) uploadStrategy(4);
  else if(src == this.miStrategy5) uploadStrategy(5);
  else if(src == this.miStrategy6) uploadStrategy(6);
  else if(src == this.miStrategy7) uploadStrategy(7);
  else if(src == this.miStrategyPriceCheck) uploadStrategy(1000);
  
  else if(src == this.miStratEuro1) uploadStrategy(101);
  else if(src == this.miStratLond1) uploadStrategy(102);
  else if(src == this.miGraph) this.graphv2.showUp();
  else if(src == this.miSelectFile)
  {
	  doSelectFile();
  }
  else if(src == this.miSwapHRs)
  {
	  doSwapHRs();
  }
  else if(src == this.miGarbage)
  {
	  doGarbageCollection();
  }
  else if(src == this.miSlickChartsSP500)
  {
	  readSlickChartsA(1);
  }
  else if(src == this.miSlickChartsNasdaq)
  {
	  readSlickChartsA(2);
  }
  else if(src == this.miSlickChartsDJ)
  {
	  readSlickChartsA(3);
  }
  else if(src == this.miBarcharts)
  {
	  readSlickChartsA(4);
  }
  else if(src == this.miAnyWhichOne) this.readAnyWhichOne();
  else if(src == this.miBuildStratsTry) this.doBatchBuildStrats();
  else if(src == this.miBatchStrat)this.doBatchStrat();
  else if(src == this.miBatchQulaifiers)this.doBatchStratQualifiersToday();
  else if(src == this.btnPrintBatch) this.doBatchPrintResults();
  else if(src == this.miStopThread) this.doStopThread();
  else if(src == this.btnLoadBatchStratNo) this.doBatchGetStratNo();
  else if(src == this.miSaveFile) this.doSaveBatchesFile();
  else if(src == this.miLoadFile) this.doLoadBatchesFile();
  else if(src == this.miShow) this.doShowGTerm();
  
  else if(src == this.miProcessor1a)
    showMessage("nothing yet 1");
  else if(src == this.miProcessor2a)
  showMessage("nothing yet 2");
  else if(src == this.miProcessor3a)
  showMessage("nothing yet 3");
  else if(src == this.miUSA500) eWantedMarketType.setText("500");
  else if(src == this.miUSA400) eWantedMarketType.setText("400");
  else if(src == this.miUSA600) eWantedMarketType.setText("600");
  else if(src == this.miUSA700) eWantedMarketType.setText("700");
  else if(src == this.miUSA800) eWantedMarketType.setText("800");
  else if(src == this.miUSA2) eWantedMarketType.setText("2");
  else if(src == this.miUSA3) eWantedMarketType.setText("3");
  else if(src == this.miUSA4) eWantedMarketType.setText("4");
  else if(src == this.miUSA5) eWantedMarketType.setText("5");
  else if(src == this.miUSAColorChooser) doColorChoicer();
 }
 
 /**
  * On Cancel, showDialog returns null and that null is passed straight to setBackground for the
  * west panel.
  */
 private void doColorChoicer()
 {
	 if(this.colorchooser == null)
		 this.colorchooser = new JColorChooser();
	 Color color = JColorChooser.showDialog(null, "select a color for west", Color.GREEN);
	 this.pnlWest.setBackground(color);
 }
 
 /**
  * Case-insensitive substring test on eCodeA, so Every, everyday and EVERY all match.
  */
 private boolean isSelectEvery()
 {
	 String ecodes = eCodeA.getText().toLowerCase();
	 boolean every = ecodes.contains("every");
	 return every;
 }
 
 /**
  * True only when eCodeA asks for Every and min day is neither the last day nor the day before it,
  * meaning a saved range is in use.
  */
 private boolean isSavedDayEvery()
 {
	 int minday = eBoxInt(eMinDay);
	 boolean savedday = (!getOnLastDay(minday));
     boolean result = this.isSelectEvery() && savedday;

 
	 return result;
 }
 /**
  * Runs once per frame: with market type 500 and title T the title becomes 500-T, and later Go
  * presses leave it alone.
  */
 private void updateTitle()
 {
	 if(this.updatedTitle) return;
     int mvt = SelectionGUI.getMarketType().valueType;
     String title = this.getTitle();
     this.setTitle(mvt + "-" + title);
     this.updatedTitle= true;
 }
 
 
 
 /**
  * Parses the comma line in eStrat: field 0 is the name used for skip values, 1 to 4 the back and
  * rank pairs, 5 to 8 the HR1, HR2, Ch and high-last minimums, 9 to 11 the HR1, HR2 and Ch
  * maximums, 12 and 13 the HPC and HYH minimums, 14 the market type and 15 the codes; then it
  * reads the codes and runs.
  */
 private void doBtnLoadStratEzy()
 {
	 String strat = this.eStrat.getText();
     //get the hr cutoff percentage
	 this.eHR34.setText(""+ MyLib2023.extractInteger(strat, '%'));
	 String[] vals = strat.split(",");
	 // Fewer than 16 fields leaves every box except eHR34 unchanged; fields are copied without
	 // trimming.
	 if(vals.length < 16) return;
     String name = vals[0];
     this.eBack1.setText(vals[1]);		 
     this.eRank1.setText(vals[2]);
     this.eSkip1.setText(KeyPressHelper.getSkipValue(name,1));
     this.eBack2.setText(vals[3]);
     this.eRank2.setText(vals[4]);
     this.eSkip2.setText(KeyPressHelper.getSkipValue(name,2));
     this.eMinHR1.setText(vals[5]);
     this.eMaxHR1.setText(vals[9]);
     this.eMinHR2.setText(vals[6]);
     this.eMaxHR2.setText(vals[10]);
     this.eMinCh.setText(vals[7]);
     this.eMaxCh.setText(vals[11]);
     this.eMinHighLast.setText(vals[8]);
     // The line carries no maximums for high-last, HPC and HYH, so these are reset to 200.
     this.eMaxHighLast.setText("200");
     
     int nextIndex = 12;
     this.eMinHPC.setText(vals[nextIndex+0]);
     this.eMaxHPC.setText("200");
     this.eMinHYH.setText(vals[nextIndex+1]);
     this.eMaxHYH.setText("200");
     
     String mt = vals[nextIndex + 2];
     this.setMarketText(mt);
     //LAST VALUE IS CODES
     String codes = vals[nextIndex + 3];
    
     // Codes are lowercased here; AssignStrategy uppercases them again, and readAnyWhichOne below
     // may replace them from a file.
     this.eCodeB.setText(codes.toLowerCase());
     
     // readAnyWhichOne clears eCodeA, so the run that follows uses eCodeB.
     this.readAnyWhichOne();
     
     validatePlusGo();
 }
 
 /**
  * Turns the eCodeB text into a code list: a $-separated list is uppercased and switched to
  * commas; otherwise the first keyword found, in the order SP5, NAS, DOW, then BARCHART or MINE,
  * picks the file readSlickChartsA loads, and text with none of them is left as it is.
  */
 private void readAnyWhichOne()
 {
	 this.eCodeA.setText("");
     // Keyword tests use the uppercased copy, but choice 4 reads eCodeB itself as the file name,
     // so its original case is kept.
     String str = this.eCodeB.getText().toUpperCase().trim();
     if(str.contains("$"))
     {
    	   this.eCodeB.setText(str.replace("$", ","));
     }
     else
     {
    	 int whichOne = 0;
        if(str.contains("SP5")) whichOne = 1;
        else if(str.contains("NAS")) whichOne = 2;
        else if(str.contains("DOW")) whichOne = 3;
        else if(str.contains("BARCHART")) whichOne = 4;
        else if(str.contains("MINE")) whichOne = 4;
        if(whichOne >= 1)
        	this.readSlickChartsA(whichOne);
        
     }
	 
 }
 
 private void setMarketText(String mt)
 {
	 // With no file loaded nothing changes; a file of fewer than three lines makes index 2 throw.
	 if(this.stratsEzyArray == null) return;
	 
	 	 
	 String options = this.stratsEzyArray[2].toLowerCase();
     boolean changeMarket = options.contains("marketchange=true");
     
	 if(changeMarket)
	 {
		if(mt.equals("546")) this.eWantedMarketType.setText("3");
		else if(mt.equals("540")) this.eWantedMarketType.setText("2");
		else this.eWantedMarketType.setText(mt);
		
	 }
	 
 }
 
 private void doShowGTerm()
 {
	 BatchedStrats.showGterm();
 }
 /**
  * Shows the current BatchedStrats status and, on Yes, sets the static stopThread flag; it does
  * not wait for the thread to end.
  */
 private void doStopThread()
 {
	 
	 String msg = BatchedStrats.status + "\n Stop Thread??";
     boolean bStop= MyLib.getYesNo(this, "??", msg);
     if(bStop) BatchedStrats.stopThread = true;
	 
 }
 /**
  * Batches marked re-created need a confirmation before saving; the result of saveBatchesToFile is
  * shown either way.
  */
 private void doSaveBatchesFile()
 {
	 if(BatchedStrats.recreated)
	 {
		  boolean yes = MyLib.getYesNo(this, "?", "save re-created batches");
		  if(!yes) return;
	 }
	 boolean success = BatchedStrats.saveBatchesToFile();
     this.showMessage("save completee, success=" + success);	 
 }
 
 /**
  * Loading is refused until BatchedStrats.fileSaved is true.
  */
 private void doLoadBatchesFile()
 {
	 if(!BatchedStrats.fileSaved)
	 {
	     this.showMessage("first save before reloading.");
	     return;
	 }
	 boolean success = BatchedStrats.loadBatchesFromFile();
     this.showMessage("load completee, success=" + success);	 
 }
 
 
/**
 * Needs a last day of 0 or more and runs on the event thread, so the window waits until
 * buildStratsTry returns its text.
 */
private void doBatchBuildStrats()
{
	if(getLastDayRead() < 0)
	{
		this.showMessage("first read in days");
		return;
	}
	 if(this.batchedStratsClass == null)
	 {
		 batchedStratsClass = new BatchedStrats();
	 }
	 String str = BatchedStrats.buildStratsTry(100100);
	 this.showMessage(str);
}

/**
 * Asks whether to print all results, then replaces the result list with the returned lines.
 */
private void doBatchPrintResults()
 {
	 boolean printAll = MyLib.getYesNo(this, "ALL", "Print All??");
	 ArrayList<String> toPrint = BatchedStrats.printBatchResults(printAll);
	 this.lbItems1.clear();
	 for(int i=0; i < toPrint.size(); i++)
		 this.lbItems1.addElement(toPrint.get(i));
 }

/**
 * Runs on the event thread for the last day read; the random stamp from 100 to 998 lets repeated
 * runs show a changed message.
 */
private void doBatchStratQualifiersToday()
{
	int lastDay = getLastDayRead();
	BatchedStrats.batchQualifiers(processor, lastDay);
	this.eMessage.setText("Qualifiers done {" + (rand.nextInt(899) + 100)+"}");;
}


/**
 * Needs a last day of at least 20; a new BatchedStrats is made each time and started as a thread
 * only when initialise returns okay, otherwise its message is shown.
 */
private void doBatchStrat()
{
	if(getLastDayRead() < 20)
	{
		this.showMessage("first read in days");
		return;
	}
	 batchedStratsClass = new BatchedStrats();//this always is new class
	 
	if(batchedStratsClass == null)
	{
		this.showMessage("class == null, first build strats");
		return;
	}
	long starttime = MyLibTwo.getTimeMillisecs();
	String msg = batchedStratsClass.initialise(processor);
	if(msg.equals("okay"))
	{
		// As a daemon, the batch thread does not keep the JVM running once all non-daemon threads
		// have ended.
		this.batchedStratsClass.setDaemon(true);
		this.batchedStratsClass.start();
		this.println("Initial priority was=" + this.batchedStratsClass.getPriority());
		// Priority is logged and then set after start, so the thread may already be running at its
		// inherited priority.
		this.batchedStratsClass.setPriority(5);
	}
	else showMessage(msg);
	// Measures only initialise and thread start, not the batch work, which continues on its own
	// thread.
	long timetaken = MyLibTwo.getTimeMillisecs() - starttime;
	int randno = rand.nextInt(899) + 100;
	this.eMessage.setText("Batch time taken:" + timetaken + " randomNo=" + randno);
}


private static void println(String msg)
{
	
	System.out.println(msg);
}

private void doBatchGetStratNo()
{
	// The whole eStrat text is the lookup key, including any priority suffix written by
	// loadBatchStratNo.
	String stratNoGet = this.eStrat.getText();
	StratLite sl = BatchedStrats.getStratLite(stratNoGet);
	this.loadBatchStratNo(sl);
}


/**
 * Fills codes, back and rank, and only the minimum HR, Ch and high-last boxes; maximums, price and
 * market boxes keep their values, skips are reset to 0, and eStrat becomes line id plus priority.
 */
private void loadBatchStratNo(StratLite sl)
{
	this.eCodeB.setText(sl.codes);
	this.eStrat.setText(sl.lineID + " ,priority=" + sl.priority);
	
	this.eMinHR1.setText(sl.minHR1A);
	this.eBack1.setText(sl.back1);
	this.eRank1.setText(sl.rank1);
	this.eSkip1.setText("0");
	
	this.eMinHR2.setText(sl.minHR2);
	this.eBack2.setText(sl.back2);
	this.eRank2.setText(sl.rank2);
	this.eSkip2.setText("0");
	this.eMinCh.setText(sl.minCh);
	
	this.eMinHighLast.setText(sl.minHighLast);
	
	
}
 
 /**
  * Resets only the name, then applies one preset by number; a number with no branch, such as 10
  * from the spinner, shows Not Specified with whatever StratLite held from the last preset. No
  * menu item passes 8 or 9, so they come only from the spinner value, and 1000 also resets the HPC
  * and HYH minimums and sets market type 5.
  */
 private void uploadStrategy(int stratNo)
 {
   stratlite.setIDName("Not Specified",  "");
   if(stratNo == 1000)
   {
      stratlite.setIDName("PriceCh",  "PriceCheck");
      stratlite.setA2("0", "0", "0", "0");
 	 stratlite.setB("2001", "2001", "2001", "2001");
 	 stratlite.setC("10", "1", "5", "1");
 	 this.eMinHPC.setText("0");
 	 this.eMinHYH.setText("0");
 	 
 	 stratlite.setCodes("");
 	 this.eWantedMarketType.setText("5");
   }
   if(stratNo == 1)
   {
      stratlite.setIDName("No1",  "Strategy 1");
      stratlite.setA2("125", "113", "95", "105");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("20", "1", "10", "1");
 	 
 	 stratlite.setCodes("Every");
   }
   if(stratNo == 2)
   {
      stratlite.setIDName("No2",  "Strategy 2");
      stratlite.setA2("118", "113", "90", "108");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("20", "1", "10", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 3)
   {
      stratlite.setIDName("No3",  "Strategy 3");
      stratlite.setA2("100", "113", "95", "106");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("20", "1", "10", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 4)
   {
      stratlite.setIDName("No4",  "Strategy 4");
      stratlite.setA2("100", "113", "100", "104");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("20", "1", "10", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 5)
   {
      stratlite.setIDName("No5",  "Visa");
      stratlite.setA2("114", "108", "96", "100");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("20", "1", "10", "1");
 	stratlite.setCodes("V,AAPL,MSFT,MA");
   }
   if(stratNo == 6)
   {
      stratlite.setIDName("No6",  "Strategy 6");
      stratlite.setA2("105", "105", "101", "102");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("2", "1", "2", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 7)
   {
      stratlite.setIDName("No7",  "Strategy 7");
      stratlite.setA2("107", "105", "96", "106");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("3", "1", "10", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 8)
   {
      stratlite.setIDName("No8",  "Friday");
      stratlite.setA2("105", "100", "96", "104");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("10", "1", "3", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 9)
   {
      stratlite.setIDName("No9",  "Strategy 9");
      stratlite.setA2("125", "100", "96", "100");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("10", "1", "3", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 101)
   {
      stratlite.setIDName("No101",  "Euro1");
      stratlite.setA2("107", "100", "100", "100");
 	 stratlite.setB("200", "200", "200", "200");
 	 stratlite.setC("2", "1", "2", "1");
 	stratlite.setCodes("Every");
   }
   if(stratNo == 102)
   {
      stratlite.setIDName("No102",  "Lond1");
      stratlite.setA2("110", "100", "100", "100");
 	 stratlite.setB("120", "200", "104", "200");
 	 stratlite.setC("5", "1", "2", "1");
 	stratlite.setCodes("Every");
   }
  
 	 // updateStrategy copies the StratLite into the boxes but starts no run.
 	 this.updateStrategy(stratlite);
  }
  
  /**
   * Checks that each back count fits before min day, for example back 20 with min day 15 fails;
   * when both fail, the Back 2 message is returned because it is assigned last, and any result
   * other than okay blocks the run.
   */
  private String validateGo()
  {
 	 String result = "okay";
 	 
 	 if(this.eBoxInt(eBack1) > eBoxInt(eMinDay))
 		 result = "Back 1 exceeds start day";
 	 
 	if(this.eBoxInt(eBack2) > eBoxInt(eMinDay))
		 result = "Back 2 exceeds start day";
 	 
 	 
 	 return result;
  }
  /**
   * Returns 0 after a dialog on bad input instead of throwing.
   */
  private int MyStringToInt(String strNum)
  { int result = 0;
    try
    {
   	 result = Integer.parseInt(strNum); 
    }
    catch(Exception e)
    {
   	 this.showMessage("number format expetion");
    }
    return result;
  }
  
  /**
   * For 1 to 3 the row limit comes from a MaxMarketIndex-prefixed value in eCodeB, or 0 when
   * absent, which makes readSlickChartsB prompt; 4 reads eCodeB plus .csv with a limit of 1000.
   */
  private void readSlickChartsA(int whichOne)
  {
      int maxMI = 0;
	  
	  if((whichOne == 1) ||(whichOne == 2) ||(whichOne == 3))
	  {
	    String code = this.eCodeB.getText();
        String strMaxMI = MyLib.getSubStringWithPrefix(code, Prefix.MaxMarketIndex);
        if(strMaxMI.length() > 0) maxMI = KeyPressHelper.MyStringToInt(strMaxMI);
      }
      String filename = "";
      if(whichOne == 1)
      {
    	  filename = "slickchartsSP500.csv";
    	  this.readSlickChartsB(filename,maxMI,"SP500");
      }
      else if(whichOne == 2)
      {
           filename = "slickchartsNasdaq.csv";
           this.readSlickChartsB(filename,maxMI,"Nasdaq");
      }
      else if(whichOne == 3)
      {
    	   filename = "slickchartsDowJones.csv";
    	   this.readSlickChartsB(filename,maxMI,"DowJones");
      }
      else if(whichOne == 4)
      {
    	  filename = this.eCodeB.getText() + ".csv";
    	  this.readSlickChartsB(filename,1000,filename);
      }
      else
      {
    	  this.showMessage("Unrecognized type");
    	  return;
      }
  }
  
  /**
   * Reads up to maxMI codes from a CSV: rows before the first whose first column is SYMBOL are
   * skipped, then each first-column value of 1 to 6 characters is added. Example with maxMI 2 and
   * rows SYMBOL, AAPL, MSFT, NVDA: the result is AAPL,MSFT, with count 2.
   */
  private void readSlickChartsB(String filename, int maxMI, String desc)
  {
	  if(maxMI < 1)
	  {
	      String strQty = MyLibTwo.getUserInput("Enter Max Market Index:");
	      // Cancel or any input that is not all digits returns and leaves eCodeB unchanged.
	      if(strQty == null || !strQty.trim().matches("\\d+")) return;
          maxMI = Integer.parseInt(strQty.trim());
	  }
	
	  String[] strlines = MyLibTwo.getFileLines(filename, 10, 2000);
	  if(strlines == null)
	  {
   	    this.showMessage("failed reading file:" + filename);
   	    return;
	  }
	  String[] splitted = null;
	  String code = "";
	  String allcodes = "";
	  boolean started = false;
	  int count = 0;
	  
	 // The loop stops at the limit even when rows remain; the SYMBOL row itself is never added.
	 for(int i=0; (i < strlines.length) && (count < maxMI); i++)
	 {
     	  String strSingleLine = strlines[i];
     	  splitted = strSingleLine.split(",");
     	  code = splitted[0].toUpperCase().trim();
     	  
     	  if(!started)
     	  {
     		 if(code.equals("SYMBOL"))
     		  started = true;
     	  }
     	 else
     	 {
     		 // Empty cells and values longer than 6 characters are skipped without counting.
     		 if((code.length() >= 1) && (code.length() <= 6))
     		 {
     		   allcodes += code + ",";
     		   count++;
     		 }
     	 }
       }
	  // The list ends in a comma and replaces eCodeB even when no code was found.
	  this.eCodeB.setText(allcodes);
	  
	  String msg = desc + " completed, count=" + count + "  {randno=" + (rand.nextInt(900) + 100) + "}";
	  eMessage.setText(msg);
  }
  
  /**
   * Returns an empty string on Cancel, which doSelectFile treats as cancelled.
   */
  private static String getDefaultInput(String msg,String title,String defaultval)
  {
	  int typemsg = JOptionPane.QUESTION_MESSAGE;
	  String result = (String)JOptionPane.showInputDialog(null,
	            msg,
	            title,
	            typemsg,
	            null,
	            null,
	            defaultval);
	         if(result == null) result = "";
	         return result;
	  
  }
  
  /**
   * System.gc only requests a collection; the dialog appears whether or not one ran.
   */
  private void doGarbageCollection()
  {
	  System.gc();
	  this.showMessage("Garbage Collection called");
  }
  
  /**
   * Swaps the two back, rank and skip groups and the two HR min and max pairs; doing it twice
   * restores the original boxes.
   */
  private void doSwapHRs()
  {
	 String b1 = this.eBack1.getText();
	 String r1 = this.eRank1.getText();
	 String s1 = this.eSkip1.getText();
	 String b2 = this.eBack2.getText();
	 String r2 = this.eRank2.getText();
	 String s2 = this.eSkip2.getText();
	 
	 this.eBack1.setText(b2);
	 this.eRank1.setText(r2);
	 this.eSkip1.setText(s2);
	 this.eBack2.setText(b1);
	 this.eRank2.setText(r1);
	 this.eSkip2.setText(s1);
	 //hr values
	 String min1 = this.eMinHR1.getText();
	 String max1 = this.eMaxHR1.getText();
	 String min2 = this.eMinHR2.getText();
	 String max2 = this.eMaxHR2.getText();
	 this.eMinHR1.setText(min2);
	 this.eMaxHR1.setText(max2);
	 this.eMinHR2.setText(min1);
	 this.eMaxHR2.setText(max1);
	 
  }
  
  /**
   * Loads a code list from <name>.csv, taking every line's first column when shorter than 10
   * characters, and clears eCodeA so the run uses eCodeB.
   */
  private void doSelectFile()
  {
	  String filename = this.getDefaultInput("Enter Filename","",filenameToRead);
	  if(filename.length() < 1)
	  {
		  this.showMessage("cancelled");
		  return;
	  }
	  this.filenameToRead = filename;
	  String[] strlines = MyLibTwo.getFileLines(filename+".csv", 20, 3200);
	  if(strlines == null)
	  {
		  this.showMessage("failed reading file:" + filename + ".csv");
		  return;
	  }
	  String code = "";
	  String colval = "";
	  String allcodes = "";
	  for(int i=0; i < strlines.length; i++)
	  {
		  code = strlines[i];
		  String[] splitted = code.split(",");
		  colval = splitted[0];
		  // No header row is skipped, so a header cell under 10 characters is kept as a code too.
		  if(colval.length() < 10)
		     allcodes += colval + ",";
	  }

	  eCodeB.setText(allcodes);
	  eCodeA.setText("");
  }

 private void showMessage(String msg)
 {
  MyLib.showMessage(this, msg);
 }

 /**
  * Copies every box into the static Strategy fields the processor reads, so it must run before
  * processor.getResults; a parse error throws partway and leaves earlier fields already assigned.
  */
 private void AssignStrategy()
 {
	 Strategy.StratName = eStrat.getText().trim();
	 Strategy.minDayIndex = eBoxInt(eMinDay);
   Strategy.maxDayIndex = eBoxInt(eMaxDay);
   Strategy.minHR1 = eBoxDouble(eMinHR1);
   Strategy.maxHR1 = eBoxDouble(eMaxHR1);
   Strategy.minHR2 = eBoxDouble(eMinHR2);
   Strategy.maxHR2 = eBoxDouble(eMaxHR2);
   
   Strategy.dBack1 = eBoxInt(eBack1);
   Strategy.rank1 = eBoxInt(eRank1);
   Strategy.skip1 = this.eBoxInt(this.eSkip1);  
   
   Strategy.dBack2 = eBoxInt(eBack2);
   Strategy.rank2 = eBoxInt(eRank2);
   Strategy.skip2 = this.eBoxInt(this.eSkip2);
   Strategy.sellFWD = eBoxInt(eFwd);
   Strategy.sellSettleE = eBoxDouble(eSettle);
   Strategy.minSellRate = eBoxDouble(eMinSellRate);
   // On the last day the min sell rate is forced to -1 whatever the box holds.
   if(this.getOnLastDay(eBoxInt(eMinDay)))
	   Strategy.minSellRate = -1;
   Strategy.maxSellRate = eBoxDouble(eMaxSellRate);
   Strategy.minCh = eBoxDouble(eMinCh);
   Strategy.maxCh = eBoxDouble(eMaxCh);
   Strategy.minHPC = eBoxDouble(eMinHPC);
   Strategy.maxHPC = eBoxDouble(eMaxHPC);
   Strategy.minHYH = this.eBoxDouble(this.eMinHYH);
   Strategy.maxHYH = this.eBoxDouble(this.eMaxHYH);
   
   
   Strategy.minHLast = eBoxDouble(eMinHighLast);
   Strategy.maxHLast = eBoxDouble(eMaxHighLast);
   Strategy.minPrice = eBoxDouble(eMinPrice);
   Strategy.maxPrice = eBoxDouble(eMaxPrice);
   Strategy.minPV = eBoxDouble(eMinPV);
   Strategy.maxSortNo = eBoxInt(eMaxSortNo);
   // eCodeA wins when it has text; otherwise eCodeB is used.
   String strCode = eCodeA.getText().trim().toUpperCase();
   if(strCode.length() < 1) strCode = eCodeB.getText().trim().toUpperCase();
   
   Strategy.receiveCode(strCode,eUnwantedCodes.getText().trim().toUpperCase());
   // The graph is frozen on the last day and unfrozen otherwise before Strategy receives it.
   this.graphv2.setFreeze(this.getOnLastDay2());
   Strategy.receiveGraph(this.graphv2);
   Strategy.DOW = eBoxInt(eDOW);
   Strategy.exThurs = cbExcThurs.isSelected();
   Strategy.exFrid = cbExcFrid.isSelected();
   Strategy.wantedMarketType = this.eBoxInt(this.eWantedMarketType);
   Strategy.setHR34(this.eBoxInt(this.eHR34));
   // Market selection in SelectionGUI is locked once a run has taken its settings.
   fmSelection.mineLockMarketSelection();
 }
 
 /**
  * Runs one filter pass: clears the list, copies settings into Strategy, fetches and shows result
  * lines ending with finished, then colours the panel for test day, last day or other.
  */
 private void displayResults()
 {
   startTime = MyLibTwo.getTimeMillisecs();
   this.lbItems1.removeAllElements();
    ArrayList<String> lns = new ArrayList<String>();
    eBoxInt(eMinDay);
    String msg = "processing";
    updateMessage(msg);
    this.AssignStrategy();
    lns = processor.getResults(true);
    // A null result returns with the list empty and processing still shown.
    if(lns == null) return;//some error
    String strln = "";
    String strLast = "";
    for(int i=0; i < lns.size(); i++)
    {
      // Each line gets a trailing newline, and the last one is kept for the message.
      strln = lns.get(i)+"\n";
      lbItems1.addElement(strln);
      strLast = strln;
    }
    String randstamp = "{" + (rand.nextInt(899) + 100)+"}";
    long finishTime = MyLibTwo.getTimeMillisecs();
    // The second updateMessage replaces the first, so eMessage ends with the performance summary
    // and the elapsed milliseconds.
    updateMessage(strLast+" " + randstamp + " millis: " + (finishTime - this.startTime));
    updateMessage(Strategy.performanceSummary +" " + randstamp + " millis: " + (finishTime - this.startTime));
    lbItems1.addElement("finished");
    
    // Sell rates are reset to 30 and 200 after every run, so the next run uses these unless
    // edited.
    this.eMinSellRate.setText("30");
    this.eMaxSellRate.setText("200");
    int minday = eBoxInt(eMinDay);
    int testday = eBoxInt(this.eTestDay);
    // The test-day match is checked first: with test day 150 and min day 150 the panel is cyan
    // even on the last day.
    if(testday == minday)
    	this.pnlCenter.setBackground(Color.CYAN);
    else if(this.getOnLastDay(minday))
       this.pnlCenter.setBackground(Color.LIGHT_GRAY);
    else
    	this.pnlCenter.setBackground(Color.WHITE);
    
 }
 
/**
 * SelectionGUI callback: its code selection goes into eCodeA, which then overrides eCodeB at the
 * next run.
 */
@Override
public void selectedCodesReply()
{
	String selectedcodes = fmSelection.mineGetCodesSelection();
	this.eCodeA.setText(selectedcodes);
	
}

/**
 * SelectionGUI callback: the chosen StratLite fills the boxes through updateStrategy without
 * starting a run.
 */
@Override
public void selectedStrategyReply()
{
	StratLite selectedStrat = fmSelection.mineGetStrategySelected();
	this.updateStrategy(selectedStrat);
	
}

/**
 * Copies min and max HR, Ch and high-last, back, rank and codes from the StratLite, resets both
 * skips to 0, and leaves price, sell-rate, HPC, HYH and market boxes untouched.
 */
private void updateStrategy(StratLite stratLite)
{
	 this.eStrat.setText(stratLite.lineID + " " + stratLite.name);
	 this.eMinHR1.setText(stratLite.minHR1A);
	 this.eMinHR2.setText(stratLite.minHR2);
	 this.eMinCh.setText(stratLite.minCh);
	 this.eMinHighLast.setText(stratLite.minHighLast);
     
	 this.eMaxHR1.setText(stratLite.maxHR1);
	 this.eMaxHR2.setText(stratLite.maxHR2);
	 this.eMaxCh.setText(stratLite.maxCh);
	 this.eMaxHighLast.setText(stratLite.maxHighLast);
     
	 this.eBack1.setText(stratLite.back1);
	 this.eBack2.setText(stratLite.back2);
	 
	 this.eRank1.setText(stratLite.rank1);
	 this.eRank2.setText(stratLite.rank2);
	 
	 this.eSkip1.setText("0");
	 this.eSkip2.setText("0");
	 this.eCodeB.setText(stratLite.codes);
    //messaging
	 String msg = "Strategy=" + stratLite.name +" lineId=" + stratLite.lineID;
	 updateMessage(msg);
}

private void updateMessage(String msg)
{
	eMessage.setText(msg);
}

/**
 * SelectionGUI asks this frame to show itself again.
 */
@Override
public void selectedShowUp()
{
	this.setVisible(true);
}

//change listener
@Override
public void stateChanged(ChangeEvent v)
{
	// Each spinner step loads the preset with that number straight away.
	Object src = v.getSource();  
    if(src == spnStrat.getModel())
    {
   	 int i = (int)spnStrat.getValue();
   	 this.uploadStrategy(i);
    }
}

/**
 * With the file loaded and num above 2, shows line num in eStrat if it exists and ignores numbers
 * past the end; for num of 2 or less, or no file yet, loads 999-StratsEzy-<ext>.txt, for example
 * 999-StratsEzy-Aug31.txt, without showing a line.
 */
private void doStratEasyChange(int num)
{
	 if((this.stratsEzyArray != null) && (num > 2))
	 {
		if(num < this.stratsEzyArray.length)
		{
	       String ln = stratsEzyArray[num];
   	       eStrat.setText(ln);
		}
	 }
	 else
	 {
		    String ext = this.eStratEzyExt.getText().trim(); 
		    String filename = "999-StratsEzy-" + ext + ".txt";
		    // A null result leaves stratsEzyArray null, so the next step tries loading again.
		    stratsEzyArray = MyLibTwo.getFileLines(filename, 1, 800);
		    boolean success = stratsEzyArray != null; 
 	        String msg = "loaded file, success=" + success + "\n filename=" + filename;
 	        eMessage.setText(msg);
	 }
}
//keylistener
@Override
public void keyTyped(KeyEvent ke){}

@Override
public void keyPressed(KeyEvent ke)
{
}

/**
 * Releases in eCodeA go to their own handler, which also runs on Enter; in the other listened
 * boxes only Enter runs.
 */
@Override
public void keyReleased(KeyEvent ke)
{
    Object obj = ke.getSource();
    int keycode = ke.getKeyCode();
    if(obj == this.eCodeA) this.processECodeA_KeyRelease(keycode);
    else if (keycode  == KeyEvent.VK_ENTER) validatePlusGo();
}

 /**
  * The entry point for every run: validateGo, then displayResults on okay or the error dialog
  * otherwise.
  */
 private void validatePlusGo()
 {
 	String strError =this. validateGo();
 	if(strError.equals("okay"))
 		this.displayResults();
 	else
 		this.showMessage(strError);
 	
 }


 /**
  * KeyPressHelper decides which keys pick an option file, and a non-empty returned list replaces
  * eCodeB; Shift reloads codes from the eCodeB keyword and runs, and Enter runs.
  */
 private void processECodeA_KeyRelease(int keycode)
 {
	String txt = this.eCodeA.getText();
	if(KeyPressHelper.processKey(keycode))
	{
		String str = KeyPressHelper.getOptionFileName(this, keycode, txt);
		if(str.length() > 0)
			eCodeB.setText(str);
		  
	}
	else if(  keycode == KeyEvent.VK_SHIFT)
	{
		this.readAnyWhichOne();
		validatePlusGo();
	}
	else if (  keycode == KeyEvent.VK_ENTER) validatePlusGo();
	 
 }
 
  
}
