/**
 * Holds the screen width and height, parsed once from "128x160"; if parsing failed, both would
 * stay 0.
 */
public final class ScreenSize 
{


	public static int width = 0;
	public static int height = 0;
	

	static
	{
		String resolution="128x160";
		try {
			width=Integer.valueOf(resolution.substring(0, resolution.indexOf("x"))).intValue();
			height=Integer.valueOf(resolution.substring(resolution.indexOf("x")+1)).intValue();
		}
		catch (Exception ex) {
		} 
	}
	
	
	

}
