/*
 * Collects rows, each made of a sell rate, a fixed-width array of series values and a code, and
 * shows them as a JFreeChart bar chart. Each bar is the average adjusted sell rate of the rows
 * whose chosen series value falls in that bar's range, and the rows can also be written to a CSV
 * file. A caller must call reset with a series count and that many labels, then addResult once per
 * row, then showUp. The errorOccured flag is shared: it blocks both adding rows and drawing bars
 * until a reset succeeds. While freeze is set, reset and addResult do nothing, and the east panel
 * turns blue to show it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The frame listens to its own buttons: getButton registers it, and actionPerformed tells the
 * buttons apart by comparing the event source.
 */
public class GraphExportV2 extends JFrame implements ActionListener {
	
	/**
	 * The initialization will initialise the chart and then will addDataToGraph
	 * reset() sets some values, like the series labels
	 * addResult() is used to gather the info
	 * 
	 * added filtering -
	 */


	/**
	 *
	This will export the information into this graph - but doesnt display the series,
	only the final value, the info is in here though
	the export file is a CSV file
	
	this has options on tabpage2
	- you can adjust min filters in the fields min1 to min5
	
	*/

	JFreeChart jchart = null;
	/**
	 * Holds a single row key, "Performance", whose categories are the bucket names set in
	 * addDataToGraph; produceGraph clears it before each redraw.
	 */
	DefaultCategoryDataset dcd = null;
	ChartPanel chartPanel = null;
	/**
	 * Sets the capacity of the three row arrays; addResult stops accepting rows at MAX_SIZE - 5.
	 */
	private static final int MAX_SIZE = Strategy.getMaxResultsLimit();
	private static final int MAX_SERIES_COUNT=200;
	/**
	 * The column width of xseries, capped at 200 by the constructor; reset rejects any series
	 * count above it.
	 */
	private final int max_SPECIFIED_SERIES;
	private int specifiedSeriesCount=0;
	/**
	 * While true, addResult refuses rows and produceGraph draws no bars, and the chart title shows
	 * errorMessage instead.
	 */
	private boolean errorOccured=true; //initially prompt to reset
	private String errorMessage="no reset performed";
	/**
	 * count is the number of stored rows, and attemptedCount counts the addResult calls since the
	 * last reset, rejected ones included. filtercount counts the rows that were averaged into any
	 * bar during the last produceGraph.
	 */
	private int count,attemptedCount = 0,filtercount=0;
	/**
	 * The sum of the adjusted sell rates of the rows counted in filtercount; it gives the
	 * filterAvg shown in the title.
	 */
	private double filterSum;
	private double[] arraySellrates = null;
	/**
	 * Indexed as [row][series]: the row is below count and the series is below
	 * specifiedSeriesCount.
	 */
	private double[][] xseries = null;
	private String[] arrayCodes = null;
	private String serieslabels[]={"default1","default2","default3","default4","default5"};
	JTabbedPane tabWorksheet=null;
	JPanel pnlTabPage1=null,pnlTabPage2=null;
    JPanel pnlSouth=null,pnlEast1;
	JButton btnExport;
	JButton btnGoGraph,btnNext,btnPrev;
	JButton btnFilter; // the filter button
	JTextField eWhichX,eMinX,eMaxX,eMin1,eMin2,eMin3,eMin4,eMin5;
	JLabel lblMin1,lblMin2,lblMin3,lblMin4,lblMin5;
	/**
	 * Subtracted from every sell rate before averaging; addDataToGraph reads it again from eAdj on
	 * each redraw.
	 */
	int adjustment=0;
	boolean freeze=false;
	JTextField eAdj,eUseFilter;
	JCheckBox cbUseFilter,cbUpdateChartValues;
	JTextField eUpdateLevel;
	//generic options
	JTextField[][] eOptions=null;
	
	//=================BEGIN FILTER VALUE SETTINGS AND FILTER ADDITION==========================//
	double min1=0,min2=0,min3,min4,min5,minX=0,maxX=200; //filter values
	boolean bUseFilter=false; //initially the filter will be off.
	
	
	/**
	 * Recolours the panel at once so the frozen state can be seen before the next reset.
	 */
	public void setFreeze(boolean f){
		freeze = f;
		setColor();
	}
	
	
	/**
	 * Returns 0 when the field does not hold a whole number.
	 */
	public int getUpdateLevel(){
		return eToInt(eUpdateLevel);
	}
	
	public boolean getUpdateChartValues(){
		return false;
	}
	
