/*
 * Models a machine alarm whose type and id are enums carrying numeric codes, builds its text from
 * a fixed table of templates, and saves or reloads it through DataBaseControl. The parameter
 * constructor maps the int codes to enums, finds the template for the id and fills its "@1", "@2"
 * markers in order. StoreAlarm inserts a row, updateAlarm writes back the ack, reset and active
 * flags by runtime id, and the int-only constructor and getLatestAlarm read rows back. Each of
 * these database methods opens its own DataBaseControl and only prints any exception.
 */
package norrotec;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

//=============================================================================
public class Alarm implements Serializable {
	//=============================================================================
	
	private static final long serialVersionUID = 1L;
	//alarm enumeration data
	 public static enum ALM_ID {ALM_ID_NONE (-1), ALM_ID_TEMP_MOTOR_TOO_HIGH (0), ALM_ID_TEMP_MOTOR_DRIVER_TOO_HIGH (1), 
		 	ALM_ID_TEMP_LIQUID_TOO_HIGH (2), ALM_ID_LIQUID_TOO_LOW (3) ,
			ALM_ID_FLOW_TOO_HIGH (4), ALM_ID_FLOW_TOO_LOW (5);
		 
		 int code;
		 private ALM_ID(int i){
			 code=i;
		 }
		 public int getCode(){
			 return code;
			}
		 public String toString(){
				String x= super.toString();
				// Drops the 7-character "ALM_ID_" prefix, keeps the next letter and lowercases the
				// rest, e.g. ALM_ID_FLOW_TOO_LOW gives "Flow_too_low".
				return x.substring(7,8)+x.substring(8).toLowerCase();
			}
		 /**
		  * Linear scan over all constants; a code with no match, e.g. 7, leaves the result at
		  * ALM_ID_NONE, and -1 also yields ALM_ID_NONE.
		  */
		 public static  ALM_ID getCode(int c) {
			 ALM_ID almid = ALM_ID.ALM_ID_NONE;
			 for(ALM_ID almIdenum:ALM_ID.values()){
					if(almIdenum.getCode()==c){
						almid = almIdenum;
					}
				}
			 return almid;
		 }
	}
	public static enum ALM_TYPE { ALM_TYPE_NONE (-1), ALM_TYPE_MSG (0), ALM_TYPE_WARNING (1), ALM_TYPE_SOFTSTOP_AUTO_RESTART (2),ALM_TYPE_SOFTSTOP_OPERATOR_RESTART(3), 
			ALM_TYPE_HARDSTOP (4) , ALM_TYPE_EMERGENCY_STOP(5) ;
		int code;
		 private ALM_TYPE(int i){
			 code=i;
		 }
		 public int getCode(){
			 return code;
			 }
		 /**
		  * Same lookup as ALM_ID.getCode: an unknown code such as 9 falls back to ALM_TYPE_NONE.
		  */
		 public static  ALM_TYPE getCode(int c) {
			 ALM_TYPE almtype = ALM_TYPE.ALM_TYPE_NONE;
			 for(ALM_TYPE almTypeenum:ALM_TYPE.values()){
					if(almTypeenum.getCode()==c){
						almtype = almTypeenum;
					}
				}
			 return almtype;
		 }
		 public String toString() {
	    		String x= super.toString();
	    		// Drops the 9-character "ALM_TYPE_" prefix the same way, e.g. ALM_TYPE_HARDSTOP
	    		// gives "Hardstop".
	    		return x.substring(9,10)+x.substring(10).toLowerCase();
			}
	}
	
	private ALM_TYPE almType = ALM_TYPE.ALM_TYPE_NONE;		//alarm type
	private ALM_ID   almId   = ALM_ID.ALM_ID_NONE;			//alarm ID
	private int alarmNo;										//alarm number
	private int alarmRTId;										//alarm runtime id
	private boolean alarmAck;									//alarm acknowledge
	private boolean alarmReset;									//alarm reset
	private boolean active;										//alarm active
	private String alarmTxt;									//alarm text
	private Timestamp ts;										//timestamp of the alarm
	
