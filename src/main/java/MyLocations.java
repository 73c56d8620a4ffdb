/*
 * Turns fixed Windows-style paths into paths on the current machine by putting the local drive or
 * home folder in place of a leading C:\ and using the local separator.
 */
import java.io.File;

public class MyLocations {
	private static String selectionPlace2 = "C:\\SampleUser\\myData\\selectionData\\selectionGUI_2\\";
	
	public static String getSelectionPlace() {
		 return getLocalPath(selectionPlace2);
	 }

	public static String getUSADataPlace(int dayIndex) {
		
		return "";
	}//getUSADataPlace
	public static String getDrive() {
		if (File.separatorChar == '\\') return "c:\\";
		// On Unix with home /home/u, the selection folder becomes
		// /home/u/SampleUser/myData/selectionData/selectionGUI_2/.
		String drive = System.getProperty("drive", System.getProperty("user.home"));
		if (!drive.endsWith(File.separator)) drive += File.separator;
		return drive;
	}
	
	// turns a path written as C:\... into one on this machine
	public static String getLocalPath(String path) {
		if (path.toUpperCase().startsWith("C:\\"))
			path = getDrive() + path.substring(3);
		return path.replace('\\', File.separatorChar);
	}
	
}
