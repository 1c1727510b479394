/*
 * Each test lays out one handler module's feature in a fresh temporary folder and runs the
 * program's start script on it as a child process, with the test's configuration and workspace. It
 * then checks the files the handler left. host builds the install host's command line, run sets
 * the environment and requires exit code 0, and feature copies the module's feature.xml and built
 * jar. Unconfigure runs in a later process of its own, so it sees only what install and configure
 * left on disk.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.ibm.rcp.core.daemon.internal.Daemon;

/**
 * The install handlers of the features, called by the install host example
 * (com.ibm.symphony.installhost.app) for a feature laid out in a test site, as the update manager
 * calls them; the configuration area, the mail client and the home are test folders. The editors'
 * desktop entry runs its launcher (seditor), which starts the program with the document.
 */
public class InstallHandlerTest {

    /**
     * The modules sit next to the product folder, each with a feature.xml and a target folder
     * holding its built jar.
     */
    private static final Path MODULES = Runtime.PRODUCT.getParent();

    private Path work;
    private Path config;

    @Before
    public void createWork() throws Exception {
        work = Files.createTempDirectory("install");
        config = Files.createDirectories(work.resolve("configuration"));
    }

    @Test
    public void fixPackHandlerDropsLibraryPathsThatAreGone() throws Exception {
        Files.createDirectories(work.resolve("rcp/lib"));
        // Of the append entries only /gone/lib names a missing folder. ${rcp.home}/lib exists once
        // rcp.home is set below, and no other property is given.
        write(config.resolve("rcpinstall.properties"), "library.path.append=${rcp.home}/lib:/gone/lib:${other}/lib\n"
                + "library.path.preappend=/gone/pre\n");
        Path feature = feature(work.resolve("site"), "015_installhandler", "com.ibm.symphony.fixpack");
        host(feature, "-Drcp.home=" + work.resolve("rcp"), "install", "configure");
        Properties p = load(config.resolve("rcpinstall.properties"));
        // The missing folder is dropped while the entry with an unset variable stays. A preappend
        // list holding only a missing folder ends empty.
        assertEquals("${rcp.home}/lib:${other}/lib", p.getProperty("library.path.append"));
        assertEquals("", p.getProperty("library.path.preappend"));
    }

