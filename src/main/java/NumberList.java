/*
 * Collects positive doubles into a fixed array and reports their count, average, median, minimum
 * and maximum as text. add keeps a running sum, minimum and maximum, getMedian sorts the stored
 * values in place, and reset clears all state. getSummary joins these into one line unless
 * Strategy reports expired time.
 */
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberList
{
   private int     size;
   private int     count         = 0;
   private double  totalsum;
   private double  minval        = 0;                 
   private double  maxval;
   private double  numbers[]     = null;

   private static NumberFormat formatter2 = new DecimalFormat ("#0.00");
   private static NumberFormat formatter3 = new DecimalFormat ("#0.000");
   private static NumberFormat formatter4 = new DecimalFormat ("#0.0000");
   private static NumberFormat formatter5 = new DecimalFormat ("#0.00000");

   public NumberList(int size)
   {
      // Sizes below 100 are raised to 100, so requesting 10 gives 100 slots.
      if (size < 100) size = 100;
      this.size = size;
      numbers = new double[size];
      reset();
   }

   /**
    * Bubble sort that swaps smaller values rightwards, giving descending order; index count stays
    * zero, so stored positive values never move past it.
    */
   private void sortAsending()
   {
      boolean keeplooping = true;
      double temp;
      while (keeplooping)
      {
         keeplooping = false;
         for (int i=0;i<count;i++)
         {
           if (numbers[i] < numbers[i+1])
           {
              temp =  numbers[i];
              numbers[i] = numbers[i+1];
              numbers[i+1] = temp;
              keeplooping = true;
           }
         }
      }
   }

   public String getMedianStr()
   {
       return format(getMedian());
   }

   public double getMedian()
   {
      sortAsending();
      boolean even = (count % 2 == 0);
      double result = 0;
      int middle = count/2;

      // With no values, this returns the zero that reset left in slot 0.
      if (count <= 1)
         result = numbers[0];
      else
      {
      if (even)
         result = (numbers[middle-1] + numbers[middle])/2;
      else
         result = numbers[middle] ;
      }

      return result;
   }

   public void reset()
   {
       count     = 0;
       totalsum     = 0;
       minval     = 200;
       maxval     = 0;
       for (int i=0;i < size;i++)
          numbers[i] = 0;
   }

   /** rejects the value once the list is full or when it is not above 0.01 */
   public boolean add(double number)
   {
      // count+1 < size caps storage at size-1 values, so a 100-slot list holds 99.
      boolean accept = ((count+1) < size) && number > 0.01;

      if (accept)
      {
         totalsum = totalsum + number;
         numbers[count++] = number;
         if (number < minval) minval = number;
         if (number > maxval) maxval = number;

         return true;
      }

      return false;
   }

   public int getCount()
   {
      return count;
   }

   public String getSummary()
   {
      if (Strategy.checkTimeExpired()) return "Time Expired";

      return "CNT=," + getCount () + ",  AVG=" + getAvgStr() + ",  MED=" + 
             getMedianStr() + 
            ",  MIN=" + format(minval)  +"  MAX=" + format(maxval)  ;
   }

   public String getAvgStr()
   {
      // count can only reach size-1, so this fires once the list is full.
      if (count > size-2) return "Max size Breach";

      return format(getAverage());

   }

   public double getAverage()
   {
      if (count >=1)
         return totalsum / count;
      else
        return 0;
   }
   
   public static String format(double val)
   {
      // Decimals shrink as magnitude grows: 123.456 gives "123.46", 85.1234 gives "85.123", and 5
      // gives "5.00000".
      if (val >= 100)
         return formatter2.format(val);

      if (val >=80)
         return formatter3.format(val);

      if (val >=10)
         return formatter4.format(val);

      return formatter5.format(val);
   }

}
