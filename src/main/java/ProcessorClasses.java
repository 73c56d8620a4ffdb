/**
 * Holds the per-row market record used by the currency and eTrade readers, a per-code daily result
 * with a sort key, and static helpers for lenient number parsing and day-of-week lookup. DayDetail
 * keeps raw string fields and fills cached doubles from them on demand, so a getter may parse on
 * its first call and reuse the value afterwards unless the reader preset it.
 */
public class ProcessorClasses
{
   public static class DayDetail
   {
      int dayIndex;
      int dayOfWeek;
      String strCode;
      String strComp;
      String strLast;
      String strChange;
      String strPrecentage;
      String strHigh;
      String strLow;
      String strVolume;
      String strTime;

      double high = 0;
      double last = 0;
      double prevClose = 0;

      int lineRefID;
      int codeRefID;
      int marketValType; // indicates what stock exchange it come from
      
      double pricevolume = 0;     
      private final static double TINY = .002;
      final static int MILLION = 1000000;
      public DayDetail(int lineID)
      {
         this.dayOfWeek  = -1;
         this.lineRefID  = lineID;
         this.codeRefID  = -1;
      }

      public int getMarketValueType()
      {
         return marketValType;
      }

      public double getPrevClose()
      {
         // Recomputes while the cached value is below TINY, negatives included: last 10.5 and
         // strChange "0.25" give 10.25.
         if (prevClose < TINY)
            // close to zero 
            this.prevClose = this.getLast() - myToDouble(this.strChange);

         return this.prevClose;
      }

      public double getLast()
      {
         if (this.last < TINY)
            this.last = myToDouble(this.strLast);

         return this.last;
      }

      public double getLow()
      {
         double result = myToDouble(this.strLow);
        
         return result;
      }

      public double getPV()
      {
         String strwatch="";
         
         if (this.dayIndex == 220 && this.strCode.equals("PAR") )
         {
            strwatch="debug";
         }
         
         if (this.pricevolume > TINY)
            return this.pricevolume;

         // Reads the last field directly rather than calling getLast, so an unset last yields 0,
         // which is recomputed on the next call; strVolume "2500000" with last 4 gives 2.5 * 4 =
         // 10.
         this.pricevolume = (myToDouble(this.strVolume)/MILLION) * last;
         
         return this.pricevolume;
      }

      public double getHigh()
      {
         // Only values of 2 or more stay cached; a lower high is parsed again on every call.
         if (this.high < 2 )
            this.high = ProcessorClasses.myToDouble(this.strHigh);

         return this.high;
      }

      public int getDOW1(String code)
      {
         if (this.dayOfWeek <= 0)
         {
           // A stored day of 0 or less triggers a lookup, so a looked-up result of 0 is fetched
           // again next time.
           this.dayOfWeek = getDOW2(strTime,dayIndex,code);
         }

         return this.dayOfWeek;
      }


   }

   public static class CodeDayResult implements Sortable
   {
      String compName;

      int day = 0;
      int dayOfWeek = 0;
      int lineID = -1;
      int codeID = -1;
      String code;
      double highRate1;
      double highRate2;
      double sellrate;
      double daystosell;

      double highLast;
      double change;
      double PV;
      double lastPrice;
      double marketValueType ;
      double hpc;
      double hyh;
      double[] graphvals = new double[38];

      public CodeDayResult()
      {
         for (int i=0;i<this.graphvals.length;i++)
            this.graphvals[i] = 0;
      }

      @Override
      public double sortvalue()
      {
         // Each day step moves the key by 1000, so highRate1 orders entries within a day only
         // while its magnitude stays under 1000: day 5 with highRate1 0.3 gives -4999.7.
         return (this.day * 1000 *-1) + this.highRate1;
      }
      

   }
    /**
     * Unparsable text yields 0 after a message to println, whose body here is empty; a null string
     * throws NullPointerException, which is not caught.
     */
    private static double myToDouble(String str)
    {
      try 
      {
         return Double.parseDouble(str);
      }
      catch (NumberFormatException ex)
      {
         println("exception with code " + Ferrari.globalSearchCode + " val=" + str, true);
         return 0;
      }

    }

    private static void println(String msg, boolean isError)
    {
    }
    
    private static void printErrorMsg(String error)
    {
      println(error,true);    
    }
    
    private static int getDOW2(String strDate, int dayIndex,String code)
    {
      MyVar errorMsg = new MyVar("dowtest");
      int result = MyLib.getDOW3(strDate, dayIndex, errorMsg, code);

      if (errorMsg.str1.equals("NONE") == false)
         printErrorMsg(errorMsg.str1);

      return result;
    }
 
    public interface Sortable
    {
       public double sortvalue();
    }

}
