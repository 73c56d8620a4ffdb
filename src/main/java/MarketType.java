/**
 * Pairs each market constant with the integer code passed to its constructor, kept in valueType.
 */
public enum MarketType {
	SP500(500), SP400(400), SP600(600), SP700(700), SP800(800), EURO(21000), LOND(22000), CURRENCY(23000), SP546(546),
	SP5467(5467);

	public int valueType;

	MarketType(int vt) {
		this.valueType = vt;
	}

}
