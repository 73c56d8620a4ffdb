/**
 * Holds a fixed set of constants, each paired with a one-character marker string.
 */
public enum Prefix
{
   lINEID ("#"),
   CODE ("~"),
   COMPANY("$"),
   GROUP("^"),
   MaxMarketIndex ("*");

   public final String prefixval;

 	private Prefix(String val)
	{
		this.prefixval=val;
	}
}