	private class ALM_ENTRY {									//internal class  containing alarm details
		private ALM_TYPE almType = ALM_TYPE.ALM_TYPE_NONE;		//alarm type
		private ALM_ID   almId   = ALM_ID.ALM_ID_NONE;			//alarm ID
		private String almTxt;									//alarm text
		
		ALM_ENTRY(ALM_ID almIdIn, ALM_TYPE almTypeIn, String almTxtIn){	
			setAlmId(almIdIn);		//set almId
			setAlmType(almTypeIn);	//set almType
			setAlmTxt(almTxtIn);	//set almTxt
		}
		public void setAlmTxt(String almTxt) {
			this.almTxt = almTxt;
		}
		public String getAlmTxt() {
			return almTxt;
		}
		public void setAlmId(ALM_ID almId) {
			this.almId = almId;
		}
		public ALM_ID getAlmId() {
			return almId;
		}
		public void setAlmType(ALM_TYPE almType) {
			this.almType = almType;
		}
		public ALM_TYPE getAlmType() {
			return almType;
		}
	}
	
	ALM_ENTRY AlmList[] = 
		{
		new ALM_ENTRY(ALM_ID.ALM_ID_TEMP_MOTOR_TOO_HIGH       , ALM_TYPE.ALM_TYPE_HARDSTOP, "Temperature motor @1 too high [@2 C]")	,
		new ALM_ENTRY(ALM_ID.ALM_ID_TEMP_MOTOR_DRIVER_TOO_HIGH, ALM_TYPE.ALM_TYPE_HARDSTOP, "Temperature motor driver @1 too high [@2 C]"), 
		new ALM_ENTRY(ALM_ID.ALM_ID_TEMP_LIQUID_TOO_HIGH      , ALM_TYPE.ALM_TYPE_HARDSTOP, "Temperature liquid @1 too high [@2 C]"), 
		new ALM_ENTRY(ALM_ID.ALM_ID_LIQUID_TOO_LOW            , ALM_TYPE.ALM_TYPE_SOFTSTOP_AUTO_RESTART, "Liquid level @1 too low"), 
		new ALM_ENTRY(ALM_ID.ALM_ID_FLOW_TOO_LOW              , ALM_TYPE.ALM_TYPE_SOFTSTOP_AUTO_RESTART, "Flow @1 too low"), 
		new ALM_ENTRY(ALM_ID.ALM_ID_FLOW_TOO_HIGH             , ALM_TYPE.ALM_TYPE_SOFTSTOP_AUTO_RESTART, "Flow @1 too high")
		};
			
		public Alarm() {		
		}			
		public Alarm(int almTypeIn, int almIdIn, int almRTId, String[] params){
			// Stays -1 here because insertAlarmData lets the database assign AlarmNo and never
			// writes it back to this object.
			alarmNo = -1;			//no alarm number assigned yet
			alarmRTId = almRTId;	//rt id
			alarmAck = false;		//not acknowledged
			alarmReset = false;		//not reset
			active = true;			//active
			almType = Alarm.ALM_TYPE.getCode(almTypeIn);	//save alarm type
			almId   = Alarm.ALM_ID.getCode(almIdIn);		//save alarm id
			// Stays empty when no template matches the id, e.g. for an unknown code mapped to
			// ALM_ID_NONE.
			String txt="";
			for (int i = 0; i < AlmList.length; i++){
				if (AlmList[i].getAlmId() == almId){
					txt = AlmList[i].getAlmTxt();
					// Stops at the first empty parameter, so later ones are ignored. params and
					// its elements must be non-null. Example: {"2","85"} on the motor template
					// gives "Temperature motor 2 too high [85 C]". replaceFirst treats the
					// parameter as a replacement pattern, so "$" or "\" in it are interpreted
					// specially.
					for (int j = 0; j < params.length && !params[j].isEmpty(); j++){
						String regex = "@"+(j+1);
						txt = txt.replaceFirst(regex,params[j]);
		    			System.out.println("rcvd p: "+txt);
						}
					}
				}
			alarmTxt = txt;															//save alm txt
			System.out.println("construct almid:"+almId);
		}				
		