    @Test
    public void mailMergeHandlerAddsTheMailClientPath() throws Exception {
        // The Linux mail client names its program folder in this fixed file.
        Path notesrc = Paths.get("/etc/lotus/notes/notesrc");
        // Skips the test where a real notesrc exists, so that file is never overwritten or
        // deleted.
        Assume.assumeFalse("a mail client is installed here", Files.exists(notesrc));
        Path notes = Files.createDirectories(work.resolve("notes"));
        Files.createFile(notes.resolve("libnoteswc.so"));
        // The folders this test makes for it, removed afterwards.
        Path made = notesrc;
        // Climbs to the highest missing ancestor. For example, with only /etc present, made ends
        // as /etc/lotus, the one folder the cleanup below removes along with its contents.
        while (!Files.exists(made.getParent()))
            made = made.getParent();
        try {
            Files.createDirectories(notesrc.getParent());
            write(notesrc, "NotesBins=" + notes + "\n");
        } catch (Exception e) {
            Assume.assumeNoException(e);
        }
        try {
            write(config.resolve("rcpinstall.properties"), "library.path.append=/usr/lib\n");
            Path feature = feature(work.resolve("site"), "031_notes", "com.ibm.symphony.mailmerge.notes");
            host(feature, "", "install", "configure");
        } finally {
            // Reverse order deletes each file before its folder. This runs before the asserts, so
            // the folders go even when the host fails.
            Files.walk(made).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        Properties p = load(config.resolve("rcpinstall.properties"));
        assertEquals("/usr/lib:" + notes, p.getProperty("library.path.append"));
        assertEquals(notes.toString(), p.getProperty("env.set.Notes_ExecDirectory"));
    }

    @Test
    public void scriptExtensionHandlerCopiesFilesAndEditsTheIni() throws Exception {
        Path notes = work.resolve("notes");
        Path eclipse = notes.resolve("framework/shared/eclipse");
        Path base = Files.createDirectories(eclipse.resolve("plugins/com.ibm.symphony.basis.base.linux_1.0.0/basis/program"));
        Path system = Files.createDirectories(eclipse.resolve("plugins/com.ibm.symphony.basis.system.linux_1.0.0/basis/program"));
        Path ure = eclipse.resolve("plugins/com.ibm.symphony.ure.linux_1.0.0/ure");
        Files.createDirectories(ure.resolve("share/misc"));
        write(base.resolve("services.rdb"), "services");
        write(base.resolve("offapi.rdb"), "offapi");
        write(ure.resolve("share/misc/types.rdb"), "types");
        // The feature lies under the eclipse folder, so the site the host builds is that folder,
        // and the plug-ins made above sit inside it.
        Path feature = feature(eclipse, "005_installhandler", "com.ibm.symphony.apis.lsx.feature");
        write(feature.resolve("symphonylsx.lss"), "lss");
        // An earlier install left one of the two entries.
        write(notes.resolve("lotus.ini"), "[Notes]\nDirectory=" + notes + "/data\n[LotusScriptExtensions\\2.0]\nsymphonylsx=/old/liblsxsym.so\n");
        String rcpHome = "-Drcp.home=" + notes.resolve("framework");

        host(feature, rcpHome, "install", "configure");
        for (String f : new String[] { "symphonylsx.lss", "services.rdb", "offapi.rdb", "types.rdb" })
            assertTrue(f, Files.exists(notes.resolve(f)));
        // The old symphonylsx entry now names the system plug-in's library, the config entry is
        // added after it, and the [Notes] section is left as it was.
        assertEquals("[Notes]\nDirectory=" + notes + "/data\n[LotusScriptExtensions\\2.0]\nsymphonylsx=" + system
                + "/liblsxsym.so\nsymphonycfglsx=" + ure + "/lib/liblsxsymcfg.so\n", read(notes.resolve("lotus.ini")));
        Path link = system.getParent().resolve("ure-link");
        assertEquals(ure, Files.readSymbolicLink(link));

        host(feature, rcpHome, "unconfigure");
        assertFalse(Files.exists(notes.resolve("types.rdb")));
        // Unconfigure removes both entries and their section header, keeping only the [Notes]
        // section.
        assertEquals("[Notes]\nDirectory=" + notes + "/data\n", read(notes.resolve("lotus.ini")));
        // NOFOLLOW_LINKS checks the link itself; following it would test the ure folder, which
        // still exists.
        assertFalse(Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS));
    }

