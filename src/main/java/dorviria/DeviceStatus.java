/*
 * Asks the real-time process for a device's current values over a short-lived local TCP
 * connection. A subclass fixes the message type and passes a device id. getStatus sends both as
 * two text lines, then reads a count line followed by that many value lines. Each call opens and
 * closes its own socket, so calls share no connection state.
 */
package dorviria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.Socket;
import java.util.ArrayList;

public class DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int msgType = 0;
	private String id = "";
	
	/**
	 * constructor
	 * @param msgType of request
	 * @param id of device
	 */
	protected DeviceStatus(int msgType, String id) {
		this.msgType = msgType;
		this.id = id;
	}
	
	/**
	 * get status of an item
	 * @return values of the item
	 */
	protected ArrayList<String> getStatus() {
		Socket MyClient = null;
		OutputStreamWriter output = null;
		BufferedReader input = null;
		
		ArrayList<String>	returnVal = new ArrayList<String>();
	    try {
	        MyClient = new Socket("localhost", ICPConstants.RT_PROCESS_SERVER_PORT);
	        input = new BufferedReader(new InputStreamReader(MyClient.getInputStream()));
	        output = new OutputStreamWriter(MyClient.getOutputStream());
	        
	        output.write(Integer.toString(msgType));
	        output.write('\n');
	        output.write(id);
	        output.write('\n');
	        output.flush();
	        
	        //read return values
	        String line = input.readLine();
	        if (line != null) {
	        	// Integer.decode also accepts hex and octal prefixes, and a non-numeric count
	        	// throws NumberFormatException, which the IOException handler does not catch. For
	        	// example, the reply "2", "RUNNING", "122.5" yields a two-element list, while an
	        	// IOException or a closed reply yields an empty one.
	        	int noParams = Integer.decode(line);
	        	for (int i = 0; i < noParams; i++) {
	        		line = input.readLine();
	    			returnVal.add(line);
	        	}
	        	return returnVal;
	        }
	        else
	        	return returnVal;
	    } catch (IOException e) {
	      System.out.println(e);
	    } finally {
	    	try {
	    		if (MyClient != null)
	    			MyClient.close();
	    	} catch (IOException e) {
	    		System.out.println(e);
	    	}
	    }
	    return returnVal;
	}
}
