package isf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a program's main in this JVM, or in a child JVM when it calls System.exit, and returns what it printed. */
public class Programs {
	public interface Main {
		void run() throws Throwable;
	}

	public static String out(Main main) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** Runs "java args" in dir on this JVM's class path and database; returns {exit code, output}. */
	public static String[] java(File dir, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"-Disf.h2.dir=" + new File(System.getProperty("isf.h2.dir", "target/h2-test")).getAbsolutePath()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String printed = new String(p.getInputStream().readAllBytes(), "UTF-8");
		return new String[] {String.valueOf(p.waitFor()), printed};
	}
}
