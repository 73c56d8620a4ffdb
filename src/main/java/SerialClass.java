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

   /**
    * returns false when the object could not be written
    */
   public static boolean serializeSomeObject(Object obj, String filename)
   {
      // Try-with-resources closes both streams even when writeObject throws, and closing the
      // ObjectOutputStream flushes its buffered bytes to the file.
      try (FileOutputStream fileout = new FileOutputStream(filename);
         ObjectOutputStream out = new ObjectOutputStream(fileout))
      {
         // Fails with an exception, and so returns false, if obj or anything it holds is not
         // Serializable.
         out.writeObject(obj);
         return true;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * returns null when the file is missing or unreadable
    */
   public static Object DeserialiseSomeObject(String filename)
   {
      Object result = null;
      try (FileInputStream filein = new FileInputStream(filename);
         ObjectInputStream in = new ObjectInputStream(filein))
      {
         // Any failure, including a missing file or an unknown class, ends as null, so callers
         // cannot tell the causes apart.
         result = in.readObject();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         result = null;
      }
      return result;
   }
}
