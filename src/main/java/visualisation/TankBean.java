/*
 * Provides a tank's fill level and temperature to JSF pages, picking the tank from the "params"
 * request parameter and reading a new TankStatus on each call.
 */
package visualisation;

import dorviria.ICPConstants;
import dorviria.TankStatus;

import java.io.Serializable;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@SessionScoped

public class TankBean  implements Serializable {

	private static final long serialVersionUID = 1L;
	static double tankTemperature = 20.0;
	
	 public String getTankStatus() {
		     
		      FacesContext fc = FacesContext.getCurrentInstance();
		     Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
		     double returnVal=0.0;
		     String tankId=params.get("params");
		     // Without a "params" parameter the value stays 0.0 and is still formatted.
		     if(tankId!=null) {
		        TankStatus tankStatus= new TankStatus(tankId);
		        returnVal = tankStatus.getTankFilled();
		       }
		        
		     // Fill level uses the two-argument convertNbr with 0, while temperature below uses
		     // the one-argument form.
		     return ICPConstants.convertNbr(returnVal,0);
		    }
	 
	 public String getTankTemperature() {
	     
	     FacesContext fc = FacesContext.getCurrentInstance();
	    Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
	    double returnVal=0.0;
	    String tankId=params.get("params");
	    
	    // Same lookup as the fill level: a fresh TankStatus per call, and 0.0 when "params" is
	    // missing.
	    if(tankId!=null) {
	       TankStatus tankStatus = new TankStatus(tankId);
	       returnVal = tankStatus.getTankTemperature();
	       }
	       
           return ICPConstants.convertNbr(returnVal);
	    }
}
