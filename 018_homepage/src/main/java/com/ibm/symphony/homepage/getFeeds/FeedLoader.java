/*
 * Builds HTML fragments for sections of a local homepage file and writes each fragment into its
 * matching div. The sources are remote RSS and Atom feeds and the recent-files list.
 * updateHomepage picks a builder by selector, then write parses the homepage with Jsoup, replaces
 * that div's inner HTML and rewrites the whole file in UTF-8. The clip-art and template builders
 * download thumbnails into a locale-specific images folder and record their names in the
 * preference store under indexed keys. Names from earlier runs that are not seen again collect in
 * oldCAList and oldTPList until cleanHistory marks those files for deletion at exit. Titles are
 * shortened to a pixel width measured with an SWT GC that is created lazily on the UI thread.
 */
package com.ibm.symphony.homepage.getFeeds;

import com.ibm.symphony.filetype.internal.util.FileTypeUtil;
import com.ibm.symphony.homepage.HomepageConstants;
import com.ibm.symphony.homepage.HomepagePlugin;
import com.ibm.symphony.homepage.internal.Util;
import com.ibm.symphony.ui.internal.RecentFileManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * One shared instance is exposed through getDefault, but the constructor is public. The history
 * lists and the cached GC are per-instance state, so separate instances do not share them.
 */
public class FeedLoader {

    private static final Logger logger = Logger.getLogger("com.ibm.symphony.homepage");

    /**
     * Passed as the source class name to every logger entering and logp call in this class.
     */
    final static String CLAZZ = "com.ibm.symphony.homepage.FeedLoader";

    /**
     * Atom elements are namespaced, so every entry, title, link and ThumbnailFileName lookup in
     * the clip-art and template feeds must pass this namespace. Without it, JDOM would match no
     * elements.
     */
    public final static Namespace xmlns = Namespace.getNamespace("http://www.w3.org/2005/Atom");

    public static final String UNICODE_FORMAT = "UTF-8";

    /**
     * These selectors are handed to Jsoup's select to find the target div, and updateHomepage also
     * compares against them to choose which builder runs.
     */
    public static final String DIV_PLUGINS = "div#plugins";

    public static final String DIV_LATESTINFO = "div#latestInfo";

    public static final String DIV_CLIPART = "div#clipArt";

    public static final String DIV_TEMPLATE = "div#template";

    public static final String DIV_RECENTFILES = "div#recentFiles";

    /**
     * Prefix for the preference keys clipart_0 through clipart_19 that remember which thumbnail
     * names the last clip-art update used. The three template prefixes below work the same way,
     * one per template type.
     */
    private final String CLIPART_IMAGE_NAME = "clipart_";

    private final String TEMPLATE_DOCUMENT_IMAGE_NAME = "template_document_";

    private final String TEMPLATE_PRESENTATION_IMAGE_NAME = "template_presentation_";

    private final String TEMPLATE_SPREADSHEET_IMAGE_NAME = "template_spreadsheet_";

    /**
     * Pixel width that getAbbreviation fits a title into, including the "..." marker.
     */
    private final int DEFAULT_COLUMN_WIDTH = 365;

    /**
     * Number of indexed preference slots scanned per prefix when the history is collected, and the
     * initial capacity of the two history lists.
     */
    private final int MAX_FEEDS_NUMBER = 20;

    private final String IMAGE_PATH = "images";

    /**
     * Holds thumbnail names stored by earlier runs that the current feed has not used again. It
     * grows across calls until cleanHistory empties it.
     */
    private List oldCAList = new ArrayList(MAX_FEEDS_NUMBER);

    private List oldTPList = new ArrayList(MAX_FEEDS_NUMBER);

    /**
     * Created on first use by initGC and set back to null when its shell is disposed. While it is
     * null, getAbbreviation returns an empty string.
     */
    private GC gc = null;

    /**
     * Resolves to the plugin state location followed by the default locale and "images", for
     * example state/en_US/images. Each locale therefore keeps its own thumbnail cache.
     */
    private IPath imageLocation;

