/*
 * Builds, stores and batch-tests one shared static list of StratLite parameter sets.
 * buildStratsTry fills the list by nested loops over parameter values and keeps only the sets that
 * getPriorityStratsTry scores at 1 or above. The load and save methods either serialise the whole
 * list or read and write 15-field comma-separated lines, chosen by USE_SERIAL. initialise stores
 * the index range, target priority and processor, and starting the thread runs batchStrats.
 * batchStrats passes each unprocessed, matching entry through Strategy.setBatch and
 * processor.getResults, copies Strategy's performance fields back into the entry, then sorts the
 * list by average. A GTerm window shows progress: its Stop button sets a volatile flag the loop
 * polls, and its OK button lists up to ten entries of a chosen priority.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

//================================================================
public class BatchedStrats extends Thread implements ActionListener
{
   /**
    * Bottom panel of the GTerm window; the constructor creates it before getButton adds buttons to
    * it.
    */
   JPanel pnlSouth;
   JButton btnOK;
   JButton btnStop;

   /**
    * One shared output window: each new instance disposes the previous one, and printG writes to
    * standard output while this is null.
    */
   private static GTerm gterm = null;
  
   public static String batchstringfilename = "C:\\SampleUser\\myData\\RecoverData\\selectionGUI\\batches001.csv";
  public static String batchserialfilename = "C:\\SampleUser\\myData\\RecoverData\\selectionGUI\\ser001.ser";

  /**
   * Picks the storage format for both load and save: true means Java serialisation of the whole
   * list, false means the CSV text file.
   */
  public static boolean USE_SERIAL = true;

   /**
    * Cleared when a batch run starts and set to the result of the latest save.
    */
   public static boolean fileSaved = true;
   public static boolean recreated = false;   
   /**
    * Volatile because actionPerformed writes it on the Swing event thread while batchStrats reads
    * it on this thread.
    */
   public static volatile boolean stopThread = false;
   public static String status = "";
   ProcessorInterface processorForBatch;
   
   /**
    * Inclusive index range walked by batchStrats; initialise sets it to cover the whole list.
    */
   private static int startAtStrat = 0;
   private static int finishAtStrat ;
   
   /**
    * Below 99, batchStrats only runs entries of exactly this priority; above 99, getPriorityCount
    * counts every priority; the default of 100 applies no filter.
    */
   private static int targetPriority = 100;
   
   /**
    * Day window and sort number passed to Strategy.setBatch; initialise sets these before a run.
    */
   private static int minDayIndex;
   private static int maxDayIndex;
   private static int maxSortNo;
   
   /**
    * Static so that every instance and all static helpers share one list; it is created lazily by
    * whichever method touches it first.
    */
   private static ArrayList <StratLite> stratsTryList = null;
   private Comparator<StratLite> compareSortableDESC;
   
//========================================================
public static void showGterm()
{
   if (gterm != null) gterm.setVisible(true);
}
// ===================================================
private void sortList()
{
  
   // The comparator is rebuilt on each sort, so the field is null until the first sort.
   createComparator();
   Collections.sort(stratsTryList,compareSortableDESC);
}
//================================================================
// sorts by average performance, highest first
private void createComparator()
{     
   // Higher performAvg sorts first, so 104.2 comes before 101.5; equal averages return 0, and
   // because Collections.sort is stable they keep their earlier order.
   compareSortableDESC = new Comparator<StratLite>() {
       public int compare(StratLite c1, StratLite c2) {
          if (c1.performAvg > c2.performAvg) return -1;
          if ((c1.performAvg) < (c2.performAvg )) return 1;
           
          return 0;
           
      }
       
  };
}
//=====================================================================
public  BatchedStrats()
{
  // An existing list is kept, so a new instance does not discard built or loaded entries.
  if (stratsTryList == null)
    stratsTryList = new ArrayList <StratLite>();

  if (gterm != null) gterm.dispose();

  gterm = new GTerm( 300, 500 );
  gterm.setTitle("Batched Starts");
  gterm.setFontSize(14);
  gterm.setFontColor(Color.BLUE);
  gterm.setBackgroundColor(Color.BLACK);

 // Hiding instead of disposing keeps gterm non-null, so showGterm can bring the same window back.
 gterm.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
   
  pnlSouth = new JPanel() ;
  gterm.add(pnlSouth,BorderLayout.SOUTH);
  btnOK = getButton("Okay");
  btnStop = getButton("Stop");
   
}
//------------------------------------------------------------
private JButton getButton(String txt)
{
   // Each button reports to this object's actionPerformed, which compares the event source against
   // btnOK and btnStop.
   JButton btnTemp =  new JButton(txt);
   btnTemp.addActionListener(this);
   pnlSouth.add(btnTemp);
   return btnTemp;
}
//================================================================
// check to see if built
public static boolean isBuilt()
{
  // Needs at least two entries, so a list holding exactly one reports not built and buildStratsTry
  // will rebuild it.
  if (stratsTryList == null) return false;   
   if (stratsTryList.size() > 1) return true;
   return false;
}
// get size of list
public static int getSize()
{  
  if (stratsTryList == null) return 0;
  return (stratsTryList.size());
}
//================================================================
// get a strat from list
public static StratLite getStratLite(int index)
{  StratLite result;
   // No bounds check: an index outside 0..size-1 throws, which batchStrats catches for each entry.
   result = stratsTryList.get(index);
   return result;
}
   