	/**
	 * Once this is set, every later addResult returns false until a reset succeeds.
	 */
	private void setError(String error){
		errorMessage=error;
		errorOccured=true;
	}
	
	private void setColor(){
		if(freeze){
			pnlEast1.setBackground(Color.BLUE);
		}else{
			pnlEast1.setBackground(Color.DARK_GRAY);
		}
	}
	/**
	 * Keeps a reference to labels and sets count back to 0 even when it records an error, so old
	 * rows stay in the arrays but get overwritten. A series count above max_SPECIFIED_SERIES, or a
	 * label count that differs from seriesCount, leaves the frame in the error state.
	 */
	public void reset(int seriesCount, String[] labels){

		setColor();
		if(freeze){
			return;
		}
		
		errorOccured=false;
		errorMessage="none";
		attemptedCount=0;
		specifiedSeriesCount=seriesCount;
		serieslabels=labels;
		if(seriesCount > max_SPECIFIED_SERIES){
			setError("reset error : max series specified  in constructor was " + max_SPECIFIED_SERIES + " specified size now=" + specifiedSeriesCount);
			println(errorMessage);
		}else{
			if(serieslabels.length != specifiedSeriesCount){
				setError("reset error : invalid amount of labels of " + serieslabels.length + ", specified=" + specifiedSeriesCount);
				println(errorMessage);
			}
		}
		count=0;
	}
	
	
	
	/**
	 * Builds an 18-value array, so it can only succeed after reset was called with 18 series.
	 */
	public boolean addResultTesting(double sellrate, double highrate1,double hrate2){
		double t=3,f=4,fi=5,s=6;
		double arr[]={highrate1,hrate2,t,f,fi,s,7,8,9,10,11,12,13,14,15,16,17,18};
		return addResult(sellrate,arr);
	}

	public boolean addResult(double sellrate, double[] series) {
		return addResult(sellrate,series,"Code=NOTSPECIFIED");
	}
	/**
	 * The checks run in a set order: a frozen frame returns true without storing anything, then
	 * capacity is checked, then the error flag, then the array length. Because the capacity check
	 * comes first, a full buffer replaces any earlier error message.
	 */
	public boolean addResult(double sellrate, double[] series,String code) {
		if(freeze){
			return true; //simply ignore
		}
		attemptedCount++;
		// For example, with MAX_SIZE 100, rows 0 to 94 are stored and the 96th call fails. The
		// message reports the limit as 94.
		if(count >= (MAX_SIZE - 5)){
			setError("ADD ERROR : MAX Limit Reached, attempted count=" + attemptedCount +
					" limit=" + (MAX_SIZE-6));
			return false;
		}
		
		if(errorOccured){
			println(errorMessage);
			return false;
		}
		
		if(series.length != specifiedSeriesCount){
			setError("ADD ERROR: invalid array size:" + series.length + " specified on reset=" + specifiedSeriesCount);
			return false;
		}
		
		if(serieslabels.length != specifiedSeriesCount){
			setError("ADD ERROR: invalid amount of labels provided of " + serieslabels.length + ", specified on reset=" + specifiedSeriesCount);
			return false;
		}
		
		// Only the first specifiedSeriesCount values are copied, so the width of xseries is never
		// exceeded.
		arraySellrates[count]=sellrate;
		arrayCodes[count]=code;
		for(int i=0;i< specifiedSeriesCount;i++){
			xseries[count][i] = series[i];	
		}
		count++;
	
		return true;
	}
	
