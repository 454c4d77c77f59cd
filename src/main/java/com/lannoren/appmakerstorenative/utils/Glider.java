package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannoren.appmakerstorenative.R;

public class Glider {

    /** Loads the image at url into the view, or the no-image picture when it can't be had. */
    public static void show(Context context, String url, ImageView imageView) {
        // The load follows the context's lifecycle and replaces any earlier load into this view.
        Glide.with(context)
                .load(url)
                .error(R.drawable.ic_no_image)
                .into(imageView);
    }
}
