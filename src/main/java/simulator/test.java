/*
 * Launches the simulated real-time server on a named non-daemon thread, which keeps the JVM alive
 * after main returns while it serves status requests on the RT port.
 */
package simulator;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Timer;

public class test {
	static Timer t = new Timer();

	public static void main(String[] args) {
		Thread serverThread = new Thread(new TestServerThread(), "serverThread");
	    serverThread.start();
	    
		Socket MyClient = null;
	    OutputStreamWriter output = null;

	    // Clean up 
		try {
			if (output != null) {
				output.close();
			}
			if (MyClient != null) {
				MyClient.close();
			}
		} catch (IOException e) {
			System.out.println(e);
		}
	}
}
