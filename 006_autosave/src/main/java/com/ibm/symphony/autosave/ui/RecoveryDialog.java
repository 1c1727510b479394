/*
 * Shows a modal window that lists the files in the auto-save location, newest first, and lets the
 * user save them elsewhere, save and open them, or delete them. createContents builds the layout
 * and calls createTable, which calls loadTable to wrap each visible file in a RecoverItem stored
 * as the row's data. The button handlers read the selected row's RecoverItem, act on its file,
 * remove the row and disable the per-row buttons until tableSelected enables them again. Once the
 * table is empty the dialog closes itself. saveDocument can return a marker that makes its callers
 * run the Save As step again.
 */
package com.ibm.symphony.autosave.ui;

import com.ibm.symphony.autosave.internal.AutoSaveManager;
import com.ibm.symphony.autosave.internal.Messages;
import com.ibm.symphony.filetype.FileUtil;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.ui.common.SEditorUtil;
import com.ibm.symphony.ui.ui.UIMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog listing the auto-saved documents that can be recovered.
 */
public class RecoveryDialog extends Window
{
  /**
   * save, saveOpen and remove act on the selected row and are enabled only while a row is
   * selected; removeAll acts on every row.
   */
  private Button close, save, saveOpen, remove, removeAll;
  
  public static final String SEPERATOR = " - ";
  /**
   * Marker that saveDocument returns when the chosen target is open and the user agrees to pick
   * another path; both save handlers loop while they receive it.
   */
  private static final String SAVE_RETURN_REOPEN = "&reopen&";
  
  private static final Logger logger = Logger.getLogger(RecoveryDialog.class.getPackage().getName());
  private static final String CLASS_NAME = RecoveryDialog.class.getName();

  /**
   * the table
   */
  private Table table;
  /**
   * Header texts for the four table columns, in the order loadTable fills them.
   */
  private String[] columnNames = new String[]{Messages.getString("ui.msg.3"), 
                                              Messages.getString("ui.msg.4"), 
                                              Messages.getString("ui.msg.5"), 
                                              Messages.getString("ui.msg.7")};

  public RecoveryDialog(Shell parent)
  {
    super(parent);
    
    // Application-modal with a normal dialog trim; blocking on open makes open() return only after
    // the dialog has closed.
    int flags = SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL;
    setShellStyle(flags);
    setBlockOnOpen(true);
  }
  
  protected void configureShell(Shell newShell)
  {
    logger.entering(CLASS_NAME, "configureShell");
    newShell.setText(Messages.getString("msg.dialog.tilte"));

    super.configureShell(newShell);

    logger.exiting(CLASS_NAME, "configureShell");
  }
  
