/*
 * Lists the GIFs bundled in the assets folder "Gif", copies a chosen one into the shared Pictures
 * directory, and sends that copy to WhatsApp by intent. onCreate fills gifNames once and hands it
 * to selectGifAdapter, so list positions index the same names that saveGif and shareGif use. Both
 * methods take their file from savedGif, so the saved copy and the shared URI point at the same
 * path.
 */
package calmefen.funnygifforwhatsapp;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends ListActivity {
    public static int screenWidth;
    ArrayList<String> gifNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before the adapter is built, so the static value is set by the time the
        // adapter exists.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        try {
            // AssetManager.list gives bare file names without the "Gif/" prefix, so saveGif adds
            // the prefix back when it opens the asset.
            gifNames.addAll(Arrays.asList(getAssets().list("Gif")));
        } catch (IOException e) {
            // No Gif folder: the list stays empty.
        }
        setListAdapter(new selectGifAdapter(this, gifNames));
    }

    // Saved by saveGif, shared by shareGif.
    File savedGif(int position) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                gifNames.get(position));
    }

    public void saveGif(int position) {
        File file = savedGif(position);
        // The mkdirs result is ignored; if the directory is still missing, the failure shows up as
        // the IOException below.
        file.getParentFile().mkdirs();
        try (InputStream in = getAssets().open("Gif/" + gifNames.get(position));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which ends the loop; a 20000-byte GIF is copied as 8192,
            // 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, "GIF saved to " + file, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "The GIF could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareGif(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        share.setPackage("com.whatsapp");
        // The URI only names the path, so the stream holds the GIF only after saveGif has written
        // the file there.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedGif(position)));
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
