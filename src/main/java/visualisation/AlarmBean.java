package visualisation;

import norrotec.Alarm;
import norrotec.DataBaseControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class AlarmBean implements Serializable {

	private static final long serialVersionUID = 1L;

    	/**
    	 * Starts as ALM_TYPE_NONE and nothing in this bean changes it, so getAlmType always
    	 * returns that value's text.
    	 */
    	Alarm.ALM_TYPE almType = Alarm.ALM_TYPE.ALM_TYPE_NONE;

    	Integer getAlmidx =0;
    	
    public AlarmBean() throws Exception {
    }

    //Return a String (which contains the representation of 
	// the ALM_TYPE enum) wrap the enum in a non-enum method
	public String getAlmType() {
	    return almType.toString();
	}

	/**
	 * Reads the active alarms from the database on every call, newest first; JSF may call a
	 * getter several times per render.
	 */
	public List<Alarm> getAlmList() {

		List<Alarm> almList = new ArrayList<Alarm>();
		try {
			DataBaseControl dbControl = new DataBaseControl();
			almList = dbControl.readActiveAlarmData();
			dbControl.close();
		}
		catch(Exception e) {System.out.println("Get alarm list: "+e);}
	    
        System.out.println("getAlmList - " + getAlmidx);
	    // Counts calls for the console trace above; it lives as long as the session.
	    ++getAlmidx;
	    return almList;
	}

	public String getLastAlarm() {

		String retVal="No alarms";
		Alarm alm = Alarm.getLatestAlarm();
		if(alm != null) {
			retVal = alm.getTs() + " - " +  alm.getAlmType().toString() + " : " + alm.getAlarmTxt();
		}
		return retVal;
	}

}