	// ==============================================MAIN CLASS==================================//
	public GraphExportV2(int maxSeries){
		// A larger request is quietly cut down to 200 rather than rejected.
		if(maxSeries > MAX_SERIES_COUNT){
			maxSeries = MAX_SERIES_COUNT;
		}
		max_SPECIFIED_SERIES = maxSeries;
		arraySellrates = new double[MAX_SIZE];
		arrayCodes = new String[MAX_SIZE];
		// Allocated once, at full capacity; reset never reallocates it.
		xseries = new double[MAX_SIZE][max_SPECIFIED_SERIES];
		// Must run before the tabs are added, because it creates every panel used below.
		createComponents();
		boolean  useTab=true;
		if(useTab){
			tabWorksheet.add(pnlTabPage1,"ChartTab");
			tabWorksheet.add(pnlTabPage2,"OptionsTab ");
			add(tabWorksheet,"Center");
		}else{
			add(pnlTabPage1,"Center");
		}
		add(pnlSouth,"South");
		setTitle("Graph Plus Export");
		setSize(500,500);
		// Hiding on close keeps the stored rows, so showUp can open the frame again with the same
		// data.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	
	/**
	 * Redraws before showing, so the chart reflects the current fields and rows.
	 */
	public void showUp(){
	
		produceGraph(true);
		setVisible(true);		
	}

	// 10 options, each with 3 integer values, are read in from tab page 2
	
	private void createOptionsComponents(){
		// Builds the option grid on the null-layout second tab, placing everything with absolute
		// bounds.
		JLabel lblOptions = new JLabel("Options age");
		lblOptions.setForeground(Color.WHITE);
		// Only rows 0 to 9 are filled in by the loop below.
		eOptions = new JTextField[20][3]; //text field options
		int ypos=10; 
		lblOptions.setBounds(10,ypos,300,30);
		pnlTabPage2.add(lblOptions);
		ypos+=40;
		for(int i=0;i <= 9;i++){
			String str = "Option " + (i+1); // the label
			
			int back = i+1;
			String strBack = "" + back; // initial text of the first text field
					
			// In each option row the first field starts at i+1, the second at 1 and the third at
			// 0. The label sits 110 pixels to the left of the first field.
			eOptions[i][0] = getTextFieldOptions(strBack, new JLabel(str),120,ypos);
			eOptions[i][1] = getTextFieldOptions("1", null, 190,ypos);
			eOptions[i][2] = getTextFieldOptions("0", null, 260,ypos);
			
			ypos+=40;
		}  
		ypos+=150;
		// Placed in its own column at x 560 on the top row, away from the option grid.
		eUpdateLevel = getTextFieldOptions("70",new JLabel("Update Level"),560,50);
	}
	/**
	 * Both arguments start at 1, so getOption(3,2) reads eOptions[2][1]. Text that is not a number
	 * reads as 0.
	 */
	public int getOption(int optionNum,int optionIndex){ 
		//the optionNum could be from 1 to 10
		optionNum=optionNum-1;
		optionIndex = optionIndex-1;
		int i = eToInt(eOptions[optionNum][optionIndex]);
		return i;
	}
	/**
	 * Returns the three fields of one option row; the starting array values are always
	 * overwritten.
	 */
	public int[] getOptions(int optionNum){ 
		// from 1 to 10
		optionNum = optionNum -1;
		int[] result = {1,2,3};
		result[0] = eToInt(eOptions[optionNum][0]);
		result[1] = eToInt(eOptions[optionNum][1]);
		result[2] = eToInt(eOptions[optionNum][2]);
		
		return result;
	}
	
	/**
	 * pnlTabPage2 must exist before createOptionsComponents, which adds its fields to it.
	 * initialiseChart later puts pnlEast1 next to the chart on the first tab.
	 */
	private void createComponents(){
		tabWorksheet=new JTabbedPane();
		pnlTabPage1 = new JPanel(new BorderLayout()); // for the graph chart and other controls
		pnlTabPage2 = new JPanel(null); //for other settings
		pnlTabPage2.setBackground(Color.BLUE);
		
		createOptionsComponents();
		pnlSouth=new JPanel();
		pnlSouth.setPreferredSize(new Dimension(1200,60));
		pnlEast1 = new JPanel(null);
		pnlEast1.setPreferredSize(new Dimension(120,600));
		pnlEast1.setBackground(Color.GRAY);
		
		// A negative ypos tells getTextFieldA to use a preferred size inside the flow-laid south
		// panel.
		eMinX = getTextFieldA(pnlSouth,"0",new JLabel("Min,Max"),-1);
		eMaxX = getTextFieldA(pnlSouth,"200",new JLabel(""),-1);
		btnGoGraph=getButton("Graph- Go",pnlSouth);
		btnFilter = getButton("FLT",pnlSouth); //added this for the use filter
		eWhichX=getTextFieldA(pnlSouth,"1",new JLabel("WhichX"),-1); //-1 means the default
		
		btnNext=getButton("Next",pnlSouth);
		btnPrev=getButton("Prev",pnlSouth);
		pnlSouth.add(new JLabel("--"));
		btnExport=getButton("Export Data",pnlSouth);
		
		lblMin1=new JLabel("Min1");
		lblMin2=new JLabel("Min2");
		lblMin3=new JLabel("Min3");
		lblMin4=new JLabel("Min4");
		lblMin5=new JLabel("Min5");
		
		int gap = 60;
		// With a gap of 60, Min1 has its label at y 60 and its field at y 90, and each later pair
		// sits 60 pixels lower.
		eMin1=getTextFieldA(pnlEast1,"0",lblMin1,(gap*1));
		eMin2=getTextFieldA(pnlEast1,"0",lblMin2,(gap*2));
		eMin3=getTextFieldA(pnlEast1,"0",lblMin3,(gap*3));
		eMin4=getTextFieldA(pnlEast1,"0",lblMin4,(gap*4));
		eMin5=getTextFieldA(pnlEast1,"0",lblMin5,(gap*5));
		eAdj = getTextFieldA(pnlEast1,"100",new JLabel("Sell Adjust Minus"),(gap*6));
		eUseFilter = getTextFieldA(pnlEast1,"0",new JLabel("Filter 1=yes"),(gap*7));
		// Sits at y 480, below the eight gap-spaced rows.
		cbUseFilter = getCheckBox(pnlEast1,"Use Filter",10,(gap*8),90);
		
		println("created components v2");
	}
	private JCheckBox getCheckBox(JPanel pnl,String txt,int x,int y,int w){
		JCheckBox cbResult = new JCheckBox(txt);
		cbResult.setBounds(x,y,w,30);
		cbResult.setForeground(Color.BLACK);
		pnl.add(cbResult);
		return cbResult;
	}
	
	private JTextField getTextFieldOptions(String txt, JLabel lbl,int xpos,int ypos){
		//used just for the tabs 2 options
		JTextField eResult = new JTextField(txt);
		if(lbl != null){
			lbl.setBounds(xpos-110,ypos,80,30);
			lbl.setForeground(Color.ORANGE);
			pnlTabPage2.add(lbl);
		}
		eResult.setBounds(xpos,ypos,60,30);
		pnlTabPage2.add(eResult);
		return eResult;
	}
	
	/**
	 * A ypos of 0 or more gives absolute bounds, with the label at ypos and the field 30 pixels
	 * lower. Any other ypos relies on the panel's layout.
	 */
	private JTextField getTextFieldA(JPanel pnl,String text, JLabel lbl,int ypos1){
		JTextField eResult = new JTextField(text);
		
		if(ypos1 >=0){
			lbl.setForeground(Color.CYAN);
			lbl.setBounds(10,ypos1,120,20);
			eResult.setBounds(10,ypos1+30,50,20);
		}else{
			eResult.setPreferredSize(new Dimension(50,30));
		}
		pnl.add(lbl);	
		pnl.add(eResult);
		return eResult;
	}
	
	private JButton getButton(String txt,JPanel pnl){
		JButton btnR = new JButton(txt);
		pnl.add(btnR);
		btnR.addActionListener(this);
		return btnR;
	}
	
	/**
	 * The filter totals are zeroed here because getCatAvg adds to them for every bar. When fill is
	 * false, or an error is set, the chart is empty and only the title is updated.
	 */
	public void produceGraph(boolean fill) {
		filtercount = 0;
		filterSum = 0;
		if(chartPanel == null){
			initialiseChart();
		}
		dcd.clear();
		if(fill){
			if(!errorOccured){
				addDataToGraph();
			}
		}
		updateChartTitle();
	}
	
	/**
	 * Built lazily the first time a graph is produced, then reused; later redraws only change the
	 * dataset and the title.
	 */
	private void initialiseChart(){
		dcd = new DefaultCategoryDataset();
		jchart = ChartFactory.createBarChart(
				"HR Record",
		        "X-Value",
		        "Y-Value",
		        dcd,
		        PlotOrientation.VERTICAL,
		        true, true, false);
		
		CategoryPlot plot=  jchart.getCategoryPlot();
		plot.setRangeGridlinePaint(Color.BLACK);
		
		//ChartPanel could actually be a control you add to JFrame. (i.e. you can add multiple such components to a JFrame)
		chartPanel = new ChartPanel(jchart);
		chartPanel.setLayout(null);
		chartPanel.setBounds(0,0,1500,700);
		
		
		// The tab is cleared so the chart takes the centre and the east filter panel the east
		// side.
		pnlTabPage1.removeAll();
		pnlTabPage1.add(chartPanel,"Center");
		pnlTabPage1.add(pnlEast1,"East");
		//below is just to initialise the graph
		String str[]={"init-a","b","c","d","e"};
		if(arraySellrates == null){
			//if this was not initialised yet first
			reset(5, str);
		}
		
		println("Initialised Chart");
		
	}
	
	/**
	 * whichX starts at 1. An out-of-range whichX, or any exception while reading, prints a message
	 * and returns 0.
	 */
	private double getXValue(int index,int whichX){
		double result = 0;
		try{
			if((whichX > specifiedSeriesCount) || (whichX <=0)){
				println("invalid values, index=" + index + " whichX=" + whichX);
			}else{
				result = xseries[index][whichX-1];
			}
		}catch(Exception e){
			println("excpetion occurred, index=" + index + " whichX=" + whichX);
		}
		return result;
	}
	

	
	/**
	 * Clamps the field to 1..specifiedSeriesCount. With 5 series, the text "9" gives 5 and the
	 * text "abc" gives 0 and then 1.
	 */
	private int getWhichX(){
		int whichX=eToInt(eWhichX);
		if(whichX > specifiedSeriesCount){
			whichX = specifiedSeriesCount;
		}
		if(whichX < 1){
			whichX = 1;
		}
		return whichX; // go from xserie 1 to specifiedSeriesCount
	}
	/**
	 * Averages sellrate - adjustment over the rows whose chosen series value lies in [minCatval,
	 * maxCatval), and returns 0 when no rows match. As a side effect it adds to filtercount and
	 * filterSum.
	 */
	private double getCatAvg(int minCatval,int maxCatval){
		double result = 0;
		int qty=0;
		double sum=0;
		double x1=0,x2=0,x3=0,x4=0,x5=0;
		int whichX=getWhichX();
		String debug = "";
		for(int i=0;i < count;i++){
			if(i==14){
				debug = "debug14";
			}
			double xval = getXValue(i, whichX);
			boolean XValAccept =(xval >= minX) && (xval <= maxX);
			boolean cataccept = (xval >= minCatval) && (xval < maxCatval);
			boolean filteraccept = true; 
			
			// The min/max X range and the five minimums apply only while the filter is on. The
			// filter reads series 1 to 5 whatever series is chosen.
			if(bUseFilter && cataccept){
				// Adding 0.001 lets values just under a minimum pass: with min1 = 50, an x1 of
				// 49.9995 becomes 50.0005 and is accepted. Any series beyond the reset count reads
				// as 0, so it becomes 0.001.
				x1 = getXValue(i,1) + 0.001;
				x2 = getXValue(i,2) + 0.001;
				x3 = getXValue(i,3) + 0.001;
				x4 = getXValue(i,4) + 0.001;
				x5 = getXValue(i,5) + 0.001;
				
				filteraccept = XValAccept;
				filteraccept = filteraccept && (x1 >= min1); 
				filteraccept = filteraccept && (x2 >= min2);
				filteraccept = filteraccept && (x3 >= min3); 
				filteraccept = filteraccept && (x4 >= min4);
				filteraccept = filteraccept && (x5 >= min5); 
				
				
			} 
			// cataccept && filter accept
			if(cataccept && filteraccept ){
				sum = sum + (arraySellrates[i] - adjustment);
				qty ++;
				filtercount++;
				filterSum +=(arraySellrates[i] - adjustment);
			}
		}
		if(qty >= 1){
			result = sum / qty;
		}
		return result;
	}

	
	private static void println(String str){
		System.out.println(str);
		
	}
	

	
	/**
	 * Writes the trimmed text back to the field; text that is not a number throws
	 * NumberFormatException.
	 */
	private double eToFloat(JTextField e){
		String str = e.getText().trim();
		e.setText(str);
		return Double.parseDouble(str);
	}
	/**
	 * Accepts only an optional sign followed by digits, so "3.5" or an empty field gives 0.
	 */
	private int eToInt(JTextField e){
		String str = e.getText().trim();
		e.setText(str);
		if(!str.matches("[-+]?\\d+")) return 0;
		return Integer.parseInt(str.trim());
				
	}
	

	
	/**
	 * Reads every filter field again on each redraw. The buckets are "0" for [0,90), twelve 5-wide
	 * buckets from 90 up to 150 named by their lower bound, and "150+" for [150,200). Values below
	 * 0 or at 200 and above fall in no bucket.
	 */
	private void addDataToGraph() {
		adjustment = eToInt(eAdj);
		min1 = eToFloat(eMin1);
		min2 = eToFloat(eMin2);
		min3 = eToFloat(eMin3);
		min4 = eToFloat(eMin4);
		min5 = eToFloat(eMin5);
		minX = eToFloat(eMinX);
		maxX = eToFloat(eMaxX);
		bUseFilter = cbUseFilter.isSelected();
		
		dcd.setValue(getCatAvg(0,90),"Performance","0");
		for (int min=90; min <=145;min = min + 5){
			
			int max = min + 5;
			double avg = getCatAvg(min,max); 
			dcd.setValue(avg,"Performance","" + min);
		}
		dcd.setValue(getCatAvg(150,200),"Performance","150+");
		
		
	}
	
	/**
	 * Rounds half up to two decimals, for example 3.14159 to 314.659, floored to 314, giving 3.14.
	 * For a negative value, -1.235 becomes -123.0 and gives -1.23.
	 */
	public static String format(double val){
		val = (val * 100) + 0.5f;
		int ival = (int)Math.floor(val);
		val = (double)ival / 100;	
		return "" + val;
	}
	
    private void updateChartTitle(){
		String strTitle="";
		
		double filterAvg = 0;
		if(filtercount >= 1){
			filterAvg = filterSum / filtercount;
		}
		String strFilterAvg = " filterAvg= " + format(filterAvg);
		if(errorOccured){
			strTitle=errorMessage;
		}else{
			// getWhichX is at least 1, so the index is never negative; the chosen series label
			// heads the title.
			strTitle=serieslabels[getWhichX()-1] + " count=" + count + " filtercount=" + filtercount + strFilterAvg;	
		}
		jchart.setTitle(strTitle);
		lblMin1.setText("Min " + getLabel(0));
		lblMin2.setText("Min " + getLabel(1));
		lblMin3.setText("Min " + getLabel(2));
		lblMin4.setText("Min " + getLabel(3));
		lblMin5.setText("Min " + getLabel(4));
		
	}
	
	/**
	 * Returns an empty string when there are fewer than five labels, so the min labels for missing
	 * series are left blank.
	 */
	private String getLabel(int index){
		return index < serieslabels.length ? serieslabels[index] : "";
	}
    
    /**
     * The header is SR, then each label, then Code and END. Each data row starts with a newline
     * and holds the sell rate, the series values, the code and "end". The column count comes from
     * serieslabels.length, which equals specifiedSeriesCount after a valid reset.
     */
    private void doExportData(){
    	String filename = MyLocations.getLocalPath("C:\\Users\\USER\\Desktop\\StratsEzy\\export\\export001.csv");
    	try (FileWriter writer = new FileWriter(filename)) {
    		
			int seriescount = serieslabels.length;
			String line = "SR,";
			for(int i=0;i < seriescount;i++){
				line = line + serieslabels[i] + ",";
			}
			line = line + "Code" + ",END,";
			writer.write(line);
			for(int i=0;i < count;i++){
				line = "\n" + arraySellrates[i] + ",";
				for(int x=0;x < seriescount;x++){
					line = line + xseries[i][x] + ",";
				}
				line = line + arrayCodes[i] + ",";
				line = line + "end";
				writer.write(line);
			}
			
			// The try-with-resources closes the writer again, which has no further effect on an
			// already closed FileWriter. The prompt then runs with the file already complete.
			writer.close();
			if(MyLib.getYesNo(this,"","finished export, count=" + count + "\n Exit ?")){
				setVisible(false);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    }
    
	private void showMessage(String msg){
		JOptionPane.showMessageDialog(this, msg);
	}
    
	// ================= ACTION PERFORMED ===================//

	public void actionPerformed(ActionEvent e) {

		boolean nextsel;
		Object src = e.getSource();
		// The field is read before the source is checked, so Next and Prev step from its raw text.
		// The written value is not clamped: from 1, Prev writes 0 while the graph still shows
		// series 1.
		int index=eToInt(eWhichX);
		
		if(src == btnGoGraph){
			produceGraph(true);
		}
		if(src == btnFilter){
			//toggle the use filter checkbox
			
			nextsel=!cbUseFilter.isSelected();
			cbUseFilter.setSelected(nextsel);
			if(nextsel){
				btnFilter.setText("ON");
			}else{
				btnFilter.setText("OFF");
			}
			
			produceGraph(true);
		}
		
		if(src == btnNext){
			index = index + 1;
			eWhichX.setText("" + index);
			produceGraph(true);
		}
		if(src == btnPrev){
			index = index -1;
			eWhichX.setText("" + index);
			produceGraph(true);
		}
		if(src == btnExport){
			doExportData();
		}
		
	}

}
