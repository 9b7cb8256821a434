/*
 * Downloads the URL of each item in a shared MediaBrowser, in order and on its own thread, and
 * stores each response body (or null when the read fails) in the browser's chunks array at the
 * item's index. The connection and stream handles are kept on the shared MediaBrowser, not in
 * local variables. busy stays true while the loop runs. The loop checks cancelRequested before
 * each item and stops early once it is set.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ImageDownloader implements Runnable {

    private MediaBrowser state;

    public ImageDownloader(MediaBrowser browser) {
        state = browser;
    }

    public final void run() {
        int index = 0;
        // itemCount bounds the loop, so chunks must have at least itemCount slots. index always
        // equals i, and state.position moves forward by one with it.
        for (int i = 0; !state.cancelRequested && i < state.itemCount; i++) {
            state.busy = true;
            byte[] data = null;
            try {
                // The item's URL goes through Theme.replaceAll with a space and %20 before it is
                // opened.
                String url = Theme.replaceAll(((MediaItem) state.items.elementAt(i)).url, " ", "%20");
                state.connection = (HttpConnection) Connector.open(url);
                state.connection.setRequestMethod("GET");
                state.input = state.connection.openDataInputStream();
                state.buffer = new ByteArrayOutputStream();
                state.output = new DataOutputStream(state.buffer);
                // read the whole response into memory, byte by byte
                int b;
                while ((b = state.input.read()) != -1) {
                    state.output.write(b);
                }
                data = state.buffer.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // Running out of memory is recorded only by setting loading, and data stays null
                // for this item.
                state.loading = true;
            } catch (Exception e) {
            } finally {
                try {
                    if (state.input != null) {
                        state.input.close();
                    }
                    if (state.connection != null) {
                        state.connection.close();
                    }
                    if (state.output != null) {
                        state.output.close();
                    }
                    if (state.buffer != null) {
                        state.buffer.close();
                    }
                    System.gc();
                } catch (Exception e) {
                    System.out.println("ERROR");
                }
            }
            // data is still null here whenever the read failed, so a failed item leaves a null
            // slot and the following items keep their own indices.
            state.chunks[index] = data;
            state.position++;
            index++;
        }
        state.busy = false;
    }
}
