/*
 * Adapter that shows each GIF name as a list row: the GIF plays in a WebView, with save and share
 * icons beside it. getView inflates a row only when no recycled view is given and caches its child
 * views in a ViewHolder through the view's tag. Listeners and HTML are rebound on every call. Both
 * icons cast the context to MainActivity and call its saveGif and shareGif with the row position,
 * so the adapter must be built with a MainActivity. Row size comes from MainActivity.screenWidth,
 * so that field must be set before the list is drawn.
 */
package calmefen.funnygifforwhatsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class selectGifAdapter extends BaseAdapter {
    int layoutResourceId;
    /**
     * The adapter's only data: getCount returns its size and getView indexes it by position.
     */
    ArrayList<String> gifNames = new ArrayList<String>();
    ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    LayoutInflater inflater;
    private final Context mContext;

    Bitmap bmsave;
    ByteArrayOutputStream os;

    //constructor
    public selectGifAdapter(Context c, ArrayList<String> gifNames)
    {
        mContext = c;
        inflater = LayoutInflater.from(mContext);
        // The names are copied, so later changes to gifNames do not reach the list.
        this.gifNames.addAll(gifNames);
    }

    @Override
    public int getCount() {
        return gifNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound straight from gifNames by position; getItem always returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolder holder;

        // A null view means nothing is available for reuse, so a row is inflated and its holder
        // stored as the tag; reused rows read the holder back instead of searching for their views
        // again.
        if(view==null)
        {
            view = inflater.inflate(R.layout.list, null);
            holder=new ViewHolder();
            holder.gifView = view.findViewById(R.id.wv);


            holder.save = view.findViewById(R.id.iv2);
            holder.share = view.findViewById(R.id.iv1);
            holder.rl_main=view.findViewById(R.id.ll);
            // Each row is as wide as the screen and half as tall, for example 1080 by 540 pixels.
            holder.rl_main.setLayoutParams(new AbsListView.LayoutParams(MainActivity.screenWidth,
                    MainActivity.screenWidth / 2));

            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
        }

        // Touches on the GIF are never consumed here
        holder.gifView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Listeners are set again on each bind so that a reused row acts on its current position,
        // not the one it first showed.
        holder.save.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                ((MainActivity)mContext).saveGif(position);
            }
        });

        // Share calls saveGif before shareGif for the same position.
        holder.share.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                ((MainActivity)mContext).saveGif(position);
                ((MainActivity)mContext).shareGif(position);
            }
        });


        // Each row's HTML names one file under the assets Gif folder, taken from gifNames at this
        // position; the name is inserted as is, so a name containing a quote or angle bracket
        // changes the markup.
        String sHtmlTemplate = "<html><body align=center><img src=\"file:///android_asset/Gif/"
                +gifNames.get(position)+ "\" width=\"100%\" height=\"100%\"\"/></body></html>";


        holder.gifView.setWebViewClient(new WebViewClient());
        holder.gifView.getSettings().setJavaScriptEnabled(true);
        holder.gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.gifView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        holder.gifView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        holder.gifView.loadDataWithBaseURL("file:///android_asset/",sHtmlTemplate, "text/html", "utf-8", "");
        holder.gifView.getSettings().setLoadWithOverviewMode(true);
        holder.gifView.getSettings().setUseWideViewPort(true);


        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }




    /**
     * Holds the four child views found once when a row is inflated.
     */
    private class ViewHolder
    {
        WebView  gifView;
        RelativeLayout rl_main;
        ImageView save,share;
    }
}
