package norrotec;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class DataBaseControl implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private static final String DATABASE_URL = "localhost/icp";
	private static final String DATABASE_USER = "root";
	private static final String DATABASE_PASSWORD = "DATABASE_PASSWORD_PLACEHOLDER";
	private Connection con = null;

	//Constructor
	public DataBaseControl() throws Exception {
		try {
			System.out.println("Open database\n");
			// Loads the MySQL JDBC driver by name so DriverManager can resolve the jdbc:mysql URL.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			con = DriverManager.getConnection("jdbc:mysql://" + DATABASE_URL, 
					DATABASE_USER, DATABASE_PASSWORD);
			System.out.println("Database opened\n");
		} catch (Exception e) {
			// Wraps any failure in a plain Exception, so callers cannot tell a missing driver from
			// a refused connection.
			throw new Exception("Verbinding met SQL-database mislukt:" + e); // Connection to SQL database failed
		}
	}

	public Connection getConnection() {
		return con;
	}
	/**
	 * Closes the connection and drops the reference.
	 */
	public void close() throws SQLException {
		con.close();
		con = null;
	}
	/**
	 * On SQLException the error is printed and the rows read up to that point are returned,
	 * possibly an empty list, never null.
	 */
	public ArrayList<Alarm> readActiveAlarmData() throws SQLException {
		ArrayList<Alarm> almList = new ArrayList<Alarm>();	//alarm list
		try {				
			Statement stmt = null;
			String query = "SELECT * FROM alarms WHERE active=1 ORDER by AlarmNo DESC";
			stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			while (rs.next()) {
				Alarm alm = constructAlarm(rs);
				almList.add(alm);
			}
			stmt.close();		//close statement
		} catch (SQLException e) { //Catch SQLException
			System.out.println("get alm: "+e );
		} 
		return almList;
	}
	private void readAlarmFields(ResultSet rs, Alarm alm) throws SQLException{
		alm.setAlarmNo(rs.getInt("AlarmNo"));				//set alarm number
		alm.setAlarmRTId(rs.getInt("AlarmRTId"));			//set alarm runtime id
		alm.setAlmId(Alarm.ALM_ID.getCode(rs.getInt("AlarmId")));	//set alarm id
		alm.setAlmType(Alarm.ALM_TYPE.getCode(rs.getInt("AlarmType")));	//set alarm type
		alm.setAlarmAck(rs.getBoolean("Ack"));				//set alarm ack
		alm.setAlarmReset(rs.getBoolean("Reset"));			//set alarm reset
		alm.setActive(rs.getBoolean("Active"));				//set alarm active
		alm.setTs(rs.getTimestamp("DateTime"));				//set alarm timestamp
		alm.setAlarmTxt(rs.getString("AlarmTxt"));			//set alarm text
	}
	private Alarm constructAlarm(ResultSet rs) throws SQLException{
		Alarm alm=new Alarm();			//create new alarm
		readAlarmFields(rs, alm);		//read alarm fields from result set
		return alm;						//return alarm
	}
	public void insertAlarmData(Alarm alm) throws SQLException {
		PreparedStatement stm = null;	//prepared statement
		//starts with the SQL statement that will be sent to the server
		stm = con.prepareStatement("insert into alarms (AlarmRTId, AlarmNo, AlarmTxt, DateTime, Ack, Reset, AlarmType, AlarmId, Active) values (?, default, ?, ?, ?, ?, ?, ?, ?)");
		// Requires almId and almType to be non-null, as getCode is called on both.
		System.out.println("alm id: "+alm.getAlmId().getCode());
		stm.setInt(1, alm.getAlarmRTId());
		stm.setString(2, alm.getAlarmTxt());		//sets the text of the alarm
		Date date= new Date();						//new date
		Timestamp ts = new Timestamp(date.getTime());
		stm.setTimestamp(3, ts);					//set timestamp
		stm.setBoolean(4, alm.isAlarmAck());		//set ack
		stm.setBoolean(5, alm.isAlarmReset());		//set reset
		stm.setInt(6, alm.getAlmType().getCode());	//set alarm type
		stm.setInt(7, alm.getAlmId().getCode());	//set alarm id
		stm.setBoolean(8, alm.isActive());			//alarm active or not
		stm.executeUpdate();						//execute upate
		stm.close();
	}
	public void updateAlarmData(Alarm alm) throws SQLException {
		//starts with the SQL statement that will be sent to the server
		PreparedStatement stm = null;	//prepared statement
		// Only the three state flags are written; every row with this AlarmRTId is updated, not
		// just one.
		stm = con.prepareStatement("update alarms set Ack=?, Reset=?, Active=? where AlarmRTId = ?");
		System.out.println("update alm id: "+alm.getAlmId().getCode());
		stm.setBoolean(1, alm.isAlarmAck());	//ack
		stm.setBoolean(2, alm.isAlarmReset());	//reset
		stm.setBoolean(3, alm.isActive());		//active
		stm.setInt(4, alm.getAlarmRTId());			//set id
		stm.executeUpdate();					//execute update
		stm.close();
	}
	public void readAlarmData(int alarmRTId, Alarm alm) throws SQLException {
		PreparedStatement stm = null;// prepared statement
		//starts with the SQL statement that will be sent to the server
		stm = con.prepareStatement(
				"select AlarmRTId, AlarmNo, AlarmTxt, DateTime, Ack, Reset, AlarmType, AlarmId, Active from alarms where AlarmRTId = ?"); 

		
		stm.setInt(1, alarmRTId);		//set RTId of alarm
		ResultSet rs = stm.executeQuery();	
		// Only the first matching row is read; with no match alm is left untouched.
		if (rs.next()) {
			readAlarmFields(rs,alm);
		}
		stm.close();
	}
}
