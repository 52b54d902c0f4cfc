/*
 * Starts the interface's alarm server on a background thread, then acts as a client check: it
 * opens a socket to localhost port 9999, writes the bytes of "test" and closes the streams and
 * socket.
 */
package dorviria;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;

public class InterfaceMain implements Serializable {

	private static final long serialVersionUID = 1L;

	public static void main(String[] args) {
		System.out.println("Main interface started\n");

		Socket MyClient = null;
	    DataInputStream input = null;
	    DataOutputStream output = null;

	    // The thread inherits non-daemon status from main, so the JVM keeps running after main
	    // returns for as long as the server's accept loop runs.
	    Thread serverThread = new Thread(new InterfaceServerThread(), "serverThread");
	    serverThread.start();
	    
	    //test client part
	    try {
	        MyClient = new Socket("localhost", 9999);
	        input = new DataInputStream(MyClient.getInputStream());
	        output = new DataOutputStream(MyClient.getOutputStream());
	        output.writeBytes("test");
	    } catch (IOException e) {
	      System.out.println(e);
	    }
	    
	    // Clean up 
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			if (MyClient != null) {
				MyClient.close();
			}
		} catch (IOException e) {
			System.out.println(e);
		}
	}
}