//================================================================================
// get a strat from list
public static StratLite getStratLite (String lineIDSearch)
{ StratLite result = null;
   // Linear search that returns the first entry whose lineID matches; an exception, such as one
   // from a null list, gives null.
   try
   {
      for (StratLite sl : stratsTryList)
      {
         if (sl.lineID.equals(lineIDSearch))
         {
            result = sl;
            break;
         }
      } 
   }
   catch (Exception e)
   {
      return null;
   }
   return result;
}
//===============================================================================
public static String getStratLiteAsString(StratLite sl)
{ String result = "";
   if (sl == null) return "";
   // Writes 15 fields in the order loadBatchesFromFile reads them; codes goes last so its own
   // commas survive the reader's split limit of 15.
   result = 
   sl.lineID + "," +
   sl.processed 
         + "," + sl.priority 
         + "," + sl.minHR1A 
         + "," + sl.back1 
         + "," + sl.rank1 
         + "," + sl.minHR2 
         + "," + sl.back2
         + "," + sl.rank2
         + "," + sl.minCh 
         + "," + sl.minHighLast 
         + "," + sl.performCount
         + "," + format(sl.performAvg)
         + "," + format(sl.performMedian)
         + "," + sl.codes;
   
   return result;
}
 //------------------------------------------------------------------------------
 public static void printlnConsole(String msg)
 {
   
      System.out.println(msg);    
      
 }
 //===========result of serialising and deserialising==========
