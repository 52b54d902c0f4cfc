/*
 * Simulates the real-time process for testing. A server on the RT port answers the status requests
 * sent by the dorviria status classes, while a timer task updates the simulated device values once
 * a second. Both work on the shared tank, valve, motor and flow fields. When the tank level drops
 * below 10, the timer sends a warning alarm to the interface server, and once the level rises
 * above 30 it sends the matching deactivation.
 */
package simulator;

import norrotec.Alarm;

import dorviria.ICPConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import visualisation.FlowBean;
import visualisation.MotorBean;
import visualisation.ValveBean;

public class TestServerThread implements Runnable {
	Thread runner;

	/**
	 * Static, so all instances share one timer thread, and each run call schedules another
	 * UpdateStatus on it.
	 */
	static Timer t = new Timer();
	
	/**
	 * True between a sent warning and its deactivation, so the alarm and its reset alternate
	 * instead of repeating every tick.
	 */
	static boolean TankWarningActive = false;
	
	public TestServerThread() {
	}

	public void run() {
		System.out.println("Test server started, listening on port" + ICPConstants.RT_PROCESS_SERVER_PORT);
		
		// Delay 0 and period 1000 ms, so values start changing at once and then change once per
		// second at a fixed rate.
		t.scheduleAtFixedRate(new UpdateStatus(), 0, 1000);
		
		ServerSocket serverSocket = null;
		Socket clientSocket = null;

		
		// start listening for connections
		try {
		  serverSocket = new ServerSocket(ICPConstants.RT_PROCESS_SERVER_PORT); 
		}
		catch (IOException e) {
		  System.out.println(e);
		  serverSocket = null;
		}
		
		//wait for incoming messages
		while (serverSocket != null) {
		  try {
			  clientSocket = serverSocket.accept();
		        BufferedReader is =
		          new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
		        OutputStreamWriter os = 
		        	new OutputStreamWriter(clientSocket.getOutputStream());
	                
		        //read incoming messages
		        String line = is.readLine();
		        if (line != null) {
		        	// The reply mirrors what DeviceStatus.getStatus expects: a count line, then
		        	// that many value lines. Every branch reads the id line to consume the
		        	// request.
		        	int msgType = Integer.decode(line);
					if (msgType == ICPConstants.MSG_TYPE_MOTOR_STATUS) {
						String id = "";
						
						id = is.readLine();
						 
						// Ids match case-insensitively. The count is written first, then the
						// status name and speed of the matched motor.
						os.write("2");
						os.write("\n");
					    if (id.equalsIgnoreCase("MotorStirrer")) {
					    	os.write(MotorStirrer.status.toString() + "\n");
					    	os.write(Double.toString(MotorStirrer.Speed) + "\n");
					    }
					    else if (id.equalsIgnoreCase("MotorA")) {
					    	os.write(MotorA.status.toString() + "\n");
					    	os.write(Double.toString(MotorA.Speed) + "\n");
					    }
					    else if (id.equalsIgnoreCase("MotorB")) {
					    	os.write(MotorB.status.toString() + "\n");
					    	os.write(Double.toString(MotorB.Speed) + "\n");
					    }
					    else if (id.equalsIgnoreCase("MotorBackup")) {
					    	os.write(MotorBackup.status.toString() + "\n");
					    	os.write(Double.toString(MotorBackup.Speed) + "\n");
					    }
					    os.flush();
				    }
		            else if (msgType == ICPConstants.MSG_TYPE_VALVE_STATUS) {
						String id = "";
						
						id = is.readLine();
						 
						// The valve reply carries only ValveMain's state, whatever id was sent.
						os.write("1\n");
					    os.write(ValveMain.status.toString() + "\n");
					    os.flush();
					}
		            else if (msgType == ICPConstants.MSG_TYPE_TANK_STATUS) {
						String id = "";
						
						id = is.readLine();
						 
						// The tank reply gives the level, then the temperature, which is the order
						// TankStatus reads them in.
						os.write("2\n");
					    os.write(Double.toString(tankFilled) + "\n");
					    os.write(Double.toString(tankTemperature) + "\n");
					    os.flush();
					}
		            else if (msgType == ICPConstants.MSG_TYPE_FLOW_STATUS) {
						String id = "";
						
						id = is.readLine();
						 
						os.write("2\n");
						if (id.equalsIgnoreCase("FlowA")) {
					    	os.write(FlowA.status.toString() + "\n");
					    	os.write(Double.toString(FlowA.flow) + "\n");
					    }
					    else if (id.equalsIgnoreCase("FlowB")) {
					    	os.write(FlowB.status.toString() + "\n");
					    	os.write(Double.toString(FlowB.flow) + "\n");
					    }
					    else if (id.equalsIgnoreCase("FlowBackup")) {
					    	os.write(FlowBackup.status.toString() + "\n");
					    	os.write(Double.toString(FlowBackup.flow) + "\n");
					    }
					    os.flush();
					}
					else {
		        		throw (new IOException("RT tst server - Unkown msgType: " + msgType + " rcvd"));
					}        	
		        }
	    		os.close();
		        is.close();
		        clientSocket.close();
		  } catch (IOException | RuntimeException e) {
		        System.out.println(e);
		  } finally {
			  try {
				  if (clientSocket != null)
					  clientSocket.close();
			  } catch (IOException e) {
				  System.out.println(e);
			  }
		  }
		}
	}

