import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * holds the batched strategies so they can be written to and read from a file
 */
public class SerialClass implements Serializable
{
   public ArrayList<StratLite> list = new ArrayList<StratLite>();

   public static void serializeSomeObject(Object obj, String filename)
   {
      try
      {
         FileOutputStream fileout = new FileOutputStream(filename);
         ObjectOutputStream out = new ObjectOutputStream(fileout);
         out.writeObject(obj);
         out.close();
         fileout.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * returns null when the file is missing or unreadable
    */
   public static Object DeserialiseSomeObject(String filename)
   {
      Object result = null;
      try
      {
         FileInputStream filein = new FileInputStream(filename);
         ObjectInputStream in = new ObjectInputStream(filein);
         result = in.readObject();
         in.close();
         filein.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         result = null;
      }
      return result;
   }
}
