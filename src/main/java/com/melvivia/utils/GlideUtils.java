package com.melvivia.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvivia.activity.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Background images of the plans, centre-cropped with rounded corners.
 */
public class GlideUtils {

    public static void centerCropCorner(Context context, int resId, ImageView iv, int errorId, int radius) {
        Glide.with(context).load(resId).apply(cropCorner(errorId, radius)).into(iv);
    }

    public static void centerCropCorner(Context context, Uri uri, ImageView iv, int errorId, int radius) {
        Glide.with(context).load(uri).apply(cropCorner(errorId, radius)).into(iv);
    }

    /** A video background by its name under res/raw: its still image stands in for the video. */
    public static void loadVideoImage(Context context, String name, ImageView iv) {
        Glide.with(context).load(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name))
                .apply(cropCorner(R.drawable.replace_holder, 10).placeholder(R.drawable.replace_holder))
                .into(iv);
    }

    /** A stored plan's background: its video background when it has one, else its drawable color. */
    public static void bgDrawable(Context context, int color, String drawable, ImageView iv) {
        if (!TextUtils.isEmpty(drawable)) {
            loadVideoImage(context, drawable, iv);
        } else {
            centerCropCorner(context, color, iv, R.drawable.bg_item_error, 10);
        }
    }

    private static RequestOptions cropCorner(int errorId, int radius) {
        return new RequestOptions().error(errorId).transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0));
    }
}
