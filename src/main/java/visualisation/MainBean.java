/*
 * Navigation actions that return JSF outcome strings, plus a date formatter.
 */
package visualisation;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.bean.ManagedBean;

@ManagedBean
public class MainBean {

	String doDateToString(Date dt) {
		 // "hh" is a 12-hour clock and the pattern has no AM/PM marker, so 14:05 prints as
		 // 02:05:00.
		 SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy hh:mm:ss");
		 return formatter.format(dt);
	 }

	  public String visualization() {
		   String return_page = "visualization";
		   
		   System.out.println("page:" + return_page);
		    
		   return return_page;
	  }
	
	  public String alarms() {

		   String return_page = "alarms";
		   
		   System.out.println("page:" + return_page);
		    
		   return return_page;
	  }
}
