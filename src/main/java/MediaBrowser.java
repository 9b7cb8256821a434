/*
 * Holds the media items for one request: it cuts the list to one page, starts an ImageDownloader
 * thread on itself, then shows a MediaListScreen or a MediaResultCanvas chosen by the request type
 * code. The plain fields (position, counts, loading, chunks, flags) hold state for the download
 * and display classes that are given this object. A static helper resizes images by
 * nearest-neighbour sampling.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class MediaBrowser {

	Vector items;
	HttpConnection connection = null;
	DataInputStream input = null;
	ByteArrayOutputStream buffer = null;
	DataOutputStream output = null;
	int position = 0;
	private MediaResultCanvas listView;
	MediaListScreen mediaView;
	String requestType = null;
	int loadedCount = 0;
	int itemCount;
	int totalCount = 0;
	boolean loading = false;
	byte[][] chunks;
	boolean busy;
	boolean cancelRequested = false;
	boolean embedded = false;
	boolean leftDistCanvas = false;
	

	public MediaBrowser(Vector items, String type) {
		busy = true;

		// Only the first page is kept: with a page size of 10 and 25 incoming items, items 0 to 9
		// are copied and the rest are dropped.
		if (items.size() > Theme.getPageSize()) {
			Vector newItems = new Vector();

			for (int i = 0; i < Theme.getPageSize(); i++) {

				newItems.addElement(items.elementAt(i));

			}
			this.items = newItems;
		} else {
			this.items = items;
		}
		this.requestType = type;
		itemCount = this.items.size();
		totalCount = itemCount;
		// One download slot per kept item, allocated before the downloader thread is started with
		// this object.
		chunks = new byte[totalCount][];
		new Thread(new ImageDownloader(this)).start();

		// Code 501 opens the media list screen. Every other code opens the result canvas, with a
		// fixed caption for 509 and 514, or the SearchForm term for 11, 12, 14 and 15, the codes
		// SearchForm passes for its four searches.
		if (type.equals("501")) {
			mediaView = new MediaListScreen(this, this.items);
			this.mediaView.header = "Media";
			AppContext.getDisplay().setCurrent(mediaView);
		} else if (type.equals("509")) {
			listView = new MediaResultCanvas(this, this.items);
			this.listView.caption = "Recent Media";
			AppContext.getDisplay().setCurrent(listView);

		} else if(type.equals("514")){
			listView = new MediaResultCanvas(this, this.items);
			this.listView.caption = "My Album";
			AppContext.getDisplay().setCurrent(listView);
		}
		else {
			listView = new MediaResultCanvas(this, this.items);
			if (type
					.equals(String.valueOf(11))) {
				this.listView.caption = SearchForm.instance.getSearchTerm();
			}
			if (type
					.equals(String.valueOf(12))) {
				this.listView.caption = SearchForm.instance.getSearchTerm();
			}
			if (type.equals(String.valueOf(14))) {
				this.listView.caption = SearchForm.instance.getSearchTerm();
			}

			if (type
					.equals(String.valueOf(15))) {
				this.listView.caption = SearchForm.instance.getSearchTerm();
			}
			AppContext.getDisplay().setCurrent(listView);

		}

	}

	public MediaBrowser() {

	}

	public static Image scaleImage(Image image, int ww, int hh) {
		int[] rgbIn = new int[image.getHeight() * image.getWidth()];
		image.getRGB(rgbIn, 0, image.getWidth(), 0, 0, image.getWidth(), image
				.getHeight());
		int[] rgbOut = new int[ww * hh];
		// Each output row moves the source index q pixels per column, plus one extra pixel each
		// time the column error wraps, w1 times in all, which is exactly one source row. h1 then
		// skips the other whole rows, and p adds one more row when its error wraps. For 100x60 to
		// 30x20: q = 3, w1 = 10, h1 = 200, p = 0.
		int h1 = image.getHeight() / hh * image.getWidth()
				- image.getWidth();
		int p = image.getHeight() % hh;
		int q = image.getWidth() / ww;
		int w1 = image.getWidth() % ww;
		int jj = 0;
		int ii = 0;
		int s = 0;
		// nearest-neighbour scaling; the remainders are carried as error terms per column and per row
		for (int i = hh; i > 0; i--) {
			int colAcc = 0;
			for (int d = ww; d > 0; d--) {
				rgbOut[jj++] = rgbIn[ii];
				ii += q;
				if ((colAcc += w1) >= ww) {
					colAcc -= ww;
					ii++;
				}
			}

			ii += h1;

			if ((s += p) >= hh) {
				s -= hh;
				ii += image.getWidth();
			}

		}
		return Image.createRGBImage(rgbOut, ww, hh, false);
	}

}
