/*
 * Saves an office document through a UNO XStorable in several ways: a plain store, store-as to a
 * file URL, store-to a file URL or a Java OutputStream, an autosave variant of store-to, and
 * storeSelf. Each public method builds a UNO PropertyValue array, usually starting from the shared
 * Overwrite=true entry and appending entries with assemble. It then does the UNO call inside a
 * local Runnable handed to BlockingUtility. Any Throwable from that call is held in the runnable's
 * throwable field and rethrown afterwards as a DocumentOperationException, so callers see only
 * that exception type or IllegalArgumentException for null targets.
 */
package com.ibm.symphony.internal.document;

import com.ibm.symphony.Method;
import com.ibm.symphony.XSymphonyModel;
import com.ibm.symphony.core.service.util.UnoURLHelper;
import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.document.Persistable;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XStorable;
import com.sun.star.frame.XStorable2;
import com.sun.star.io.XOutputStream;
import com.sun.star.lib.uno.adapter.OutputStreamToXOutputStreamAdapter;
import com.sun.star.uno.UnoRuntime;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.osgi.util.NLS;

/**
 * Wraps one Document and the XStorable of its model; both are fixed at construction and used by
 * every save path.
 */
public class PersistableImpl implements Persistable {
    /**
     * Property name under which the adapted output stream is passed when storing to
     * PRIVATE_STREAM.
     */
    private static final String OUTPUT_STREAM = "OutputStream";
    /**
     * Target URL used with storeToURL when the data goes to an OutputStream property rather than
     * to a file.
     */
    private static final String PRIVATE_STREAM = "private:stream";
    private static final String FILTER_NAME = "FilterName";
    /**
     * Added only for spreadsheet documents in saveTo and autoSave to a URL, always with the value
     * false.
     */
    private static final String CONFIRM_INPUT   = "ConfirmInput";
    private static final String SPREADSHEET_APP_ID = "spreadsheet";
    private static final String PASSWORD_NAME = "Password";
    /**
     * Appended with value true by both autoSave methods so the store is flagged as an autosave.
     */
    private static final String AUTOSAVE_FLAG = "InAutoSave";

    /**
     * Queried for XSymphonyModel in setCaller and for XStorable2 in saveSelf, so all three
     * interfaces come from this one object.
     */
    private XStorable xStorable;
    private Document document;
    /**
     * Shared base of most property arrays; assemble copies its entries into a new array, so this
     * array itself is never extended.
     */
    private static final PropertyValue[] builtinValues = {
        new PropertyValue("Overwrite", -1, new Boolean(true), PropertyState.DIRECT_VALUE)
    };

    /**
     * Set to the class name in the constructor.
     */
    private final String CLAZZ;

    static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

    /**
     * Asserts that both arguments are non-null before storing them, so later methods dereference
     * the fields without checks.
     */
    public PersistableImpl(Document document, XStorable xStorable) {
        CLAZZ = PersistableImpl.class.getName();

        Assert.isNotNull(document);
        Assert.isNotNull(xStorable);

        this.document = document;
        this.xStorable = xStorable;
    }

    /**
     * Tells the model which store method is about to run; if the XStorable does not support
     * XSymphonyModel the query yields null and nothing is recorded.
     */
    private void setCaller(Method m){
        XSymphonyModel xSymModel = (XSymphonyModel) UnoRuntime.queryInterface(com.ibm.symphony.XSymphonyModel.class, this.xStorable);
        if (xSymModel != null ) {
            xSymModel.setCaller(m, true);
        }
    }

    /**
     * Empty body: calling export neither writes data nor throws.
     */
    public void export(String url, Filter filter) {
        // do nothing for now
    }