//---------------------------------------------------------------------
public static boolean serialise()
{ 
   // Copies the entries into a fresh SerialClass list; iterating a null stratsTryList throws here.
   SerialClass serial = new SerialClass();
   for(StratLite sl: stratsTryList)
   {
      serial.list.add(sl);
   }
   
   return SerialClass.serializeSomeObject(serial, MyLocations.getLocalPath(batchserialfilename));
}
//---------------------------------------------------------------------
public static boolean deserialise()
{
   Object obj = SerialClass.DeserialiseSomeObject(MyLocations.getLocalPath(batchserialfilename));
   SerialClass serial = (SerialClass)obj;
   if (stratsTryList == null) stratsTryList = new ArrayList <StratLite>();
   // The list is cleared before the null check, so a failed read leaves it empty rather than
   // holding its old contents.
   stratsTryList.clear();
   
   if (serial == null) {printG("null list on deserialise"); return false;}
   for(StratLite sl : serial.list)
   {
      stratsTryList.add(sl);
   }
   
   return true;
}
 //=============================================================================
 // load list of strategies from file
 public static boolean loadBatchesFromFile()
 { 
   // With serialisation on, the CSV parsing below is skipped entirely.
   if (USE_SERIAL) return deserialise();
         
   String filename = MyLocations.getLocalPath(BatchedStrats.batchstringfilename);

   boolean result = false;
   
   String[] lines = MyLib.readfile(filename, 100, 500100);
   if (lines == null) { printG("failed reading in file"); return false;}
   
   if (stratsTryList == null) stratsTryList = new ArrayList <StratLite>();
   stratsTryList.clear();
   
   String debug = "";
   try
   {
     for (int i = 0; i < lines.length; i++)
     {
         String ln = lines[i];
         if (ln == null)
         {
            printG("null string encountered");
            continue;
         }
         // The limit of 15 keeps a multi-code field whole, e.g. a line ending
         // "...,0.0,SBNY,PYPL,PAYC" gives vals[14] = "SBNY,PYPL,PAYC".
         String [] vals = ln.split(",", 15);
         if (vals[0].contentEquals("7414") && vals.length > 11)
         {
            debug = vals[11];
            printG("strat 7414 found, index value=" + i);
         }
         // Short lines are skipped, blank ones included, since they split into a single field.
         if (vals.length < 15)
         {
            printG("vals too small");
            continue;
         }
         StratLite sl = new StratLite("", "");
         sl.lineID = vals[0];
         // A bad boolean is read as false, but a non-numeric integer or double throws; the outer
         // catch then ends the loop and the method returns false with the rows read so far left in
         // the list.
         sl.processed = Boolean.parseBoolean(vals[1]);
         sl.priority = Integer.parseInt(vals[2]);
         sl.minHR1A = vals[3];
         sl.back1 = vals[4];
         sl.rank1 = vals[5];
         sl.minHR2 = vals[6];
         sl.back2 = vals[7];
         sl.rank2 = vals[8];   
         sl.minCh = vals[9];
         sl.minHighLast = vals[10];
         sl.performCount = Integer.parseInt(vals[11]);
         sl.performAvg = Double.parseDouble(vals[12]);
         sl.performMedian = Double.parseDouble(vals[13]);
         sl.codes = vals[14];
         sl.performSummary = "CNT=," + vals[11] + ",Avg=," + vals[12] + ",median=,"+ vals[13];

         // The max fields are not stored in the file, so fixed values are assigned on load.
         sl.maxHR1 = "200";
         sl.maxHR2 = "200";
         sl.maxCh = "200";
         sl.maxHighLast = "200";
         
         
         stratsTryList.add(sl);
      
   }

      result = true;
   }
   catch (Exception e)
   {
      e.printStackTrace();
   }
    
   return result;
  
}
//================================================================================
private static String format(double num)
{
 
 return NumberList.format(num);
  
}

//--------------------------------------------------------------------------------
public static boolean saveBatchesToFile()
{
   
   // The serial branch ignores the 1000-entry minimum that the CSV branch enforces.
   if (USE_SERIAL)
   {
      boolean ok = serialise();
      fileSaved = ok;
      return ok;
   }
   
   // Returns false without touching fileSaved when the list is missing or holds fewer than 1000
   // entries.
   if ((stratsTryList == null) || (stratsTryList.size() < 1000)) return false;
         
   String filename = MyLocations.getLocalPath(batchstringfilename);

   boolean result = false;
   StratLite sl;
    
   int size = getSize(); 
  
   ArrayList <String> toSaveFile = new ArrayList<String>();
   
   
   for (int i = 0; i < size ; i++)
   {
     
       sl = stratsTryList.get(i);
       // Priority is recomputed from the string fields before writing; a non-numeric field throws
       // NumberFormatException, which is not caught in this method.
       setPriority(sl);
       toSaveFile.add(getStratLiteAsString(sl));
   }
   
  
   result = writeArrayListFile(toSaveFile, filename);
   fileSaved = result;
   return result;
  
}
   
