public class MyLocations {
	private static String selectionPlace2 = "C:\\SampleUser\\myData\\selectionData\\selectionGUI_2\\";
	
	public static String getSelectionPlace() {
		 return selectionPlace2;
	 }

	public static String getUSADataPlace(int dayIndex) {
		
		return "";
	}//getUSADataPlace
	public static String getDrive() {
		return "c:\\";		
	}
	
}
