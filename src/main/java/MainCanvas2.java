/*
 * Full-screen home canvas that draws header gradients, banner images, a greeting and wrapped
 * welcome text, plus a key-driven popup menu with one level of submenu. The menu rows come from
 * items, which addItem fills. keyPressed changes the shared state that paint reads: menuOpen,
 * subMenuOpen, selectedIndex, subSelectedIndex and the submenu geometry computed when a submenu
 * opens. After each change it calls repaint. Choices leave the canvas through the IntCallback
 * listener: a main-menu row reports its index, and a submenu row reports the matching entry of
 * subItemActions. The constructor also replaces a running AdCanvas timer with one bound to this
 * canvas.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas2
        extends Canvas {

    protected static MainCanvas2 instance = null;
    /**
     * Receives either the chosen main-menu index or a submenu action code from keyPressed.
     */
    private IntCallback listener;
    private String message = null;
    /**
     * Holds IndexedName entries in menu order; each carries the row's name and an index into
     * icons.
     */
    private Vector items;
    /**
     * Four-row pixel buffer that drawTranslucentBox rebuilds on every call.
     */
    private int[] row;
    /**
     * menuOpen shows the main popup list and subMenuOpen adds the submenu on top of it. Moving or
     * choosing within a submenu also requires menuOpen to be true.
     */
    boolean menuOpen = false;
    boolean subMenuOpen = false;
    /**
     * Highlighted main row; keyPressed wraps it within 0 to items.size() - 1.
     */
    private int selectedIndex = 0;
    /**
     * Highlighted submenu row; keyPressed wraps it within 0 to categories.length - 1 and resets it
     * to 0 whenever a submenu opens or closes.
     */
    private int subSelectedIndex = 0;
    private int menuPadding = 15;
    private Image[] icons;
    /**
     * Only its labelFont width is used, to size the main menu box; the text itself is not drawn.
     */
    private String menuTitle = "Album Setting";
    private String currentLabel = null;
    /**
     * Strip width used by drawTranslucentBox. paint sets it to the title width for the main menu
     * and to labelWidth for the submenu, just before drawing each box.
     */
    private int menuWidth = 0;
    /**
     * Submenu labels; subItemActions holds the code reported to the listener for the label at the
     * same index.
     */
    private String[] categories;
    private int[] subItemActions;
    /**
     * Main-menu index that opened the submenu; it is used to place the submenu vertically.
     */
    private int parentIndex = 0;
    private int subMenuX;
    private int subMenuY;
    private int subMenuWidth;
    private int subMenuHeight;
    /**
     * Y position of the first submenu row, always assigned together with subMenuY.
     */
    private int subMenuTop = 0;
    /**
     * Width of currentLabel in labelFont, which sets the submenu box width.
     */
    private int labelWidth = 0;
    private String welcomeText;
    /**
     * Created only when AdCanvas.getInstance() returns an instance at construction time.
     */
    private AdCanvas adCanvas;

    MainCanvas2() {
        setFullScreenMode(true);
        items = new Vector();
        // Cancels the existing ad instance's timer and starts a new one bound to this canvas with
        // period 120000.
        if (AdCanvas.getInstance() != null) {
            AdCanvas.getInstance().timer.cancel();
            adCanvas = new AdCanvas(this);
            adCanvas.running = true;
            adCanvas.period = 120000L;
            adCanvas.startTimer();
        }
    }

    /**
     * Creates the canvas on the first call and returns the same object afterwards.
     */
    public static MainCanvas2 getInstance() {
        if (instance == null) {
            instance = new MainCanvas2();
        }
        return instance;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Appends a menu row. count becomes the row's IndexedName index, which paint uses to pick an
     * icon.
     */
    final void addItem(String name, int count) {
        IndexedName nameCount = new IndexedName(name, count);
        this.items.addElement(nameCount);
    }

    final void setIcons(Image[] icons) {
        this.icons = icons;
    }

    public final void setListener(IntCallback cb) {
        this.listener = cb;
    }

    public final void paint(Graphics g) {
        setFullScreenMode(true);

        g.setColor(0x0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);



        // Draws the header gradient, then a second gradient over the area below the header.
        TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
        TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - (Theme.headerHeight) + 1, 0, Theme.secondaryColor);

        g.drawImage(Theme.getMainImage(), (SplashCanvas.screenWidth / 2) - (Theme.getMainImage().getWidth() / 2), 5, Graphics.LEFT | Graphics.TOP);


        // When resource 126 is wider than the screen, it is scaled to 10 pixels less than the
        // screen width and keeps its height. In either case it is centred horizontally just under
        // the header.
        if (Resources.getImage(126).getWidth()>SplashCanvas.screenWidth) {
            Image img = ImageScaler.scale(Resources.getImage(126),SplashCanvas.screenWidth-10,Resources.getImage(126).getHeight());
            g.drawImage(img, (SplashCanvas.screenWidth / 2) - (img.getWidth() / 2), Theme.headerHeight+1, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(Resources.getImage(126), (SplashCanvas.screenWidth / 2) - (Resources.getImage(126).getWidth() / 2), Theme.headerHeight+1, Graphics.LEFT | Graphics.TOP);
        }

        TextLayout layout = new TextLayout(Theme.captionFont, this.getWidth());
        // welcomeText stays null until setWelcomeText runs; it is wrapped to the canvas width
        // using captionFont.
        String welcomeMultiText[] = layout.wrapText(welcomeText);
        // Text starts below the header, plus the height of resource 127, plus 2 pixels.
        int l = Theme.headerHeight+Resources.getImage(127).getHeight()+2;
        g.setColor(0x828282);
        g.drawString("Hi ", 5,l , Graphics.LEFT | Graphics.TOP);
        g.setFont(Theme.headerFont);
        g.setColor(0xffffff);
        // The name is drawn in headerFont, placed right after the width of "Hi " as measured in
        // labelFont.
        g.drawString(AppController.getUsername()+" !", Theme.labelFont.stringWidth("Hi ")+5,l, Graphics.LEFT | Graphics.TOP);
        // Moves down 4 pixels plus one labelFont line before the wrapped welcome lines, which are
        // each one labelFont line apart.
        l+=4;
        l+=Theme.labelFont.getHeight();
        g.setFont(Theme.labelFont);
        g.setColor(0x828282);
        for (int k = 0; k < welcomeMultiText.length; k++) {
            g.drawString(welcomeMultiText[k], 5, l, Graphics.LEFT | Graphics.TOP);
            l+=Theme.labelFont.getHeight();
        }

        // Menu top, leaving room for the rows plus one extra line, the right margin, the height of
        // resource 120 and 3 pixels. For example, screenHeight 320, 5 items, line height 16,
        // margin 5 and image height 20 give 320 - (96 + 5 + 20 + 3) = 196.
        int y = SplashCanvas.screenHeight - (((this.items.size() + 1) * Theme.labelFont.getHeight()) + Theme.marginRight + Resources.getImage(120).getHeight() + 3);

        if (this.menuOpen) {
           
            // menuWidth must be set here before drawTranslucentBox uses it. The box is as wide as
            // the title text plus menuPadding plus 5, and it sits against the right edge.
            this.menuWidth = Theme.labelFont.stringWidth(this.menuTitle);
            g.setColor(0xF3AD3E);
            g.drawRect(SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.menuTitle) + this.menuPadding + 5) - 1, y - 3, this.menuWidth + this.menuPadding + 5, ((this.items.size() + 1) * Theme.labelFont.getHeight()) + 3);
            this.drawTranslucentBox(g, SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.menuTitle) + this.menuPadding + 5), y - 2, SplashCanvas.screenWidth, (this.items.size() + 1) * Theme.labelFont.getHeight() + 1, Theme.accentColor);

            if (this.message != null) {
                g.setFont(Theme.smallFont);
                g.setColor(0xB40000);
                // Centres the message inside the menu box: the box's left edge plus half the box
                // width, minus half the message width.
                g.drawString(this.message, ((SplashCanvas.screenWidth - (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.menuTitle) + this.menuPadding + 5))) / 2) + (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.menuTitle) + this.menuPadding + 5)) - Theme.smallFont.stringWidth(this.message) / 2, y, Graphics.LEFT | Graphics.TOP);
            }
            // Rows start one smallFont line below the menu top, leaving that line for the message.
            y += Theme.smallFont.getHeight();
            int lineHeight = Theme.labelFont.getHeight();
            // Scrolls so the selected row stays visible. With 6 visible lines and selectedIndex 8,
            // startLine = 8 - 6 + 1 = 3; rows are then drawn from startLine to the end of the
            // list.
            int maxVisibleLines = (SplashCanvas.screenHeight - (y - Theme.smallFont.getHeight())) / lineHeight;
            int totalFilteredLines = this.items.size();
            int startLine = (this.selectedIndex <= maxVisibleLines - 1) ? 0 : this.selectedIndex - maxVisibleLines + 1;
            for (int i = startLine; i < totalFilteredLines; i++) {
                g.setColor(0, 0, 0);
                g.setFont(Theme.labelFont);

                if (i == this.selectedIndex) {
                    g.setColor(0, 0, 0);
                    g.fillRect(SplashCanvas.screenWidth - Theme.labelFont.stringWidth(this.menuTitle) - 5, y, Theme.labelFont.stringWidth(this.menuTitle) + 5 - 1, lineHeight);
                    g.setColor(255, 255, 255);
                }
                // Only rows 1, 2 and 4 get an icon, and the icon is chosen by the row's
                // IndexedName index rather than its position.
                if (this.icons != null && (i == 1 || i == 2 || i == 4)) {
                    g.drawImage(this.icons[((IndexedName) this.items.elementAt(i)).index], SplashCanvas.screenWidth - Theme.labelFont.stringWidth(this.menuTitle) - this.menuPadding, y + lineHeight / 2 - this.icons[((IndexedName) this.items.elementAt(i)).index].getHeight() / 2, Graphics.LEFT | Graphics.TOP);
                }
                g.drawString(((IndexedName) this.items.elementAt(i)).name, SplashCanvas.screenWidth - Theme.labelFont.stringWidth(this.menuTitle) - 5 + 2, y, Graphics.LEFT | Graphics.TOP);
                y += lineHeight;
            }
        }
        if (this.subMenuOpen) {
            g.setColor(0x0000FF);
            // The submenu box reuses menuWidth, now set to labelWidth. For the two labels checked
            // below, the frame is 2 pixels taller and the box 1 pixel taller than in the other
            // case.
            this.menuWidth = this.labelWidth;
            System.out.println("CLIP:::::" + this.currentLabel);
            // These labels are the currentLabel values that keyPressed sets for the Album Setting
            // and Miscellaneous submenus.
            if (this.currentLabel.equals("Album Info Setting")) {
                g.drawRect(this.subMenuX - 1, this.subMenuY - 1, this.subMenuWidth + 1, this.subMenuHeight + 4);
                drawTranslucentBox(g, this.subMenuX, this.subMenuY, SplashCanvas.screenWidth, this.subMenuHeight + 2, Theme.highlightColor);
            } else if (this.currentLabel.equals("Update Upload Option")) {

                g.drawRect(this.subMenuX - 1, this.subMenuY - 1, this.subMenuWidth + 1, this.subMenuHeight + 4);
                drawTranslucentBox(g, this.subMenuX, this.subMenuY, SplashCanvas.screenWidth, this.subMenuHeight + 2, Theme.highlightColor);
            } else {
                g.drawRect(this.subMenuX - 1, this.subMenuY - 1, this.subMenuWidth + 1, this.subMenuHeight + 2);
                drawTranslucentBox(g, this.subMenuX, this.subMenuY, SplashCanvas.screenWidth, this.subMenuHeight + 1, Theme.highlightColor);
            }

            y = this.subMenuTop;
            int lineHeight = Theme.labelFont.getHeight();
            // Applies the same scrolling rule as the main list, measured from subMenuTop.
            int maxVisibleLines = (SplashCanvas.screenHeight - subMenuTop) / lineHeight;
            int totalFilteredLines = this.categories.length;
            int startLine = (this.subSelectedIndex <= maxVisibleLines - 1) ? 0 : this.subSelectedIndex - maxVisibleLines + 1;
            for (int i = startLine; i < totalFilteredLines; i++) {
                g.setColor(0, 0, 0);
                g.setFont(Theme.labelFont);

                if (i == this.subSelectedIndex) {
                    g.setColor(230, 90, 20);
                    // The highlight is inset 2 pixels on each side of the submenu box.
                    g.fillRect(this.subMenuX + 2, y + 1, this.subMenuWidth - 2 - 2, lineHeight);
                    g.setColor(255, 255, 255);
                }
                String label = this.categories[i];
                g.drawString(label, this.subMenuX + 4, y + 2, Graphics.LEFT | Graphics.TOP);
                y += lineHeight;
            }
        }

        // The bottom corner images switch between resources 117 and 118 on the left, and 125 and
        // 120 on the right, depending on menuOpen.
        if (menuOpen) {
            g.drawImage(Resources.getImage(117), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(117).getHeight(), Graphics.LEFT | Graphics.TOP);
        } else {
        g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.LEFT | Graphics.TOP);
        }

        if (menuOpen) {
            g.drawImage(Resources.getImage(125), SplashCanvas.screenWidth - Resources.getImage(125).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(125).getHeight(), Graphics.LEFT | Graphics.TOP);
        } else {
        g.drawImage(Resources.getImage(120), SplashCanvas.screenWidth - Resources.getImage(120).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(120).getHeight(), Graphics.LEFT | Graphics.TOP);
        }
    }

    // Fills the box with the colour at a fixed 0xC9 alpha, four rows at a time
    private void drawTranslucentBox(Graphics g, int startX, int startY, int canvasWidth, int boxHeight, int backgroundColor) {
        // Only canvasWidth * 4 ints are filled, but each strip is drawn with scan length
        // SplashCanvas.screenWidth and width menuWidth + menuPadding + 5. Callers pass screenWidth
        // as canvasWidth and set menuWidth before calling.
        this.row = new int[canvasWidth * 4];
        for (int col = 0; col < canvasWidth; col++) {
            this.row[col] = 0xC9000000 | backgroundColor;
            this.row[col + canvasWidth] = 0xC9000000 | backgroundColor;
            this.row[col + (canvasWidth * 2)] = 0xC9000000 | backgroundColor;
            this.row[col + (canvasWidth * 3)] = 0xC9000000 | backgroundColor;
        }
        // Draws four rows per call and clips the last strip; boxHeight 10 gives strips at offsets
        // 0, 4 and 8 with heights 4, 4 and 2.
        for (int row = startY; row < startY + boxHeight; row += 4) {
            g.drawRGB(this.row, 0, SplashCanvas.screenWidth, startX, row, this.menuWidth + this.menuPadding + 5, Math.min(4, startY + boxHeight - row), true);
        }
    }

    /**
     * Branches are tested in order and a handled key returns, so the first match wins. UP and DOWN
     * wrap around at both ends of whichever list is active.
     */
    public final void keyPressed(int keyCode) {
        int act = getGameAction(keyCode);
        if ((Canvas.UP == act) && (this.selectedIndex > 0) && this.menuOpen && !subMenuOpen) {
            this.selectedIndex--;
            repaint();
            return;
        } else if ((Canvas.UP == act) && (this.selectedIndex == 0) && this.menuOpen && !subMenuOpen) {
            this.selectedIndex = (this.items.size() - 1);
            repaint();
            return;
        } else if ((Canvas.UP == act) && (this.subSelectedIndex > 0) && this.subMenuOpen && this.menuOpen) {
            this.subSelectedIndex--;
            repaint();
            return;
        } else if ((Canvas.UP == act) && (this.subSelectedIndex == 0) && this.subMenuOpen && this.menuOpen) {
            this.subSelectedIndex = (this.categories.length - 1);
            repaint();
            return;
        } else if ((Canvas.DOWN == act) && (this.selectedIndex < this.items.size() - 1) && this.menuOpen && !subMenuOpen) {
            this.selectedIndex++;
            repaint();
            return;
        } else if ((Canvas.DOWN == act) && (this.selectedIndex == this.items.size() - 1) && this.menuOpen && !subMenuOpen) {
            this.selectedIndex = 0;
            repaint();
            return;
        } else if ((Canvas.DOWN == act) && (this.subSelectedIndex < this.categories.length - 1) && this.subMenuOpen && this.menuOpen) {
            this.subSelectedIndex++;
            repaint();
            return;
        } else if ((Canvas.DOWN == act) && (this.subSelectedIndex == this.categories.length - 1) && this.subMenuOpen && this.menuOpen) {
            this.subSelectedIndex = 0;
            repaint();
            return;
        } else if ((Canvas.FIRE == act) && this.menuOpen && !subMenuOpen) {
            // FIRE on the main list resets the submenu selection. For three titles it opens a
            // submenu; for any other title it stops the ad. In every case it then reports
            // selectedIndex to the listener.
            this.subSelectedIndex = 0;
            if (this.selectedIndex != -1) {
                String title = null;
                try {
                    title = ((IndexedName) this.items.elementAt(this.selectedIndex)).name;
                } catch (Exception me) {
                }

                if (title.equals("Upload")) {
                    subMenuOpen = true;
                   this.parentIndex = this.selectedIndex;
                    if (Theme.detectCaptureUrl() == null) {
                        this.categories = new String[]{"File System", "To Group Album"};
                    } else {
                        this.categories = new String[]{"File System", "Use Camera", "To Group Album"};
                    }
                    this.currentLabel = "To Group Album";
                    this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
                    // Right-aligns the submenu box, then moves it 30 pixels further left unless x
                    // would become negative. For example, screenWidth 240, label width 100 and
                    // padding 15 give 240 - 120 - 1 = 119, and 119 - 30 = 89.
                    if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30) < 0) {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
                    } else {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30;
                    }
                    // For parentIndex p, the top lands p + 1 line heights below the menu top
                    // computed in paint, so lower rows open lower submenus.
                    this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - this.parentIndex) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);

                    this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
                    this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;
                    // The action codes line up with categories, so the camera entry's code exists
                    // only when Theme.detectCaptureUrl() returns non-null.
                    this.subItemActions = Theme.detectCaptureUrl() == null ? new int[]{502, 503} : new int[]{502, 515, 503};


                    repaint();
                    
                } else if (title.equals("Miscellaneous")) {
                    subMenuOpen = true;
                    this.parentIndex = this.selectedIndex;
                    this.categories = new String[]{"Get Recent Media", "Get User Contact", "Get User Info", "Update Upload Option"};
                    this.currentLabel = "Update Upload Option";
                    this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
                    // Same placement as for Upload, but shifted 45 pixels instead of 30.
                    if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 45) < 0) {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
                    } else {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 45;
                    }
                    // Uses items.size() - 1 instead of parentIndex, so this submenu is placed as
                    // if it were opened from row 1.
                    this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - 1) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);
                    this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
                    this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;
                    this.subItemActions = new int[]{509, 510, 511, 513};
                    repaint();
                } else if (title.equals("Album Setting")) {


                    subMenuOpen = true;
                    this.parentIndex = this.selectedIndex;
                    this.categories = new String[]{"Album Info Setting", "Privacy Seting"};
                    this.subItemActions = new int[]{507, 508};
                    this.currentLabel = "Album Info Setting";
                    this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
                    if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30) < 0) {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
                    } else {
                        this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30;
                    }
                    this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - this.parentIndex) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);

                    this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
                    this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;

                    repaint();
                } else {
                    // Titles without a submenu stop the ad before the listener is given the index.
                    adCanvas.running = false;
                }
                this.listener.onValue(this.selectedIndex);


                return;
            }
        } else if ((Canvas.FIRE == act) && this.menuOpen && subMenuOpen) {
            // FIRE in an open submenu runs the garbage collector, stops the ad and reports the
            // code for the highlighted label.
            Runtime rt = Runtime.getRuntime();
                rt.gc();
            adCanvas.running = false;
            this.listener.onValue(subItemActions[this.subSelectedIndex]);
            return;
        } else if ((act == Canvas.LEFT) && this.menuOpen && ((IndexedName) this.items.elementAt(this.selectedIndex)).name.equals("Upload")) {
            // LEFT opens the same submenus as FIRE with the same geometry, but does not notify the
            // listener.
            subMenuOpen = true;
            this.parentIndex = this.selectedIndex;
            if (Theme.detectCaptureUrl() == null) {
                this.categories = new String[]{"File System", "To Group Album"};
            } else {
                this.categories = new String[]{"File System", "Use Camera", "To Group Album"};
            }
            this.currentLabel = "To Group Album";
            this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
            if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30) < 0) {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
            } else {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30;
            }
            this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - this.parentIndex) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);
            this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
            this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;

            this.subItemActions = Theme.detectCaptureUrl() == null ? new int[]{502, 503} : new int[]{502, 515, 503};

            repaint();
            this.subSelectedIndex = 0;
            return;
        } else if ((act == Canvas.LEFT) && this.menuOpen && ((IndexedName) this.items.elementAt(this.selectedIndex)).name.equals("Miscellaneous")) {
            subMenuOpen = true;
            this.parentIndex = this.selectedIndex;
            this.subSelectedIndex = 0;
            this.categories = new String[]{"Get Recent Media", "Get User Contact", "Get User Info", "Update Upload Option"};
            this.currentLabel = "Update Upload Option";
            this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
            if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 45) < 0) {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
            } else {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 45;
            }

            this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - 1) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);
            this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
            this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;

            this.subItemActions = new int[]{509, 510, 511, 513};
            repaint();
            return;
        } else if ((act == Canvas.LEFT) && this.menuOpen && ((IndexedName) this.items.elementAt(this.selectedIndex)).name.equals("Album Setting")) {
            subMenuOpen = true;
            this.parentIndex = this.selectedIndex;
            this.subSelectedIndex = 0;
            this.categories = new String[]{"Album Info Setting", "Privacy Seting"};
            this.subItemActions = new int[]{507, 508};
            this.currentLabel = "Album Info Setting";
            this.labelWidth = Theme.labelFont.stringWidth(this.currentLabel);
            if (((SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30) < 0) {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1);
            } else {
                this.subMenuX = (SplashCanvas.screenWidth - (Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5) - 1) - 30;
            }

            this.subMenuTop = (this.subMenuY = SplashCanvas.screenHeight - ((this.items.size() - this.parentIndex) * Theme.labelFont.getHeight()) - Theme.marginRight - Resources.getImage(120).getHeight() - 3);
            this.subMenuWidth = Theme.labelFont.stringWidth(this.currentLabel) + this.menuPadding + 5;
            this.subMenuHeight = (this.categories.length * Theme.labelFont.getHeight()) + 1;

            repaint();
            return;
        } else if ((act == Canvas.RIGHT) && this.subMenuOpen) {
            // RIGHT closes only the submenu, leaving the main list open.
            this.subMenuOpen = false;
            this.subSelectedIndex = 0;
            repaint();
            return;
        } else if (AppContext.isRightSoftKey(keyCode) && (!this.menuOpen) && (!this.subMenuOpen)) {
            // The right soft key opens the main list when nothing is open. With a list already
            // open, it reports the submenu code or the main index, like FIRE does.
            this.menuOpen = true;
            repaint();
        } else if (AppContext.isRightSoftKey(keyCode) && (this.menuOpen) && (this.subMenuOpen)) {

            Runtime rt = Runtime.getRuntime();
                rt.gc();
            // Unlike FIRE in a submenu, this path leaves the ad running.
            this.listener.onValue(subItemActions[this.subSelectedIndex]);
            return;
        } else if (AppContext.isRightSoftKey(keyCode) && (this.menuOpen) && (!this.subMenuOpen)) {
            adCanvas.running = false;
            Runtime rt = Runtime.getRuntime();
			rt.gc();

            this.listener.onValue(this.selectedIndex);
            return;
        } else if (AppContext.isLeftSoftKey(keyCode) && (this.subMenuOpen || this.menuOpen)) {
            // The left soft key closes both levels and resets both selections to the first row.
            this.subMenuOpen = false;
            this.menuOpen = false;
            this.subSelectedIndex = 0;
            this.selectedIndex = 0;
            repaint();
            return;
        } else if (AppContext.isLeftSoftKey(keyCode) && !this.subMenuOpen && !this.menuOpen) {
            // With nothing open, this replaces the ad timer with one bound to MainCanvas.instance
            // with period 10000, then shows the menu returned by MainMenu2.getMenu().
            MainCanvas.instance.menuVisible = false;
            adCanvas.timer.cancel();
            adCanvas = new AdCanvas(MainCanvas.instance);
            adCanvas.running = true;
            adCanvas.period = 10000L;
            adCanvas.startTimer();
            AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
            repaint();
        }

    }

    /**
     * Fills welcomeText, which paint wraps and draws under the greeting.
     */
    final void setWelcomeText() {
        this.welcomeText = "Welcome to Photobucket MPhoto Mobile Client.This is  Mobile Version of Photobucket Web Content site. you can share images and video as like web application..";
    }
}
