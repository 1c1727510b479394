/*
 * Runs an external command and returns its exit code, or -1 when the command array is null or when
 * launching or waiting fails. The overloads all feed the four-argument exec, which starts the
 * process and hands its stdout and stderr to two ProcessOutput threads. Stdout lines can be copied
 * into a file, and each line can be logged. The calling thread polls until the stdout reader ends
 * and then waits for the process, so exec blocks until the command's standard output is drained.
 */
package com.ibm.symphony.filetype;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Helper class to invoke external binaries
 */ 
public class ProcessHelper
{
	private final static String CLAZZ = ProcessHelper.class.getName();
	protected static final Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
	
	public static int exec(String[] cmd) {
		return exec(cmd, null, null, true);
	}
	
	public static int exec(String[] cmd, boolean log) {
		return exec(cmd, null, null, log);
	}	
	
	public static int exec(String[] cmd, File workingDirectory) {
		return exec(cmd, workingDirectory, null, true);
	}
	
	/**
	 * Any failure, including the process start, an interruption or an output file that cannot be
	 * opened, is logged as a warning and leaves the result at -1 instead of being thrown.
	 */
	public static int exec(String[] cmd, File workingDirectory, File output, boolean log) {
		
		int exitVal = -1;
		
		if (cmd != null) {
			String command = catCommand(cmd);
			
			try {
				FileOutputStream fos = null;
				if (output != null) {
					fos = new FileOutputStream(output);
				}

				logger.logp(Level.FINE, CLAZZ, "exec", "Execute command '" + command + "'."); //$NON-NLS-1$
				Process proc;
				try {
					proc = Runtime.getRuntime().exec(cmd, null, workingDirectory);
				} catch (Throwable e) {
					// The reader thread never starts in this case, so the output file is closed here.
					if (fos != null) fos.close();
					throw e;
				}
				// Both streams are read on their own threads, so a process that fills one pipe
				// does not stall while the other pipe is being read.
				ProcessOutput errorGobbler  = new ProcessOutput(proc.getErrorStream(), ProcessOutput.TYPE_ERROR, null, cmd, log);
				ProcessOutput outputGobbler = new ProcessOutput(proc.getInputStream(), ProcessOutput.TYPE_OUTPUT, fos, cmd, log);				
	            
				outputGobbler.start();
				errorGobbler.start();
				
				// Polling every 100 ms until the stdout reader finishes means all output has
				// reached the file before waitFor returns the exit code.
				while (outputGobbler.isAlive()) {
					Thread.sleep(100);
				}
				
				exitVal = proc.waitFor();			
            } catch (Throwable t) {
            	logger.log(Level.WARNING, "Command Warning: " + command, t);
            }			
		}		
		return exitVal;
	}
	
	/**
	 * Joins the arguments with a space after each one, e.g. {"ls","-l"} gives "ls -l "; the result
	 * is only used for log text, not for running the command.
	 */
	private static String catCommand(String cmd[]) {
		if( cmd == null ) return null;
		
		StringBuffer buf = new StringBuffer();
		
		for( int i=0; i<cmd.length; i++ ) {
			buf.append(cmd[i] + " ");
		}
		
		return buf.toString();
	}
	
    /**
     * Reader thread for one process stream; it owns the redirect stream and closes it when the
     * input ends or fails.
     */
    private static class ProcessOutput extends Thread {
        InputStream is;
        OutputStream os;
        String  type;
        boolean log;
        
        final static String TYPE_ERROR = "ERROR";
        final static String TYPE_OUTPUT = "OUTPUT";
        String [] cmd;
        
        ProcessOutput(InputStream is, String type, OutputStream redirect, String[] cmd, boolean log) {
            this.is = is;
            this.type = type;
            this.os = redirect;
            this.cmd = cmd;
            this.log = log;
        }
        
        public void run() {
            try {
            	PrintWriter pw = null;
                if (os != null) {
                	pw = new PrintWriter(os);
                }
                SafeBufferedReader br = new SafeBufferedReader(new InputStreamReader(is));            
                String line = null;
                while ( (line = br.readLine()) != null) {
                    if (pw != null) {
                    	pw.println(line);
                    }
                    
                    if(this.log) {
						// Error-stream lines are logged at WARNING and stdout lines at INFO, each
						// prefixed with the joined command.
						logger.log((type == TYPE_ERROR) ? Level.WARNING : Level.INFO, "[" + catCommand(cmd) + "]:" + line);
                    }
                }
                
                if (pw != null) pw.flush();
            } catch (IOException ioe) {
                logger.log(Level.WARNING,"Redirect Error: " + String.valueOf(os), ioe);  
            } finally {
                // Closing here, not in exec, is what releases the output file once the stream is
                // drained.
                try {
                	if (os != null) {
                		os.flush();
                		os.close();
                	}
                } catch (IOException e) {
                	logger.log(Level.WARNING, e.getMessage());
                }
	    	}
       }
    }	
}
