/*
 * Sends one HTTP request at a time through a shared instance. send shows a SpinnerCanvas progress
 * screen, stores the address, method and code, then starts an UploadThread that reads them from
 * this object.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

public final class RequestSender {
  String method;
  String url;
  HttpConnection connection;
  OutputStream output;
  DataInputStream input;
  DataOutputStream dataOutput;
  ByteArrayOutputStream buffer;
  private static RequestSender instance;
  SpinnerCanvas statusScreen;
  String code;
  ConfirmCanvas canvas;
  boolean busy = false;

  public static RequestSender getInstance() {
    // Created on first use and reused for every later request.
    if (instance == null) {
      instance = new RequestSender();
    }

    return instance;
  }

  final void send(String address, String requestMethod, String code, String message) {
    this.statusScreen = new SpinnerCanvas();
    if (message != null) {
      this.statusScreen.setMessage(message);
    } else {
      this.statusScreen.setMessage("Connecting...");
    }

    // Fields are assigned before the thread starts, so the thread sees the values from this call.
    this.statusScreen.resetFrame(0);
    this.statusScreen.inputCode = code;
    AppContext.getDisplay().setCurrent(this.statusScreen);
    this.url = address;
    this.method = requestMethod;
    this.code = code;
    (new UploadThread(this)).start();
  }
}
