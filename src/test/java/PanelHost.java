import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The host of the panel in the tests: it hands the panel its parameters, keeps the URLs the panel
 * asks to show, shows it in a Frame and acts on its components with a Robot, as a user would.
 */
@SuppressWarnings("removal")
class PanelHost implements AppletStub, AppletContext {
    final Map<String, String> params = new HashMap<>();
    final List<String> shown = new ArrayList<>();
    FMControlPanel panel;
    Frame frame;
    Robot robot;

    /** The page's parameters, every label given, then the name-value pairs, which may override. */
    PanelHost(String... nameValues) {
        String[] labels = {"BASE", "/list?city=Oslo", "LRANGE", "Range", "LRECORD", "Record",
            "LTOTAL", "Total", "LFOUND", "Found", "LUNSORTED", "Unsorted", "LSORTED", "Sorted", "SORTED", "0"};
        set(labels);
        set(nameValues);
    }

    PanelHost set(String... nameValues) {
        for (int i = 0; i < nameValues.length; i += 2)
            params.put(nameValues[i], nameValues[i + 1]);
        return this;
    }

    /** Starts the panel as the browser does, shown in a Frame. */
    PanelHost show() throws Exception {
        robot = new Robot();
        robot.setAutoDelay(10);
        EventQueue.invokeAndWait(() -> {
            panel = new FMControlPanel();
            panel.setStub(this);
            frame = new Frame();
            frame.add(panel);
            panel.init();
            panel.start();
            frame.setBounds(50, 50, 200, 240);
            frame.setVisible(true);
        });
        idle();
        return this;
    }

    /** The server's answer to a request: new parameter values, then the panel restarts. */
    void revisit(String... nameValues) throws Exception {
        set(nameValues);
        robot.mouseMove(0, 0);
        idle();
        EventQueue.invokeAndWait(() -> {
            panel.stop();
            panel.start();
        });
        idle();
    }

    void close() throws Exception {
        robot.mouseMove(0, 0);
        idle();
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Waits for the input to reach the panel and be handled. Robot.waitForIdle would wait for
     * the caret of a focused text field to stop blinking, which it never does.
     */
    void idle() {
        robot.delay(150);
        try {
            EventQueue.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String lastShown() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    void moveTo(Component c, int x, int y) {
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + x, p.y + y);
    }

    void press(Component c, int x, int y) {
        moveTo(c, x, y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        idle();
    }

    void release(Component c, int x, int y) {
        moveTo(c, x, y);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        idle();
    }

    void click(Component c, int x, int y) {
        press(c, x, y);
        release(c, x, y);
    }

    void click(Component c) {
        click(c, c.getWidth() / 2, c.getHeight() / 2);
    }

    /** Presses at one point, moves down in steps of a pixel to the other and lets go there. */
    void drag(Component c, int x, int y, int toY) {
        press(c, x, y);
        for (int i = y; i != toY; i += toY > y ? 1 : -1)
            moveTo(c, x, i);
        release(c, x, toY);
    }

    /** Replaces the field's text by typing, then presses Enter when asked to. */
    void type(TextField field, String text, boolean enter) {
        click(field);
        key(KeyEvent.VK_END);
        robot.keyPress(KeyEvent.VK_SHIFT);
        key(KeyEvent.VK_HOME);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        for (char ch : text.toCharArray())
            key(ch == '-' ? KeyEvent.VK_MINUS : KeyEvent.getExtendedKeyCodeForChar(ch));
        if (enter)
            key(KeyEvent.VK_ENTER);
        idle();
    }

    void key(int code) {
        robot.keyPress(code);
        robot.keyRelease(code);
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() {
        try {
            return new URL("http://localhost:8080" + params.get("BASE"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    public URL getCodeBase() { return getDocumentBase(); }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) { shown.add(url.toString()); }
    public void showDocument(URL url, String target) { showDocument(url); }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
