/*
 * Starts an InterfaceServerThread, sends it messages over a socket, and reads the database back
 * through Alarm to check that an alarm message stores an active alarm and a deactivation message
 * clears it. A message is newline-separated fields sent on its own connection. The test first
 * deletes any old row for its id. It polls for server start-up and for each result at 100 ms, up
 * to 100 times. It ends by comparing the database's Threads_connected count with the count taken
 * before the server started.
 */
package dorviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStreamWriter;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import norrotec.Alarm;
import norrotec.DataBaseControl;

import org.junit.Test;

public class InterfaceServerThreadTest {

	/** Not the simulator's 123, so a running simulator cannot touch this row. */
	private static final int RT_ID = 4711;

	/**
	 * Each call opens one connection, writes the joined lines plus a final newline, flushes, and
	 * closes; closing ends the message for the server.
	 */
	private static void send(String... lines) throws Exception {
		try (Socket client = new Socket("localhost", ICPConstants.INTERFACE_SERVER_PORT)) {
			OutputStreamWriter output = new OutputStreamWriter(client.getOutputStream());
			output.write(String.join("\n", lines) + "\n");
			output.flush();
		}
	}

	/**
	 * The value is in the second column of the status row; db's own connection is counted in both
	 * readings, so it cancels out.
	 */
	private static int connections(DataBaseControl db) throws Exception {
		ResultSet rs = db.getConnection().createStatement().executeQuery("show status like 'Threads_connected'");
		rs.next();
		return rs.getInt(2);
	}

	/** Bad messages come first: the server must go on to store the good one. */
	@Test
	public void storesAlarmAndMarksItInactive() throws Exception {
		DataBaseControl db = new DataBaseControl();
		PreparedStatement delete = db.getConnection()
				.prepareStatement("delete from alarms where AlarmRTId = ?");
		delete.setInt(1, RT_ID);
		delete.executeUpdate();
		int connections = connections(db);

		new Thread(new InterfaceServerThread(), "serverThread").start();
		// The first send doubles as a readiness probe: ConnectException means the server is not
		// listening yet.
		for (int i = 0; i < 100; i++) {
			try {
				send("not a number");
				break;
			} catch (java.net.ConnectException e) {
				Thread.sleep(100);
			}
		}
		// two parameters announced, one sent before the connection closes
		send(Integer.toString(ICPConstants.MSG_TYPE_ALARM), "1", Integer.toString(RT_ID), "3", "2", "Test tank");
		// Fields are type 1 (Warning), RT id, alarm id 3 (Liquid_too_low), parameter count 1, and
		// the one parameter, as the asserts below expect.
		send(Integer.toString(ICPConstants.MSG_TYPE_ALARM), "1", Integer.toString(RT_ID), "3", "1", "Test tank");
		Alarm alm = new Alarm(RT_ID);
		// Storing happens on the server thread, so each pass builds a fresh Alarm to read the row
		// again; a null text means not stored yet.
		for (int i = 0; i < 100 && alm.getAlarmTxt() == null; i++) {
			Thread.sleep(100);
			alm = new Alarm(RT_ID);
		}
		assertEquals("Liquid level Test tank too low", alm.getAlarmTxt());
		assertEquals(Alarm.ALM_TYPE.ALM_TYPE_WARNING, alm.getAlmType());
		assertEquals(Alarm.ALM_ID.ALM_ID_LIQUID_TOO_LOW, alm.getAlmId());
		assertTrue(alm.isActive());

		send(Integer.toString(ICPConstants.MSG_TYPE_DEACT_ALARM), Integer.toString(RT_ID));
		for (int i = 0; i < 100 && alm.isActive(); i++) {
			Thread.sleep(100);
			alm = new Alarm(RT_ID);
		}
		assertFalse(alm.isActive());
		// Lets the server finish with its database connection before the final count.
		Thread.sleep(200);
		assertEquals("database connections left open", connections, connections(db));
	}
}
