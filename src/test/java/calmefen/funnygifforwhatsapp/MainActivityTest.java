/*
 * Robolectric tests drive MainActivity through its list rows. They compare gifNames with the files
 * in src/main/assets/Gif, check a row's WebView content and size, and click a row's iv2 and iv1
 * views to exercise saving and sharing. Each test instance sets up a fresh activity. The helpers
 * build a row through the adapter and read the expected GIF bytes from the source tree, so the
 * tests must run with the module directory as the working directory.
 */
package calmefen.funnygifforwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Passing no recycled view makes the adapter build a new row on each call.
     */
    private View row(int position) {
        ListView list = activity.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    private byte[] gif(int position) throws Exception {
        return Files.readAllBytes(new File("src/main/assets/Gif", activity.gifNames.get(position)).toPath());
    }

    @Test
    public void showsARowForEachGif() {
        // The files are sorted because the test expects the asset listing to come back in name
        // order.
        String[] files = new File("src/main/assets/Gif").list();
        Arrays.sort(files);
        assertEquals(Arrays.asList(files), activity.gifNames);
        assertEquals(files.length, activity.getListView().getCount());
        View row = row(1);
        WebView web = row.findViewById(R.id.wv);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Gif/" + files[1] + "\""));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, row.getLayoutParams().width);
        // On a screen 1080 pixels wide, the row is expected to be 1080 by 540.
        assertEquals(width / 2, row.getLayoutParams().height);
    }

    @Test
    public void saveCopiesTheGifToPictures() throws Exception {
        row(1).findViewById(R.id.iv2).performClick();
        assertArrayEquals(gif(1), Files.readAllBytes(activity.savedGif(1).toPath()));
    }

    @Test
    public void saveReportsAFileThatCannotBeWritten() {
        // Creating a directory at the target path makes FileOutputStream throw, which sends
        // saveGif to its failure toast.
        assertTrue(activity.savedGif(0).mkdirs());
        row(0).findViewById(R.id.iv2).performClick();
        assertEquals("The GIF could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedGifToWhatsApp() throws Exception {
        row(2).findViewById(R.id.iv1).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/gif", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The extra is a file URI, so its path leads straight to the copy; equal bytes show that a
        // full copy exists at the shared path.
        assertArrayEquals(gif(2), Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    @Test
    public void shareWithoutWhatsAppSaysSo() {
        // With this flag set, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, and no WhatsApp is installed here.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(0).findViewById(R.id.iv1).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
