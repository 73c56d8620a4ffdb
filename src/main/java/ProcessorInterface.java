/*
 * Contract for a processor that returns result lines, toggles visibility, and computes lookback
 * high rates.
 */
import java.util.ArrayList;

public interface ProcessorInterface {
	public ArrayList<String> getResults(boolean writeToDisk);
	
	public void setVisible(boolean visible);	
	public double getHighRate(int day, double lastprice, int lookback, int rank, int skip, int maxval);
}
