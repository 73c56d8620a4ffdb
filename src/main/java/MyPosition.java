/**
 * Five layout positions, each holding the same name string that java.awt.BorderLayout uses for
 * that region.
 */
public enum MyPosition {

	NORTH("North"), SOUTH("South"), CENTER("Center"), EAST("East"), WEST("West");
	
	public final String positionName;
	
	//constructor
	MyPosition(String pos)
	{
		this.positionName=pos;
	}
	
	public String getPositionName() {
		return this.positionName;
	}

}//end of enum
