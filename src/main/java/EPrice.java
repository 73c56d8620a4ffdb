/**
 * Defines eight constants, each storing a fixed public integer index, numbered one through eight
 * in declaration order.
 */
public enum EPrice {
	High(1),
    LastPrice(2),
    PreviosClose(3),
    DOW(4),
    LineRef(5),
    MarketType(6),
    Low(7),
    PV(8);
    public final int index;

    private EPrice(int value) {
       index = value;
    }
}