    /**
     * Stores the document to its current location unless its extra properties mark it as AutoText,
     * in which case storeAsURL is called with a null URL and just that flag.
     */
    public void save() throws DocumentOperationException {

        // Local runnable that holds any failure in throwable so save() can rethrow it after the
        // blocking call returns.
        class SaveDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    // Stays false when extra properties are null, have no IsAutoText entry, or
                    // carry IsAutoText=false; all three cases fall through to a plain store().
                    boolean bIsAutotext = false;
                    // Slot 0 is filled only when an IsAutoText entry is found, and the array is
                    // only passed on when that entry's value is true.
                    PropertyValue[] propertyValues = new PropertyValue[1];
                    List aPro = document.getExtraProperties();
                    if(aPro != null)
                    {
                        for( Iterator iter = aPro.iterator(); iter.hasNext();)
                        {
                            PropertyValue propertyValue = (PropertyValue)iter.next();

                            // Name match ignores case, so "isautotext" is also accepted; the loop
                            // stops at the first match.
                            if( !( propertyValue.Name.equalsIgnoreCase( "IsAutoText" ) ) )
                                continue;

                            propertyValues[0] = new PropertyValue();
                            propertyValues[0].Name = propertyValue.Name;
                            propertyValues[0].Value = propertyValue.Value;

                            // The value is cast to Boolean and unboxed, so an entry whose value is
                            // not a Boolean makes run() throw, and save() reports it as
                            // ERROR_SAVE.
                            bIsAutotext = ( Boolean )propertyValue.Value;

                            break;
                        }

                        // AutoText documents are stored via storeAsURL with no URL
                        if(bIsAutotext)
                        {
                            setCaller(Method.storeAs);
                            xStorable.storeAsURL(null, propertyValues);
                            return;
                        }
                    }
                    // Reached when no AutoText flag is set; the caller is recorded as store to
                    // match the call below.
                    setCaller(Method.store);
                    xStorable.store();
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveDocumentRunnable run = new SaveDocumentRunnable();

        // run() does the UNO work; the throwable is checked only after this call returns.
        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(LogMessage.ERROR_SAVE, run.throwable);
        }
    }

    /**
     * Like saveAs with a filter, but can add a Password entry and never takes the plain-save
     * shortcut; with filter "F" and password "p" the array becomes [Overwrite, FilterName=F,
     * Password=p].
     */
    public void saveAsWithPwd(final String fileUrl, final Filter filter, final String pwd) throws DocumentOperationException {

        // A null URL is rejected before any conversion or UNO call.
        if (null == fileUrl) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
        }

        final String url = UnoURLHelper.createUNOFileURL(fileUrl);

        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    // An empty filter ID counts as no filter, so no FilterName entry is added and
                    // the office picks the format.
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    // An empty password counts as no password, so no Password entry is sent.
                    boolean withPwd = (null != pwd) && (pwd.length() > 0);
                    // Starts from the shared array; each assemble below returns a new array, so
                    // the shared one keeps its single entry.
                    PropertyValue[] propertyValues = builtinValues;

                    if (useFilter) {
                        PropertyValue filterValue = new PropertyValue();
                        filterValue.Name = FILTER_NAME;
                        filterValue.Value = filter.getID();
                        propertyValues = assemble(propertyValues,new PropertyValue[] { filterValue });
                    }
                    
                    if (withPwd) {
                        PropertyValue pwdValue = new PropertyValue();
                        pwdValue.Name = PASSWORD_NAME;
                        pwdValue.Value = pwd;
                        propertyValues = assemble(propertyValues,new PropertyValue[] { pwdValue });
                    }                    

                    final PropertyValue[] finalPropertyValues = propertyValues;
                    
                    setCaller(Method.storeAs);
                    xStorable.storeAsURL(url,finalPropertyValues);                    
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            // The message is bound with the converted UNO URL, not the caller's input string.
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVEASURL, url, filter), run.throwable);
        }
    }
    
    /**
     * Stores the document under a new URL with an optional filter, after which the office uses
     * that URL as the document's location.
     */
    public void saveAs(final String fileUrl, final Filter filter) throws DocumentOperationException {

        if (null == fileUrl) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
        }

        // Converted once up front so the location comparison and the store both use the same UNO
        // form.
        final String url = UnoURLHelper.createUNOFileURL(fileUrl);

        // Same location and same filter: a plain save is enough
        if (xStorable.hasLocation() && url.equals(xStorable.getLocation()) && document.getFilter().equals(filter)) {
            // When the document already has this URL as its location and its filter equals the
            // requested one, this becomes save(), which may use the AutoText path instead.
            save();
            return;
        }

        // Holds the failure in throwable so the enclosing method can rethrow it after the blocking
        // call.
        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    if (useFilter) {
                        PropertyValue[] propertyValues = new PropertyValue[1];

                        propertyValues[0] = new PropertyValue();
                        propertyValues[0].Name = FILTER_NAME;
                        propertyValues[0].Value = filter.getID();
                        setCaller(Method.storeAs);
                        // With filter "F" the array passed is [Overwrite, FilterName=F]; without a
                        // filter the shared one-entry array goes to storeAsURL as it is.
                        xStorable.storeAsURL(url, assemble(builtinValues, propertyValues));
                    } else {
                        setCaller(Method.storeAs);
                        xStorable.storeAsURL(url, builtinValues);
                    }
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVEASURL, url, filter), run.throwable);
        }
    }

    /**
     * Writes a copy of the document into the given Java stream; the stream is wrapped as a UNO
     * XOutputStream for the call.
     */
    public void saveAs(final OutputStream outputstream, final Filter filter) throws DocumentOperationException {

        if (null == outputstream) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLSTREAM);
        }

        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    // One slot for OutputStream, plus one more when a non-empty filter ID is
                    // given.
                    int propCount = 1;
                    if (useFilter) {
                    	propCount = 2;
                    }
                    PropertyValue[] propertyValues = new PropertyValue[propCount];
                    // Slot 0 is always the stream; the filter, if any, goes in slot 1.
                    propertyValues[0] = new PropertyValue(OUTPUT_STREAM, -1, convert(outputstream), PropertyState.DIRECT_VALUE);
                    if (useFilter) {
		                    propertyValues[1] = new PropertyValue();
		                    propertyValues[1].Name = FILTER_NAME;
		                    propertyValues[1].Value = filter.getID();
                    }

                    setCaller(Method.storeAs);
                    // Final order is [Overwrite, OutputStream, FilterName?]. The office stores a
                    // copy to a stream: the document keeps its location.
                    xStorable.storeToURL(PRIVATE_STREAM, assemble(builtinValues, propertyValues));
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }
        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            // This message is bound only with the filter because there is no URL to report.
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVEASSTREAM, filter), run.throwable);
        }
    }

    /**
     * Stores a copy to the given URL without changing the document's location; unlike the saveAs
     * methods it makes no setCaller call.
     */
    public void saveTo(final String url, final Filter filter) throws DocumentOperationException {

        if (null == url) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
        }

        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;
            /**
             * The caller's URL is placed here before the blocking call, and run() then replaces it
             * with the converted UNO form.
             */
            public String url = null;

            public void run() {
                try {
                    // the field, not the parameter, is converted to a UNO URL here
                    url = UnoURLHelper.createUNOFileURL(url);
                    // For a spreadsheet with filter "F" the array grows to [Overwrite,
                    // FilterName=F, ConfirmInput=false].
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    PropertyValue[] propertyValues = builtinValues;
                    if (useFilter) {
                        PropertyValue[] fileNameValues= new PropertyValue[1];

                        fileNameValues[0]= new PropertyValue();
                        fileNameValues[0].Name = FILTER_NAME;
                        fileNameValues[0].Value = filter.getID();

                        propertyValues = assemble(propertyValues, fileNameValues);
                    }
                    // getDocType is compared as written, so a non-spreadsheet type adds no
                    // ConfirmInput entry.
                    if(document.getDocType().equals(SPREADSHEET_APP_ID)){
                        PropertyValue[] ConfirmInputValues = new PropertyValue[1];
                        ConfirmInputValues[0]= new PropertyValue();
                        ConfirmInputValues[0].Name=CONFIRM_INPUT;
                        ConfirmInputValues[0].Value = new Boolean(false);
                        propertyValues = assemble(propertyValues, ConfirmInputValues);
                    }
                    xStorable.storeToURL(url, propertyValues);
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();
        // Must be set before the runnable runs, or run() would convert a null URL.
        run.url = url;

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            // Here url is the method parameter, so the message shows the caller's string rather
            // than the converted one.
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVETOURL, url, filter), run.throwable);
        }
    }   

    /**
     * Stores under a new URL with caller-supplied properties appended after Overwrite; the array
     * is not checked, so a null propertyValues fails inside run() and is reported as
     * ERROR_SAVEASURL.
     */
    public void saveAs(final String fileUrl, final PropertyValue[] propertyValues) throws DocumentOperationException {

        if (null == fileUrl) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
        }

        final String url = UnoURLHelper.createUNOFileURL(fileUrl);

        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    setCaller(Method.storeAs);
                    // Order is Overwrite first, then the caller's entries in their given order.
                    xStorable.storeAsURL(url, assemble(builtinValues, propertyValues));
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVEASURL, url), run.throwable);
        }
    }
    
    /**
     * Builds the same properties as saveTo with a URL, adds InAutoSave=true, and runs the store
     * through runBlockingMethodWithUIInteraction instead of the callback variant.
     */
    public void autoSave(final String url, final Filter filter) throws DocumentOperationException {

        if (null == url) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
        }

        class AutoSaveDocumentRunnable implements Runnable {
            public Throwable throwable = null;
            /**
             * Like saveTo, the field takes the raw URL from the method and run() converts it in
             * place.
             */
            public String url = null;

            public void run() {
                try {
                    // Conversion happens inside run(), so a conversion failure is held and
                    // reported as ERROR_SAVETOURL.
                    url = UnoURLHelper.createUNOFileURL(url);
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    PropertyValue[] propertyValues = builtinValues;
                    if (useFilter) {
                        PropertyValue[] fileNameValues= new PropertyValue[1];

                        fileNameValues[0]= new PropertyValue();
                        fileNameValues[0].Name = FILTER_NAME;
                        fileNameValues[0].Value = filter.getID();

                        propertyValues = assemble(propertyValues, fileNameValues);
                    }
                    if(document.getDocType().equals(SPREADSHEET_APP_ID)){
                        PropertyValue[] ConfirmInputValues = new PropertyValue[1];
                        ConfirmInputValues[0]= new PropertyValue();
                        ConfirmInputValues[0].Name=CONFIRM_INPUT;
                        ConfirmInputValues[0].Value = new Boolean(false);
                        propertyValues = assemble(propertyValues, ConfirmInputValues);
                    }
                    // InAutoSave always comes last; for a spreadsheet with filter "F" the array is
                    // [Overwrite, FilterName=F, ConfirmInput=false, InAutoSave=true].
                    PropertyValue[] autoSaveValues = new PropertyValue[1];
                    autoSaveValues[0] = new PropertyValue();
                    autoSaveValues[0].Name = AUTOSAVE_FLAG;
                    autoSaveValues[0].Value = new Boolean(true);
                    propertyValues = assemble(propertyValues, autoSaveValues);
                    xStorable.storeToURL(url, propertyValues);
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        AutoSaveDocumentRunnable run = new AutoSaveDocumentRunnable();
        run.url = url;
        // Uses the UI-interaction variant of the blocking helper; the throwable is still checked
        // only after it returns.
        BlockingUtility.runBlockingMethodWithUIInteraction(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVETOURL, url, filter), run.throwable);
        }
    }

    /**
     * Autosaves into a Java stream with the same properties as saveTo with a stream, plus
     * InAutoSave=true.
     */
    public void autoSave(final OutputStream outputstream, final Filter filter) throws DocumentOperationException {

        if (null == outputstream) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLSTREAM);
        }

        class AutoSaveDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    int propCount = 1;
                    if (useFilter) {
                    	propCount = 2;
                    }
                    PropertyValue[] propertyValues = new PropertyValue[propCount];
                    propertyValues[0] = new PropertyValue(OUTPUT_STREAM, -1, convert(outputstream), PropertyState.DIRECT_VALUE);
                    if (useFilter) {
                        propertyValues[1] = new PropertyValue();
                        propertyValues[1].Name = FILTER_NAME;
                        propertyValues[1].Value = filter.getID();
                    }
                    // The flag is appended to the stream and filter entries before Overwrite is
                    // prepended.
                    PropertyValue[] autoSaveValues = new PropertyValue[1];
                    autoSaveValues[0] = new PropertyValue();
                    autoSaveValues[0].Name = AUTOSAVE_FLAG;
                    autoSaveValues[0].Value = new Boolean(true);
                    propertyValues = assemble(propertyValues, autoSaveValues);
                    // With filter "F" the final array is [Overwrite, OutputStream, FilterName=F,
                    // InAutoSave=true], four entries built by two assemble calls.
                    xStorable.storeToURL(PRIVATE_STREAM, assemble(builtinValues, propertyValues));
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }
        AutoSaveDocumentRunnable run = new AutoSaveDocumentRunnable();
        
        BlockingUtility.runBlockingMethodWithUIInteraction(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVETOSTREAM, filter), run.throwable);
        }
    }
    
    /**
     * Writes a copy of the document into the Java stream, with the same properties as saveAs with
     * a stream but without a setCaller call.
     */
    public void saveTo(final OutputStream outputstream, final Filter filter) throws DocumentOperationException {

        if (null == outputstream) {
            throw new IllegalArgumentException(LogMessage.ERROR_NULLSTREAM);
        }

        class SaveAsDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                    boolean useFilter = (null != filter) && (filter.getID().length() > 0);
                    int propCount = 1;
                    if (useFilter) {
                    	propCount = 2;
                    }
                    PropertyValue[] propertyValues = new PropertyValue[propCount];
                    propertyValues[0] = new PropertyValue(OUTPUT_STREAM, -1, convert(outputstream), PropertyState.DIRECT_VALUE);
                    if (useFilter) {
		                    propertyValues[1] = new PropertyValue();
		                    propertyValues[1].Name = FILTER_NAME;
		                    propertyValues[1].Value = filter.getID();
                    }
                    
                    // Property order is [Overwrite, OutputStream, FilterName?]; PRIVATE_STREAM
                    // tells the office to write to the OutputStream property.
                    xStorable.storeToURL(PRIVATE_STREAM, assemble(builtinValues, propertyValues));
                } catch (Throwable th) {
                	throwable = th;
                }
            }
        }
        SaveAsDocumentRunnable run = new SaveAsDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_SAVETOSTREAM, filter), run.throwable);
        }
    }

    /**
     * Each call makes a new adapter around the caller's stream; this class never closes it.
     */
    private XOutputStream convert(OutputStream stream) {
        return new OutputStreamToXOutputStreamAdapter(stream);
    }

    /**
     * Returns a new array with base first and extra after it; with base length 1 and extra length
     * 2 the result has 3 entries. Neither input is changed, but the PropertyValue objects are
     * shared, not copied.
     */
    private PropertyValue[] assemble(PropertyValue[] base,PropertyValue[] extra) {
        PropertyValue[] newValues = new PropertyValue[base.length + extra.length];

        System.arraycopy(base,0,newValues,0,base.length);
        System.arraycopy(extra,0,newValues,base.length,extra.length);

        return newValues;
    }

    /**
     * Runs XStorable2.storeSelf with the caller's properties passed as given, without the
     * Overwrite entry, and reports failure with the same message as save().
     */
    public void saveSelf( final PropertyValue[] propertyValues ) throws DocumentOperationException {

        class SaveDocumentRunnable implements Runnable {
            public Throwable throwable = null;

            public void run() {
                try {
                	// If the storable does not support XStorable2 the query gives null, so the
                	// storeSelf call below throws, and that throwable is held and rethrown like
                	// any other failure.
                	final XStorable2 xStorable2 = (XStorable2) UnoRuntime.queryInterface(com.sun.star.frame.XStorable2.class, xStorable);

                	setCaller(Method.storeSelf);
                	// Caller is recorded first so the model sees storeSelf before the store
                	// begins.
                	xStorable2.storeSelf( propertyValues );
                } catch (Throwable th) {
                    throwable = th;
                }
            }
        }

        SaveDocumentRunnable run = new SaveDocumentRunnable();

        BlockingUtility.runBlockingMethodWithCallBack(run);

        if (run.throwable != null) {
            throw new DocumentOperationException(LogMessage.ERROR_SAVE, run.throwable);
        }
    }
}