		/**
		 * Takes every value as given; active stays false and ts stays null.
		 */
		public Alarm(int alarmNo, int alarmRTId, boolean alarmAck, boolean alarmReset, String alarmTxt, ALM_TYPE almType, ALM_ID almId ){
			this.alarmNo = alarmNo;
			this.alarmRTId = alarmRTId;
			this.alarmAck = alarmAck;
			this.alarmReset = alarmReset;
			this.alarmTxt = alarmTxt;
			this.almType = almType;
			this.almId = almId;
			System.out.println("construct almid:"+almId);
		}
		// fill object with alarm details, read from database
		public Alarm(int alarmRTId)
		{
			// Fields are filled by readAlarmData; if no row has this runtime id the object keeps
			// its defaults and alarmRTId is not stored.
			try {
				DataBaseControl dbControl = new DataBaseControl();
				dbControl.readAlarmData(alarmRTId, this);
				dbControl.close();
				
			}
			catch(Exception e) {System.out.println("Alarm construct: "+e);}
		}
		
	public void setAlarmNo(int alarmNo){this.alarmNo = alarmNo;}
	public int getAlarmNo(){return this.alarmNo;}
	public String getAlarmTxt(){return alarmTxt;}
	public void setAlarmTxt(String alarmTxt){ this.alarmTxt = alarmTxt;}
	
	/**
	 * The database supplies AlarmNo and the insert uses the current time, so this object's alarmNo
	 * and ts are not updated afterwards.
	 */
	public void StoreAlarm(){
		try {
			DataBaseControl dbControl = new DataBaseControl();
			//Insert a new row in the table
			dbControl.insertAlarmData(this);
			dbControl.close();
		    
		}
		catch(Exception e) {System.out.println("Store alam: "+e);}
		
		
	}
	/**
	 * Writes only ack, reset and active, to every row whose AlarmRTId equals this alarm's runtime
	 * id.
	 */
	public void updateAlarm(){
		try {
			DataBaseControl dbControl = new DataBaseControl();
			dbControl.updateAlarmData(this);
			dbControl.close();
			}
		catch(Exception e) {System.out.println(e);}
		
	}
	
	public void setAlmType(ALM_TYPE almType) {
		this.almType = almType;
	}
	public ALM_TYPE getAlmType() {
		return almType;
	}
	public void setAlmId(ALM_ID almId) {
		this.almId = almId;
	}
	public ALM_ID getAlmId() {
		return almId;
	}
	public void setAlarmRTId(int alarmRTId) {
		this.alarmRTId = alarmRTId;
	}
	public int getAlarmRTId() {
		return alarmRTId;
	}
	public void setAlarmAck(boolean alarmAck) {
		this.alarmAck = alarmAck;
	}
	public boolean isAlarmAck() {
		return alarmAck;
	}
	public void setAlarmReset(boolean alarmReset) {
		this.alarmReset = alarmReset;
	}
	public boolean isAlarmReset() {
		return alarmReset;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	/**
	 * readActiveAlarmData sorts by AlarmNo descending, so the first entry is the active alarm with
	 * the highest number. The result is null when there are no active alarms or the connection
	 * fails.
	 */
	public static Alarm getLatestAlarm(){
		ArrayList<Alarm> almList = new ArrayList<Alarm>();	//create list for storing alarms
		Alarm alm = null;									//initially null 
		try {
			DataBaseControl dbControl = new DataBaseControl();	//create database control
			almList = dbControl.readActiveAlarmData();			//read active alarms into list
			dbControl.close();
		}
		catch(Exception e) {System.out.println("Get latest alarm: "+e);}
		if (almList.size() > 0){							//if at least there is one alarm
			alm = almList.get(0);							//take first alarm
		}
		return alm;
	}
	public Timestamp getTs() {
		return ts;
	}
	public void setTs(Timestamp dt) {
		this.ts = dt;
	}
 	
}
