package com.ibm.symphony.tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Runs the program's main start (start.sh with its default application) with a test-bundle job
 * checking it from inside (bundle.JobStartup), and returns the job's record.
 */
final class MainStart {

    private MainStart() {
    }

    static Properties check(String job, String... programArgs) throws Exception {
        return check(java.nio.file.Files.createTempDirectory("symphony"), job, programArgs);
    }

    /** The same, with the workspace and configuration in work. */
    static Properties check(java.nio.file.Path work, String job, String... programArgs) throws Exception {
        File record = File.createTempFile("record", ".properties");
        List<String> args = new ArrayList<>(Arrays.asList("-check", job, "-record", record.getPath()));
        args.addAll(Arrays.asList(programArgs));
        Runtime.Run run = Runtime.start(work, args.toArray(new String[0]));
        Properties result = new Properties();
        try (InputStream in = new FileInputStream(record)) {
            result.load(in);
        }
        result.setProperty("exitCode", String.valueOf(run.exitCode));
        return result;
    }
}
