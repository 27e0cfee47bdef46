/*
 * Checks that presenting FontSettingsFragment ends the JVM with exit status 1. It does so by
 * running OpenScreen in a child JVM through main and reading that JVM's combined output. The child
 * reuses this JVM's java binary, class path and robolectric.* system properties. It must print the
 * marker before presenting the screen and must not reach the process survived line.
 */
package app.fontsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

/**
 * The custom settings screen ends the process under this build's package name, so it is opened only
 * in a JVM of its own (main below), never in the test JVM.
 */
public class FontSettingsFragmentTest {

    @RunWith(RobolectricTestRunner.class)
    public static class OpenScreen {
        @Test
        public void open() {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            System.out.println("presenting the custom settings");
            activity.presentFragment(new FontSettingsFragment());
        }
    }

    public static void main(String[] args) {
        // If presenting returns normally, main prints the failures and exits 0. A surviving
        // process therefore shows up both in the output and in the exit value the parent checks.
        Result result = new JUnitCore().run(OpenScreen.class);
        System.out.println("process survived: " + result.getFailures());
        System.exit(0);
    }

    @Test
    public void openingTheScreenEndsTheProcess() throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("robolectric.")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(FontSettingsFragmentTest.class.getName());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to its end before waitFor, so the child cannot stall on a full pipe, and
        // stderr is merged into the same stream. Each assertion below carries the output as its
        // message.
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(5, TimeUnit.MINUTES));

        assertTrue(output, output.contains("presenting the custom settings"));
        assertFalse(output, output.contains("process survived"));
        assertEquals(output, 1, process.exitValue());
    }
}
