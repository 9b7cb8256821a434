/*
 * Posts the client name and version to an update endpoint, reads the whole reply as text and shows
 * it on a new UpdateScreen. run does the blocking network work, so it is meant to run off the UI
 * thread. Setting AppController.initialized while the reply is being read stops the read: run
 * throws, and the catch clears the flag and shows the same error screen as a network failure. The
 * finally block closes the output stream, input stream and connection in every case.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class UpdateRequestTask implements Runnable {
   private HttpConnection connection;
   private DataOutputStream responseWriter;
   private DataInputStream responseReader;
   private final String clientName;
   private final String clientVersion;
   private OutputStream requestStream;
   private ByteArrayOutputStream requestBuffer;
   private DataOutputStream requestWriter;
   private ByteArrayOutputStream responseBuffer;

   UpdateRequestTask(String clientName, String clientVersion) {
      this.clientName = clientName;
      this.clientVersion = clientVersion;
   }

   public final void run() {
      try {
         byte[] requestData;
         this.requestBuffer = new ByteArrayOutputStream();
         this.requestWriter = new DataOutputStream(this.requestBuffer);
         // writeUTF puts a two-byte length before each string's modified UTF-8 bytes, so the
         // server can split the two fields.
         this.requestWriter.writeUTF(this.clientName);
         this.requestWriter.writeUTF(this.clientVersion);
         requestData = this.requestBuffer.toByteArray();
         this.requestBuffer.close();
         this.requestWriter.close();
         this.connection = (HttpConnection)Connector.open("http://updates.example/PH/Update");
         this.connection.setRequestMethod("POST");
         responseBuffer = new ByteArrayOutputStream();
         this.responseWriter = new DataOutputStream(this.responseBuffer);
         this.requestStream = this.connection.openOutputStream();
         requestStream.write(requestData);
         this.responseReader = this.connection.openDataInputStream();

         int resByte;
          // The flag is checked before each byte, so a cancel takes effect mid-reply.
          while((resByte = this.responseReader.read()) != -1 && !AppController.initialized) {
            this.responseWriter.write(resByte);
         }

         if (AppController.initialized) {
            throw new Exception();
         }

         requestData = this.responseBuffer.toByteArray();
         this.responseWriter.close();
         this.responseBuffer.close();
         // The reply bytes are decoded with the platform default encoding.
         String response = new String(requestData);
         // The update screen's frame is reset before the display changes, on success and in the
         // catch alike.
         AppController.updateScreen.resetFrame(0);
         UpdateScreen updateScreen = new UpdateScreen();
         updateScreen.title = "Application Update";
         updateScreen.updateText = response;
         AppContext.getDisplay().setCurrent(updateScreen);
      } catch (Exception e) {
         // Clears the cancel flag so that a later update request can read its full reply.
         if (AppController.initialized) {
            AppController.initialized = false;
         }

         AppController.updateScreen.resetFrame(0);
         e.printStackTrace();
         ConfirmCanvas confirmCanvas = new ConfirmCanvas(null);
         confirmCanvas.title = "Sorry ! Request processing Error";
         confirmCanvas.message = "Unable to Process Request Successfully ! Please Try Again..";
         AppContext.getDisplay().setCurrent(confirmCanvas);
      } finally {
         try {
            if (this.requestStream != null) {
               this.requestStream.close();
            }
            if (this.responseReader != null) {
               this.responseReader.close();
            }
            if (this.connection != null) {
               this.connection.close();
            }
         } catch (Exception e) {
         }
      }

   }
}