  /**
   * Two-column grid: the info label sits beside the Close button, the table sits beside the action
   * buttons, and the footer label starts a new row.
   */
  protected Control createContents(Composite parent)
  {
    logger.entering(CLASS_NAME, "createContents");
    
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.marginHeight = 4;
    layout.marginWidth = 4;
    layout.verticalSpacing = 2;
    layout.numColumns = 2;
    
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
    
    Label infoLabel = new Label(composite, SWT.NONE);
    infoLabel.setText(Messages.getString("ui.msg.2"));
    GridData infoData = new GridData(GridData.FILL_BOTH);
    infoLabel.setLayoutData(infoData);

    
    Composite closeContainer = new Composite(composite, SWT.NONE);
    GridLayout closeLayout = new GridLayout();
    closeLayout.numColumns = 1;
    closeContainer.setLayout(closeLayout);
    GridData close_data = new GridData(GridData.FILL_BOTH);
    closeContainer.setLayoutData(close_data);
    
    close = new Button(closeContainer, SWT.PUSH);
    close.setText(Messages.getString("button.text.close"));
    close.setLayoutData(getButtonData());
    close.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
        close();
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
      }
    });
    
    Composite tableContainer = new Composite(composite, SWT.NONE);
    GridData gridData2 = new GridData(GridData.FILL_BOTH);
    tableContainer.setLayoutData(gridData2);
    GridLayout gridLayout2 = new GridLayout();
    tableContainer.setLayout(gridLayout2);
    
    // The table must exist and be filled before the end of this method reads its row count.
    createTable(tableContainer);
    
    Composite buttonContainer = new Composite(composite, SWT.NONE);
    GridLayout buttonLayout = new GridLayout();
    buttonLayout.numColumns = 1;
    buttonContainer.setLayout(buttonLayout);
    GridData button_data = new GridData(GridData.FILL_BOTH);
    buttonContainer.setLayoutData(button_data);
    

    
    // The per-row buttons start disabled and are enabled at the end only when there is a row to
    // select.
    save = new Button(buttonContainer, SWT.PUSH);
    save.setText(Messages.getString("button.text.save"));
    save.setLayoutData(getButtonData());
    save.setEnabled(false);
    save.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
    	// Each SAVE_RETURN_REOPEN answer means the target was open and the user chose to pick
    	// another path, so the Save As step runs again; any other result ends the loop.
    	String ret = saveDocument();
    	while(ret != null && ret.equals(SAVE_RETURN_REOPEN))
    	{
    		ret = saveDocument();
    	}
      }
      
      public void widgetDefaultSelected(SelectionEvent e){}});
    


    
    saveOpen = new Button(buttonContainer, SWT.PUSH);
    saveOpen.setText(Messages.getString("button.text.saveopen"));
    saveOpen.setLayoutData(getButtonData());
    saveOpen.setEnabled(false);
    saveOpen.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
        saveOpenDocument();
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
      }
    });
    
    

    
    remove = new Button(buttonContainer, SWT.PUSH);
    remove.setText(Messages.getString("button.text.remove"));
    remove.setLayoutData(getButtonData());
    remove.setEnabled(false);
    remove.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
        remove();
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
      }
    });
    
    removeAll = new Button(buttonContainer, SWT.PUSH);
    removeAll.setText(Messages.getString("button.text.removeall"));
    removeAll.setLayoutData(getButtonData());
    removeAll.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
        removeAll();
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
      }
    });
    
    Label footerLabel = new Label(composite, SWT.NONE);
    footerLabel.setText(Messages.getString("ui.msg.6"));
    GridData footerData = new GridData(GridData.FILL_BOTH);
    footerLabel.setLayoutData(footerData);
       
    // Selecting the first row gives the per-row buttons a target; with an empty table only Close
    // stays usable.
    if(table.getItemCount() > 0)
    {
      table.select(0);
      save.setEnabled(true);
      saveOpen.setEnabled(true);
      remove.setEnabled(true);
    }
    else
    {
    	removeAll.setEnabled(false);
    }

    logger.exiting(CLASS_NAME, "createContents");
    
    return composite;
  }

  /**
   * Builds a new GridData on each call, because SWT layout data must not be shared between
   * controls.
   */
  private GridData getButtonData()
  {
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.verticalAlignment = GridData.CENTER;
    data.verticalIndent = 3;
    return data;
  }
  
  /**
   * Returns the chosen path once the save completed. Returns null when the user cancels or
   * declines, or when the save fails. Returns SAVE_RETURN_REOPEN when the target is open. A row must be selected, because
   * getItem fails on index -1.
   */
  private String saveDocument()
  {
    logger.entering(CLASS_NAME, "saveDocument");
    
    // get the selected item
    RecoverItem item = (RecoverItem)table.getItem(table.getSelectionIndex()).getData();
    
    String filePath = SEditorUtil.openSaveAsDialog(getShell(),
    												 item.getAutoSavedFile());    
    
    if(filePath != null)
    {
      // This is a plain string-prefix test: a target inside the auto-save folder needs an extra
      // confirmation, and declining it cancels the save.
      if(filePath.startsWith(AutoSaveManager.getAutoSaveLocation().toOSString()))
      {
        if(!MessageDialog.openConfirm(getShell(), 
                                 Messages.getString("file.save.title"), 
                                 Messages.getString("save.warning")))
        {
          logger.exiting(CLASS_NAME, "saveDocument");
          return null;
        }
      }
      
      File dest = new File(filePath);
      if(dest.exists()){
        // An existing target that is open in an editor is never overwritten; confirming asks the
        // caller to show Save As again, and declining returns null.
        if(AutoSaveManager.isDocumentOpened(filePath)){
          if(MessageDialog.openConfirm(getShell(), 
                Messages.getString("file.save.title"), 
                UIMessage.getMessage("msg.save.fileopened"))){
            return SAVE_RETURN_REOPEN;
          }
          return null;
        }
        
        if(!MessageDialog.openConfirm(getShell(), 
              Messages.getString("file.save.title"), 
              Messages.getString("save.confirm.msg")))
        {
          logger.info("The user chose not to overwrite the existing file.");
          logger.exiting(CLASS_NAME, "saveDocument", null);
          return null;
        }
        
        // The old target is deleted only after the user has confirmed the overwrite, so renameTo
        // below does not meet an existing file.
        dest.delete();
      }
      
      try
      {
        // renameTo reports failure through its return value rather than by throwing. If the source
        // still exists afterwards, the file is copied instead, the copy gets the source's
        // modification time, and the source is then deleted.
        item.getAutoSavedFile().renameTo(dest);
        
        if(item.getAutoSavedFile().exists()){
          FileUtil.copyFile(item.getAutoSavedFile(), dest);
          dest.setLastModified(item.getAutoSavedFile().lastModified());

          if(item.getAutoSavedFile().exists())
            item.getAutoSavedFile().delete();
        }
        
        // The row is removed only after the file has moved; if anything above throws, the row
        // stays and the error text is shown to the user.
        table.remove(table.getSelectionIndex());
      }
      catch(Exception e)
      {
        logger.log(Level.WARNING, "The recovered document could not be saved.", e);
        MessageDialog.openError(getShell(), Messages.getString("file.save.title"), e.toString());
        logger.exiting(CLASS_NAME, "saveDocument", null);
        return null;
      }
      // No row is selected after the removal, so the per-row buttons wait for the next selection
      // event.
      save.setEnabled(false);
      saveOpen.setEnabled(false);
      remove.setEnabled(false);
      
      // Once nothing is left to recover, the dialog closes itself.
      if(table.getItemCount() == 0)
      {
    	removeAll.setEnabled(false);
    	close();
      }
    }
    
    

    logger.exiting(CLASS_NAME, "saveDocument", filePath);
    
    // A null path from the Save As dialog falls through to here and returns null without touching
    // the table.
    return filePath;
  }
  
  /**
   * Saves through the same Save As loop, then opens the saved file. Nothing is opened when the
   * save is cancelled, declined or fails, or when no file exists at the returned path.
   */
  private void saveOpenDocument()
  {
    logger.entering(CLASS_NAME, "saveOpenDocument");
    
    String path = saveDocument();
	while(path != null && path.equals(SAVE_RETURN_REOPEN))
	{
		path = saveDocument();
	}
    if(path == null)
    {
      logger.exiting(CLASS_NAME, "saveOpenDocument");
      return;
    }
    
    File file = new File(path);
    if(!file.exists())
    {
      logger.info("The target file does not exist.");
      logger.exiting(CLASS_NAME, "saveOpenDocument");
      return;
    }
    
    try
    {
      // The canonical form resolves relative parts and links; if that fails, the path is used as
      // given.
      path = file.getCanonicalPath();
    }
    catch(IOException e)
    {
      // fall back to the path as given
    }
    
    // The saved file is handed to the open action as a file URI.
    CommonAction.OpenAction open = new CommonAction.OpenAction();
    open.setURI(new File(path).toURI());
    open.run(null);

    logger.exiting(CLASS_NAME, "saveOpenDocument");
  }
  
  /**
   * After confirmation, deletes the selected row's auto-saved file and removes its row, then
   * disables the per-row buttons and closes the dialog when no rows remain, as saveDocument does.
   */
  private void remove()
  {
    logger.entering(CLASS_NAME, "remove");

    if(MessageDialog.openConfirm(getShell(),
                                 Messages.getString("file.remove.title"),
                                 Messages.getString("remove.confirmation")))
    {
	    RecoverItem item = (RecoverItem)table.getItem(table.getSelectionIndex()).getData();
	    
	    item.getAutoSavedFile().delete();
	    try
	    {
	      table.remove(table.getSelectionIndex());
	      save.setEnabled(false);
	      saveOpen.setEnabled(false);
	      remove.setEnabled(false);
	      
	      if(table.getItemCount() == 0)
	      {
	    	removeAll.setEnabled(false);
	    	close();
	      }
	    }
	    catch(Exception e)
	    {
	      
	    }
    }

    logger.exiting(CLASS_NAME, "remove");
  }
  
  /**
   * After a single confirmation, deletes every listed file, always taking row 0 because each
   * removal shifts the remaining rows up, then disables all buttons and closes the dialog.
   */
  private void removeAll()
  {
    logger.entering(CLASS_NAME, "removeAll");
    
    if(MessageDialog.openConfirm(getShell(),
            Messages.getString("file.remove.title"),
            Messages.getString("removeall.confirmation")))
    {
	    table.getItemCount();
	    while(table.getItemCount() != 0)
	    {
	      RecoverItem item = (RecoverItem)table.getItem(0).getData();
	      
	      item.getAutoSavedFile().delete();
	      try
	      {
	        table.remove(0);
	      }
	      catch(Exception e)
	      {
	        
	      }
	    }
	    
	    save.setEnabled(false);
	    saveOpen.setEnabled(false);
	    remove.setEnabled(false);
	    removeAll.setEnabled(false);
	    
	    close();
    }

    logger.exiting(CLASS_NAME, "removeAll");
  }
  
  private void createTable(Composite parent)
  {
    // Multi-select table with full-row selection and both scroll bars; the size hints ask for 425
    // by 250 pixels, while the four columns below add up to 440 pixels wide.
    int style = SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL
        | SWT.BORDER;
    table = new Table(parent, style);
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    
    GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gridData.heightHint = 250;
    gridData.widthHint = 425;
    table.setLayoutData(gridData);

    table.setHeaderVisible(true);
    TableColumn column1 = new TableColumn(table, SWT.CENTER);
    setTableColumns(column1, columnNames[0], 120);
    TableColumn column2 = new TableColumn(table, SWT.CENTER);
    setTableColumns(column2, columnNames[1], 100);
    TableColumn column3 = new TableColumn(table, SWT.CENTER);
    setTableColumns(column3, columnNames[2], 120);
    TableColumn column4 = new TableColumn(table, SWT.CENTER);
    setTableColumns(column4, columnNames[3], 100);

    // Rows are loaded before the selection listener is attached, and createContents reads the row
    // count after this method returns.
    loadTable();
    
    table.addSelectionListener(new SelectionListener()
    {
      
      public void widgetSelected(SelectionEvent event)
      {
    	  tableSelected();
      }
      
      public void widgetDefaultSelected(SelectionEvent event)
      {
      }
    });

  }
  
  /**
   * A missing auto-save location, or one that is not a directory, leaves the table empty.
   */
  private void loadTable()
  {
      File dir = AutoSaveManager.getAutoSaveLocation().toFile();
      if(!dir.exists() || !dir.isDirectory()){
    	  return;
      }
      
      File[] docs = dir.listFiles();
      List itemList = new ArrayList();
      
      for(int i = 0; i < docs.length; i++)
      {
          // Names that start with a dot and hidden files are skipped; every other entry becomes a
          // RecoverItem, even one whose type was not recognized.
          if(docs[i].getName().startsWith(".") || docs[i].isHidden())
            continue;
        
          RecoverItem item = new RecoverItem(docs[i]);
          itemList.add(item);
      }
      
      // Sorting happens before any row is created, so the row order matches the time order.
      itemList = doTableSort(itemList);
      
      for(int i = 0; i < itemList.size(); i++){
    	  RecoverItem item = (RecoverItem)itemList.get(i);
          TableItem cItem = new TableItem(table, SWT.NONE);
          // Column 2 shows the time of day from getSTime and column 3 shows the date from
          // getFTime.
          cItem.setText(0, item.getTitle());
          cItem.setText(1, item.getAppType());
          cItem.setText(2, item.getSTime());
          cItem.setText(3, item.getFTime());
          // The RecoverItem stored as row data is how the save and remove handlers find the file
          // behind a row.
          cItem.setData(item);
      }

  }
  
  private void setTableColumns(TableColumn column, String text, int width){
    column.setText(text);
    column.setWidth(width);
    column.setToolTipText(text);
  }
  
  // sorts the items by modification time, newest first
  private List doTableSort(List itemList){
    // Exchange sort: for each position i, any later item with a newer time swaps into i, so i ends
    // up holding the newest remaining item. Times 1, 3, 2 become 3, 1, 2 after i=0 and 3, 2, 1
    // after i=1. The list is sorted in place and also returned.
    for(int i = 0; i < itemList.size(); i++){
      for(int j = i + 1; j < itemList.size(); j++){
        Date time1 = ((RecoverItem)itemList.get(i)).getTime();
        Date time2 = ((RecoverItem)itemList.get(j)).getTime();
        if(time1.compareTo(time2) < 0){
          Object temp = itemList.get(i);
          itemList.set(i, itemList.get(j));
          itemList.set(j, temp);
        }
      }
    }
    
    return itemList;
  }
  
  /**
   * A selection enables every action button; with no row selected the per-row buttons are disabled.
   */
  private void tableSelected()
  {
    // The per-row buttons follow the selection count, while removeAll is enabled here whatever
    // that count is.
    boolean selected = table.getSelectionCount() > 0;
    save.setEnabled(selected);
    saveOpen.setEnabled(selected);
    remove.setEnabled(selected);
    removeAll.setEnabled(true);
  }
}
