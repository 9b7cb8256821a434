/*
 * Shows one search result at a time: a framed thumbnail decoded from the model's byte chunks, a
 * half-size preview of the next result beside it, a caption with a "page N result i of n" line,
 * and the item's title and name, between a gradient header and a footer with arrow hints. paint
 * reads currentIndex against model.position and caches scaled thumbnails in the static pageImages
 * array. keyPressed moves currentIndex, and at either end of the page clears the shared lists and
 * requests another page by request type. FIRE opens a ResultViewer on the current image; the left
 * soft key frees the result data and leaves.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MediaResultCanvas extends Canvas
{
    MediaBrowser model;
    private Image loadingImage;
    private Image errorImage;
    /**
     * Zero-based index into items of the result on screen; the right key only advances it while
     * the next index is still within model.position.
     */
    int currentIndex = 0;
    Vector items;
    String caption;
    /**
     * Top of the thumbnail area, just below the banner; it is set only when a caption is painted
     * and stays 0 until then.
     */
    private int contentTop = 0;
    private int captionY = 0;
    /**
     * While true, paint draws only the moving red dot and returns, so the rest of the previous
     * frame stays on screen.
     */
    boolean animatingHint = false;
    private Image redDotImage;
    private int imageX = 0;
    private int imageY = 0;
    /**
     * Horizontal offset of the dot from imageX, advanced by 8 on each hint paint: 5, 13, 21, 29,
     * then 37 exceeds 32, so it resets to 8 and the dot area is filled over; later cycles use 8,
     * 16, 24, 32.
     */
    private int dotOffset = 5;
    /**
     * Lets the hint run only once; it is cleared when the hint starts.
     */
    boolean canShowHint = true;
    int counter = 0;
    private ResultViewer resultViewer;
    boolean listVisible = true;
    Image leftArrowImage;
    Image rightArrowImage;
    private Image rightArrowBlueImage;
    RepaintThread inputHandler;
    /**
     * Size of the cached thumbnail for the current result, used to place its frame, the
     * next-result preview and the text labels.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int titleGap = 10;
    /**
     * Cleared the first time paint sees an empty list; nothing here sets it back, so the content
     * and the centre footer image stay hidden for this canvas.
     */
    private boolean hasItems = true;

    /**
     * Full-size image of the current result, passed to ResultViewer on FIRE; it stays null until
     * paint has run once with results.
     */
    private Image currentImage = null;

    static MediaResultCanvas instance;
    /**
     * Thumbnails indexed like model.chunks and sized to model.totalCount. A slot holding
     * loadingImage means that result's bytes had not arrived when it was last painted.
     */
    protected static Image[] pageImages;

    /**
     * Any image-load failure is only printed, and it also skips every later assignment in the try
     * block, e.g. captionY and pageImages.
     */
    public MediaResultCanvas(final MediaBrowser model, final Vector items) {
        MediaResultCanvas.instance = this;
        setFullScreenMode(true);
        this.model = model;
        this.items = items;
        try {
            this.loadingImage = Theme.iconImage;
            this.errorImage = Theme.logoImage;
            this.redDotImage = Image.createImage("/reddot.png");
            this.captionY = Theme.headerHeight;
            this.leftArrowImage = Image.createImage("/leftarrow.png");
            this.rightArrowImage = Image.createImage("/rightarrow.png");
            MediaResultCanvas.pageImages = new Image[model.totalCount];
            this.rightArrowBlueImage = Image.createImage("/rightarrowblue.png");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.inputHandler = new RepaintThread(this);
    }
  public final void paint(Graphics graphics) {
    setFullScreenMode(true);
    // Anchor for the red dot, to the right of the thumbnail column; with width 240 and a 40 px
    // loading image it is 120 - 30 + 20 + 4 + 5 = 119.
    this.imageX = getWidth() / 2 - getWidth() / 8 + this.loadingImage.getWidth() / 2 + 4 + 5;
    this.imageY = 3 + this.contentTop + this.loadingImage.getHeight() / 2;
    if (this.animatingHint) {
      // moves a red dot step by step to the right of the thumbnail
      graphics.drawImage(this.redDotImage, this.imageX + this.dotOffset, this.imageY, Graphics.TOP | Graphics.LEFT);
      this.dotOffset += 8;
      if (this.dotOffset > 32) {
        this.dotOffset = 8;
        // At the end of each dot cycle, covers a box the size of errorImage to the right of
        // imageX, wiping the dots drawn so far.
        graphics.fillRect(this.imageX + 2, this.imageY - this.errorImage.getHeight() / 2, this.errorImage.getWidth(), this.errorImage.getHeight());
      } 
      return;
    } 
    graphics.setColor(0);
    graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
    TextLayout.drawGradientFill(graphics, getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
    TextLayout.drawGradientFillOffset(graphics, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);
    graphics.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
    if (this.items.size() == 0) {
      graphics.setFont(Theme.smallFont);
      graphics.setColor(0xFFFFFF);
      graphics.drawString("No Media Available!", SplashCanvas.screenWidth / 2 - Theme.smallFont.stringWidth("No Media Available!") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      this.hasItems = false;
    } 
    // Content is drawn only while the index is inside the model's item list; otherwise just the
    // background and footer appear.
    if (this.hasItems && this.currentIndex + 1 <= this.model.items.size()) {
      if (this.caption != null && this.model.position <= this.model.items.size()) {
        graphics.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
        this.contentTop = Theme.headerHeight + Theme.getBanner().getHeight() + 2;
        graphics.setColor(0xFFBB02);
        graphics.setFont(Theme.smallFont);
        if (this.currentIndex + 1 <= this.model.position) {
          String pageInfo = "page " + AppController.getPageIndex() + " result " + (this.currentIndex + 1) + " of " + this.items.size();
          int availableWidth = getWidth() - Theme.smallFont.stringWidth(pageInfo);
          int charWidth = Theme.smallFont.charWidth('W');
          // The caption is cut to fit beside the page info. The character count is estimated from
          // the width of 'W': e.g. 240 px screen, 100 px page info, 10 px 'W' gives 140 / 10 = 14
          // characters plus "...".
          if (Theme.smallFont.stringWidth(this.caption) > availableWidth) {
            int maxChars = availableWidth / charWidth;
            String shortCaption = this.caption.substring(0, maxChars);
            graphics.drawString(shortCaption + "...", 1, 2 + this.captionY, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(pageInfo, getWidth() - Theme.smallFont.stringWidth(pageInfo), 2 + this.captionY, Graphics.TOP | Graphics.LEFT);
          } else {
            graphics.drawString(this.caption, 1, 2 + this.captionY, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(pageInfo, getWidth() - Theme.smallFont.stringWidth(pageInfo), 2 + this.captionY, Graphics.TOP | Graphics.LEFT);
          } 
        } 
      } 
      // Only results up to model.position have their thumbnail drawn; later ones get the loading
      // placeholder in the else branch below.
      if (this.currentIndex + 1 <= this.model.position) {
        byte[] imageBytes = this.model.chunks[this.currentIndex];
        // Cache states: no thumbnail and no bytes stores the placeholder; no thumbnail, or a
        // placeholder whose bytes have since arrived, decodes the bytes; a placeholder with still
        // no bytes shows the placeholder; otherwise the cached thumbnail is kept.
        if (pageImages[this.currentIndex] == null && this.model.chunks[this.currentIndex] == null) {
          pageImages[this.currentIndex] = this.loadingImage;
          this.currentImage = this.loadingImage;
        } else if (pageImages[this.currentIndex] == null || pageImages[this.currentIndex] == this.loadingImage && this.model.chunks[this.currentIndex] != null) {
          // The unscaled decode is kept in currentImage for the full view, and the cached copy is
          // then scaled to 75x75. If scaling fails, the unscaled image stays cached.
          pageImages[this.currentIndex] = Image.createImage(imageBytes, 0, (this.model.chunks[this.currentIndex]).length);
          this.currentImage = pageImages[this.currentIndex];
          try {
            pageImages[this.currentIndex] = MediaBrowser.scaleImage(pageImages[this.currentIndex], 75, 75);
          } catch (OutOfMemoryError error) {
          }
          catch (Exception ex) {}
        } else if (pageImages[this.currentIndex] == this.loadingImage) {
          this.currentImage = this.loadingImage;
        } else {
          // The cached thumbnail is scaled, so the full-size image is decoded again from the bytes
          // on each paint for FIRE to use.
          this.currentImage = Image.createImage(imageBytes, 0, (this.model.chunks[this.currentIndex]).length);
        } 
        this.thumbWidth = pageImages[this.currentIndex].getWidth();
        this.thumbHeight = pageImages[this.currentIndex].getHeight();
        graphics.setColor(74, 187, 211);
        // The thumbnail is centred on x = w/2 - w/8 with a frame 2 px larger on each side; with w
        // 240 and a 75 px thumbnail, the frame starts at x 51 with width 79 and the image at x 53.
        graphics.drawRect(getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2 - 2, 3 + this.contentTop, this.thumbWidth + 4, this.thumbHeight + 4);
        graphics.drawImage(pageImages[this.currentIndex], getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2, 5 + this.contentTop, Graphics.TOP | Graphics.LEFT);
        // The next result is previewed only if it is also within model.position; its cache slot is
        // filled by the same rules as the current one.
        if (this.currentIndex + 2 <= this.model.position) {
          byte[] nextImageBytes = this.model.chunks[this.currentIndex + 1];
          if (pageImages[this.currentIndex + 1] == null || pageImages[this.currentIndex + 1] == this.loadingImage) {
            if (this.model.chunks[this.currentIndex + 1] == null) {
              pageImages[this.currentIndex + 1] = this.loadingImage;
            } else {
              pageImages[this.currentIndex + 1] = Image.createImage(nextImageBytes, 0, (this.model.chunks[this.currentIndex + 1]).length);
              try {
                pageImages[this.currentIndex + 1] = MediaBrowser.scaleImage(pageImages[this.currentIndex + 1], 75, 75);
              } catch (OutOfMemoryError error) {
              }
              catch (Exception ex) {}
            } 
          } 
          Image image = pageImages[this.currentIndex + 1];
          try {
            // Shrinks the next thumbnail to half the current one's size, placed right of the frame
            // and centred on its height. An OutOfMemoryError swaps in errorImage; other exceptions
            // keep the unscaled thumbnail.
            image = MediaBrowser.scaleImage(image, this.thumbWidth / 2, this.thumbHeight / 2);
          } catch (OutOfMemoryError error) {
            image = this.errorImage;
          }
          catch (Exception ex) {}
          int height = image.getHeight();
          graphics.setColor(12, 255, 3);
          graphics.drawImage(image, getWidth() / 2 - getWidth() / 8 + this.thumbWidth / 2 + 9 + 2, 3 + this.contentTop + this.thumbHeight / 2 - height / 2, Graphics.TOP | Graphics.LEFT);
        } else {
          int height = this.errorImage.getHeight();
          graphics.setColor(12, 255, 3);
          graphics.drawImage(this.errorImage, getWidth() / 2 - getWidth() / 8 + this.thumbWidth / 2 + 9 + 2, 3 + this.contentTop + this.thumbHeight / 2 - height / 2, Graphics.TOP | Graphics.LEFT);
        } 
      } else {
        int width = this.loadingImage.getWidth();
        int height = this.loadingImage.getHeight();
        graphics.setColor(74, 187, 211);
        graphics.drawRect(SplashCanvas.screenWidth / 2 - SplashCanvas.screenWidth / 8 - width / 2 - 2, 3 + this.contentTop, width + 4, height + 4);
        graphics.drawImage(this.loadingImage, SplashCanvas.screenWidth / 2 - SplashCanvas.screenWidth / 8 - width / 2, 5 + this.contentTop, Graphics.TOP | Graphics.LEFT);
        int errorHeight = this.errorImage.getHeight();
        graphics.setColor(12, 255, 3);
        graphics.drawImage(this.errorImage, getWidth() / 2 - getWidth() / 8 + width / 2 + 9 + 2, 3 + this.contentTop + height / 2 - errorHeight / 2, Graphics.TOP | Graphics.LEFT);
      } 
      // Text starts below the thumbnail, assuming the 75 px scale target, plus titleGap.
      int textY = this.contentTop + this.titleGap + 75;
      graphics.setFont(Theme.smallFont);
      if (((MediaItem)this.items.elementAt(this.currentIndex)).title != null && this.currentIndex + 1 <= this.model.position) {
        String title = ((MediaItem)this.items.elementAt(this.currentIndex)).title;
        graphics.setColor(0xFFFFFF);
        graphics.drawString("Title: ", getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2 - 2, textY, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0xFFBB02);
        graphics.drawString(title, getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2 - 2 + Theme.smallFont.stringWidth("Title: ") + 3, textY, Graphics.TOP | Graphics.LEFT);
        // The name line moves down only when a title line was drawn; otherwise it takes the
        // title's place.
        textY += Theme.smallFont.getHeight() + 2;
      } 
      if (((MediaItem)this.items.elementAt(this.currentIndex)).name != null && this.currentIndex + 1 <= this.model.position) {
        String name = ((MediaItem)this.items.elementAt(this.currentIndex)).name;
        graphics.setColor(0xFFFFFF);
        graphics.drawString("Name: ", getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2 - 2, textY, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0xFFBB02);
        graphics.drawString(name, getWidth() / 2 - getWidth() / 8 - this.thumbWidth / 2 - 2 + Theme.smallFont.stringWidth("Name: ") + 3, textY, Graphics.TOP | Graphics.LEFT);
      } 
    } 
    // Image 118 sits at the bottom left; image 125 is centred only while there are results, and
    // its width also places the arrows on either side.
    graphics.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
    if (this.hasItems)
      graphics.drawImage(Resources.getImage(125), SplashCanvas.screenWidth / 2 - Resources.getImage(125).getWidth() / 2, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(125).getHeight(), Graphics.TOP | Graphics.LEFT); 
    // On the first item of a page after page 1, when not embedded, image 140 replaces the left
    // arrow to show that left loads the previous page.
    if (!this.model.embedded && this.currentIndex == 0 && AppController.getPageIndex() > 1) {
      graphics.drawImage(Resources.getImage(140), getWidth() / 2 - Resources.getImage(125).getWidth() / 2 - 10, getHeight() - (Theme.footerHeight + Theme.marginBottom) / 2 - Resources.getImage(140).getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    } else if (this.currentIndex != 0) {
      graphics.drawImage(this.leftArrowImage, getWidth() / 2 - Resources.getImage(125).getWidth() / 2 - 10, getHeight() - (Theme.footerHeight + Theme.marginBottom) / 2 - this.leftArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    } 
    // On the result numbered totalCount, the blue arrow shows that right loads the next page;
    // earlier results on the page get the plain arrow.
    if (this.currentIndex + 1 == this.model.totalCount && this.currentIndex < this.items.size()) {
      graphics.drawImage(this.rightArrowBlueImage, getWidth() / 2 + Resources.getImage(125).getWidth() / 2 + 10, getHeight() - (Resources.getImage(125).getHeight() + Theme.marginBottom) / 2 - this.rightArrowBlueImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    } else if (this.currentIndex < this.items.size() - 1) {
      graphics.drawImage(this.rightArrowImage, getWidth() / 2 + Resources.getImage(125).getWidth() / 2 + 10, getHeight() - (Resources.getImage(125).getHeight() + Theme.marginBottom) / 2 - this.rightArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    } 
  }
    /**
     * LEFT and RIGHT change currentIndex or reload a page, FIRE opens the viewer, and the left
     * soft key exits; UP and DOWN are ignored.
     */
    public final void keyPressed(final int keyCode) {
        final int gameAction = this.getGameAction(keyCode);
        if (gameAction == Canvas.LEFT) {
            if (this.currentIndex > 0) {
                --this.currentIndex;
                this.repaint();
                return;
            }
            // Going back a page needs every result on this page received (position == totalCount).
            // The page index is lowered and all three lists are emptied before the request is
            // sent.
            if (AppController.getPageIndex() > 1 && this.currentIndex == 0 && this.model.position == this.model.totalCount) {
                AppController.setPageIndex(AppController.getPageIndex() - 1);
                ResponseParser.getInstance().mediaList.removeAllElements();
                this.model.items.removeAllElements();
                this.items.removeAllElements();
                // requestType must parse as an integer, or parseInt throws NumberFormatException.
                // Each case except 509 re-sends the current PaginatedSearch page URL with its own
                // status text, and sends nothing if no search is current. Case 509 calls
                // fetchRecentMedia instead.
                switch (Integer.parseInt(this.model.requestType)) {
                    case 11: {
                        if (PaginatedSearch.getCurrent() != null) {
                            RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(11), "Image Searching..");
                            return;
                        }
                        break;
                    }
                    case 12: {
                        if (PaginatedSearch.getCurrent() != null) {
                            RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(12), "Video Searching...");
                            return;
                        }
                        break;
                    }
                    case 14: {
                        if (PaginatedSearch.getCurrent() != null) {
                            RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(14), "Group Album Searching..");
                            return;
                        }
                        break;
                    }
                    case 15: {
                        if (PaginatedSearch.getCurrent() != null) {
                            RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(15), "Sarching...");
                            return;
                        }
                        break;
                    }
                    case 509: {
                        AppController.fetchRecentMedia(String.valueOf(509));
                        return;
                    }
                    case 514: {
                        if (PaginatedSearch.getCurrent() != null) {
                            RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(514), "Getting My Media..");
                            return;
                        }
                        break;
                    }
                    default: {
                        System.out.println("Default In Show Screen");
                        return;
                    }
                }
            }
        }
        else {
            if (gameAction == Canvas.RIGHT) {
                // Plain stepping forward needs model.leftDistCanvas as well as another item on
                // this page, and the next index must already be received.
                if (this.currentIndex < this.items.size() - 1 && this.model.leftDistCanvas) {
                    this.animatingHint = false;
                    if (this.currentIndex + 1 <= this.model.position) {
                        ++this.currentIndex;
                        this.repaint();
                        return;
                    }
                }
                else if (this.currentIndex + 1 == this.model.items.size()) {
                    if (AppController.getPageIndex() >= 1 && this.items.size() > 0) {
                        AppController.setPageIndex(AppController.getPageIndex() + 1);
                        ResponseParser.getInstance().mediaList.removeAllElements();
                        this.model.items.removeAllElements();
                        this.items.removeAllElements();
                        switch (Integer.parseInt(this.model.requestType)) {
                            case 11: {
                                if (PaginatedSearch.getCurrent() != null) {
                                    RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(11), "Image Searching...");
                                    return;
                                }
                                break;
                            }
                            case 12: {
                                if (PaginatedSearch.getCurrent() != null) {
                                    RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(12), "Video Searching...");
                                    return;
                                }
                                break;
                            }
                            case 14: {
                                if (PaginatedSearch.getCurrent() != null) {
                                    RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(14), "Getting Group Album...");
                                    return;
                                }
                                break;
                            }
                            case 15: {
                                if (PaginatedSearch.getCurrent() != null) {
                                    RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(15), "Searching...");
                                    return;
                                }
                                break;
                            }
                            case 509: {
                                AppController.fetchRecentMedia(String.valueOf(509));
                                return;
                            }
                            case 514: {
                                if (PaginatedSearch.getCurrent() != null) {
                                    RequestSender.getInstance().send(PaginatedSearch.getCurrent().getPageUrl(), "get", String.valueOf(514), "Getting My Media...");
                                    return;
                                }
                                break;
                            }
                            default: {
                                System.out.println("Default In Show Screen");
                                return;
                            }
                        }
                    }
                }
                else {
                    // On the last received result, the first right press starts the red-dot hint
                    // instead of moving; later presses move only when no hint is running and the
                    // next result is received.
                    if (this.currentIndex + 2 > this.model.position && this.currentIndex + 1 == this.model.position && this.canShowHint) {
                        this.animatingHint = true;
                        this.canShowHint = false;
                        this.repaint();
                        return;
                    }
                    if (!this.animatingHint && this.currentIndex + 1 < this.model.position) {
                        ++this.currentIndex;
                        this.repaint();
                        return;
                    }
                }
                return;
            }
            if (gameAction == Canvas.FIRE) {
                // Nothing opens until paint has set currentImage.
                if (this.currentImage != null) {
                    this.listVisible = false;
                    this.resultViewer = new ResultViewer(this, this.items, this.currentIndex, this.currentImage, this.caption);
                    AppContext.getDisplay().setCurrent(this.resultViewer);
                    return;
                }
            }
            else if (gameAction != Canvas.UP && gameAction != Canvas.DOWN && AppContext.isLeftSoftKey(keyCode)) {
                this.listVisible = false;
                this.model.cancelRequested = true;
                if (!this.model.embedded) {
                    ResponseParser.getInstance().mediaList.removeAllElements();
                    this.items.removeAllElements();
                    this.model.items.removeAllElements();
                    this.items = null;
                    this.model.chunks = null;
                    MediaResultCanvas.pageImages = null;
                    AppController.setPageIndex(1);
                    final Runtime runtime = Runtime.getRuntime();
                    runtime.gc();
                    if (SearchForm.instance == null) {
                        AdCanvas.getInstance().running = true;
                        MainCanvas2.instance.menuOpen = false;
                        MainCanvas2.instance.subMenuOpen = false;
                        AppContext.getDisplay().setCurrent(MainCanvas2.instance);
                        return;
                    }
                    new SearchForm(SearchForm.instance.mode);
                }
            }
        }
    }
}
