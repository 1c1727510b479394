/*
 * Stand-in for the vendor platform's daemon: the running program listens on a loopback port and a
 * later launch on the same workspace hands it its arguments instead of starting a second program.
 * The port and a secret are kept in a file of the workspace; a launch must send the secret first.
 */
package com.ibm.rcp.core.daemon.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Daemon {

    /** What the running program does with the arguments of a later launch. */
    public interface Handler {
        void handle(String[] args);
    }

    private static final Logger logger = Logger.getLogger(Daemon.class.getPackage().getName());

    private static final String KEY_PORT = "port"; //$NON-NLS-1$

    private static final String KEY_SECRET = "secret"; //$NON-NLS-1$

    private final ServerSocket server;

    private final File file;

    private Daemon(ServerSocket server, File file) {
        this.server = server;
        this.file = file;
    }

    /** Starts listening and writes the port and secret to the file. */
    public static Daemon start(File file, final Handler handler) throws IOException {
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        final String secret = Long.toHexString(new SecureRandom().nextLong());
        Properties props = new Properties();
        props.setProperty(KEY_PORT, String.valueOf(server.getLocalPort()));
        props.setProperty(KEY_SECRET, secret);
        file.getParentFile().mkdirs();
        file.delete();
        file.createNewFile();
        // the secret is for the user's own launches only
        file.setReadable(false, false);
        file.setReadable(true, true);
        OutputStream out = new FileOutputStream(file);
        try {
            props.store(out, null);
        } finally {
            out.close();
        }
        Thread listener = new Thread("Daemon") { //$NON-NLS-1$
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        try {
                            DataInputStream in = new DataInputStream(socket.getInputStream());
                            if (!secret.equals(in.readUTF())) {
                                logger.warning("Launch refused: wrong secret"); //$NON-NLS-1$
                                continue;
                            }
                            String[] args = new String[in.readInt()];
                            for (int i = 0; i < args.length; i++) {
                                args[i] = in.readUTF();
                            }
                            new DataOutputStream(socket.getOutputStream()).writeBoolean(true);
                            handler.handle(args);
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        if (!server.isClosed()) {
                            logger.log(Level.WARNING, e.getMessage(), e);
                        }
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
        return new Daemon(server, file);
    }

    /** Stops listening and removes the file. */
    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
        file.delete();
    }

    /**
     * Hands the arguments to the program listening as the file says.
     * @return false when no program listens there
     */
    public static boolean send(File file, String[] args) {
        if (!file.exists()) {
            return false;
        }
        try {
            Properties props = new Properties();
            InputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
            Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(props.getProperty(KEY_PORT)));
            try {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeUTF(props.getProperty(KEY_SECRET));
                out.writeInt(args.length);
                for (int i = 0; i < args.length; i++) {
                    out.writeUTF(args[i]);
                }
                out.flush();
                return new DataInputStream(socket.getInputStream()).readBoolean();
            } finally {
                socket.close();
            }
        } catch (IOException e) {
            logger.log(Level.INFO, "No program listens: " + e.getMessage()); //$NON-NLS-1$
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
