// Stand-in for the web browser that embeds FMControlPanel: it loads a page, hosts the applet of
// its applet tag in a Frame, and follows the applet's showDocument requests to the next page.
// Run it with the panel's classes on the class path:
//   java -cp target/classes stubs/Browser.java http://localhost:8080/list?-max=10&-find
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class Browser implements AppletStub, AppletContext {
    static final Pattern APPLET_TAG = Pattern.compile("<applet\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
    static final Pattern PARAM_TAG = Pattern.compile("<param\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
    static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    URL documentBase;
    Map<String, String> appletAttributes, params;
    Applet applet;

    /** Fetches the page, prints its text and takes the applet tag's attributes and parameters. */
    void load(URL page) throws Exception {
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        System.out.println(html.replaceAll("(?s)<!--.*?-->|<[^>]*>", "").replaceAll("(?m)^\\s*\\n", "").trim());
        System.out.println();

        documentBase = page;
        appletAttributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Matcher tag = APPLET_TAG.matcher(html);
        if (tag.find())
            appletAttributes = attributes(tag.group(1));
        for (Matcher param = PARAM_TAG.matcher(html); param.find(); ) {
            Map<String, String> a = attributes(param.group(1));
            if (a.get("name") != null)
                params.put(a.get("name"), a.get("value"));
        }
    }

    static Map<String, String> attributes(String tag) {
        Map<String, String> a = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Matcher m = ATTRIBUTE.matcher(tag); m.find(); )
            a.put(m.group(1), m.group(2));
        return a;
    }

    public static void main(String[] args) throws Exception {
        Browser browser = new Browser();
        browser.load(new URL(args[0]));
        String code = browser.appletAttributes.get("code").replaceFirst("\\.class$", "");
        Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        browser.applet = applet;
        applet.setStub(browser);

        Frame frame = new Frame(args[0]);
        applet.setPreferredSize(new Dimension(Integer.parseInt(browser.appletAttributes.get("width")),
                Integer.parseInt(browser.appletAttributes.get("height"))));
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() {
        try {
            return new URL(documentBase, appletAttributes.getOrDefault("codebase", "."));
        } catch (Exception e) {
            return documentBase;
        }
    }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Always null or empty here, unlike a browser's AppletContext, which finds the page's applets,
     * this one included, by the name set in the tag.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    /**
     * The target is ignored and the page always replaces the current one, where a browser shows it
     * in the named window or frame, such as a new one for _blank.
     */
    public void showDocument(URL url, String target) { showDocument(url); }
    /**
     * Dropped here, where a browser shows the message in its status window.
     */
    public void showStatus(String status) { }
    /**
     * No stream is kept, so getStream gives null and there are no keys, where a browser's context
     * keeps each stream under its key.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

    /**
     * The new page is loaded once the applet's event has been handled, after showDocument has
     * returned, and the same applet is restarted with its parameters.
     */
    public void showDocument(URL url) {
        EventQueue.invokeLater(() -> {
            try {
                load(url);
            } catch (Exception e) {
                System.out.println("Can not load " + url + ": " + e);
                return;
            }
            applet.stop();
            applet.start();
        });
    }
}
