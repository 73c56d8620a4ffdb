/*
 * Maps a day index to a day-of-week value, passing through values below 6 and otherwise consulting
 * a fixed table that applies only to USA market types.
 */
import java.util.HashMap;

public class DayOfWeekManager {

    private static HashMap<Integer,Integer> dows = null;
    public static int verifyDow(Integer dayindex, Integer dayhave) {
        if (dayhave < 6) {return dayhave;}

        MarketType mt = SelectionGUI.getMarketType();
        // USA means a valueType below 950 or SP5467; every other market gets 9, as do day indices
        // missing from the table.
        boolean isUSA = (mt.valueType < 950 || mt == MarketType.SP5467);
        if (!isUSA) {return 9;}

        if (dows == null) {
            dows = new HashMap<Integer,Integer>();
            dows.put(249,1);
            dows.put(250,2);
            dows.put(252,4);
            dows.put(255,2);
            dows.put(263,1);
            dows.put(271,4);
            dows.put(274,2);
            dows.put(279,2);
            dows.put(280,3);
            dows.put(288,3);                
            dows.put(289,4);
            dows.put(292,2);
        }

        Integer result = dows.get(dayindex);
        if (result == null) {result = 9;}

        return result;
    }
}
