/*
 * Keeps a static list of day codes and an optional per-code, per-day memory of market-type values,
 * plus a helper that turns a code's letters into a double. Callers reset the list with
 * clearDayCodes, fill it with addDayCode, then store and read adjusted market types keyed by code
 * and day. With applyMarketMemory fixed at false, reads return the caller's default and stores do
 * nothing.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class BetaANasdaq {
    private static ArrayList<String> dayCodes = null; // CodeID not CodeName

    private static HashMap<String,Integer> hashMarketTypes = null;

    private static final boolean applyMarketMemory = false;

    public static boolean getApplyMarketMemory() {return applyMarketMemory;}

    /**
     * Must run before addDayCode or getHasCode, since dayCodes starts null and is only created
     * here.
     */
    public static void clearDayCodes() {
        if (dayCodes == null) {
            dayCodes = new ArrayList<String>();
        }
        dayCodes.clear();
    }

    public static void addDayCode(String code) {
        dayCodes.add(code);
    }

    public static boolean getHasCode(String code) {
        return dayCodes.contains(code);
    }

    public static int getFirstDayIndex() {return 184;}

    public static void addAdjustedMarketTypeFor(String code, int day, MarketType mt) 
    {
        if (applyMarketMemory && getHasCode(code) && day >= getFirstDayIndex()) {
            // Joins code and day, e.g. code X on day 190 gives the key "X_190".
            String key = code + "_" + day;
            if (hashMarketTypes == null) {
                hashMarketTypes = new HashMap<String,Integer>();
            }

            hashMarketTypes.put(key, mt.valueType);
        }
    }

    public static int getAdjustedMarketTypeFor(String code, int day,MarketType mtDefault) 
    {
        if (applyMarketMemory == false) {return mtDefault.valueType;}

        if (getHasCode(code) && (day >= getFirstDayIndex())) {
            String key = code + "_" + day;
            Integer mt = hashMarketTypes.get(key);
            if (mt == null) {
                return mtDefault.valueType;    
            }

            return mt;
        }

        return mtDefault.valueType;
    }

    /**
     * Each of the first three characters adds its char value minus 64, weighted by 26 squared, 26
     * and 1; later characters are ignored. For "AB": 1*676 + 2*26 = 728, giving (19000-728)/100.00
     * = 182.72.
     */
    public static double  getMyAlphaValue(String alphaCode) {
        int result = 0;
        for (int i = 0; i < alphaCode.length(); i++) {
            String ch = alphaCode.substring(i, i + 1);
            if (i == 0) {
                result = (ch.hashCode() - 64) * 26 * 26;
            }
            else if (i == 1) {
                result += (ch.hashCode() - 64) * 26;
            }
            else if (i == 2) {
                result += ch.hashCode() - 64;
            }
            else {
                break;
            }
        }
        
        return (19000 - result) / 100.00;
    }
}
