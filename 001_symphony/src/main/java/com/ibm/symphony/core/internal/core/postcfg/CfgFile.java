/*
 * Loads a text file of bracketed section headers and key=value lines into two flat lists, lets
 * callers edit them in memory, and writes them back. One list holds section names and the other
 * holds items tagged with their section's name. parse must run first, because it records the
 * absolute path that write later overwrites. parse also appends to the lists rather than replacing
 * them. Lookups, additions and deletions find a section by its name, ignoring case, and then scan
 * the whole item list for entries tagged with that name. write rebuilds the file section by
 * section, so items come out grouped under their section whatever order they were read or added
 * in.
 */
package com.ibm.symphony.core.internal.core.postcfg;

import com.ibm.symphony.core.SafeBufferedReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CfgFile {

	/**
	 * All items, in the order they were parsed or added. An item belongs to a section only through
	 * its stored section name, and items read before any header keep the blank starting section
	 * name.
	 */
	private Vector items = new Vector();

	/**
	 * Sections in file order. parse keeps duplicate headers, while addSection refuses a name
	 * already present, ignoring case.
	 */
	private Vector sections = new Vector();

	/**
	 * Absolute path set by parse and reused by write.
	 */
	private String CFGFILENAME = ""; //$NON-NLS-1$

    private static Logger logger = Logger.getLogger(CfgFile.class.getPackage().getName());

	/**
	 * Clears both lists but keeps the recorded path, so a later write truncates the file to
	 * nothing.
	 */
	public boolean emptyFile() {
		try {	
		 	sections.clear();
		 	items.clear();
			return true;
		} catch(Exception e) {
			return false;
		}
	
	}

	public boolean parse(String targetFileName) throws IOException {
		File targetFile = new File(targetFileName);
		// A missing file is created empty and the lists are cleared, so the in-memory state
		// matches the new file and write has a path to use.
		if(!targetFile.exists()) {
    		targetFile.createNewFile();
	    	CFGFILENAME = targetFile.getAbsolutePath();
			emptyFile();
		    return true;
    	}
    	
		SafeBufferedReader br = null;
		String sContent = "";
        String sTemp = ""; //$NON-NLS-1$
        String currSection = ""; //$NON-NLS-1$

		try {
            br = new SafeBufferedReader(new FileReader(targetFile.getAbsolutePath()));	
        } catch ( Exception e) {
            logger.log(Level.WARNING, e.getMessage());
            return false;	
        }
        CFGFILENAME = targetFile.getAbsolutePath();        
    
        while(true) {
    		try {
    			sContent = br.readLine();
    			if(sContent == null) break;
    			}
    		catch(IOException e1) {
                logger.log(Level.WARNING, e1.getMessage());
                br.close();
                return false;
    		}
    		
			// The header test uses the raw line, so only a line whose very first character is "["
			// starts a section. The name drops the first and last characters, e.g. "[Env]" gives
			// "Env".
			if(sContent.startsWith("[")) { //$NON-NLS-1$
		    	Section s = new Section();
		   		sTemp = sContent.substring(1, sContent.length()-1);
		   		currSection = sTemp;
		  		s.setName(sTemp);
		   		sections.add(s);
			}
			
            // This test trims but the header test does not, so a line like " [Env]" is skipped
            // entirely. Empty lines are skipped, but a whitespace-only line still becomes an item.
            if(sContent.trim().startsWith("[") || sContent.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
			// not essential
			}
			else {
				Item i = new Item();
				i.setSectionName(currSection);
				
				// Splits at the first "=", so "PATH=a=b" gives name "PATH" and value "a=b", and
				// neither side is trimmed. A line with no "=" becomes an item named by the whole
				// line with an empty value, which write later emits as "name=".
				if(sContent.indexOf("=") != -1) { //$NON-NLS-1$
					// key & value
	   				sTemp = sContent.substring(0, sContent.indexOf("=")); //$NON-NLS-1$
	   				i.setName(sTemp);
	   				sTemp = sContent.substring(sContent.indexOf("=")+1, sContent.length()); //$NON-NLS-1$
	   				i.setValue(sTemp);
				}
				else {
					sTemp = sContent;
					i.setName(sTemp);
					i.setValue(""); //$NON-NLS-1$
				}
				items.add(i);
			}				  			
    	}
	

	br.close();
	return true;
	
	}

	public boolean write() {
		

		try {
			
			// Deletes and recreates the file before reopening it. A failure here is only logged
			// and the method carries on.
			File f = new File(CFGFILENAME);
			if(f.exists()) f.delete();
			f.createNewFile();
			f = null;
		}
		catch(IOException e) {
            logger.log(Level.WARNING, e.getMessage());
		}
		
		RandomAccessFile file = null;
		
	    try {       		
			file = new RandomAccessFile(CFGFILENAME, "rw");//$NON-NLS-1$
			// setLength(0) also empties the file if the delete did not remove it. If opening
			// failed, file stays null, and its first use below throws, which the outer catch turns
			// into false.
			file.setLength(0);
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
	   }	

			int i, j;
			
			try {
				// Each header is followed by every item whose section name equals it after
				// trimming, compared case-sensitively. Items whose section name matches no section
				// are not written, and a section listed twice repeats its items. writeBytes keeps
				// only the low eight bits of each char, and lines end in CR LF.
				for(i=0; i < sections.size(); i++) {
					Section s = (Section)sections.elementAt(i);
					
					try {
						file.writeBytes(new StringBuffer("[").append(s.getName()).append("]").toString()); //$NON-NLS-1$ //$NON-NLS-2$
						file.writeByte('\r');
						file.writeByte('\n');
						for(j=0; j < items.size(); j++) {
							Item it = (Item)items.elementAt(j);
							// s's item
							if(s.getName().trim().equals(it.getSectionName().trim())) {
								file.writeBytes(new StringBuffer(String.valueOf(it.getName())).append("=").append(it.getValue()).toString()); //$NON-NLS-1$
								file.writeByte('\r');
								file.writeByte('\n');
							}
						} 
					} catch(IOException er) {
                        logger.log(Level.WARNING, er.getMessage());
						file.close();
						return false;
					}
				}

				file.close();
				return true;
            } catch (Exception e) {
                logger.log(Level.WARNING, e.getMessage());
                return false;
            }

	}

	public boolean delSection(String sectionname) {

		try{
		int i, j;
		// Removes only the first section that matches ignoring case, then every item tagged with
		// that name in one pass. Returns false when nothing matches or an argument is null.
		for(i=0; i<sections.size(); i++) {
			Section s = (Section)sections.elementAt(i);
			if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
				// find
				sections.remove(i);
				for(j=0; j<items.size(); j++) {
					Item it = (Item)items.elementAt(j);
					if(it.getSectionName().toLowerCase().equals(sectionname.toLowerCase())) {
						items.remove(j);
						// the next item moved into index j
						j--;
					}
				}

				return true;
			}
		}
		return false;
		} catch(Exception e){return false;}

	}
	// add section
	public boolean addSection(String sectionname) {
			try{
			// Both branches append the new section. The duplicate check ignores case, so adding
			// "env" when "Env" exists returns false. The new section has no items until addItem
			// runs.
			if(sections.size() != 0) {
				int i;       
	
				for(i=0; i<sections.size(); i++) {
					Section s = (Section)sections.elementAt(i);
					if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) return false;
	
				}
	
				Section s = new Section();
				s.setName(sectionname);
				sections.add(s);
			}
			else {
				Section s = new Section();
				s.setName(sectionname);
				sections.add(s);				
			}
	
			return true;
		}catch(Exception e){return false;}
	}

	// get item .. string
	public String getItemValueByName(String sectionname, String itemname) {
		try{
		int i, j;
		// The section must exist before its items are searched. Returns the first matching item's
		// value, or null when the section or item is absent or an argument is null.
		for(i=0; i<sections.size(); i++) {
			Section s = (Section)sections.elementAt(i);
			if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
				// find
				//has this name of section;
				for(j=0; j<items.size(); j++) {
					Item it = (Item)items.elementAt(j);
					if(it.getName().toLowerCase().equals(itemname.toLowerCase()) && it.getSectionName().toLowerCase().equals(sectionname.toLowerCase())) {
						return it.getValue();
					}
				}
			}
		}

		return null;
		} catch(Exception e){return null;}

	}

	// item name, item value
	public boolean addItem(String sectionname, String itemname, String itemvalue) {
			try{
			int i, j;
	
			// Returns false if the item already exists in the section, ignoring case. The new item
			// takes the section's stored spelling, so write's case-sensitive match finds it. If no
			// section matches, nothing is added, yet the result is still true.
			for(i=0; i<sections.size(); i++) {
				Section s = (Section)sections.elementAt(i);
				if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
					// find
					//has this name of section;
					for(j=0; j<items.size(); j++) {
						Item it = (Item)items.elementAt(j);
						if(it.getName().toLowerCase().equals(itemname.toLowerCase()) && it.getSectionName().toLowerCase().equals(sectionname.toLowerCase())) {
							return false; 
						}
					}
					Item it = new Item();
					it.setName(itemname);
					it.setSectionName(s.getName());
					it.setValue(itemvalue);
					items.add(it);				
				}
			}
	
			return true;
		} catch(Exception e){return false;}
	}

	public int getItemNumber(String sectionname) {
		try{
		int i, j;
		// Finds the section ignoring case but counts items whose section name equals the argument
		// exactly. So asking for "env" when the section is stored as "Env" returns 0, and -1 means
		// no such section or an exception.
		for(i=0; i<sections.size(); i++) {
			Section s = (Section)sections.elementAt(i);
			if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
				int iCount = 0;
				//find
				for(j=0; j<items.size(); j++){
					Item it = (Item)items.elementAt(j);
					if(it.getSectionName().equals(sectionname)) iCount++;
				}
				return iCount;
			}
		}
		return -1;
		} catch(Exception e){return -1;}

	}


	// del item 
	public boolean delItem(String sectionname, String itemname) {
			try{
			int i, j;
	
			// Removes only the first item matching both names, ignoring case.
			for(i=0; i<sections.size(); i++) {
				Section s = (Section)sections.elementAt(i);
				if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
					// find
					for(j=0; j<items.size(); j++) {
						Item it = (Item)items.elementAt(j);
						if(it.getName().toLowerCase().equals(itemname.toLowerCase()) && it.getSectionName().toLowerCase().equals(sectionname.toLowerCase())) {
							items.remove(j);
							return true;
						}
					}
				}
			}
	
			return false;
		} catch(Exception e){return false;}
	}
	// change item value
	public boolean changeItem(String sectionname, String itemname, String itemvalue) {
			try{
			int i, j;
	
			// Updates the first matching item in place. Returns false if the section or item is
			// absent, and no item is created.
			for(i=0; i<sections.size(); i++) {
				Section s = (Section)sections.elementAt(i);
				if(s.getName().toLowerCase().equals(sectionname.toLowerCase())) {
					// find
					//has this name of section;
					for(j=0; j<items.size(); j++){
						Item it = (Item)items.elementAt(j);
						if(it.getName().toLowerCase().equals(itemname.toLowerCase()) && it.getSectionName().toLowerCase().equals(sectionname.toLowerCase())) {
							it.setValue(itemvalue);
							return true;
						}
					}
				}			
			}
		
			return false;
		} catch(Exception e){return false;}

	}
	
	/**
	 * Holder for one line's name, value and section name. changeValue and setValue do the same
	 * assignment, and each setter returns true.
	 */
	private class Item{ 
		private String sectionName = new String(""); //$NON-NLS-1$

		private String itemName = new String(""); //$NON-NLS-1$

		private String itemValue = new String(""); //$NON-NLS-1$

		public Item() {
		
		}
	
		// item value
		public String getValue() {
			return itemValue;
		}
		public boolean setValue(String value) {
				try{
				itemValue = value;
		
				return true;
			} catch(Exception e){return false;}
		}
	
		public boolean changeValue(String value) {
				try{
				itemValue = value;
		
				return true;
			} catch(Exception e){return false;}
		}
	
		// section name
		public String getSectionName() {
			return sectionName;
		}
		public boolean setSectionName(String section) {
				try{
				sectionName = section;
		
				return true;
			} catch(Exception e){return false;}
		}
		// item name
		public String getName() {
			return itemName;
		}
		public boolean setName(String iname) {
				try{
				itemName = iname;
		
				return true;
			} catch(Exception e){return false;}
		}
	
	}
	
	/**
	 * Holds only a name. Items are tied to it by matching section names, not by references.
	 */
	private class Section{
		private String sectionName = new String(""); //$NON-NLS-1$
		public Section() {
			
		}
	
		public boolean setName(String name) {
				try{
				sectionName = name;
		
				return true;
			} catch(Exception e){return false;}
		}
		public String getName() {
			return sectionName;
		}
	
	}	
	
}
