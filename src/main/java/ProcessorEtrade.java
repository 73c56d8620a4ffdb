/*
 * Reads one day's eTrade watch-list CSV into DayDetail records, choosing the file from the day
 * index and watch number. Each row is split on commas, stripped of quotes and outer spaces, and
 * mapped by fixed column positions; rows with a dash in the last price or unparsable prices are
 * skipped. BetaANasdaq tracks codes already taken for the day: reading watch list 1 clears it, so
 * lists 2 and 3 read afterwards for that day drop codes already loaded. New codes are also
 * appended to Ferrari's shared code and name lists.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/** 
 * contains methods to process etrader data 
 */
public class ProcessorEtrade  extends ProcessorClasses
{
   private static String eTradePath2="C:\\DataUser\\myData\\etradeEclipse\\AUS\\data01b\\";  
   private static String eTradePath3="C:\\DataUser\\myData\\etradeEclipse\\AUS\\data01c\\";
   private static String eTradePath4="C:\\DataUser\\myData\\etradeEclipse\\AUS\\data01d\\";
   
   /**
    * Both thresholds compare against the day after getfilename adds 300, giving 375 and 472.
    */
   private static int path3start=75+300;
   private static int path4start=172+300;
   
   private static void println(String str)
   {
      System.out.println(str);
   }
   
   
   /**
    * returns the string unchanged
    */
   private static String getStrMult100(String str)
   {
      return str;

   }
   
   /**
    * removes surrounding spaces and double quotes
    */
   private static String getCleanVal(String v)
   {
      String result="";
      
      char ch;
      
      v= v.trim();
      // Every double quote is dropped, not only outer ones, while inner spaces stay, so a quoted
      // AB C padded with spaces becomes AB C.
      for (int i=0;i<v.length();i++)
      {
         ch = v.charAt(i);
         if (ch != '"') 
            result = result + ch;
      }
      
      return result;
   }
   
   private static char getwatchcode(int watchno)
   {
      char result;
      
      // Watch 2 maps to B, 3 to C, and every other number, including 1, to A.
      result = 'A';

      if (watchno==2) result = 'B';
      else if (watchno == 3) result = 'C';

      return result;
      
   }

   /** 
    * builds the file path for the given day index and watch list number
    */
   private static String getfilename(int day,int watchno)
   {
      // Day 180 becomes 480, naming 0480-EtradeA.csv for watch 1, placed in the fourth directory
      // since 480 is at least 472.
      day=day+300;
      String result="";
      
      String filename="0"+day+"-Etrade"+ getwatchcode(watchno)+".csv";
      // From 1000 upward the leading zero is dropped, keeping four digits.
      if (day>=1000) filename = day+"-Etrade"+ getwatchcode(watchno) +".csv";
      
      if (day < path3start)
      {
         result= eTradePath2+filename;
      }
      else if (day < path4start)
      {
         result= eTradePath3+filename;
      }
      else
      {
         result= eTradePath4+filename;
      }
      return MyLocations.getLocalPath(result);
   }
   
   public static boolean getFileExists(String filename)
   {
      File f = new File(filename);
      // A directory with that name counts as missing.
      if(f.exists() && !f.isDirectory()) 
      {
             return true;
      }
      else
         return false;
   }

