/*
 * Full-screen canvas that lists one page of album media. Each row shows a thumbnail, decoded
 * lazily from the MediaBrowser's byte chunks once the model's loaded count passes that row, or a
 * logo with "Please Wait..." until then. Up and down move the selection, and left and right change
 * the page by clearing the shared lists and asking AppController for a new fetch. FIRE or the left
 * soft key opens an action menu, but only once the selected item has loaded. runMenuAction() maps
 * the chosen entry to a code and opens a viewer, a form or a resolution menu, or sends a DELETE
 * request. Decoded thumbnails are cached in a static array that the constructor sizes from the
 * model's item count.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MediaListScreen extends Canvas {
    String header;
    /**
     * Supplies the raw thumbnail bytes (chunks), the number of items loaded so far (position),
     * totalCount, and the busy, loading and cancelRequested flags read and written here.
     */
    MediaBrowser model;
    /**
     * MediaItem entries whose label is drawn and whose id goes into forms and request URLs.
     */
    Vector mediaItems;
    /**
     * Thumbnail size is taken from Theme.logoImage. Every decoded thumbnail is scaled to it, so
     * each row keeps the same height.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    int selectedIndex = 0;
    int marker = 0;
    /**
     * When true, and the model is not loading, each paint draws the next of three spinner frames.
     */
    boolean spinning = false;
    private boolean menuOpen;
    private int menuIndex = 0;
    /**
     * Parallel to menuCodes: label i runs code i. Both arrays hold 12 entries.
     */
    private String[] menuLabels;
    private String[] menuCodes;
    boolean visible = true;
    /**
     * Set by the constructor. The right-soft-key handler reaches the model through it.
     */
    public static MediaListScreen instance;
    /**
     * Four rows of ARGB pixels, rebuilt on every drawShade call.
     */
    private int shadeBuffer[];
    private Image upArrow;
    private Image downArrow;
    private Image previewImage = null;
    private Image spinnerFrames[];
    /**
     * Cycles 0, 1, 2, advancing once per paint while the spinner shows.
     */
    private int spinnerFrame = 0;
    private int spinnerWidth = 0;

    String loadingText = "Please Wait...";

    public MediaListScreen(MediaBrowser model, Vector mediaItems) {
        setFullScreenMode(true);

        this.mediaItems = mediaItems;
        this.model = model;
        // If any image fails to load, the exception is printed and every field assigned later in
        // this block keeps its default. That includes instance and thumbnails.
        try {
            upArrow = Image.createImage("/uparrow.png");
            downArrow = Image.createImage("/downarrow.png");
            spinnerFrames = new Image[3];
            spinnerFrames[0] = Image.createImage("/earth1.png");
            spinnerFrames[1] = Image.createImage("/earth2.png");
            spinnerFrames[2] = Image.createImage("/earth3.png");

            spinnerWidth = spinnerFrames[0].getWidth();
            thumbWidth = Theme.logoImage.getWidth();
            thumbHeight = Theme.logoImage.getHeight();

            instance = this;

            // One cache slot per model item. paint() fills each slot the first time that item is
            // drawn.
            thumbnails = new Image[model.items.size()];
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuLabels = new String[]{"Details", "Set Media Description",
            "Delete Media Desription", "Set Media Title",
            "Delete Media Title", "Update Media Tag", "Add Media Tag", "Delete Media Tag",
            "Resize Image", "Rotate Image", "DeleteMedia", "Add Media Comment"
        };

        menuCodes = new String[]{"599", "600", "601", "602", "603", "604", "605", "606", "607", "608", "609", "610"
        };
        new ProgressWatcher(this);

    }

    public final void paint(Graphics g) {

        setFullScreenMode(true);
        try {
            // Fill the whole screen area
            g.setColor(0);
            g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
            TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight,
                    Theme.primaryColor, Theme.secondaryColor);

            TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);

            g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
            int y = 0;

            g.setFont(Theme.smallFont);
            // The spinner advances once per paint, so its speed follows how often the screen is
            // repainted.
            if ((spinning)&& (!model.loading)) {
                g.drawImage(spinnerFrames[spinnerFrame], getWidth() - 30 - spinnerWidth, y + 10, Graphics.TOP | Graphics.LEFT);
                spinnerFrame++;
                if (spinnerFrame > 2) {
                    spinnerFrame = 0;
                }
            }
            y = 2 + Theme.headerHeight;
            g.setColor(0xFFBB02);
            g.drawString(header, 1, y, Graphics.TOP | Graphics.LEFT);
            int cY;
            int itemVerticalSize;
            int startItem;
            if (mediaItems.size() < 1) {
                // There may be no media files in the album.
                g.setFont(Theme.labelFont);
                g.setColor(0xffffff);
                g.drawString("No Media Available", SplashCanvas.screenWidth / 2 - Theme.labelFont.stringWidth("No Media Available") / 2, SplashCanvas.screenHeight / 2, Graphics.TOP | Graphics.LEFT);

            } else {
                // Page and result text are right-aligned with a 5 px margin. The result number is
                // selectedIndex + 1.
                g.drawString("page " + AppController.getPageIndex() + " result " + (selectedIndex + 1) + " of " + mediaItems.size(), getWidth() - Theme.smallFont.stringWidth("page " + AppController.getPageIndex() + " result " + (selectedIndex + 1) + " of " + mediaItems.size()) - 5, y, Graphics.TOP | Graphics.LEFT);

                // The list starts below the height of resource image 127 plus 12 px of spacing.
                y = y + 2 + (Resources.getImage(127)).getHeight() + 10;
                cY = y;
                // Matches the cY step at the end of each row. For example, thumbHeight 40 gives 54
                // px per row; height 320, cY 100, footer 30 and marginLeft 10 then give
                // (320-100-30-10)/54 = 3 visible rows, and selectedIndex 5 gives startItem 3.
                itemVerticalSize = 10 + thumbHeight + 4;
                int visibleRows = (this.getHeight() - cY - Theme.footerHeight - Theme.marginLeft) / itemVerticalSize;

                // Scroll so that the selected item stays visible
                startItem = (selectedIndex <= visibleRows - 1) ? 0 : selectedIndex - visibleRows + 1;
                int endItem = mediaItems.size();
                for (int itemIndex = startItem; itemIndex < endItem; itemIndex++) {
                    g.setColor(0xFFBB02);
                    if (itemIndex == selectedIndex) {
                        g.setColor(0x5C5C5B);
                        g.fillRect(2, cY - 2, getWidth() - 4, thumbHeight + 4);
                        g.setColor(255, 255, 255);
                    }

                    // Item i counts as loaded once model.position is at least i + 1. Until then it
                    // shows the logo and loadingText.
                    if (itemIndex + 1 <= model.position) {

                        byte[] thumbnail = model.chunks[itemIndex];

                        // Decodes and scales only once per slot. A null chunk caches the logo
                        // instead, so later paints reuse it.
                        if (thumbnails[itemIndex] == null) {
                            if (thumbnail == null) {
                                thumbnails[itemIndex] = Theme.logoImage;
                            } else {
                                thumbnails[itemIndex] = Image.createImage(thumbnail, 0, (model.chunks[itemIndex]).length);
                                thumbnails[itemIndex] = MediaBrowser.scaleImage(thumbnails[itemIndex], thumbWidth, thumbHeight);

                            }
                        }

                        g.drawImage(thumbnails[itemIndex], 5, cY, Graphics.TOP | Graphics.LEFT);
                        if (((MediaItem) mediaItems.elementAt(itemIndex)).label != null && !((MediaItem) mediaItems.elementAt(itemIndex)).label.equals("")) {
                            g.drawString(((MediaItem) mediaItems.elementAt(itemIndex)).label, 5 + thumbnails[itemIndex].getWidth() + 10, cY + thumbnails[itemIndex].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        }

                    } else {
                        g.setColor(0xFFBB02);
                        g.drawImage(Theme.logoImage, 5, cY, Graphics.TOP | Graphics.LEFT);
                        g.drawString(loadingText, 5 + Theme.logoImage.getWidth() + 10, cY + Theme.logoImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

                    }

                    cY = cY + 10 + thumbHeight + 4;
                }

                // The menu box width is the pixel width of "Delete Media Desription" plus padding,
                // used as the width of every menu row.
                if (menuOpen) {
                    g.setFont(Theme.labelFont);

                    int fontHeight = Theme.labelFont.getHeight();
                    // The menu starts just above mid-screen and extends down to the footer area.
                    y = (SplashCanvas.screenHeight / 2) - Theme.footerHeight - Theme.marginLeft - 5;
                    int menuItemHeight = fontHeight;
                    int visibleMenuRows = (SplashCanvas.screenHeight - y - Theme.footerHeight - Theme.marginLeft - 5) / menuItemHeight;
                    // Uses the same scroll rule as the list, keeping menuIndex on the last visible
                    // menu row.
                    int bottomSelectItemIndex = (menuIndex <= visibleMenuRows - 1) ? 0 : menuIndex - visibleMenuRows + 1;

                    g.drawRect(0, y, Theme.labelFont.stringWidth("Delete Media Desription") + 5 + 1, SplashCanvas.screenHeight - y - Theme.footerHeight - Theme.marginLeft - 4);
                    // Shades the inside of the box just drawn, one pixel in from its left border.
                    drawShade(g, y, Theme.labelFont.stringWidth("Delete Media Desription") + 5, SplashCanvas.screenHeight - y - Theme.footerHeight - Theme.marginLeft - 4);
                    // Draws every remaining label downward. The footer strip painted next covers
                    // rows that run into the footer area.
                    for (int i = bottomSelectItemIndex; i < menuLabels.length; i++) {
                        g.setColor(255, 255, 255);
                        if (i == menuIndex) {
                            g.setColor(0, 0, 0);
                            g.fillRect(1, y + 1, Theme.labelFont.stringWidth("Delete Media Desription") + 5, menuItemHeight);
                            g.setColor(0xF5F5F5);
                        }
                        g.drawString(menuLabels[i], 5, y + 2, Graphics.TOP | Graphics.LEFT);
                        y += menuItemHeight;
                    }
                    g.setColor(0x0);
                    // The footer is repainted black with soft-key images 125 and 117 while the
                    // menu is open.
                    g.fillRect(0, SplashCanvas.screenHeight - (Theme.footerHeight) - Theme.marginLeft - 3, SplashCanvas.screenWidth, (Theme.footerHeight) + Theme.marginLeft + 3);

                    g.drawImage(Resources.getImage(125), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(125).getHeight(), Graphics.TOP | Graphics.LEFT);
                    g.drawImage(Resources.getImage(117), SplashCanvas.screenWidth - Resources.getImage(117).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);


                } else {
                    // Both arrows are drawn at the same point. The up arrow shows when the
                    // selection is not first, and the down arrow when it is not last.
                    if (selectedIndex != 0) {

                        g.drawImage(upArrow,
                                (getWidth() / 2),
                                (getHeight() - Theme.footerHeight - Theme.marginLeft),
                                Graphics.TOP | Graphics.LEFT);

                    }
                    if (selectedIndex >= 0 && selectedIndex < mediaItems.size() - 1) {

                        g.drawImage(downArrow,
                                (getWidth() / 2),
                                (getHeight() - Theme.footerHeight - Theme.marginLeft),
                                Graphics.TOP | Graphics.LEFT);

                    }


                }
            }

            // Closed-menu footer: images 120 and 118 always, image 114 only after page 1, and
            // image 115 only when the page has items.
            if (menuOpen == false) {

                g.setColor(0x0);
                g.fillRect(0, SplashCanvas.screenHeight - (Theme.footerHeight) - Theme.marginLeft - 3, SplashCanvas.screenWidth, (Theme.footerHeight) + Theme.marginLeft + 3);

                g.drawImage(Resources.getImage(120), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(120).getHeight(), Graphics.TOP | Graphics.LEFT);
                g.drawImage(Resources.getImage(118), SplashCanvas.screenWidth - Resources.getImage(118).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);


                if (AppController.getPageIndex() > 1) {
                    g.drawImage(Resources.getImage(114), SplashCanvas.screenWidth / 2 - Resources.getImage(114).getWidth() / 2 - 10, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(114).getHeight(), Graphics.TOP | Graphics.LEFT);
                }

                if (mediaItems.size() < 1) {
                    return;
                } else {
                    g.drawImage(Resources.getImage(115), SplashCanvas.screenWidth / 2 + Resources.getImage(115).getWidth() / 2 + 10, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(115).getHeight(), Graphics.TOP | Graphics.LEFT);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    /**
     * Static, so the cache is shared by every instance and replaced whenever a new screen is
     * constructed.
     */
    protected static Image[] thumbnails ;

    /**
     * LEFT and RIGHT change the page. UP, DOWN and FIRE act on either the list or the open menu,
     * depending on menuOpen.
     */
    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        if (action == Canvas.LEFT) {
            // Previous page
            if (AppController.getPageIndex() > 1) {
                // Requests that model loading stop. The page changes only if the model is not
                // busy; otherwise the key does nothing further and cancelRequested stays set.
                model.cancelRequested = true;
                if (model.busy == false) {
                    AppController.setPageIndex(AppController.getPageIndex() - 1);
                    // totalCount is adjusted by this page's size before the lists are cleared. For
                    // example, page 2 with 10 items and a total of 30 becomes page 1 with a total
                    // of 20.
                    AppController.setTotalCount(AppController.getTotalCount() - mediaItems.size());
                    // All three lists are emptied before the fetch, so paint shows "No Media
                    // Available" until new items arrive.
                    ResponseParser.getInstance().mediaList.removeAllElements();
                    model.items.removeAllElements();

                    mediaItems.removeAllElements();
                    AppController.fetchAlbumMedia(String.valueOf(501));
                }
            }
        } else if (action == Canvas.RIGHT) {
            // Next page
            if (mediaItems.size() > 0) {
                model.cancelRequested = true;
                if (model.busy == false && AppController.getPageIndex() >= 1) {
                    AppController.setPageIndex(AppController.getPageIndex() + 1);
                    AppController.setTotalCount(AppController.getTotalCount() + mediaItems.size());
                    ResponseParser.getInstance().mediaList.removeAllElements();
                    model.items.removeAllElements();
                    mediaItems.removeAllElements();
                    AppController.fetchAlbumMedia(String.valueOf(501));
                }
            }
        } else if (action == Canvas.DOWN && selectedIndex < model.totalCount - 1&& (menuOpen==false)) {
            selectedIndex++;
            repaint();

        } else if (action == Canvas.DOWN && selectedIndex == model.totalCount - 1&& (menuOpen==false)) {
            selectedIndex = 0;
            repaint();

        } else if (action == Canvas.DOWN && menuIndex < menuLabels.length - 1 && menuOpen) {
            menuIndex++;
            repaint();
        } else if (action == Canvas.DOWN && menuIndex == menuLabels.length - 1 && menuOpen) {
            menuIndex = 0;
            repaint();
        } else if (Canvas.UP == action && selectedIndex > 0 && (menuOpen==false)) {
            selectedIndex--;
            repaint();
        } else if (Canvas.UP == action && selectedIndex == 0 && (menuOpen==false)) {
            selectedIndex = model.totalCount - 1;
            repaint();

        } else if (Canvas.UP == action && menuIndex > 0 && menuOpen) {
            menuIndex--;
            repaint();
        } else if (Canvas.UP == action && menuIndex == 0 && menuOpen) {
            menuIndex = menuLabels.length - 1;
            repaint();
        } else if (Canvas.FIRE == action && (menuOpen || model.position >= selectedIndex + 1)) {
            if (menuOpen) {
                runMenuAction();

            } else if(!menuOpen && model.position >= selectedIndex + 1) {
                menuOpen = true;
                repaint();
            }

        } else if (AppContext.isRightSoftKey(keyCode)) {
            // With the menu closed, this stops the spinner, requests cancellation and starts a
            // ResetTask on its own thread. With the menu open, it only closes the menu and resets
            // menuIndex to the first entry.
            if (!menuOpen) {
                spinning = false;
                instance.model.cancelRequested = true;
                new Thread(new ResetTask(this)).start();

            } else if (menuOpen) {
                menuOpen = false;
                menuIndex = 0;
                repaint();
            }
        }
        // Checked outside the else-if chain above, so it is evaluated for every key, after any
        // earlier branch has run.
        if (AppContext.isLeftSoftKey(keyCode)) {
            if (!menuOpen && model.position >= selectedIndex + 1) {
                menuOpen = true;
                repaint();
            }else if (menuOpen) {
                runMenuAction();
            }
        } 


    }

    /**
     * Builds a 4-row strip of the accent color at alpha 0xc9 and tiles it down the menu area in 4
     * px steps. Math.min trims the last step, so a height of 10 draws blocks 4, 4 and 2 px tall.
     */
    private void drawShade(Graphics g, int menuArea, int width, int height) {
        // width << 2 is width * 4: four rows of width pixels each.
        shadeBuffer = new int[width << 2];

        int accent = Theme.accentColor;

        for (int i = 0; i < width; i++) {
            int c2;
            c2 = accent | 0xc9000000;   // add about 79% alpha to the color
            shadeBuffer[i] = c2;
            shadeBuffer[i + width] = c2;
            shadeBuffer[i + (width << 1)] = c2;
            shadeBuffer[i + (width * 3)] = c2;
        }
        for (int y = menuArea; y < menuArea + height; y += 4) {
            // Drawn at x = 1 with processAlpha true, so the list stays partly visible through the
            // shade.
            g.drawRGB(shadeBuffer, 0, width, 1, y, width, Math.min(4, menuArea + height - y), true);
        }
    }

    /**
     * Closes the menu first, then dispatches on the code paired with menuIndex. Each branch acts
     * on the item at selectedIndex.
     */
    private void runMenuAction() {

        menuOpen = false;

        String menuCode = menuCodes[menuIndex];

        if (menuCode.equals("599")) {

            // The preview is decoded at full size from the chunk bytes, unlike the scaled list
            // thumbnail, and falls back to the logo when the chunk is null.
            previewImage = model.chunks[selectedIndex] == null ? Theme.logoImage : Image.createImage(model.chunks[selectedIndex], 0, (model.chunks[selectedIndex]).length);

            ResultViewer rv = new ResultViewer(this, mediaItems, selectedIndex, previewImage, header);
            AppContext.getDisplay().setCurrent(rv);

        } else if (menuCode.equals("600")) {

            // The static addLabel, addInputField and getForm calls that follow work on the builder
            // created here. The media id is passed to the input field.
            new FormBuilder("Media Description Setting", menuCode);

            FormBuilder.addLabel("Media Description : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);

            FormCanvas form = FormBuilder.getForm();

            AppContext.getDisplay().setCurrent(form);
        } else if (menuCode.equals("601")) {
            // Sends a DELETE for this item's description, passing the menu code and the progress
            // text shown while it runs.
            String request = "http://" + AppController.getHost() + "/media/" + ((MediaItem) mediaItems.elementAt(selectedIndex)).id + "/description";
            RequestSender.getInstance().send(request, "DELETE", menuCode, "Deleting Description...");

        } else if (menuCode.equals("602")) {

            new FormBuilder("Media Title Setting", menuCode);

            FormBuilder.addLabel("Media Title : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);

            FormCanvas form = FormBuilder.getForm();

            AppContext.getDisplay().setCurrent(form);

        } else if (menuCode.equals("603")) {
            // Here the id is URL-encoded before it is placed in the path.
            String request = "http://" + AppController.getHost() + "/media/" + UrlEncoder.encode(((MediaItem) mediaItems.elementAt(selectedIndex)).id) + "/title";
            RequestSender.getInstance().send(request, "DELETE", menuCode, "Deleting Title...");

        } else if (menuCode.equals("604")) {
            new FormBuilder("Update Media Tag", menuCode);
            
            FormBuilder.addLabel("Media Tag : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);
            
            FormCanvas form = FormBuilder.getForm();
            
            AppContext.getDisplay().setCurrent(form);
            
        } else if (menuCode.equals("605")) {
            new FormBuilder("Add Media Tag", menuCode);
            
            FormBuilder.addLabel("Media Tag : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);
            
            FormCanvas form = FormBuilder.getForm();
            
            AppContext.getDisplay().setCurrent(form);
            
        } else if (menuCode.equals("606")) {
            
            String request = "http://" + AppController.getHost() + "/media/" + UrlEncoder.encode(((MediaItem) mediaItems.elementAt(selectedIndex)).id) + "/tag";
            RequestSender.getInstance().send(request, "DELETE", menuCode, "Deleting Tag...");
            
        } else if (menuCode.equals("607")) {
            
           // The resolution menu is created with this code, and the media id is set as its value
           // before it is shown.
           ResolutionMenu menu = new ResolutionMenu("Resize Image", menuCode);
            
            menu.addResolutionItems();
            
            OptionsCanvas resolutionMenu = menu.getMenu();
            resolutionMenu.setValue(((MediaItem) mediaItems.elementAt(selectedIndex)).id);

            AppContext.getDisplay().setCurrent(resolutionMenu);
            
        } else if (menuCode.equals("608")) {
            
            new FormBuilder("Rotate Image", menuCode);
            
            FormBuilder.addLabel("Degree To Rotate : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);
            
            FormCanvas form = FormBuilder.getForm();
            
            AppContext.getDisplay().setCurrent(form);
            
        } else if (menuCode.equals("609")) {
            
            String request = "http://" + AppController.getHost() + "/media/" + UrlEncoder.encode(((MediaItem) mediaItems.elementAt(selectedIndex)).id) + "/delete";
            RequestSender.getInstance().send(request, "DELETE", menuCode, "Deleting Media..");
            
            // Repaints after the request is handed off, so the closed-menu list is redrawn.
            this.repaint();
            
        }
        else if (menuCode.equals("610")) {
            new FormBuilder("Comment To Media", menuCode);
            
            FormBuilder.addLabel("Comment : ");
            FormBuilder.addInputField(((MediaItem) mediaItems.elementAt(selectedIndex)).id);
            
            FormCanvas form = FormBuilder.getForm();
            
            AppContext.getDisplay().setCurrent(form);
        }
    }
}
