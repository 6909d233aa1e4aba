package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentDiagnosticsTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void loadsTheNewestLinesOnlyIntoAnEmptyBuffer() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 250; i++) text.append("line ").append(i).append("\n\n");
        Files.write(new File(dir.getRoot(), "diagnostics_tail.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        RecentDiagnostics.recentLines.clear();
        RecentDiagnostics.logDirectory = dir.getRoot();
        RecentDiagnostics.loadDiagnosticsTail();
        assertEquals(200, RecentDiagnostics.recentLines.size());
        assertEquals("line 50", RecentDiagnostics.recentLines.peekFirst());
        assertEquals("line 249", RecentDiagnostics.recentLines.peekLast());
        RecentDiagnostics.recentLines.clear();
        RecentDiagnostics.recentLines.add("kept");
        RecentDiagnostics.loadDiagnosticsTail();
        assertEquals(1, RecentDiagnostics.recentLines.size());
    }

    @Test
    public void theAppsLogKeepsItsNewestLinesInTheTail() {
        RecentDiagnostics.recentLines.clear();
        RecentDiagnostics.logDirectory = dir.getRoot();
        for (int i = 0; i < 250; i++) AppLogger2.log("crash", "line " + i);
        assertEquals(200, RecentDiagnostics.recentLines.size());
        RecentDiagnostics.recentLines.clear();
        RecentDiagnostics.loadDiagnosticsTail();
        assertEquals(200, RecentDiagnostics.recentLines.size());
        assertEquals("crash: line 50", RecentDiagnostics.recentLines.peekFirst());
    }
}