    @Test
    public void editorsHandlerRegistersFileAssociationsOnLinux() throws Exception {
        Path home = Files.createDirectories(work.resolve("home"));
        Path site = work.resolve("site");
        Path feature = feature(site, "022_installhandler", "com.ibm.symphony.editors");
        // The module's configuration and launcher files are copied in, the launcher as a Linux
        // plug-in folder of the site.
        copy(MODULES.resolve("022_installhandler/configuration"), feature.resolve("configuration"));
        Path launcher = site.resolve("plugins/com.ibm.symphony.launcher.linux_1.0.0");
        copy(MODULES.resolve("022_installhandler/launcher"), launcher);
        Path local = home.resolve(".local/share");

        // user.home points the handler at the test home, so its entries land under
        // home/.local/share.
        host(feature, "-Duser.home=" + home, "install", "configure");
        String desktop = read(local.resolve("applications/seditor.desktop"));
        assertTrue(desktop, desktop.contains("Exec=\"" + launcher + "/seditor\" %U"));
        assertTrue(desktop, desktop.contains("application/vnd.oasis.opendocument.text;"));
        Properties defaults = load(local.resolve("applications/defaults.list"));
        assertEquals("seditor.desktop", defaults.getProperty("application/vnd.oasis.opendocument.spreadsheet"));
        assertEquals(null, defaults.getProperty("application/msword"));
        assertTrue(Files.exists(local.resolve("mime/packages/seditor.xml")));
        assertTrue(Files.exists(local.resolve("icons/hicolor/48x48/mimetypes/presentation_document.png")));

        // The entry's command, run with a document while the program runs on the workspace (here
        // its lock and its listener for later launches), hands the document to the program.
        Path metadata = Files.createDirectories(work.resolve("workspace/.metadata"));
        BlockingQueue<List<String>> launches = new LinkedBlockingQueue<>();
        // The daemon is given daemon.properties under the workspace metadata, and each launch's
        // arguments are put on the queue.
        Daemon daemon = Daemon.start(Files.createDirectories(metadata.resolve(".plugins/com.ibm.rcp.platform"))
                .resolve("daemon.properties").toFile(), args -> launches.add(Arrays.asList(args)));
        String document = work.resolve("letter.odt").toUri().toString();
        try (FileChannel channel = FileChannel.open(metadata.resolve(".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock lock = channel.lock()) {
            // (?s) lets . cross line ends, so the whole file is replaced by the Exec value alone.
            // %U becomes the document URI, and sh -c applies the quotes around the launcher path.
            run(Arrays.asList("sh", "-c", desktop.replaceAll("(?s).*\nExec=([^\n]*).*", "$1").replace("%U", document)), "");
        } finally {
            daemon.stop();
        }
        // poll waits up to a minute and gives null if no launch came, which fails the comparison.
        assertEquals(Arrays.asList("-file", document), launches.poll(1, TimeUnit.MINUTES));

        // Unconfigure must remove each file and default entry that install and configure added.
        host(feature, "-Duser.home=" + home, "unconfigure");
        assertFalse(Files.exists(local.resolve("applications/seditor.desktop")));
        assertEquals(null, load(local.resolve("applications/defaults.list")).getProperty("application/vnd.oasis.opendocument.spreadsheet"));
        assertFalse(Files.exists(local.resolve("mime/packages/seditor.xml")));
        assertFalse(Files.exists(local.resolve("icons/hicolor/48x48/mimetypes/presentation_document.png")));
    }

    /** Lays out the feature of a handler module as the update manager finds it: site/features/id_1.0.0. */
    private static Path feature(Path site, String module, String id) throws Exception {
        // The version is always 1.0.0, so the folder is site/features/id_1.0.0 and the host's site
        // is site itself.
        Path folder = Files.createDirectories(site.resolve("features/" + id + "_1.0.0"));
        Files.copy(MODULES.resolve(module + "/feature.xml"), folder.resolve("feature.xml"));
        try (Stream<Path> jars = Files.list(MODULES.resolve(module + "/target"))) {
            // Takes the first jar the listing gives; get throws NoSuchElementException when the
            // module has no jar in target.
            Path jar = jars.filter(p -> p.toString().endsWith(".jar")).findFirst().get();
            Files.copy(jar, folder.resolve(jar.getFileName()));
        }
        return folder;
    }

    /** Runs the install host on the feature for the actions, with a JVM option (a system property). */
    private void host(Path feature, String vmarg, String... actions) throws Exception {
        // The feature folder is the host's first argument, and the actions follow it in the order
        // given.
        List<String> cmd = new ArrayList<>(Arrays.asList(Runtime.PRODUCT.resolve("start.sh").toString(),
                "-application", "com.ibm.symphony.installhost.app", feature.toString()));
        cmd.addAll(Arrays.asList(actions));
        run(cmd, vmarg);
    }

    /** Runs a command of the program in the test's configuration and workspace; it must end with 0. */
    private void run(List<String> cmd, String vmarg) throws Exception {
        // Output and errors go to one file, which each run overwrites and which is printed after
        // the process ends.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(work.resolve("output.txt").toFile());
        // These variables hand the child the test's configuration, workspace, JVM option and
        // product folder.
        pb.environment().put("SYMPHONY_CONFIG", config.toString());
        pb.environment().put("SYMPHONY_DATA", work.resolve("workspace").toString());
        pb.environment().put("SYMPHONY_VMARGS", vmarg);
        pb.environment().put("SYMPHONY_HOME", Runtime.PRODUCT.toString());
        Process p = pb.start();
        assertTrue("host ends", p.waitFor(2, TimeUnit.MINUTES));
        String output = read(work.resolve("output.txt"));
        System.out.println(output);
        // The output is the assertion message, so a nonzero exit shows what the host printed.
        assertEquals(output, 0, p.exitValue());
    }

    private static void copy(Path from, Path to) throws Exception {
        Files.createDirectories(to.getParent());
        try (Stream<Path> files = Files.walk(from)) {
            // walk gives each folder before its contents, and copying a folder makes an empty one,
            // so each file's folder exists when the file is copied. from itself maps to to through
            // an empty relative path.
            for (Path f : (Iterable<Path>) files::iterator)
                Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void write(Path file, String text) throws Exception {
        Files.write(file, text.getBytes("UTF-8"));
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), "UTF-8");
    }

    private static Properties load(Path file) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file.toFile())) {
            p.load(in);
        }
        return p;
    }
}