    /**
     * Compared only against "macosx" in getRecentFiles to decide how file links are written.
     */
    private String OS = Platform.getOS();

    private IPreferenceStore prefStore;

    /**
     * Holds the most recently parsed homepage and is replaced on every write call.
     */
    private Document doc;

    /**
     * Created when the class is loaded, so HomepagePlugin.getDefault() must already return the
     * running plugin at that point, or the constructor fails.
     */
    private static FeedLoader feedLoader = new FeedLoader();

    public static FeedLoader getDefault() {
        return feedLoader;
    }

    public FeedLoader() {
        Locale locale = Locale.getDefault();
        // The locale is read once here, so a locale change after construction keeps using the old
        // image folder.
        imageLocation = HomepagePlugin.getDefault()
                .getStateLocation()
                .append(locale.toString())
                .append(IMAGE_PATH);
        prefStore = HomepagePlugin.getDefault().getPreferenceStore();
    }

    /**
     * Declared synchronized so two section updates cannot interleave their read-parse-rewrite of
     * the same homepage file. Returns true only when content is non-null, the file parses, the
     * selector matches and the new HTML is flushed. A null content returns false and leaves the
     * file alone.
     */
    public synchronized boolean write(String div, String content) {

        logger.entering(CLAZZ, "write");
        BufferedWriter writer = null;
        OutputStreamWriter out = null;
        boolean getFeeds = false;
        if (content != null) {
            try {
                File file = new File(HomepagePlugin.homepage);
                // The whole file is reparsed on each call, so sections written by earlier calls
                // are kept and only the selected div changes.
                doc = Jsoup.parse(file, UNICODE_FORMAT);

                if (doc != null) {
                    // Only the first element matching the selector is updated.
                    Element insertDiv = doc.select(div).first();

                    if (insertDiv != null) {
                        // The content is parsed as markup, not inserted as text, so the builders
                        // must escape any feed text they embed.
                        insertDiv.html(content);
                        // Opening this stream truncates the homepage. It happens only after
                        // parsing succeeded and the div was found, so an unknown selector leaves
                        // the file untouched.
                        out = new OutputStreamWriter(
                                new FileOutputStream(HomepagePlugin.homepage), UNICODE_FORMAT);
                        writer = new BufferedWriter(out);
                        writer.write(doc.html());
                        writer.flush();
                        getFeeds = true;
                    }
                }
            } catch (Exception e) {
                // Every failure is reduced to a warning and a false result; nothing is rethrown to
                // the caller.
                logger.warning(e.getLocalizedMessage());
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    logger.warning(e.getLocalizedMessage());
                } finally {
                    if (writer != null)
                        try {
                            writer.close();
                        } catch (IOException e) {
                            logger.warning(e.getLocalizedMessage());
                        }
                }

            }
        }