//============================================================================================
// write array list to file
   public static boolean writeArrayListFile(ArrayList<String> list, String filename)
   { boolean result = false;
       
      // FileWriter truncates any existing file; try-with-resources flushes and closes both
      // writers, and each line ends with "\n".
      try (FileWriter filewriter = new FileWriter(filename);
         BufferedWriter writer = new BufferedWriter(filewriter))
      {
         writer.write("");
         for (int i = 0; i < list.size(); i++)
         {
            writer.write(list.get(i) + "\n");
         }    
         result = true;
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
   
      
      return result;
     
   }
//============================================================
// convert from string
   private static int getInt(String str)
   {
      int result = Integer.parseInt(str);
      return result;
   }
   //======================================================================
   private static void setPriority(StratLite sl)
   {
      
      // Every parameter is held as a string, so each is parsed back to int; a non-numeric value
      // throws here.
      int minHR1 = BatchedStrats.getInt(sl.minHR1A);
      int b1 = BatchedStrats.getInt(sl.back1);
      int r1 = BatchedStrats.getInt(sl.rank1);
      int minHR2 = BatchedStrats.getInt(sl.minHR2);
      int b2 = BatchedStrats.getInt(sl.back2);
       int r2 = BatchedStrats.getInt(sl.rank2);
      int minCh = BatchedStrats.getInt(sl.minCh);
      int minHLast = BatchedStrats.getInt(sl.minHighLast);

      int priorityNum = getPriorityStratsTry(sl.codes, minHR1, b1, r1, minHR2, b2, r2, minCh, minHLast);
 
      sl.priority = priorityNum;

   }
   //================================================================================
   private static int getPriorityStratsTry(String codesToUse, int minHR1, int b1, int r1, int minHR2, int b2, int r2, 
        int minCh,  int minHLast)
   {
      int priority = -1;
      
      //-----first see if strat exceeds some basic reliabiity
      boolean valid = true;
      
      // Validity needs back1 at least 4 above back2, e.g. b1=10 with b2=6 passes (10 >= 10) but
      // b2=7 fails.
      valid = b1 >= b2 + 4;
      
      // A rank is acceptable if it is at most 15 and no larger than its back value, or at least
      // 301, or exactly 100; e.g. r1=12 with b1=20 passes, r1=17 fails.
      valid = valid && ((r1 <= 15 && r1 <= b1 ) || (r1 >= 301) || (r1 == 100));
      valid = valid && ((r2 <= 15 && r2 <= b2) || (r2 >= 301) || (r2 == 100));
    
   
     priority = 2; 
     
     // Each minHLast value lands in one branch below: 102 or less gives 3, 103 or 104 gives 1,
     // above 104 gives 3.
     if (minHLast <= 102) priority = 3;
     else
      if (minHLast <= 103) 
         priority = 1;  
     else if (minHLast  <= 104)
         priority = 1;
      else if (minHLast > 104)
         priority = 3;
 
    
      // Any code set without "SBNY" becomes 4, e.g. "Every" with minHLast 104 scores 4, while
      // "SBNY,PYPL,PAYC" keeps 1.
      if (codesToUse.contains("SBNY") == false) priority = 4;
       
      // Invalidity overrides the scores above with -900, which buildStratsTry's priority >= 1 test
      // rejects.
      if (!valid) priority = -900;   // make sure not selected by virtue of invalidity
    
      // Applied last, so a rank of 302 gives 900 even for an invalid set.
      if (r1 == 302  || r2 == 302)
            priority = 900;
    
     return priority; 
   }
 
//================================================================================             
private static int getPriorityCount()
{
   
   // Counts unprocessed entries, matching priority only when the target is 99 or below.
   int priorityVal = targetPriority;
   
   StratLite sl;
   int result = 0;
   for (int i = 0 ; i < stratsTryList.size(); i++)
   {
     sl = stratsTryList.get(i);
     if (((sl.priority == priorityVal) ||  (priorityVal > 99))
     && ( sl.processed == false) )
         result ++;
   }
   
   return result;
}

//================================================================================
// build up the basic strategies - in sorted priority
public static String  buildStratsTry (int maxStrats)
{
  String result = "";
  int maxCount = maxStrats;

  String codesToUse = "";
  
  if (stratsTryList == null)
    stratsTryList = new ArrayList <StratLite>();

  // A list of two or more entries is never rebuilt; the caller gets its size and the count of
  // unprocessed entries instead.
  int size = stratsTryList.size();
  if (size > 1)
  {
    result = "Already Built, Size=" + size +
    " Unprocessed Priorty No:" + targetPriority + "=" + getPriorityCount();
    
    return result;
  }

//--------------------------next build up an array list of strats to try
   recreated = true;
   // stratNo doubles as each new entry's lineID, so built IDs run from "0" upward in insertion
   // order.
   int stratNo = 0;
   boolean bcont = true;

   
   // Values tried: minHR1 106/112/118, back1 10..20 by 2, minHR2 104/108/112, back2 3/6, minCh
   // 95/100, minHLast 102/104, three code sets; bcont stops every level at once.
   for (int minHR1 = 106; (minHR1 <= 118) && bcont; minHR1 += 6)
   {
      for (int back1 = 10; (back1 <= 20) && bcont;  back1+=2)
      {
         for (int rank1 = 1; (rank1 <= 304) && bcont;  rank1++)
         {
             // The loop prefilter is looser than the validity rule: rank1=17 with back1=20 passes
             // here, but getPriorityStratsTry then scores it -900 and it is not added.
             if ((rank1 < back1 ) || (rank1 == 100) ||(rank1 > 300))
          {
            for (int minHR2 = 104; (minHR2 <= 112) && bcont;  minHR2+=4)
            {
               for (int back2  = 3; (back2 <= 6) && bcont;  back2+=3)
               {
                  for (int rank2 = 1; (rank2 <= 304) && bcont;  rank2++)
                  {
                        if ((rank2 < back2 ) || (rank2 == 100)  ||(rank2 > 300))
                        {
                           for (int minCh = 95; (minCh <= 100) && bcont;  minCh+=5)
                           {
                              for (int minHLast = 102; (minHLast <= 104) && bcont;  minHLast+=2)
                              {
                              for (int codes = 1; (codes <= 3) && bcont;  codes++)
                              {
                                 if (codes == 1) codesToUse = "Every";
               else if (codes == 2) codesToUse = "MSFT,ORCL,AAPL";
               else if (codes == 3) codesToUse = "SBNY,PYPL,PAYC";
               else codesToUse = "Every";        
               
                                    // Only sets scoring 1 or more are kept, so -900 sets are
                                    // dropped and 900 sets are kept.
                                    int priority = getPriorityStratsTry (codesToUse,minHR1, back1, rank1, minHR2, back2, rank2, minCh,  minHLast);
               if (priority == 1)
               {
                  String debug = stratNo + ",codes=" + codes;
                     debug += "codes to use=" + codesToUse;
               }
               
                                    if ( (priority >= 1))
                                    {
                                      StratLite sl = new StratLite("" + stratNo,"NS");
                                      sl.minHR1A = "" + minHR1;
                                      sl.back1 = ""+ back1;
                                      sl.rank1 =  "" + rank1;
                                      sl.minHR2 = "" + minHR2;
                                      sl.back2  = ""+ back2;
                                      sl.rank2 = "" + rank2;  
                                      sl.minCh = "" + minCh;
                                      sl.minHighLast = ""+ minHLast;

                                      sl.maxHR1 = "201";
                                      sl.maxHR2 = "201";
                                      sl.maxCh = "201";
                                      sl.maxHighLast = "201";
                                      
                                             sl.processed = false;
                                             sl.priority = priority;
                                             
                                             
                                    
                                             sl.codes = codesToUse;
                                             
                                       // The counter rises before the limit check and the add
                                       // still follows, so the list ends up holding exactly
                                       // maxCount entries, or one entry if maxStrats is 0 or less.
                                       stratNo ++;
                                       if (stratNo >=  maxCount )
                                       {
                                          result = "Too Many strats ";
                                          bcont = false;     //abort !!
                                       }
                                       stratsTryList.add(sl);
                                    }
                                 }   //codes
                                 
                              }
                           }
                        }
                  }// rank2
               }
            }
          }  // rank1
         }
      }
    
   }
   
 
   // Integer division, e.g. 5000 entries gives 20.
   int expectMins = stratNo / 240;
   
   result += "Valid Strategies=" + stratNo + " Expected Mins=" + expectMins;
     
  return result;
}

//======================================================
public static ArrayList <String> printBatchResults (boolean printALL)
{
  
  boolean lastQulifiersOnly = false;
  
  double minAvg = 0;
  int mincount = 0;
  // When printing all, both thresholds are 0; because the average test is strict, a processed
  // entry averaging exactly 0 is still left out.
  if (printALL == false)
  {
     lastQulifiersOnly = MyLib.getYesNo(null, "", "Qualifiers for Last Day Only?"); 
     minAvg = 102;
     mincount = 12;
  } 
  
   
  ArrayList <String> result = new ArrayList<String>();
  
  if (stratsTryList == null)
  {
    result.add("Build and Batch strats first");
    return result;
  }

   String str = "From PrintList - not needed\n";

   str = "from Strategy List\n";
 
   StratLite sl;
   String strDebug = "";

   for (int i = 0 ; i < stratsTryList.size(); i++)
   {
      if (i == 131) strDebug = "breakpint";
      sl = stratsTryList.get(i);
      
      boolean lastDayQualifiers = true;
      if (lastQulifiersOnly)
         lastDayQualifiers = (sl.numberQualifiersLastDay > 0);
     
      if (sl.lineID.equals("131"))
      {
         strDebug = "processed=" + sl.processed;
         strDebug += "breakpint" ;
      }
      // The filtered view needs an average strictly above 102 and a count of at least 12, plus a
      // last-day qualifier when the user asked for that.
      if  ((sl.processed) && (sl.performAvg > minAvg) && (sl.performCount >= mincount)
      && (lastDayQualifiers))
      {
         
        str = sl.lineID + ", priority=" + sl.priority + ",summary=" + sl.performSummary + ","
        + "QulaifiersLD=" + sl.numberQualifiersLastDay;
         result.add(str);
      }
   }

  // These four marker lines are appended on every call that reaches here.
  result.add("end -001");
  result.add("end -002");
  result.add("end -003");
  result.add("end -004");

 
  return result;

}
//----------------------------------------------------------------------------
public static void batchQualifiers(ProcessorInterface processor, int lastDay)
{
   
   // Runs synchronously on the caller's thread, with a single-day window from lastDay to lastDay
   // for each entry that is processed, averages at least 102 and has a count of at least 12.
   for (int i = 0 ; i <  getSize(); i++)     
   {
   
      StratLite sl = getStratLite(i);
      if (sl.processed && (!(sl.performAvg < 102)) && (sl.performCount >= 12))
      {
         sl.numberQualifiersLastDay = 0;
         int sellFwd = 5;
         int sellSettle = 103;
         int dow = 8;
         
         
         Strategy.setBatch(sl, lastDay, lastDay, 8, sellFwd, sellSettle, dow);
         processor.getResults(false);  

         // Read only after getResults returns, since Strategy.setBatch and getResults leave the
         // count in a static field.
         sl.numberQualifiersLastDay = Strategy.listCodesCount;
      }
   
   }
   
}
//================================================================================
public String initialise(ProcessorInterface processor)
{
  
   try
   {
    
      // Needs a list of at least 100 entries; a cancelled prompt returns a message, and
      // non-numeric input throws and is reported through the catch.
      if (stratsTryList == null)
         return "null list";

      int size = stratsTryList.size();  
      if (size < 100)
         return "small list, size=" + size;

      String strPriorityTarget = MyLibTwo.getUserInput("Input Target priority");
      if (strPriorityTarget == null) return "invalid start input";
      int iTargetPriority = Integer.parseInt(strPriorityTarget);
      
       // The range always covers the whole list, index 0 through size-1.
       int finishAt = getSize() - 1;

      
       startAtStrat = 0;
   finishAtStrat = finishAt;
   

   targetPriority = iTargetPriority;
   
   minDayIndex = 21;
   maxDayIndex = 131;
  
   maxSortNo = 8;
      // The sort number is kept here for setBatch and also written directly into Strategy.
      Strategy.maxSortNo = 8;
   
  processorForBatch = processor;
 
      
   }
   catch (Exception e)
   {
      return "exception:" + e.getMessage();
   }
      
   return "okay";
}
//================================================================================
public void run()
{
   
   // Any exception that escapes batchStrats shows a dialog and ends the thread.
   try
   {
      printG("in run() ");
       batchStrats();  
     
   }
   catch (Exception e)
   {
      MyLib.showMessage(null, "Excpetion Occured  -001");
    
   }
}
//================================================================================
private void batchStrats()
{
   printG("in BatchStrats");

   // Marked unsaved before the built check, so even an aborted start clears the flag.
   fileSaved = false;
   
   if (isBuilt() == false)
   {
      MyLib.showMessage(null, "not built yet");
      return;
   }
   
   StratLite sl;
   int count = 0;
   int skipped = 0;
   // Reset at the start so an earlier Stop does not end this run; a Stop pressed before this line
   // is lost.
   stopThread = false;
   boolean bCont = true;
   String debug = "";
   
  long time = MyLibTwo.getTimeMillisecs();
   for (int i= startAtStrat; (i <= finishAtStrat) && bCont; i++)
   {  
      try
      {
         sl = getStratLite(i);
         if (sl == null)
         {
            printG("null encountered");
            break;
         }

         debug = sl.lineID;

         if (sl.lineID.equals("7414"))
         {
            debug = "processed=" + sl.processed;
            debug += "breakpoint";
         }
       
         
         // Skipping processed entries lets a rerun resume after a Stop; with a target below 99,
         // other priorities are skipped too.
         if ( (sl.processed) || ((targetPriority < 99) && (sl.priority != targetPriority)))
         {
            skipped ++;
            continue;
         }
      
   
         // setBatch must run before getResults, and the results are read afterwards from
         // Strategy's static fields.
         Strategy.setBatch(sl, minDayIndex, maxDayIndex, maxSortNo, 5, 103,8);
         processorForBatch.getResults(false);
         sl.performAvg = Strategy.performanceAvg;
         sl.performCount = Strategy.performanceCount;
         sl.performMedian = Strategy.performanceMed;
         sl.performSummary = Strategy.performanceSummary;
         sl.processed= true;
   
         
        sl.numberQualifiersLastDay = 0;                
         
         count ++;
      
         // Progress is printed every 10 processed entries and timing every 100; skipped entries
         // count toward neither.
         if (count % 10 == 0)
         {
            status = "total count=" + count
            + " laststratNo=" + sl.lineID
            + " skipcount=" + skipped;
            printG(status);
         }
         
         if (count % 100 == 0)
         {
            long timeNow = MyLibTwo.getTimeMillisecs();
            printG("time millisecs taken, for 100=" + ( timeNow - time));
            time = timeNow; 
         }
      
         // The stop flag is only checked after a processed entry, since skipped entries reach
         // continue before this line.
         bCont = (stopThread == false); 
      }
      catch (Exception e)
      {
         // A failure on one entry is logged and the loop moves on to the next index.
         printG("exception occurred in batchStrats, line=" + i);
      }
   
   }
   printG("finished thread loop");
   // The sort also runs after a Stop and reorders the list, so index positions no longer follow
   // lineID order in later runs or lookups.
   sortList();
   
}
//===============================================================================
private static void printG(String msg)
{
   if (gterm == null)
   {
      printlnConsole(msg);
   }
   else
    gterm.println(msg);
}
//================================================================
@Override
public void actionPerformed(ActionEvent arg0)
{
   Object src  = arg0.getSource();
   
   
   // Stop only raises the flag; the entry currently in progress finishes first.
   if (src == btnStop)
   {
      stopThread = true;
   }
      
 //-----------------------------------------------------
  if (src == btnOK)
   {
      printG("okay clicked, display only");
      
      String command = gterm.getInputString("Which Priority ??");
      // Cancelled or non-integer input falls back to priority 1; the pattern allows an optional
      // leading minus.
      if (command == null || !command.trim().matches("-?\\d+"))
         command = "1";
      
      printG(command);
      
      int priority = Integer.parseInt(command.trim());
      int count = 0;
      for (StratLite sl : stratsTryList)
      {
         if (sl.priority == priority)
         {
            printG(sl.lineID + " is priority " + priority);
            count ++;
         }
         // At most ten matching entries are printed.
         if (count >= 10) break;
      }
      return;
      
      
      
   }
      
}
  
}
