/*
 * Gives JSF pages a valve's state, choosing the valve from the "params" request parameter and
 * building a new ValveStatus per call. Str2Enum converts text to VALVE_STATUS.
 */
package visualisation;

import dorviria.ValveStatus;

import java.io.Serializable;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@SessionScoped
public class ValveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public enum VALVE_STATUS{OPEN, CLOSED}
	/**
	 * Case is ignored; unrecognized text yields CLOSED, and null throws NullPointerException.
	 */
	public static VALVE_STATUS Str2Enum(String s) {
		VALVE_STATUS m = VALVE_STATUS.CLOSED;
		if(s.equalsIgnoreCase(VALVE_STATUS.CLOSED.toString()))
			m = VALVE_STATUS.CLOSED;
		else if(s.equalsIgnoreCase(VALVE_STATUS.OPEN.toString()))
			m = VALVE_STATUS.OPEN;
		
		return m;
	}

	   public String getValveStatus() {
		     FacesContext fc = FacesContext.getCurrentInstance();
		     Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
		     String returnVal="";
		     String valveId=params.get("params");
		     
		     if(valveId!=null) {
		        ValveStatus valveStatus = new ValveStatus(valveId);
		        // The id goes both to the constructor and to getValveStatus; a missing id returns
		        // an empty string.
		        returnVal = valveStatus.getValveStatus(valveId).toString();
		     }
		     return returnVal;
		   }
		 
}