        logger.exiting(CLAZZ, "write");
        return getFeeds;
    }

    /**
     * @param div
     *            using this div id we know which content is to be updated.<br/>
     */
    public boolean updateHomepage(String div) {

        String content = null;
        boolean result = false;

        if (div.equalsIgnoreCase(DIV_TEMPLATE))
            content = getTemplates();
        else if (div.equalsIgnoreCase(DIV_CLIPART))
            content = getClipArt();
        else if (div.equalsIgnoreCase(DIV_LATESTINFO))
            content = getLatestInfo();
        else if (div.equalsIgnoreCase(DIV_PLUGINS))
            content = getPlugins();
        else if (div.equalsIgnoreCase(DIV_RECENTFILES))
            content = getRecentFiles();

        if (content != null) {
            result = write(div, content);
        }
        return result;
    }

    // external entities in the remote feeds are not resolved
    private static SAXBuilder createSAXBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder;
    }

    // escapes text that is written into the homepage markup
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // Characters are escaped one at a time, so "&" becomes "&amp;" only once and "&lt;" in the
        // input is not left as-is. Null input returns null.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            case '\'':
                // A numeric reference is used for the apostrophe so the escaped text also fits
                // inside single-quoted attributes.
                escaped.append("&#39;");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    // tells whether an image name stays inside the local image directory
    private boolean isInImageDir(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        try {
            // Canonical paths resolve ".." segments and symbolic links before the comparison. For
            // example, "a.png" becomes dir/a.png and passes, while "../x.png" lands in the parent
            // folder and fails.
            File dir = imageLocation.toFile().getCanonicalFile();
            File target = new File(dir, name).getCanonicalFile();
            // Appending the separator rejects sibling folders such as images2, and it rejects the
            // folder itself, because "." canonicalises to dir, which has no trailing separator.
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the RSS document at PLUGIN_RSS_URL and reads the item children of its channel element.
     * It returns a list of up to min(PLUGIN_NUMBER, 20) links whose visible text is shortened to
     * the column width. Any parse or I/O failure returns null, which makes updateHomepage skip the
     * write.
     */
    private String getPlugins() {

        logger.entering(CLAZZ, "getPlugins");
        List items = null;
        SAXBuilder builder = createSAXBuilder();
        StringBuffer sb = new StringBuffer();
        try {
            org.jdom.Document doc = builder.build(HomepageConstants.PLUGIN_RSS_URL);
            org.jdom.Element child = doc.getRootElement().getChild("channel");
            items = child.getChildren("item");

        } catch (JDOMException e) {
            logger.logp(Level.WARNING, CLAZZ, "getPlugins", e.getLocalizedMessage());
            return null;
        } catch (FileNotFoundException e) {
            logger.logp(Level.WARNING, CLAZZ, "getPlugins", e.getLocalizedMessage());
            return null;
        } catch (UnknownHostException e) {
            logger.logp(Level.WARNING, CLAZZ, "getPlugins", e.getLocalizedMessage());
            return null;
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "getPlugins", e.getLocalizedMessage());
            return null;
        }

        sb.append("<ul class=\"plugin\">");
        Iterator i = items.iterator();
        int k = 0;
        int number;
        number = HomepageConstants.PLUGIN_NUMBER;
        // The item count is capped at 20 even if the constant is larger.
        if (number > 20) {
            number = 20;
        }
        while (i.hasNext()) {
            if (k >= number) {
                break;
            }
            org.jdom.Element elt = (org.jdom.Element) i.next();
            String title = elt.getChild("title").getText();
            String link = elt.getChild("link").getText();
            // Type 0 truncates at the end, so "A very long plugin name" becomes its first
            // characters followed by "..." once it exceeds 365 pixels.
            String abbrTitle = getAbbreviation(title, 0);
            if (abbrTitle == null) {
                return null;
            }
            // The full title goes into the title attribute as a tooltip, and only the shortened
            // form is visible in the page.
            sb.append("<li class=\"plugin\">")
                    .append("<a class=\"plugin\" href=\"")
                    .append(escapeHtml(link))
                    .append("\" title=\"")
                    .append(escapeHtml(title))
                    .append("\">")
                    .append(escapeHtml(abbrTitle))
                    .append("</a>")
                    .append("</li>");
            k++;
        }
        sb.append("</ul>");
        return sb.toString();
    }

    /**
     * Builds a fixed "Latest Information" heading followed by links for at most the first three
     * channel items. Titles are escaped but not abbreviated. A failed fetch or parse returns null.
     */
    private String getLatestInfo() {

        logger.entering(CLAZZ, "getLatestInfo");
        List items = null;
        SAXBuilder builder = createSAXBuilder();
        StringBuffer sb = new StringBuffer();
        sb.append("<h3 class=\"boxheaderblock\">Latest Information</h3>");
        try {
            org.jdom.Document doc = builder.build("http://news.example/rss/latest.xml");
            org.jdom.Element child = doc.getRootElement().getChild("channel");
            items = child.getChildren("item");

        } catch (JDOMException e) {
            logger.logp(Level.WARNING, CLAZZ, "getLatestInfo", e.getLocalizedMessage());
            return null;
        } catch (FileNotFoundException e) {
            logger.logp(Level.WARNING, CLAZZ, "getLatestInfo", e.getLocalizedMessage());
            return null;
        } catch (UnknownHostException e) {
            logger.logp(Level.WARNING, CLAZZ, "getLatestInfo", e.getLocalizedMessage());
            return null;
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "getLatestInfo", e.getLocalizedMessage());
            return null;
        }

        sb.append("<ul>");
        Iterator i = items.iterator();
        int k = 0;
        while (i.hasNext()) {
            if (k >= 3) {
                break;
            }
            org.jdom.Element elt = (org.jdom.Element) i.next();
            String title = elt.getChild("title").getText();
            String link = elt.getChild("link").getText();

            sb.append("<li>")
                    .append("<a href=\"")
                    .append(escapeHtml(link))
                    .append("\">")
                    .append(escapeHtml(title))
                    .append("</a>")
                    .append("</li>");
            k++;
        }
        sb.append("</ul>");
        return sb.toString();
    }

    /**
     * Fetches the clip-art Atom feed and emits one linked thumbnail per entry, up to
     * min(CLIPART_NUMBER, 20). Each thumbnail is downloaded into the image folder. The steps run
     * in order: old names are moved out of the preference slots, each accepted entry is written
     * back to slot k, and its name is dropped from the old list so cleanHistory will not delete a
     * file that is still shown.
     */
    private String getClipArt() {
        logger.entering(CLAZZ, "getClipArt");
        List items = null;
        SAXBuilder builder = createSAXBuilder();
        StringBuffer sb = new StringBuffer();

        try {

            org.jdom.Document doc = builder.build(HomepageConstants.CLIPART_ATOM_URL);
            org.jdom.Element child = doc.getRootElement();
            items = child.getContent();
            items = child.getChildren("entry", xmlns);

        } catch (JDOMException e) {
            logger.logp(Level.WARNING, CLAZZ, "getClipArt", e.getLocalizedMessage());
            return null;
        } catch (FileNotFoundException e) {
            logger.logp(Level.WARNING, CLAZZ, "getClipArt", e.getLocalizedMessage());
            return null;
        } catch (UnknownHostException e) {
            logger.logp(Level.WARNING, CLAZZ, "getClipArt", e.getLocalizedMessage());
            return null;
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "getClipArt", e.getLocalizedMessage());
            return null;
        }

        String name;

        // All non-empty stored names are copied into oldCAList and their keys are blanked. After
        // the loop that follows, only names from the current feed occupy slots 0 to k-1.
        for (int i = 0; i < MAX_FEEDS_NUMBER; i++) {
            name = prefStore.getString(CLIPART_IMAGE_NAME + i);

            if (name != null && name.length() != 0) {
                oldCAList.add(name);
                // clear out the history temporarily
                prefStore.setValue(CLIPART_IMAGE_NAME + i, "");
            }
        }

        Iterator i = items.iterator();
        int k = 0;
        int number;

        number = HomepageConstants.CLIPART_NUMBER;
        String imgURL = null;
        String destUrl = null;
        String srcUrl = null;

        if (number > 20) {
            number = 20;
        }
        while (i.hasNext()) {
            if (k >= number) {
                break;
            }

            org.jdom.Element elt = (org.jdom.Element) i.next();
            String title = elt.getChild("title", xmlns).getText();
            String link = elt.getChild("link", xmlns).getAttributeValue(
                    "href");
            name = elt.getChild("ThumbnailFileName", xmlns).getText();
            // An entry whose thumbnail name would resolve outside the image folder is skipped. It
            // does not count toward the limit and does not take a preference slot.
            if (!isInImageDir(name)) {
                logger.logp(Level.WARNING, CLAZZ, "getClipArt", name);
                continue;
            }
            srcUrl = link + "/$File/" + name;
            destUrl = imageLocation.append(name).toOSString();
            imgURL = IMAGE_PATH + "/" + name;
            sb.append("<a href=\"")
                    .append(escapeHtml(link))
                    .append(
                            "\"><img class=\"clipart\" src=\""
                                    + escapeHtml(imgURL)
                                    + "\" title=\"").append(
                            escapeHtml(title)).append("\"/></a>");

            // Download failures are only logged inside saveImage, so the markup and preference
            // slot are still written for that entry.
            saveImage(srcUrl, destUrl);

            prefStore.setValue(CLIPART_IMAGE_NAME + k, name);
            // indexOf and remove take out only the first occurrence, so a name that was collected
            // twice still leaves one copy in the history.
            int idx = oldCAList.indexOf(name);
            if (idx != -1) {
                oldCAList.remove(idx);
            }
            k++;
        }
        return sb.toString();

    }

    /**
     * The three template feeds are fetched in order, and all three must succeed. If any returns
     * null, the whole section returns null and the template div is left unchanged.
     */
    private String getTemplates() {
        StringBuffer sb = new StringBuffer();

        String sw = getTemplatebyURL(HomepageConstants.TEMPLATE_DOCUMENT_URL, "Document");
        String sd = getTemplatebyURL(HomepageConstants.TEMPLATE_PRESENTATION_URL, "Presentation");
        String sc = getTemplatebyURL(HomepageConstants.TEMPLATE_SPREADSHEET_URL, "Spreadsheet");

        if (sw != null && sd != null && sc != null) {
            sb.append(sw).append(sd).append(sc);
        } else
            return null;

        return sb.toString();
    }

    /**
     * Follows the same steps as getClipArt, with min(TEMPLATE_NUMBER, 20) entries. The type
     * chooses the preference key prefix, and any type other than "Presentation" or "Spreadsheet"
     * falls back to the document prefix. All three types share oldTPList, so a name dropped by one
     * type stays queued for deletion unless this same call reuses it.
     */
    public String getTemplatebyURL(String url, String type) {
        logger.entering(CLAZZ, "getTemplatebyURL", url);
        List items = null;
        String key = TEMPLATE_DOCUMENT_IMAGE_NAME;
        if (type.equals("Presentation")) {
            key = TEMPLATE_PRESENTATION_IMAGE_NAME;
        } else if (type.equals("Spreadsheet")) {
            key = TEMPLATE_SPREADSHEET_IMAGE_NAME;
        }

        SAXBuilder builder = createSAXBuilder();
        StringBuffer sb = new StringBuffer();

        try {

            org.jdom.Document doc = builder.build(url);
            org.jdom.Element child = doc.getRootElement();
            items = child.getContent();
            items = child.getChildren("entry", xmlns);
        } catch (JDOMException e) {
            logger.logp(Level.WARNING, CLAZZ, "getTemplatebyURL", e.getLocalizedMessage());
            return null;
        } catch (FileNotFoundException e) {
            logger.logp(Level.WARNING, CLAZZ, "getTemplatebyURL", e.getLocalizedMessage());
            return null;
        } catch (UnknownHostException e) {
            logger.logp(Level.WARNING, CLAZZ, "getTemplatebyURL", e.getLocalizedMessage());
            return null;
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "getTemplatebyURL", e.getLocalizedMessage());
            return null;
        }

        String name;

        // Only the slots of this call's prefix are cleared and collected, so the other two
        // template types keep their recorded names.
        for (int i = 0; i < MAX_FEEDS_NUMBER; i++) {
            name = prefStore.getString(key + i);
            if (name != null && name.length() != 0) {
                oldTPList.add(name);
                // clear out the history temporarily
                prefStore.setValue(key + i, "");
            }
        }
        Iterator i = items.iterator();
        int k = 0;
        int number;

        number = HomepageConstants.TEMPLATE_NUMBER;
        String imgURL = null;
        String destUrl = null;
        String srcUrl = null;

        if (number > 20) {
            number = 20;
        }
        while (i.hasNext()) {
            if (k >= number) {
                break;
            }

            org.jdom.Element elt = (org.jdom.Element) i.next();
            String title = elt.getChild("title", xmlns).getText();
            String link = elt.getChild("link", xmlns).getAttributeValue(
                    "href");
            name = elt.getChild("ThumbnailFileName", xmlns).getText();
            if (!isInImageDir(name)) {
                logger.logp(Level.WARNING, CLAZZ, "getTemplatebyURL", name);
                continue;
            }
            srcUrl = link + "/$File/" + name;
            destUrl = imageLocation.append(name).toOSString();
            imgURL = IMAGE_PATH + "/" + name;
            // The markup is the same as for clip-art, including the clipart CSS class.
            sb.append("<a href=\"")
                    .append(escapeHtml(link))
                    .append(
                            "\"><img class=\"clipart\" src=\""
                                    + escapeHtml(imgURL)
                                    + "\" title=\"").append(
                            escapeHtml(title)).append("\"/></a>");

            saveImage(srcUrl, destUrl);
            prefStore.setValue(key + k, name);
            int idx = oldTPList.indexOf(name);
            if (idx != -1) {
                oldTPList.remove(idx);
            }

            k++;
        }
        return sb.toString();

    }

    /**
     * Type 0 trims characters from the end, and any other type removes characters around the
     * middle so the start and the extension stay visible. The result plus "..." must fit in 365
     * pixels. With no shell available to create a GC, the method returns an empty string.
     */
    private String getAbbreviation(String fullName, int type) {

        StringBuffer result = new StringBuffer("");

        if (gc == null) {
            initGC();
        }

        if (gc == null) {
            return "";
        }

        int abbrWidth = Util.getPixWidth("...", gc);
        int fullNameWidth = Util.getPixWidth(fullName, gc);
        int fullLen = fullName.length();
        int maxWidth = DEFAULT_COLUMN_WIDTH;
        int target = maxWidth - abbrWidth;

        if (type == 0) {
            if (fullNameWidth > maxWidth) {
                int sum = fullNameWidth;
                int k = 1;

                // Shortens one character per pass until the text fits in target or a single
                // character remains. For example, 10 characters at 400px with a 12px marker gives
                // a target of 353: at k=1 the first 9 characters measure 360, at k=2 the first 8
                // measure 340, and the loop stops with k=3.
                while (k < fullLen && sum > target) {
                    sum = Util.getPixWidth(fullName.substring(0, fullLen - k), gc);
                    k++;
                }
                // k was incremented after the last measurement, so it is stepped back. In the
                // example k becomes 2 and the first 8 characters are kept.
                k--;
                result.append(fullName.substring(0, fullLen - k)).append("...");
            } else {
                result.append(fullName);
            }
        } else {
            int midPos = fullLen / 2;

            if (fullNameWidth > maxWidth) {
                // Starting both halves at half the width makes sum exceed maxWidth whenever "..."
                // has any width, so the loop measures at least once.
                int left = maxWidth / 2;
                int right = maxWidth / 2;
                int sum = left + right + abbrWidth;
                int k = 1;

                // At step k the kept parts are [0, midPos-k) and [midPos+k, fullLen), which
                // removes 2k characters around the middle. For 10 characters, midPos is 5, and k=1
                // drops indices 4 and 5.
                while (k < midPos && sum > maxWidth) {
                    left = Util.getPixWidth(fullName.substring(0, midPos - k), gc);
                    right = Util.getPixWidth(fullName.substring(midPos + k, fullLen), gc);
                    sum = left + right + abbrWidth;
                    k++;
                }
                k--;
                result.append(fullName.substring(0, midPos - k)).append("...")
                        .append(fullName.substring(midPos + k, fullLen));
            } else {
                result.append(fullName);
            }
        }

        return result.toString();
    }

    /**
     * syncExec runs the block on the UI thread and waits for it, so gc is set when this returns if
     * a usable shell exists. The GC is tied to the first shell. When that shell is disposed, the
     * listener disposes the GC and nulls it, and the next abbreviation creates a new one.
     */
    public void initGC() throws SWTException {
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                Shell[] shells = Display.getDefault().getShells();
                if (shells != null && shells.length > 0 && shells[0] != null && !shells[0].isDisposed()) {
                    gc = new GC(shells[0]);
                    shells[0].addDisposeListener(new DisposeListener() {
                        public void widgetDisposed(DisposeEvent e) {
                            if (gc != null && !gc.isDisposed()) {
                                gc.dispose();
                                gc = null;
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * Files from both history lists are only marked for deletion when the JVM exits; nothing is
     * removed immediately. Clearing the lists afterwards means the next update starts a fresh
     * history.
     */
    public void cleanHistory() {
        removeOldFeedImages(oldCAList);
        removeOldFeedImages(oldTPList);
        oldTPList.clear();
        oldCAList.clear();

    }

    /**
     * Copies the resource at the URL into the destination file in 2048-byte chunks, replacing any
     * existing file. Malformed URLs and I/O errors are logged as severe and never rethrown.
     */
    public static void saveImage(String imageUrl, String destinationFile) {
        URL url;
        InputStream is = null;
        OutputStream os = null;

        byte[] b = new byte[2048];

        try {
            url = new URL(imageUrl);
            is = url.openStream();
            os = new FileOutputStream(destinationFile);

            int length;

            while ((length = is.read(b)) != -1) {
                os.write(b, 0, length);
            }
        } catch (MalformedURLException mue) {
            logger.severe(new StringBuilder(
                    "Fail to save feed image.").append( //$NON-NLS-1$
                    mue.getLocalizedMessage()).toString());
        } catch (IOException ioe) {
            logger.severe(new StringBuilder(
                    "Fail to save feed image.").append( //$NON-NLS-1$
                    ioe.getLocalizedMessage()).toString());
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException ioe) {
                logger.warning(ioe.getLocalizedMessage());
            } finally {
                try {
                    if (os != null)
                        os.close();
                } catch (IOException ioe) {
                    logger.warning(ioe.getLocalizedMessage());
                }
            }
        }
    }

    private void removeOldFeedImages(List delFileList) {
        File imgDir = imageLocation.toFile();
        File source;
        for (int i = 0; i < delFileList.size(); i++) {
            // The names come from the preference store, so each one is checked again to ensure
            // only files inside the image folder are marked.
            if (!isInImageDir((String) delFileList.get(i))) {
                continue;
            }
            source = new File(imgDir, (String) delFileList.get(i));
            source.deleteOnExit();
        }

    }

    /**
     * Lists the recent files as links with a CSS class chosen by document type. Each visible name
     * is shortened in the middle so its extension stays visible. The first empty path is treated
     * as the end of the list, and any later entries are ignored.
     */
    private String getRecentFiles() {

        StringBuffer sb = new StringBuffer();
        sb.append("<ul class=\"files\">");

        String[] items = RecentFileManager.getDefault().getAllRecentFiles();
        String path;
        String link;
        String type;
        String name;
        String ext;
        File file;
        int dot;
        for (int i = 0; i < items.length; i++) {
            path = items[i];
            if (path.length() == 0) {
                break;
            }
            file = new File(path);

            // On macOS the link is a file URI such as file:/Users/a/x.odt; on other systems it is
            // the plain absolute path.
            if (OS.equals("macosx"))
                link = file.toURI().toString();
            else
                link = file.getAbsolutePath();
            name = file.getName();
            // For "report.odt" the extension is "odt". A name without a dot gives lastIndexOf -1,
            // so the whole name is used as the extension.
            dot = name.lastIndexOf(".");
            ext = name.substring(dot + 1, name.length());
            type = FileTypeUtil.getFileTypeByExtID(ext).getTypeID();

            // Only the type ids writer, presentation and spreadsheet map to the sw, sd and sc
            // classes.
            if (type.equals("writer")) {
                sb.append("<li class=\"sw\">");
            } else if (type.equals("presentation")) {
                sb.append("<li class=\"sd\">");
            } else if (type.equals("spreadsheet")) {
                sb.append("<li class=\"sc\">");
            }
            sb.append("<a class=\"files\" href=\"")
                    .append(escapeHtml(link))
                    .append("\" title=\"")
                    .append(escapeHtml(path))
                    .append("\">")
                    .append(escapeHtml(getAbbreviation(name, 1)))
                    .append("</li>");
        }

        sb.append("</ul>");
        return sb.toString();
    }
}
