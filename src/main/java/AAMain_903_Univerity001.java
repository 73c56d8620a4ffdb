/**
 * Acts as the program's entry point: main fills a label string through a run of reassignments and
 * passes the result to a MyFrame2022 constructor. The class also exposes a static flag that other
 * code can read or set.
 */
public class AAMain_903_Univerity001
{
   /**
    * A class-wide flag that starts as false. Because it is public and static, one copy is shared
    * by all code that names it through the class, so a change made anywhere is seen everywhere.
    */
   public static boolean startReadFiles = false;
 
   public static void main(String[] args)
   {
      // Starts empty and is then reassigned line after line. Each assignment replaces the whole
      // value, so the text held when construction is reached is whichever string is assigned last
      // below.
      String version = "";
      version = "903 Tues- 27 Sept 2022.001 -Lenova start 21:52 pm, finish  22:17   pm    ";
      version = "903 Tues- 01 Oct 2022.001 -Lenova start 19:23,  finish  21:04  ";
      version = "903 Tues- 03 Oct 2022.001 -Lenova start 18:33,  finish   20:50";
      version = "903 Tues- 05 Oct 2022.001 -Lenova start 20:24,  21:47 finish   ";
      version = "903 Tues- 07 Oct 2022.001 -Lenova start 18:20,   finish  19:29  ";

      //--------------------------------start Univeristy views    
      version = "903 Uni-Edition 001- Tues- 10 Nov 2022.001 -Lenova start 19:05,   finish 20:50  ";
      version = "903 Uni-Edition 001- Tues- 11 Nov 2022.001 -Lenova start 20:19,   finish 21:34  ";
      version = "903 Uni-Edition 001- Tues- 13 Nov 2022.001 -Lenova start 18:42,   finish  21:15 ";
      version = "903 Uni-Edition 001- Mon- 21 Nov 2022.001 -Lenova start 22:20,   finish  22:50  ";
      version = "903 Uni-Edition 001- Wed- 23 Nov 2022.001 -Lenova start 22:22,   finish  22:57  ";
      version = "903 Uni-Edition 001- Sun- 04 Dec 2022.001 -Lenova start 20:36,   finish  21:49  ";
      version = "903 Uni-Edition 001- Mon- 05 Dec 2022.001 -Lenova start 20:40,   finish  22:00  ";
      version = "903 Uni-Edition 001- Thurs- 08 Dec 2022.001 -Lenova start 20:22,   finish 21:23   ";
      version = "903 Uni-Edition 001- Frid- 09 Dec 2022.001 -Lenova start 20:18,   finish 21:03   ";

      //--------------------------------start Last 3 mon looks: 
      version = "903 Uni-Edition 001- Tues- 17 Jan 2023.001 -Lenova start 22:18,   finish 22:49   ";
      version = "903 Uni-Edition 001- Tues- 18 Jan 2023.001 -Lenova start 20:53,   finish 22:00";
      version = "903 Uni-Edition 001- Tues- 30 Jan 2023.001 -Lenova start 21:20,   finish 22:38 ";
      version = "903 Uni-Edition 001- Tues- 31 Jan 2023.001 -Lenova start 21:11,   finish  22:12 ";
      version = "903 Uni-Edition 001- Frid- 17 Feb 2023.001 -Lenova start 21:05,   finish  22:15  ";
      version = "903 Uni-Edition 001- Mon- 20 Feb 2023.001 -Lenova start 20:40,   finish  22:08  ";
      version = "903 Uni-Edition 001- Tues- 21 Feb 2023.001 -Lenova start 21:16,   finish  21:48   ";
      version = "903 Uni-Edition 001- Thurs- 09 March 2023.001 -Lenova start 22:21,   finish  22:50  ";
      version = "903 Uni-Edition 001- Sunday- 26 March 2023.001 -Lenova start 22:17,   finish  23:07 ";
      version = "903 Uni-Edition 001- Tues- 28 March 2023.001 -Lenova start 21:19,   finish  21:41 ";
      version = "903 Uni-Edition 001- Wed- 29 March 2023.001 -Lenova start 22:15,   finish  22:38 ";


      // Runs once per launch, after version holds its final value. Main ends right after this
      // call, so any further activity comes from work the constructor starts.
      MyFrame2022 disp = new MyFrame2022(version);
   }
}
