package com.ibm.symphony.tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * Runs the assembled program (product/start.sh under Xvfb) for a test: with the program's own
 * application, or with the test bundle's application driving one job and recording its result.
 */
public final class Runtime {

    public static final Path PRODUCT = Paths.get(System.getProperty("user.dir"));

    /** Output and exit code of one run. */
    public static final class Run {
        public int exitCode;
        public String output;
        public Properties record = new Properties();
    }

    /** Variables a test adds to the program's environment for its runs. */
    public static final java.util.Map<String, String> ENVIRONMENT = new java.util.HashMap<>();

    private Runtime() {
    }

    /** Runs the test bundle's application with the job class of that name. */
    public static Run job(String job, String... programArgs) throws Exception {
        File record = File.createTempFile("record", ".properties");
        List<String> args = new ArrayList<>(Arrays.asList("-application", "com.ibm.symphony.tests.app",
                "-job", job, "-record", record.getPath()));
        args.addAll(Arrays.asList(programArgs));
        Run run = start(args.toArray(new String[0]));
        try (InputStream in = new FileInputStream(record)) {
            run.record.load(in);
        }
        return run;
    }

    /** Runs product/start.sh with these arguments, in a fresh workspace and configuration. */
    public static Run start(String... args) throws Exception {
        return start(Files.createTempDirectory("symphony"), args);
    }

    /** Runs product/start.sh with the workspace and configuration in work (a second run reuses them). */
    public static Run start(Path work, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(PRODUCT.resolve("start.sh").toString()));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(work.resolve("output.txt").toFile());
        pb.environment().put("DISPLAY", display());
        pb.environment().put("SYMPHONY_DATA", work.resolve("workspace").toString());
        WORKSPACES.add(work.resolve("workspace").toString());
        pb.environment().put("SYMPHONY_CONFIG", work.resolve("configuration").toString());
        // the update check of a run asks this machine (its managed setting); a test may set its own
        Path settings = Files.createDirectories(work.resolve("configuration/.settings"));
        Files.write(settings.resolve("com.ibm.symphony.versioncheck.prefs"), "webSiteAddress=http\\://127.0.0.1\\:1/updates.xml\n".getBytes());
        pb.environment().put("SYMPHONY_PLUGINS", testBundle().toString());
        pb.environment().putAll(ENVIRONMENT);
        pb.environment().put("SYMPHONY_MAIL_RECORD", work.resolve("mail.properties").toString());
        Process p = pb.start();
        Run run = new Run();
        if (!p.waitFor(6, TimeUnit.MINUTES)) {
            p.descendants().forEach(ProcessHandle::destroyForcibly);
            p.destroyForcibly();
        }
        run.exitCode = p.waitFor();
        run.output = new String(Files.readAllBytes(work.resolve("output.txt")));
        System.out.println(run.output);
        return run;
    }

    /** An X server of its own for the whole test run, so an office outlives the program's run. */
    private static synchronized String display() throws Exception {
        if (display == null) {
            Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1280x1024x24")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            display = ":" + new java.io.BufferedReader(new java.io.InputStreamReader(xvfb.getInputStream())).readLine().trim();
            java.lang.Runtime.getRuntime().addShutdownHook(new Thread(xvfb::destroy));
        }
        return display;
    }

    private static String display;

    /** Whether an office process of a run of this test JVM is running. */
    public static boolean officeRunning() throws Exception {
        return offices().findAny().isPresent();
    }

    /** Ends the office processes the runs of this test JVM left behind. */
    public static void killOffice() throws Exception {
        offices().forEach(ProcessHandle::destroyForcibly);
    }

    /** Office processes whose profile lies in a workspace of this JVM's runs (other runs may go on beside). */
    private static Stream<ProcessHandle> offices() {
        return ProcessHandle.allProcesses().filter(p -> p.info().command().orElse("").endsWith("soffice.bin")).filter(p -> {
            try {
                String environment = new String(Files.readAllBytes(Paths.get("/proc/" + p.pid() + "/environ")));
                return WORKSPACES.stream().anyMatch(environment::contains);
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static final List<String> WORKSPACES = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The test bundle: test-classes/com/ibm/symphony/tests/bundle with its plugin.xml. */
    private static Path testBundle() throws Exception {
        Path dir = PRODUCT.resolve("target/test-plugins");
        Files.createDirectories(dir);
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", "com.ibm.symphony.tests;singleton:=true");
        a.putValue("Bundle-Version", "1.0.0");
        a.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.ui");
        a.putValue("DynamicImport-Package", "*");
        Path classes = PRODUCT.resolve("target/test-classes");
        try (JarOutputStream jar = new JarOutputStream(
                new FileOutputStream(dir.resolve("com.ibm.symphony.tests.jar").toFile()), mf);
                Stream<Path> files = Files.walk(classes.resolve("com/ibm/symphony/tests/bundle"))) {
            jar.putNextEntry(new JarEntry("plugin.xml"));
            jar.write(Files.readAllBytes(classes.resolve("testbundle/plugin.xml")));
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                jar.putNextEntry(new JarEntry(classes.relativize(f).toString()));
                jar.write(Files.readAllBytes(f));
            }
        }
        return dir;
    }
}
