/*
 * Holds one strategy's settings as strings (ID, name, min and max bounds, back and rank pairs,
 * codes) and public performance results, filled in groups by the setters and serializable with
 * Java serialization.
 */
import java.io.Serializable;

public class StratLite implements Serializable {
	public String lineID;
	public String name;
	public String codes;
	public String minHR1A,minHR2,minCh,minHighLast,minHPC,minHYH;
	public String maxHR1,maxHR2,maxCh,maxHighLast,maxHPC,maxHYH;
	public String back1,rank1,back2,rank2;
	public int priority;
	public boolean processed;
	public double performAvg,performMedian;
	public int performCount;
	public String performSummary;
	public int numberQualifiersLastDay;
	
	public StratLite(String lineID,String name) {
		this.lineID = lineID;
		this.name = name;
	}
	public void setIDName(String lineID, String name) {
		this.lineID = lineID;
		this.name = name;
	}
	public void setA2(String minHR1, String minHR2, String minCh, String minHighLast) {
		this.minHR1A=minHR1;
		this.minHR2=minHR2;
		this.minCh=minCh;
		this.minHighLast=minHighLast;
		// Fixes the HPC and HYH ranges at "0" to "200", overwriting any values set before setA2 is
		// called.
		this.minHPC="0";
		this.maxHPC="200";
		this.minHYH="0";
		this.maxHYH="200";
	}
	public void setB(String maxHR1, String maxHR2, String maxCh, String maxHighLast) {
		this.maxHR1=maxHR1;
		this.maxHR2=maxHR2;
		this.maxCh=maxCh;
		this.maxHighLast=maxHighLast;
	}
	public void setC(String back1, String rank1, String back2, String rank2) {
		this.back1=back1;
		this.rank1=rank1;
		this.back2=back2;
		this.rank2=rank2;
	}
	public void setCodes(String codes) {
		// Each "$" becomes ",", so "A$B" is stored as "A,B"; a null argument throws
		// NullPointerException.
		this.codes = codes.replace("$",",");
	}
}
