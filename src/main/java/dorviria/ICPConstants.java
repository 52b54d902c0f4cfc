package dorviria;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ICPConstants implements Serializable {

	private static final long serialVersionUID = 1L;

	/* message types */
	public static int MSG_TYPE_ALARM			= 1;
	public static int MSG_TYPE_DEACT_ALARM		= 10;
	
	public static int MSG_TYPE_MOTOR_STATUS		= 100;
	public static int MSG_TYPE_VALVE_STATUS 	= 101;
	public static int MSG_TYPE_TANK_STATUS 		= 102;
	public static int MSG_TYPE_FLOW_STATUS 		= 103;
	
	/* well known server ports */
	/** Port for server thread in RT process*/
	public static int RT_PROCESS_SERVER_PORT	= 9980;
	/** Port for server thread in interface */
	public static int INTERFACE_SERVER_PORT		= 9990;
	
	/**
	 * Converts a double to a string, with 2 digits after the comma
	 * @param d double to be converted
	 * @return converted double
	 */
	public static String convertNbr(double d)
	{
		return (convertNbr(d, 2));
	}
	
	/**
	 * Converts a double to a string, with a given number of digits after the comma
	 * @param d double to be converted
	 * @param nrDigits number of digits behind the comma
	 * @return converted double
	 */
	public static String convertNbr(double d, int nrDigits)
	{
      // The pattern is applied only when the locale's format is a DecimalFormat. The min/max
      // fraction digits set below then override the pattern's "0.0#" part.
      NumberFormat df = DecimalFormat.getNumberInstance();                             
      if( df instanceof DecimalFormat )                                                  
      {                                                                                  
        ((DecimalFormat)df).applyPattern( "#0.0#" );                                   
      }                                                                                  
      
      df.setMinimumFractionDigits( nrDigits );                                                
      df.setMaximumFractionDigits( nrDigits );                                                
      String s = df.format( d );                                                       
      // Forces a dot decimal separator whatever the default locale, e.g. 3.14159 gives "3,14" in a
      // comma locale and is returned as "3.14". With nrDigits 0 the result is "3".
      s = s.replace(',', '.');
      return s;
	}
}
