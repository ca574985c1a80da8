/*
 * Adapter for the preview grid: setPreviews swaps the whole array and redraws, and getView asks
 * the shared Volley ImageLoader for the image of each item it binds. Item views are recycled, so
 * each ImageView is tagged with the url it shows now, and a late answer for an earlier url is
 * dropped. Load failures go to the error listener passed in, which SampleActivity also uses for
 * its own requests.
 */
package com.rentera.wallpapershome.helpers.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.helpers.ImageViewHolder;
import com.rentera.wallpapershome.model.Preview;
import com.rentera.wallpapershome.network.RequestManager;

/**
 * The grid of previews. Each item view keeps an ImageViewHolder, and its progress bar shows until
 * the preview's image arrives.
 */
public class PreviewsAdapter extends BaseAdapter {
    private final Context context;
    private final Response.ErrorListener errorListener;
    /**
     * Starts empty, so the grid shows no items until the first answer arrives.
     */
    private Preview[] previews = new Preview[0];

    public PreviewsAdapter(Context context, Response.ErrorListener errorListener) {
        this.context = context;
        this.errorListener = errorListener;
    }

    /**
     * The array is kept as given and replaces the previous one; it must not be null, since
     * getCount reads its length.
     */
    public void setPreviews(Preview[] previews) {
        this.previews = previews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return previews.length;
    }

    @Override
    public Preview getItem(int position) {
        return previews[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id only holds until the next setPreviews.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle; its holder goes into the view's
        // tag so that later bindings reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_preview, parent, false);
            convertView.setTag(new ImageViewHolder(convertView));
        }
        final ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
        final String url = getItem(position).getUrl();
        // A recycled view only takes the image of the url that it shows now.
        holder.getImageView().setTag(url);
        // Volley's ImageLoader calls onResponse at once, with a null bitmap when the image is not
        // cached, and again when it arrives, so the progress bar stays visible until that second
        // call.
        RequestManager.getInstance(context).getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                if (url.equals(holder.getImageView().getTag())) {
                    Bitmap bitmap = container.getBitmap();
                    holder.getImageView().setImageBitmap(bitmap);
                    holder.getProgressBar().setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors skip the url check, so a failure is reported even if the view now shows
                // another preview.
                errorListener.onErrorResponse(error);
            }
        });
        return convertView;
    }
}
