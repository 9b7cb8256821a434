/**
 * Starts its own thread on construction and marks the MediaListScreen as spinning and visible.
 * Every 200 ms it moves the screen's marker one step toward model.position, or repaints. It stops
 * when position reaches model.itemCount or the media list size, or, while model.loading is set,
 * after showing an error confirm screen; it then clears visible.
 */
final class ProgressWatcher implements Runnable {
	private Thread worker;
	private MediaListScreen processor;

	ProgressWatcher(MediaListScreen processor) {
		this.processor = processor;
		
		processor.spinning = true;
		this.processor.visible = true;

		worker = new Thread(this);
		worker.start();
		
	}

	public final void run() {
		while (processor.spinning) {
			int position = processor.model.position;
			if (position > processor.marker) {
				processor.marker++;
			} else if (position == processor.model.itemCount) {
				processor.spinning = false;
				processor.repaint();
			} else if (position == processor.mediaItems.size()) {
				processor.spinning = false;
				processor.repaint();
			} else if (processor.model.loading) {
				ConfirmCanvas confirm = new ConfirmCanvas(processor);
				confirm.title = "Unable to Process Data";
				confirm.message = "Sorry! Unable to Process all data Due to low java Heap Memory!! ";
				AppContext.getDisplay().setCurrent(confirm);

				processor.loadingText = "Not Processed";
				processor.repaint();
				processor.spinning = false;
			} else {
				processor.repaint();
			}

			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		processor.visible = false;
	}
}
