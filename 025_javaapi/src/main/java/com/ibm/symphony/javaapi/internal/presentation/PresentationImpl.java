/*
 * Wraps one UNO XPresentation behind the Presentation API. Long-running document operations
 * (close, save, save as, export, PDF export and print) are synchronized on the instance and sent
 * through JobUtil.runJob as JobRunnable bodies with a task name, passing CallFrom.JavaClient where
 * the UNO method takes it. Properties such as names, path, save format, pages and style families
 * are read through the presentation's XPropertySet view. The many overloads of print, saveAs,
 * export and playScreen fill in defaults and funnel into one full method each. Some getters log
 * failures and return null or false, while the page getters and playScreen throw wrapped
 * exceptions.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.StyleFamilies;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.StyleFamiliesImpl;
import com.ibm.symphony.javaapi.internal.event.DocumentEventListeners;
import com.ibm.symphony.javaapi.presentation.Page;
import com.ibm.symphony.javaapi.presentation.Pages;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.XStyleFamilies;
import com.ibm.symphony.uno.presentation.XPage;
import com.ibm.symphony.uno.presentation.XPages;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationImpl implements Presentation {


	private static Logger logger = Logger.getLogger(PresentationImpl.class
			.getPackage().getName());

	/**
	 * The wrapped document; every call and property read goes to it.
	 */
	private XPresentation xpresentation = null;
	/**
	 * Cached UniqueID, filled by the constructor's call to getUniqueID and read again later only
	 * while it is still null.
	 */
	private String uniqueId;
    /**
     * Created on the first getEventListeners call, then reused for this presentation.
     */
    private EventListeners listeners;
	public PresentationImpl(XPresentation xpre) {
		xpresentation = xpre;
		// xpresentation must be set before this call because getUniqueID queries its properties; a
		// failed lookup leaves uniqueId null, and the constructor still completes.
		uniqueId = getUniqueID();
	}


    /**
     * Synchronized on this instance, so only one thread at a time can enter this or the other
     * synchronized job methods, such as save, print and export, on the same presentation.
     */
    public synchronized void closePresentation(final boolean saveChange) {
		JobUtil.runJob(new JobRunnable() {
            
			public Object run() throws Exception {
				// The UNO call is placed in a JobRunnable handed to JobUtil.runJob under the name
				// closePresentation; run returns null because there is no result.
				xpresentation.ClosePresentation(saveChange,
						CallFrom.JavaClient);
				return null;
			}

		}, "closePresentation");
	}

	public synchronized void exportPDF(final String fileName) throws SymphonyException{
		JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				// Only the file name is passed, so no format or filter options are chosen here.
				xpresentation.ExportPDF(fileName);;
				return null;
			}
		}, "exportPDF");
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public String getFullName() {

		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		String name = null;
		try {
			// Returns null, not an empty string, when the lookup fails and only logs a warning;
			// getName and getPath follow the same rule.
			name = xset.getPropertyValue("FullName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return name;
	}

	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		String name = null;
		try {
			name = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return name;
	}

	public String getPath() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		String name = null;
		try {
			name = xset.getPropertyValue("Path").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return name;
	}

	public String getUniqueID() {
		// After a non-null value has been stored, later calls return the cached string without
		// touching UNO again.
		if(uniqueId == null){
			XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, xpresentation);

			try {
				uniqueId = xset.getPropertyValue("UniqueID").toString();
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}

		return uniqueId;
	}

	public synchronized void print(final int copies, final String pages, final boolean collate) {

		JobUtil.runJob(new JobRunnable() {

			public Object run() throws Exception {
				// Copies, page selection and collate pass to UNO unchanged; the shorter print
				// overloads fill in 1 copy, "all pages" and collate true.
				xpresentation.Print(copies, pages, collate);
				return null;
			}

		}, "print");
	}

	public void saveAsPresentation(String fileName, String fileFormat) throws SymphonyException{
		// An empty password is passed when none is given.
		saveAsPresentation(fileName,fileFormat,"");
		
	}


    public synchronized void saveAsPresentation(final String fileName,
            final String fileFormat, final String password) throws SymphonyException {
        JobUtil.runJob(new JobRunnable() {
            
            public Object run() throws Exception {
                xpresentation.SaveAsPresentation(fileName,fileFormat,password,CallFrom.JavaClient);
                return null;
            }
        }, "saveAsPresentation");
        
    }


    public synchronized void savePresentation() {
        JobUtil.runJob(new JobRunnable() {
            
            public Object run() throws Exception {
                xpresentation.SavePresentation(CallFrom.JavaClient);;
                return null;
            }
        }, "savePresentation");
    }


    public void setEditAreaVisible(boolean visible) {
               
        try{
            // Failures are only logged, so a caller cannot tell whether the edit area changed.
            xpresentation.SetEditAreaVisible(visible);
        }catch(Exception e){
            logger.log(Level.WARNING,e.getMessage());
        }
    }


    public String getSaveFormat() {
        XPropertySet xset  = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,xpresentation);
        String sformat = null;
        try{
            // Null after a failed lookup; saveAs and export treat null like an empty format and
            // fall back to their default.
            sformat = xset.getPropertyValue("SaveFormat").toString();
        }catch(UnknownPropertyException e){
            logger.log(Level.WARNING, e.getMessage());
        }catch(WrappedTargetException e){
            logger.log(Level.WARNING, e.getMessage());
        }
        return sformat;
    }


	public void print() {
		print(1, "all pages", true);
		
	}


	public void print(int Copies) {
		print(Copies, "all pages", true );
	}


	public void print(int Copies, String Pages) {
		print(Copies, Pages, true );
	}


	public XComponent getXComponent() {
		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		Object value = null;
		try {
			// A failed lookup is logged, leaving value null before queryInterface.
			value = xset.getPropertyValue("Component");

		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}

		XComponent component = (XComponent) UnoRuntime.queryInterface(
				XComponent.class, value);

		return component;
	}


	@Override
	public Page getActivePage() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		Object value = null;
		try {
			// Unlike the name getters, any failure reading ActivePage is wrapped and thrown, and
			// the result is a fresh PageImpl on each call.
			value = xset.getPropertyValue("ActivePage");

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		XPage xPage = (XPage) UnoRuntime.queryInterface(
				XPage.class, value);

		return new PageImpl(xPage);
	}


	@Override
	public Pages getMasterPages() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		Object value = null;
		try {
			// Master pages and normal pages come from separate properties, MasterPages and Pages,
			// but both are wrapped the same way in a new PagesImpl.
			value = xset.getPropertyValue("MasterPages");

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		XPages xPages = (XPages) UnoRuntime.queryInterface(
				XPages.class, value);

		return new PagesImpl(xPages);
	}


	@Override
	public Pages getPages() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentation);

		Object value = null;
		try {
			value = xset.getPropertyValue("Pages");

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		XPages xPages = (XPages) UnoRuntime.queryInterface(
				XPages.class, value);

		return new PagesImpl(xPages);
	}


	@Override
	public StyleFamilies getStyleFamilies() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xpresentation);

		Object value = null;
		try {
			value = xset.getPropertyValue("StyleFamilies");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		// After a logged lookup failure, value is null here and still goes through queryInterface
		// to StyleFamiliesImpl.
		XStyleFamilies xsfs = (XStyleFamilies) UnoRuntime.queryInterface(XStyleFamilies.class, value);
		
		return new StyleFamiliesImpl(xsfs);
	}


	@Override
	public void playScreen() {
		// Starts the show from page number 1.
		playScreen(1);
		
	}


	@Override
	public void playScreen(int pageNum) {
		try{
			// Both catch clauses wrap the same way, so a WrappedTargetException and any other
			// exception surface alike.
			xpresentation.PlayScreen(pageNum);
		}catch(WrappedTargetException e){
			throw ExceptionUtil.creatSymphonyException(e);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	
		
	}


	@Override
	public void close(boolean isSave) {
		// Goes through closePresentation, so it runs as the synchronized closePresentation job.
		closePresentation(isSave);
		
	}


	@Override
	public int getType() {

		// A fixed constant; no UNO call is made.
		return Constant.PRESENTATION_TYPE;
	}


	@Override
	public boolean isSaved() {
		XPropertySet xset  = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,xpresentation);
        boolean ret = false;
        try{
            // Returns false when the Saved lookup fails, the same as for an unsaved document;
            // isVisible below follows this rule for Visible.
            ret = ((Boolean)xset.getPropertyValue("Saved")).booleanValue();
        }catch(UnknownPropertyException e){
            logger.log(Level.WARNING, e.getMessage());
        }catch(WrappedTargetException e){
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

	}


	@Override
	public boolean isVisible() {
		XPropertySet xset  = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,xpresentation);
        boolean ret = false;
        try{
            ret = ((Boolean)xset.getPropertyValue("Visible")).booleanValue();
        }catch(UnknownPropertyException e){
            logger.log(Level.WARNING, e.getMessage());
        }catch(WrappedTargetException e){
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

	}


	@Override
	public void save() {
		// Delegates to savePresentation, which runs as a synchronized job.
		savePresentation();
		
	}


	@Override
	public void saveAs(String fileName) {
		String format = getSaveFormat();
		// An empty save format, or a null from a failed lookup, falls back to "OpenDoc
		// Presentation 1.0". The non-empty branch reads the format a second time.
		format = (format == null || format.length() == 0) ? "OpenDoc Presentation 1.0":getSaveFormat();
		// Goes through the two-argument saveAsPresentation, which adds an empty password.
		saveAsPresentation(fileName,format);
		
	}


	@Override
	public void saveAs(String fileName, String saveFormat) {
		saveAs(fileName, saveFormat,"");
		
	}


	@Override
	public void saveAs(String fileName, String saveFormat, String password) {
		saveAsPresentation(fileName, saveFormat,password);
		
	}

    public EventListeners getEventListeners() {
        // Built on the first call around this presentation, then reused for every later call.
        if(listeners == null) listeners = new DocumentEventListeners(this);
        return listeners;
    }


	@Override
	public void export(String fileName) {
       String format = getSaveFormat();
		
		// Same fallback as saveAs, but the export path takes it, with empty filter options.
		format = (format == null || format.length() == 0) ? "OpenDoc Presentation 1.0":getSaveFormat();
		
		// For a presentation with no save format, this ends as export(fileName, "OpenDoc
		// Presentation 1.0", "") in the ExportPresentation job.
		export(fileName, format);
		
	}


	@Override
	public void export(String fileName, String fileFormat)
			throws SymphonyException {
		export(fileName, fileFormat, "");
		
	}


	@Override
	public synchronized void export(final String fileName,final String fileFormat, final String filterOptions)
			throws SymphonyException {
        JobUtil.runJob(new JobRunnable() {
            
            public Object run() throws Exception {
                // Unlike exportPDF, this passes a format, filter options and CallFrom.JavaClient,
                // and the job is named ExportPresentation.
                xpresentation.Export(fileName,fileFormat,filterOptions,CallFrom.JavaClient);
                return null;
            }
        }, "ExportPresentation");
		
	}

}
