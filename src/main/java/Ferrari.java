/*
 * Caches prices in a static array indexed by day, code ID and price type, filled by
 * send_PriceToFerrariData and read by getFerrariPrice. Code IDs are positions in
 * listCodesAvailable, which must be set before any lookup by code. Reads take the code, its ID and
 * an on/off flag from the public global search fields rather than from parameters, so callers set
 * those first.
 */
import java.util.ArrayList;

public class Ferrari {

    private static final int MAXDAYS = 2100;
    private static final int MAXCODES = 3200;
    private static final int MAXPRICES = EPrice.values().length;
    /**
     * Allocated on class load: 2100 × 3200 = 6,720,000 doubles per price type, about 53.8 MB each.
     */
    private static double[][][] ferrariData = new double[MAXDAYS][MAXCODES][MAXPRICES];
    public static String globalSearchCode;
    public static String globalSearchCompany;
    public static int globalSearchCodeID;
    public static boolean globalUseFerrari;

    public static ArrayList<String> listCodesAvailable = null;
    public static ArrayList<String> listCompAvailable = null;

    public static int getSuplusCodesSpace() {
        if (listCodesAvailable == null) {return 0;}
        return MAXCODES - listCodesAvailable.size();
    }

    public static int getCodeID(String code) {
    	int result = 0;
        // indexOf gives -1 for an unknown code, which the range checks then reject.
        result = listCodesAvailable.indexOf(code);
    	return result;
    }

    public static void send_PriceToFerrariData(EPrice price, double priceval, int codeRef, String code, int dayIndex,String strFrom) {
        int codeIndex = codeRef;
        if (codeIndex < 0) {
            codeIndex = getCodeID(code);
        }
        double verysmall = 0.0001;

    	// Out-of-range indices and values at or below 0.0001 are dropped, so zero or negative
    	// prices never overwrite a cell; price.index is 1-based, hence the - 1.
    	if (dayIndex < MAXDAYS && codeIndex < MAXCODES && dayIndex >= 0 && codeIndex >= 0 && priceval > verysmall) 
    	{
            ferrariData[dayIndex][codeIndex][price.index - 1] = priceval;
        }

        String debug = "called from" + strFrom;

        if (code.equals("AAPL") && dayIndex == 81) {
            debug += code + ", dayIndex=" + dayIndex + ", codeIndex=" + codeIndex + ", highval=" + priceval + ", globalID=" + globalSearchCodeID + "," +
                                ", globalCode=" + globalSearchCode;
            debug += " breakpoint here";
        }
    }

    public static double getFerrariPrice(EPrice price, int dayIndex, String from) {
        int codeIndex = globalSearchCodeID;
        String code = globalSearchCode;
        boolean useFerrari = globalUseFerrari;
        // A negative global ID falls back to looking the code up by name.
        if (codeIndex < 0) {
            codeIndex = getCodeID(code);
        }

        if (code == null) {return 0.0;}
        if (useFerrari == false) {return 0.0;}
        double result = 0.0;
        String debug = from;

        
        if (code.equals("AAPL") && dayIndex == 81) 
        {
            debug = code + ", dayIndex=" + dayIndex + ", codeIndex=" + codeIndex + ", highval=" + result + ", globalID=" + globalSearchCodeID + "," +
                                ", globalCode=" + globalSearchCode;
            debug += " breakpoint here";
        }
        
    	// Returns 0.0 for never-stored cells as well as out-of-range indices, so zero means no
    	// price.
    	if (dayIndex < MAXDAYS && codeIndex < MAXCODES && dayIndex >= 0 && codeIndex >= 0) 
    	{
            result = ferrariData[dayIndex][codeIndex][price.index - 1];
        }

        return result;
    }
}
