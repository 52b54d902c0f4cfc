/*
 * Listens on the interface port for alarm messages from the real-time process and records them
 * through Alarm. Each connection carries one message: a message-type line, then type-specific
 * lines, after which the socket is closed and the next connection is accepted. An alarm message
 * stores a new alarm, and a deactivation message marks an existing one inactive and updates it.
 * Any other type, or a parse or runtime error, is printed and the loop continues.
 */
package dorviria;

import norrotec.Alarm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;

public class InterfaceServerThread implements Runnable, Serializable {
	private static final long serialVersionUID = 1L;

	Thread runner;

	public static int SERVER_PORT = ICPConstants.INTERFACE_SERVER_PORT;

	public InterfaceServerThread() {
	}

	public void run() {
		System.out.println("Interface server thread started, listening on port: " + SERVER_PORT);
		ServerSocket serverSocket = null;
		Socket clientSocket = null;
		
		// start listening for connections
		try {
		  serverSocket = new ServerSocket(SERVER_PORT); 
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
	
		        //read incoming messages
		        String line = is.readLine();
		        if (line != null) {
		        	int msgType = Integer.decode(line);
		        	System.out.println("Msg type: " + msgType);
		        	
		        	// Unused slots stay empty strings, so Alarm always receives ten entries
		        	// however many parameters arrived.
		        	String[] params = new String[10];
		        	for (int i = 0; i < params.length; i++)
		        		params[i] = "";
		        	int idx= 0;
		        	if (msgType == ICPConstants.MSG_TYPE_ALARM) {
			        	// Lines arrive in a fixed order: alarm type, RT id, alarm id, then the
			        	// parameter count. The Alarm constructor below takes the alarm id before
			        	// the RT id.
			        	line = is.readLine();
			        	int alarmType = Integer.decode(line);
	
			        	line = is.readLine();
			        	int alarmRTId = Integer.decode(line);
	
			        	line = is.readLine();
			        	int alarmId = Integer.decode(line);
	
			        	//read parameters
			        	line = is.readLine();
			        	int size = Integer.decode(line);
			        	// Guards the fixed ten-slot array: a count of 11 would overrun it, so the
			        	// message is rejected as an IOException.
			        	if (size > params.length) {
			        		throw (new IOException("Too many alarm parameters: " + size + " rcvd"));
			        	}
			        	for (int i = 0; i < size; i++) {
			    			line = is.readLine();
			    			params[i] = line;
			    			System.out.println("params[i]: " + i + ":" + params[i]);
			    		}
	
			        	//process alarm
			        	for (int i = 0; i < idx; i++) {
			        		System.out.println(" p: " + params[i]);
			        	}
			        	
			    		Alarm alm = new Alarm(alarmType, alarmId, alarmRTId, params);
			    		alm.StoreAlarm();
		        	} 
		        	else if (msgType == ICPConstants.MSG_TYPE_DEACT_ALARM) {
			        	int alarmRTId = Integer.decode(is.readLine());
			        	
			        	System.out.println("Deactivate alm:" +alarmRTId);
			    		Alarm alm = new Alarm(alarmRTId);
			    		alm.setActive(false);
			    		alm.updateAlarm();
		        	}
		        	else {
		        		throw (new IOException("Unkown msgType: " + msgType + "rcvd"));
		        	}
		        }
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
}
