/*
 * Reads one day's currency CSV into DayDetail records appended to the caller's list, and records
 * each newly seen code with its name in Ferrari's shared lists. readCurrency resolves the file
 * through getfilename, skips the header, parses each row by fixed column positions, presets the
 * cached last, high and previous close values and fixes volume at 20. It returns true after a full
 * read, and false when the file is missing or any exception escapes the row loop.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/** 
 * contains methods to process daily currency data files
 *     the volume is set to 20
 */
public class ProcessorCurrency extends ProcessorClasses
{     
   /**
    * Base directory; getfilename maps each built path through MyLocations.getLocalPath before
    * checking that it exists.
    */
   private static String datapath = "C:\\DataUser\\myData\\eclipseCurrency\\currencies\\001-currencies\\"; 
   
   
   private static void println(String str)
   {
      System.out.println(str);
   }
   
   public static boolean getFileExists(String filename)
   {
      return ProcessorEtrade.getFileExists(filename);
   }
   

   /** 
    * builds the file name for the given day index, returns null when the file does not exist
    */
   private static String getfilename(int day)
   {
      String result="";
      
      // Zero-pads the day to four digits: 7 gives cu-0007.csv, 42 gives cu-0042.csv, 1234 gives
      // cu-1234.csv.
      if (day < 10)  result = datapath + "cu-000" + day + ".csv";
      else if (day < 100)  result = datapath + "cu-00" + day + ".csv";
      else if (day < 1000)  result = datapath + "cu-0" + day + ".csv";
      else result = datapath + "cu-"+day+".csv";
      
      result = MyLocations.getLocalPath(result);
      if ( getFileExists(result) == false)
      {
         println("file not found:"+result);
         result=null;
      }
      return result;
      
   }

   private static void addCodeAvailable(String code,String comp)
   {
      // Both lists grow together only for a new code, so their indexes stay paired; a repeated
      // code keeps the name it was first added with.
      if (Ferrari.listCodesAvailable.contains(code) == false)
      {
         Ferrari.listCodesAvailable.add(code);
         Ferrari.listCompAvailable.add(comp);
      }
   }

   public static boolean readCurrency(ArrayList<DayDetail> listDays, int dayIndex)
   {
      FileReader fr = null;
      BufferedReader br = null;

      String filename = getfilename(dayIndex);
     
      if (filename == null)   return false;
      
      int symbolIndex = 0;
      int nameIndex = 1;
      int lastIndex = 2;
      int changeIndex = 3;
      int percentIndex = 4;
      int openIndex = 5;
      int highIndex = 6;
      int lowIndex = 7;
      int timeIndex = 8;
      
      String debug="";

      try 
      {
          fr = new FileReader(filename);
          br = new BufferedReader(fr);
          
          String nextline="";
          String[] linevals = null;
          String symbol;
          String name;
          String last;
          String change;
          String percent;
          String open;
          String high;
          String low;
          String time;

          int loopcount=0;
          // The loop's first pass prints and discards this header, so data starts at the second
          // line.
          nextline=br.readLine();  // get rid of first line
          while (nextline != null)
          {
            loopcount++;
            
            if (loopcount == 1)
            {
              println(nextline);
              nextline=br.readLine();
              continue;
            }

            if (loopcount == 38)
            {
              debug = "debug";
            }
            
            linevals = nextline.split(","); 

            // A row with fewer than nine comma-separated fields throws on these index reads, which
            // aborts the whole file with false.
            symbol=linevals[symbolIndex]; 
            // Drops the first character of the symbol field; an empty field throws here and ends
            // the read through the outer catch.
            symbol = symbol.substring(1);
            
            // An over-long symbol is taken as the end of the data and stops the loop, which still
            // returns true.
            if (symbol.length() > 20)
            {
              println("reached end file:"+symbol.length());
              break;
            }
            
            name=linevals[nameIndex]; 
            last=linevals[lastIndex]; 
            change=linevals[changeIndex]; 
            percent=linevals[percentIndex]; 
            open=linevals[openIndex]; 
            high=linevals[highIndex]; 
            low=linevals[lowIndex]; 
            time=linevals[timeIndex];
            
            double lastprice=0;
            double highprice=0;
            double changeprice=0;

            // A row whose last, high or change is not numeric is skipped rather than ending the
            // read.
            try
            {
              lastprice=Double.parseDouble(last);
              highprice=Double.parseDouble(high);
              changeprice=Double.parseDouble(change);
            }
            catch (Exception e)
            {
              println("failed reading prices for "+symbol);
              nextline=br.readLine();
              continue;
            }

            if (loopcount == 100)
            {

              println(nextline);
              println("day="+dayIndex);
              println(linevals[0]);
              println("code=" + symbol);
              println("name=" + name);
              println("last=" + last);
              println("change=" + change);
              println("percent=" + percent);
              println("open=" + open);
              println("high=" + high);
              println("low=" + low);
              println("time=" + time);
            }
            DayDetail dt = null;

            dt = new DayDetail(-1);

            dt.dayIndex   = dayIndex;
            dt.strCode    = symbol;
            dt.strComp    = name;
            dt.strLast    = last;
            dt.strChange  = change;
            dt.strPrecentage = percent;
            dt.strHigh    = high;
            dt.strLow     = low;
            dt.strTime    = time;
            dt.strVolume  = "20";

            dt.last       = lastprice;
            dt.high       = highprice;
            // Presetting these lets the getters skip parsing; last 1.10 with change 0.02 gives a
            // previous close of 1.08.
            dt.prevClose  = lastprice - changeprice;
            dt.pricevolume = 20;
            dt.marketValType = MarketType.CURRENCY.valueType;

            listDays.add(dt);

            addCodeAvailable(dt.strCode,dt.strComp);

            nextline=br.readLine(); 
          }
          println(dayIndex + "   *****  finished loop count:"+ loopcount);
          br.close();
           return true;      
      }
      catch (Exception e) 
      {
          println("execption occured");
          try 
          {
              // If the FileReader was never created, fr is null and the resulting exception is
              // absorbed by the inner catch.
              fr.close();
          }
          catch (Exception e2) 
          {
              println("exception");
          }
      }


      return false;
   }
   
   public static void main(String[] args) 
   {
      println("running currency main");
      new GUI_ProcessorSept25_Jan2023("testing currency");
      
      ArrayList<DayDetail> testlist = new ArrayList<DayDetail> () ;           
      // Reads days 1 to 39 into one list; a missing day prints a message and returns false.
      for (int dayno=1;dayno < 40;dayno++)
         readCurrency(testlist,dayno);

   }
}
