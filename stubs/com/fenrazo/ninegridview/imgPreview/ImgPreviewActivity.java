/*
 * ImgPreviewActivity: a stand-in for the maker's full-screen image preview (com.fenrazo.ninegridview),
 * which is not available. app.ui.gallery.ImagePreviewHandler starts it with the extras "imageInfo"
 * (a Serializable List<ImageModel>) and "currentIndex" (int). It shows each image's full file in a
 * ViewPager, loaded through the loader registered with NineGridView.setImageLoader, opens at
 * currentIndex with a "n/total" counter, and closes with a fade when an image is tapped.
 */
package com.fenrazo.ninegridview.imgPreview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class ImgPreviewActivity extends Activity {

    private List<ImageModel> imageInfo;
    private TextView numText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int currentIndex = 0;
        if (extras != null) {
            imageInfo = (List<ImageModel>) extras.getSerializable("imageInfo");
            currentIndex = extras.getInt("currentIndex", 0);
        }
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        numText = new TextView(this);
        numText.setTextColor(Color.WHITE);
        numText.setTextSize(16);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(numText, numParams);
        setContentView(root);

        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        pager.setCurrentItem(currentIndex, false);
        showNum(pager.getCurrentItem());
    }

    private void showNum(int position) {
        numText.setText(imageInfo.isEmpty() ? "" : (position + 1) + "/" + imageInfo.size());
    }

    private void close() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImgPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageModel image = imageInfo.get(position);
            String url = TextUtils.isEmpty(image.getFileUrl()) ? image.getThumb() : image.getFileUrl();
            NineGridView.ImageLoader loader = NineGridView.getImageLoader();
            if (loader != null && !TextUtils.isEmpty(url)) {
                loader.loadImage(ImgPreviewActivity.this, imageView, url);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