   public static boolean readEtrade(ArrayList<DayDetail> listDays, int dayIndex,int watchno)
   {
      FileReader fr = null;
      BufferedReader br = null;

      String filename = getfilename(dayIndex,watchno);
     
      int codeIndex = 0;
      int lastIndex = 1;
      int highIndex = 8;
      int lowIndex = 9;
      int prevIndex = 10;
      int pvIndex = 11;
      
      try 
      {
         if (getFileExists(filename) == false)
         {
            println("NOT found="+filename);
            return false;
         }
        
          fr = new FileReader(filename);
          br = new BufferedReader(fr);
          
          String nextline="";
          String[] linevals = null;
          String code;
          String strlastval;
          String strhigh;
          String strlow;
          String strprevclose;
          String strvolume;

          int loopcount=0;
          try
          {
             nextline=br.readLine();  // get rid of first line
             // Clearing only for watch 1 makes the duplicate check span lists read in order 1, 2,
             // 3 for the same day.
             if (watchno==1)
                BetaANasdaq.clearDayCodes();

             boolean keepreading=true;

             while (keepreading && (nextline != null))
             {
                loopcount++;

                // The header read above is discarded on this first pass; parsing starts on the
                // second pass.
                if (loopcount == 1)
                {
                   nextline=br.readLine();
                }
                else 
                {
                   linevals = nextline.split(","); 
                   
                   int len=linevals.length;
                   for (int i=0;i<len;i++)
                   {
                      linevals[i] = getCleanVal(linevals[i]);
                   }

                   // A row with fewer than twelve fields throws an index exception that this
                   // method does not catch; it leaves after the finally block closes the file.
                   code=linevals[codeIndex]; 
                   strlastval=linevals[lastIndex]; 
                   strhigh=linevals[highIndex]; 
                   strlow=linevals[lowIndex]; 
                   strprevclose=linevals[prevIndex]; 
                   strvolume=linevals[pvIndex]; 
                   
                   // Rejoins a volume split by thousands separators: quoted 1,234,567 splits into
                   // fields 1, 234 and 567 and is rebuilt as 1234567.
                   if (len >12) strvolume =strvolume+ linevals[12];
                   if (len >13) strvolume =strvolume+ linevals[13];
                   if (len >14) strvolume =strvolume+ linevals[14];
                     
                   DayDetail dt = null;
                   double lastprice=0;
                   double highprice;
                   double prevClosePrice=0;
                   double change=0;
                   // Any dash in the last price field skips the row.
                   if (strlastval.contains("-"))
                   {
                      nextline=br.readLine();
                      continue;
                  }

                   dt = new DayDetail(4);  // 4 = eTrade

                   try
                   {
                      strlastval= getStrMult100(strlastval);
                      strhigh = getStrMult100(strhigh);
                      strlow = getStrMult100(strlow);
                      strprevclose = getStrMult100(strprevclose);

                      lastprice = Double.parseDouble(strlastval);
                      highprice = Double.parseDouble(strhigh);

                      prevClosePrice=Double.parseDouble(strprevclose);
                      // The file gives a previous close, so change is derived: last 2.50 and
                      // previous 2.40 give about 0.10, later stored as text in strChange.
                      change = lastprice - prevClosePrice;
                   }
                  catch (Exception e)
                  {
                     println("Exception occured with code="+code+" day="+dayIndex+" last="+strlastval + " high="+strhigh);
                     nextline=br.readLine();
                     continue;
                  }

                   dt.dayIndex   = dayIndex;
                   dt.strCode    = code;
                   dt.strComp    = code;  // uses code also as company
                   dt.strLast    = strlastval;
                   dt.strChange  = change+"";
                   dt.strPrecentage = "0";
                   dt.strHigh    = strhigh;
                   dt.strLow     = strlow;
                   // pricevolume is not preset, so getPV later computes volume in millions times
                   // last from this string.
                   dt.strVolume     = strvolume;
                   dt.strTime     = "etrade";
                   dt.marketValType = MarketType.LOND.valueType;

                   dt.high       = highprice;
                   dt.last       = lastprice;
                   dt.prevClose  = prevClosePrice;
                   dt.strLow = strlow;
                   
                   // A code already loaded for this day, from this list or an earlier one, is
                   // skipped before it reaches listDays.
                   if (BetaANasdaq.getHasCode(dt.strCode) )
                   {
                      nextline=br.readLine();
                      continue;
                   }
                   BetaANasdaq.addDayCode(dt.strCode);                   
                   BetaANasdaq.addAdjustedMarketTypeFor(dt.strCode,dayIndex,MarketType.LOND);

                   listDays.add(dt);

                   addCodeAvailable(dt.strCode,dt.strComp);
                   
                   if (dt.strCode.equals("SYA"))
                      {
                       println("added code="+dt.strCode +" day="+ dt.dayIndex   +" last="+ dt.last + " strlast="+dt.strLast);
                      }
             
                   
                   String strpv="code="+ code + " last="+strlastval + " high="+strhigh + " low="+strlow + 
                         " prev=" + strprevclose + " pv=" + strvolume ;
                   
                   code=code.trim();
                   
                   if (loopcount > 40-43)
                   {
                      if (code.equals("SYA"))
                      {
                       strpv = "";
                      }
                   }

                   nextline=br.readLine(); 
                }
             }

             // The finally block still runs before this returns, closing the reader.
             return true;      
          }
          catch (IOException e)
          {
              e.printStackTrace();
          }
      }
      catch (FileNotFoundException e)
      {
          e.printStackTrace();
      }
      finally
      {
          try 
          {
              if(br != null) 
              {
                  // Both are closed only when the BufferedReader was created.
                  fr.close();                  
                  br.close();
              }
          }
          catch (IOException e)
          {
              e.printStackTrace();
          }
      }

      return false;
   }
   
   public static void main(String[] args) 
   {
      println("running etrade main");
      new GUI_ProcessorSept25_Jan2023("testing etrade");
      
      ArrayList<DayDetail> testlist = new ArrayList<DayDetail> () ;                 

      // Day 180 maps to file 0480 in the fourth directory, read for watch list 1 then 2, so the
      // second read drops codes already loaded.
      readEtrade(testlist,480-300,1);
      readEtrade(testlist,480-300,2);

   }
   
   private static void addCodeAvailable(String code,String comp)
   {
      // Appends to both shared lists only for an unseen code, keeping them index-aligned.
      if (Ferrari.listCodesAvailable.contains(code) == false)
      {
         Ferrari.listCodesAvailable.add(code);
         Ferrari.listCompAvailable.add(comp);
      }
   }
}