	/**
	 * time simulation
	 */
	class UpdateStatus  extends TimerTask {
		/**
		 * On each tick the temperature jitters just above 18 and the level moves by 1 according to
		 * the valve. Then the alarm thresholds are checked, the valve is switched at its limits,
		 * and the motor and flow values are regenerated.
		 */
		public void run() {
			Random generator = new Random();
			
			 // nextDouble is in [0,1), so the temperature stays in [18.0, 18.01).
			 tankTemperature = 18.0 + generator.nextDouble() / 100;
			 
			 if (ValveMain.status == ValveBean.VALVE_STATUS.CLOSED)
				 tankFilled -= 1;
			 else
				 tankFilled += 1;
			 
			 // Example: starting at 10 with the valve closed, the first tick gives 9, which is
			 // below 10, so the warning is sent. The flag stops later ticks from sending it again.
			 if (tankFilled < 10 && !TankWarningActive) {
				// Simulate RT handling warning/ sending message to interface		
					try {
						Socket MyClient = new Socket("localhost", ICPConstants.INTERFACE_SERVER_PORT);
						OutputStreamWriter output = new OutputStreamWriter(MyClient.getOutputStream());
						
						//send type of message
						output.write(Integer.toString(ICPConstants.MSG_TYPE_ALARM) + "\n");
						
						//send alarm type
						Alarm.ALM_TYPE almType = Alarm.ALM_TYPE.ALM_TYPE_WARNING;
						output.write(Integer.toString(almType.getCode()) + "\n");
						
						//send alarm RT id
						output.write(Integer.toString(123) + "\n");
			
						//alarm
						Alarm.ALM_ID almId = Alarm.ALM_ID.ALM_ID_LIQUID_TOO_LOW;
						output.write(Integer.toString(almId.getCode()) + "\n");
			
						//write parameters
						int nParams = 1;
						output.write(Integer.toString(nParams) + "\n");
						//write params
						output.write("Main tank" + "\n");
						
						//end alarm buffer/msg
						output.flush();
						
						//close connections
						output.close();
						
						MyClient.close();
						
						System.out.println("Test server - warning raised:");
					} catch (IOException e) {
						System.out.println("Test server - send alarm:" + e);
					}
					
					// Set even if the send threw, so no new warning is attempted until a reset
					// above 30 has cleared the flag.
					TankWarningActive = true;
			 }
			 
			 //control tank automatically
			 if (tankFilled < 5) {
				 ValveMain.status = ValveBean.VALVE_STATUS.OPEN;
			 }
			 // The warning is withdrawn with the same RT id, 123, that it carried, and the
			 // interface passes that id to Alarm to find the alarm.
			 if (tankFilled > 30 && TankWarningActive) {
				// Simulate RT handling warning/ sending message to interface		
					try {
						Socket MyClient = new Socket("localhost", ICPConstants.INTERFACE_SERVER_PORT);
						OutputStreamWriter output = new OutputStreamWriter(MyClient.getOutputStream());
						
						//send type of message
						output.write(Integer.toString(ICPConstants.MSG_TYPE_DEACT_ALARM) + "\n");
						
						//send alarm RT id
						output.write(Integer.toString(123) + "\n");
			
						//end alarm buffer/msg
						output.flush();
						
						//close connections
						output.close();
						
						MyClient.close();
						
						System.out.println("Test server - warning deactivated");
					} catch (IOException e) {
						System.out.println("Test server - reset alarm:" + e);
					}

					TankWarningActive = false;
				
			 }
			 // Together with the opening below 5, this makes the level cycle between 4 and 91. It
			 // climbs by 1 per tick to 91, then the valve closes and the level falls back.
			 if (tankFilled > 90) {
				 ValveMain.status = ValveBean.VALVE_STATUS.CLOSED;
			 }
			 
			// cnt cycles every 10 ticks. MotorA reports ERROR on the two ticks where cnt mod 10 is
			// 0 or 1, for example cnt 20 and 21, and RUNNING on the other eight.
			if (cnt % 10 == 0 || cnt % 10 == 1)
				MotorA.status = MotorBean.MOTOR_STATUS.ERROR;
			else
				MotorA.status = MotorBean.MOTOR_STATUS.RUNNING;
			MotorB.status = MotorBean.MOTOR_STATUS.RUNNING;
			MotorBackup.status = MotorBean.MOTOR_STATUS.MANUAL;
			MotorStirrer.status = MotorBean.MOTOR_STATUS.RUNNING;

			//setup simulated status values
			MotorA.Speed = 122.5 + generator.nextDouble() / 10;
			MotorB.Speed = 122.5 + generator.nextDouble() / 10;
			MotorStirrer.Speed = 4.95 + generator.nextDouble() / 10;
			MotorBackup.Speed = 0.0;
			FlowA.flow = (995 + generator.nextDouble() * 10);
			FlowB.flow = (1290 + generator.nextDouble() * 20);
			FlowBackup.flow = 0.0;
			cnt++;
		}
	}

	/* tank simulation*/
	static int cnt = 0;
	static double tankFilled = 10;
	static double tankTemperature = 18;

	
	//system status
	static boolean init = false;
	
	/* setup data of devices for simulation */
	class MotorStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		MotorBean.MOTOR_STATUS	status = MotorBean.MOTOR_STATUS.IDLE;
		double Speed=0;
	}
	class FlowStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		FlowBean.FLOW_STATUS	status = FlowBean.FLOW_STATUS.OK;
		double flow=0;
	}
	private MotorStatus MotorA = new MotorStatus ();
	private MotorStatus MotorB = new MotorStatus ();
	private MotorStatus MotorBackup = new MotorStatus ();
	private MotorStatus MotorStirrer = new MotorStatus ();
	private FlowStatus  FlowA = new FlowStatus ();
	private FlowStatus  FlowB = new FlowStatus ();
	private FlowStatus  FlowBackup = new FlowStatus ();

	/* setup data of valves for system */
	class ValveStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		ValveBean.VALVE_STATUS status = ValveBean.VALVE_STATUS.CLOSED;
	}
	/**
	 * The single valve whose state drives tank filling and is returned for every valve request.
	 */
	private ValveStatus ValveMain = new ValveStatus ();
}
